/*
 * Shows a Tag as an image tile with a title and an overlay in a FlexibleAdapter list, and rows
 * slide in from the bottom as they scroll into view. Equality and hash both use the tag id.
 * Binding loads the tag image and sets the title. It puts the selectable background on the overlay
 * rather than on the row.
 */
package gr.gartevan.kasetophono.video.browse;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.util.List;

public class TagGridItem extends AbstractFlexibleItem<TagGridItem.TagGridHolder> {

    private Tag tag;

    public TagGridItem(Tag tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        // Tags compare by id, so the adapter finds a row it holds.
        if (obj instanceof TagGridItem) {
            return tag.getId() == ((TagGridItem) obj).tag.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same value as the id compared in equals; for example, two items for tag id 4 are equal
        // and both hash to 4.
        return tag.getId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_tag_grid;
    }

    @Override
    public TagGridHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TagGridHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TagGridHolder holder, int position, List<Object> payloads) {
        GlideUtils.with(holder.itemView)
                .loadUrl(tag.getImage())
                .centerCrop()
                .into(holder.thumbnail);
        holder.title.setText(tag.getTitle());
        // A fresh drawable is built on each bind, so recycled holders neither share one nor keep a
        // previous item's background.
        Drawable activatedBg = DrawableUtils.getSelectableBackgroundCompat(Color.parseColor("#96505050"), Color.WHITE, Color.parseColor("#212121"));
        DrawableUtils.setBackgroundCompat(holder.overlay, activatedBg);
    }

    public Tag getTag() {
        return tag;
    }

    static class TagGridHolder extends FlexibleViewHolder {

        private ImageView thumbnail;
        private TextView title;
        private View overlay;

        /**
         * Finds the image, title and overlay once; bind assumes item_tag_grid contains all three
         * ids.
         */
        TagGridHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            thumbnail = view.findViewById(R.id.item_tag_image);
            title = view.findViewById(R.id.item_tag_title);
            overlay = view.findViewById(R.id.item_tag_overlay);
        }

        /**
         * position and isScrolling are not read, so every row animates the same way.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isScrolling) {
            AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
        }

    }

}
