/*
 * Shows one LyricLine in a FlexibleAdapter list as a row with the line's number and text. Equality
 * and hash are both the line number, so two items whose lines share a number count as one row
 * whatever their text. Binding writes the number as a string and the text, then sets the row's
 * selectable background afresh.
 */
package gr.gartevan.kasetophono.video.browse;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.LyricLine;

import java.util.List;

public class PremiumTrackItem extends AbstractFlexibleItem<PremiumTrackItem.PremiumTrackHolder> {

    private final LyricLine line;

    public PremiumTrackItem(LyricLine line) {
        this.line = line;
    }

    @Override
    public boolean equals(Object obj) {
        // Lines compare by number, so the adapter finds a row it holds.
        if (obj instanceof PremiumTrackItem) {
            return line.getNumber() == ((PremiumTrackItem) obj).line.getNumber();
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_premium_track;
    }

    @Override
    public PremiumTrackHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PremiumTrackHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PremiumTrackHolder holder, int position, List<Object> payloads) {
        // String.valueOf is needed, because setText with an int would be read as a string resource
        // id; for example, number 3 shows as "3".
        holder.number.setText(String.valueOf(line.getNumber()));
        holder.title.setText(line.getText());
        // Same colors as VideoItem, applied to holder.itemView.
        Drawable activatedBg = DrawableUtils.getSelectableBackgroundCompat(Color.BLACK, Color.DKGRAY, Color.parseColor("#212121"));
        DrawableUtils.setBackgroundCompat(holder.itemView, activatedBg);
    }

    public LyricLine getLine() {
        return line;
    }

    @Override
    public int hashCode() {
        // Matches equals, so every item whose line number is 12 hashes to 12.
        return line.getNumber();
    }

    static class PremiumTrackHolder extends FlexibleViewHolder {

        /**
         * Views looked up once by id when the holder is created.
         */
        TextView number, title;

        PremiumTrackHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            number = view.findViewById(R.id.item_premium_track_number);
            title = view.findViewById(R.id.item_premium_track_title);
        }

    }

}
