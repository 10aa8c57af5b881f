package gr.gartevan.kasetophono.video.browse;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Tag;

import java.util.List;

/**
 * List row for one tag, grouped under the CategoryHeaderItem passed to the constructor.
 */
public class TagListItem extends e.a.b.g.c_2<TagListItem.TagListHolder, CategoryHeaderItem> {

    private Tag tag;

    public TagListItem(CategoryHeaderItem header, Tag tag) {
        super(header);
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_tag_list;
    }

    @Override
    public TagListHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        return new TagListHolder(view, adapter);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, TagListHolder holder, int position, List<Object> payloads) {
        holder.title.setText(tag.getName());
        // The check mark follows the activated state. INVISIBLE keeps its space reserved, so the
        // row layout does not change when it toggles.
        if (holder.b_4.isActivated()) holder.check.setVisibility(View.VISIBLE);
        else holder.check.setVisibility(View.INVISIBLE);
        // White, then gray for both remaining colors, applied to holder.b_4.
        Drawable d = e.a.b.h.a_2.c(Color.WHITE, Color.GRAY, Color.GRAY);
        e.a.b.h.a_2.e(holder.b_4, d);
    }

    public Tag getTag() {
        return tag;
    }

    static class TagListHolder extends e.a.c.b_2 {

        private TextView title;
        private ImageView check;

        public TagListHolder(View view, e.a.b.b_2 adapter) {
            super(view, adapter);
            title = view.findViewById(R.id.item_tag_title);
            check = view.findViewById(R.id.item_tag_check);
        }

        @Override
        public void a0() {
            // Runs after super.a0() so it reads the activated state that call leaves, using the
            // same rule as the bind step.
            super.a0();
            if (b_4.isActivated()) check.setVisibility(View.VISIBLE);
            else check.setVisibility(View.INVISIBLE);
        }

        @Override
        public void X(List<Animator> animators, int position, boolean isScrolling) {
            // Same animator call as the CategoryItem and TagGridItem holders.
            e.a.b.f.a_2.b(animators, b_4, w.N());
        }

    }

}
