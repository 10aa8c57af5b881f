/*
 * Shows a Tag as a checkable row under a CategoryHeaderItem section in a FlexibleAdapter list. The
 * check icon follows the row's activated state at two points: when the row is bound, and when the
 * holder toggles activation. Both rebinding and toggling therefore show or hide the mark. Equality
 * and hash use the tag id only. The header goes to the sectionable base class and plays no part in
 * equality.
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
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Tag;

import java.util.List;

public class TagListItem extends AbstractSectionableItem<TagListItem.TagListHolder, CategoryHeaderItem> {

    private Tag tag;

    public TagListItem(CategoryHeaderItem header, Tag tag) {
        // Hands the header to AbstractSectionableItem, which ties this row to that section.
        super(header);
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        // Tags compare by id, so the adapter finds a row it holds.
        if (obj instanceof TagListItem) {
            return tag.getId() == ((TagListItem) obj).tag.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Id only, matching equals; two items for tag id 4 under different headers are still equal
        // and both hash to 4.
        return tag.getId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_tag_list;
    }

    @Override
    public TagListHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TagListHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TagListHolder holder, int position, List<Object> payloads) {
        holder.title.setText(tag.getTitle());
        // Reads activation from the view itself. INVISIBLE rather than GONE keeps the icon's
        // space, so the title does not shift when the mark appears.
        if (holder.itemView.isActivated()) holder.check.setVisibility(View.VISIBLE);
        else holder.check.setVisibility(View.INVISIBLE);
        // White, then gray for both remaining colors, applied to holder.itemView.
        Drawable d = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.GRAY, Color.GRAY);
        DrawableUtils.setBackgroundCompat(holder.itemView, d);
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * Caches the title and check views. toggleActivation updates the check at once, without
     * waiting for a rebind.
     */
    static class TagListHolder extends FlexibleViewHolder {

        private TextView title;
        private ImageView check;

        public TagListHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            title = view.findViewById(R.id.item_tag_title);
            check = view.findViewById(R.id.item_tag_check);
        }

        @Override
        public void toggleActivation() {
            // Runs after super.toggleActivation() so it reads the activated state that call leaves, using the
            // same rule as the bind step.
            super.toggleActivation();
            if (itemView.isActivated()) check.setVisibility(View.VISIBLE);
            else check.setVisibility(View.INVISIBLE);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isScrolling) {
            // Same bottom slide-in as TagGridHolder; position and isScrolling are not read.
            AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
        }

    }

}
