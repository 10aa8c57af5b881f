package gr.gartevan.kasetophono.video.browse;

import android.view.View;
import android.widget.TextView;

import gr.gartevan.kasetophono.R;

import java.util.List;

/**
 * Header row that TagListItem rows are grouped under, since each TagListItem takes one in its
 * constructor.
 */
public class CategoryHeaderItem extends e.a.b.g.b_2<CategoryHeaderItem.CategoryHeaderHolder> {

    private String label;

    public CategoryHeaderItem(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        // Headers compare by label, so two headers with equal labels are equal; a null label
        // throws here.
        if (obj instanceof CategoryHeaderItem) {
            CategoryHeaderItem inItem = (CategoryHeaderItem) obj;
            return this.label.equals(inItem.label);
        }
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_category_header;
    }

    @Override
    public CategoryHeaderHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        // The third argument is passed through as stickyHeader.
        return new CategoryHeaderHolder(view, adapter, true);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, CategoryHeaderHolder holder, int position, List<Object> payloads) {
        holder.labelView.setText(label);
    }

    static class CategoryHeaderHolder extends e.a.c.b_2 {

        private TextView labelView;

        public CategoryHeaderHolder(View view, e.a.b.b_2 adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            labelView = view.findViewById(R.id.item_tag_header);
        }

    }

}
