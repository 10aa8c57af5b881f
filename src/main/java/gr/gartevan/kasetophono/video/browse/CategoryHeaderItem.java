/*
 * Supplies a text label that heads a section of rows in a FlexibleAdapter list. Its holder is
 * created with the sticky flag set, so the header can stay pinned while its section scrolls. Two
 * headers are equal when their labels match, which lets sectionable rows such as TagListItem point
 * at the same section.
 */
package gr.gartevan.kasetophono.video.browse;

import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;

import java.util.List;

public class CategoryHeaderItem extends AbstractHeaderItem<CategoryHeaderItem.CategoryHeaderHolder> {

    private String label;

    public CategoryHeaderItem(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CategoryHeaderItem) {
            CategoryHeaderItem inItem = (CategoryHeaderItem) obj;
            // The receiver's label is dereferenced, so a null label here throws. A null label on
            // the other item just makes the result false.
            return this.label.equals(inItem.label);
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_header;
    }

    @Override
    public CategoryHeaderHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The third argument, true, asks FlexibleViewHolder to handle this view as a sticky
        // header.
        return new CategoryHeaderHolder(view, adapter, true);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CategoryHeaderHolder holder, int position, List<Object> payloads) {
        holder.labelView.setText(label);
    }

    static class CategoryHeaderHolder extends FlexibleViewHolder {

        private TextView labelView;

        public CategoryHeaderHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            labelView = view.findViewById(R.id.item_tag_header);
        }

    }

}
