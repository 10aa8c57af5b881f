package gr.gartevan.kasetophono.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.util.List;

/**
 * Row for one video; only the thumbnail and title are bound to views, while the other fields are
 * reachable through getters alone.
 */
public class VideoItem extends e.a.b.g.a_2<VideoItem.VideoHolder> {

    private int duration;
    private String title;
    private String artist;
    private String imageUrl;
    private String videoId;
    private String streamUrl;
    private String description;
    private int views;
    private String channel;
    private int likes;

    /**
     * Argument order differs from field order, with channel before views and likes, so check
     * positions at every call site.
     */
    public VideoItem(int duration, String title, String artist, String imageUrl, String videoId, String streamUrl, String description, String channel, int views, int likes) {
        this.duration = duration;
        this.title = title;
        this.artist = artist;
        this.imageUrl = imageUrl;
        this.videoId = videoId;
        this.streamUrl = streamUrl;
        this.description = description;
        this.views = views;
        this.channel = channel;
        this.likes = likes;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for every argument, so no instance compares equal to another or to itself.
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_video;
    }

    @Override
    public VideoHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        return new VideoHolder(view, adapter);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, VideoHolder holder, int position, List<Object> payloads) {
        GlideUtils.with(holder.b_4)
                .B(getImageUrl())
                .K0()
                .C0(holder.thumbnail);
        holder.title.setText(getTitle());
        // Same black, dark gray and #212121 combination as PremiumTrackItem, applied to holder.b_4
        // rather than to a child view.
        Drawable activatedBg = e.a.b.h.a_2.c(Color.BLACK, Color.DKGRAY, Color.parseColor("#212121"));
        e.a.b.h.a_2.e(holder.b_4, activatedBg);
    }

    public String getArtist() {
        return artist;
    }

    public String getChannel() {
        return channel;
    }

    public int getDuration() {
        return duration;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getViews() {
        return views;
    }

    public String getDescription() {
        return description;
    }

    public int getLikes() {
        return likes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    static class VideoHolder extends e.a.c.b_2 {

        private ImageView thumbnail;
        private TextView title;

        VideoHolder(View view, e.a.b.b_2 adapter) {
            super(view, adapter);
            thumbnail = view.findViewById(R.id.item_video_image);
            title = view.findViewById(R.id.item_video_title);
        }

    }

}
