/*
 * Shows a Category as an image tile with a title and an overlay in a FlexibleAdapter list. The
 * item keeps a final reference to the Category and reads its id, image and title again on every
 * call. Changes to that object therefore show up on the next bind. Equality and hash both reduce
 * to the category id. The holder adds a slide-in-from-bottom animation as rows scroll into view.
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
import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.util.List;

public class CategoryItem extends AbstractFlexibleItem<CategoryItem.CategoryHolder> {

    private final Category category;

    public CategoryItem(Category category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object obj) {
        // Categories compare by id, so the adapter finds a row it holds.
        if (obj instanceof CategoryItem) {
            return category.getId() == ((CategoryItem) obj).category.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so items equal under equals share a hash; for example, two items
        // for category id 7 both hash to 7.
        return category.getId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category;
    }

    @Override
    public CategoryHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CategoryHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CategoryHolder holder, int position, List<Object> payloads) {
        GlideUtils.with(holder.itemView)
                .loadUrl(category.getImage())
                .centerCrop()
                .into(holder.imageView);
        holder.titleView.setText(category.getTitle());
        // The selectable background goes on the overlay view rather than on the row, so the state
        // colors appear on that layer.
        Drawable activatedBg = DrawableUtils.getSelectableBackgroundCompat(Color.parseColor("#96505050"), Color.WHITE, Color.parseColor("#212121"));
        DrawableUtils.setBackgroundCompat(holder.overlayView, activatedBg);
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Looks up the image, title and overlay views once per inflated row; bind assumes
     * item_category contains all three ids.
     */
    static class CategoryHolder extends FlexibleViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private View overlayView;

        CategoryHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            imageView = view.findViewById(R.id.item_category_image);
            titleView = view.findViewById(R.id.item_category_title);
            overlayView = view.findViewById(R.id.item_category_overlay);
        }

        /**
         * Adds a slide-from-bottom animator measured against the adapter's RecyclerView. position
         * and isScrolling are not read, so every row gets the same animation.
         */
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isScrolling) {
            AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
        }
    }

}
