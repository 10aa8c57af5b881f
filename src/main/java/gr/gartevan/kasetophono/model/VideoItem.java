/*
 * Represents one video as a row in a FlexibleAdapter list, keeping its metadata and drawing only a
 * thumbnail and a title. The adapter asks getLayoutRes for item_video. It then wraps the inflated
 * view in a VideoHolder through createViewHolder, which looks up the two child views once. For
 * each position it calls bindViewHolder to fill those views. Equality and hashing both go through
 * videoId alone, so the other fields never affect which row an item matches.
 */
package gr.gartevan.kasetophono.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.util.List;

public class VideoItem extends AbstractFlexibleItem<VideoItem.VideoHolder> {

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
     * Values are stored as given, with no checks. Note that views comes after channel in the
     * parameter order. videoId must not be null, because equals and hashCode dereference it.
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
        // Videos compare by their YouTube id, so the adapter finds a video it holds.
        if (obj instanceof VideoItem) {
            return videoId.equals(((VideoItem) obj).videoId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Derived from videoId alone, matching equals, so items that compare equal also hash
        // alike.
        return videoId.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_video;
    }

    @Override
    public VideoHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new VideoHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VideoHolder holder, int position, List<Object> payloads) {
        // The thumbnail is fetched from imageUrl through GlideUtils, started from the item view,
        // and center-cropped into the holder's ImageView.
        GlideUtils.with(holder.itemView)
                .loadUrl(getImageUrl())
                .centerCrop()
                .into(holder.thumbnail);
        holder.title.setText(getTitle());
        // Same black, dark gray and #212121 combination as PremiumTrackItem, applied to holder.itemView
        // rather than to a child view.
        Drawable activatedBg = DrawableUtils.getSelectableBackgroundCompat(Color.BLACK, Color.DKGRAY, Color.parseColor("#212121"));
        // The background is rebuilt and set on every bind, so a recycled holder does not keep the
        // drawable set for the item it showed before.
        DrawableUtils.setBackgroundCompat(holder.itemView, activatedBg);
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
     * Caches the thumbnail and title views, looked up once by id, so each bind does not search the
     * view tree again.
     */
    static class VideoHolder extends FlexibleViewHolder {

        private ImageView thumbnail;
        private TextView title;

        VideoHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            thumbnail = view.findViewById(R.id.item_video_image);
            title = view.findViewById(R.id.item_video_title);
        }

    }

}
