package gr.gartevan.kasetophono.video.browse;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.LyricLine;

import java.util.List;

/**
 * Row for one LyricLine, showing its number and text.
 */
public class PremiumTrackItem extends e.a.b.g.a_2<PremiumTrackItem.PremiumTrackHolder> {

    private final LyricLine track;

    public PremiumTrackItem(LyricLine track) {
        this.track = track;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_premium_track;
    }

    @Override
    public PremiumTrackHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        return new PremiumTrackHolder(view, adapter);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, PremiumTrackHolder holder, int position, List<Object> payloads) {
        // Converted to a String because passing an int to setText would be read as a string
        // resource id.
        holder.number.setText(String.valueOf(track.getNumber()));
        holder.title.setText(track.getText());
        // Same colors as VideoItem, applied to holder.b_4.
        Drawable activatedBg = e.a.b.h.a_2.c(Color.BLACK, Color.DKGRAY, Color.parseColor("#212121"));
        e.a.b.h.a_2.e(holder.b_4, activatedBg);
    }

    public LyricLine getTrack() {
        return track;
    }

    @Override
    public int hashCode() {
        return track.getNumber();
    }

    static class PremiumTrackHolder extends e.a.c.b_2 {

        TextView number, title;

        PremiumTrackHolder(View view, e.a.b.b_2 adapter) {
            super(view, adapter);
            number = view.findViewById(R.id.item_premium_track_number);
            title = view.findViewById(R.id.item_premium_track_title);
        }

    }

}
