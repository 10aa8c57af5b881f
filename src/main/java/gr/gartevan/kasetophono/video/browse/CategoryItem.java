package gr.gartevan.kasetophono.video.browse;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.util.List;

/**
 * Grid row showing one category's image and title.
 */
public class CategoryItem extends e.a.b.g.a_2<CategoryItem.CategoryHolder> {

    /**
     * Final, so a row always shows the category it was built with.
     */
    private final Category category;

    public CategoryItem(Category category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_category;
    }

    @Override
    public CategoryHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        return new CategoryHolder(view, adapter);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, CategoryHolder holder, int position, List<Object> payloads) {
        GlideUtils.with(holder.b_4)
                .B(category.getImageUrl())
                .K0()
                .C0(holder.imageView);
        holder.titleView.setText(category.getTitle());
        // #96505050 is gray with alpha 0x96, which is 150 of 255 or about 59% opaque. The drawable
        // goes on the overlay view, not the whole row.
        Drawable activatedBg = e.a.b.h.a_2.c(Color.parseColor("#96505050"), Color.WHITE, Color.parseColor("#212121"));
        e.a.b.h.a_2.e(holder.overlayView, activatedBg);
    }

    public Category getCategory() {
        return category;
    }

    static class CategoryHolder extends e.a.c.b_2 {

        private ImageView imageView;
        private TextView titleView;
        private View overlayView;

        CategoryHolder(View view, e.a.b.b_2 adapter) {
            super(view, adapter);
            imageView = view.findViewById(R.id.item_category_image);
            titleView = view.findViewById(R.id.item_category_title);
            overlayView = view.findViewById(R.id.item_category_overlay);
        }

        @Override
        public void X(List<Animator> animators, int position, boolean isScrolling) {
            e.a.b.f.a_2.b(animators, b_4, w.N());
        }
    }

}
