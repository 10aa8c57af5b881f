package gr.gartevan.kasetophono.video.browse;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.util.List;

/**
 * Grid row for one tag, showing its image and name under an overlay.
 */
public class TagGridItem extends e.a.b.g.a_2<TagGridItem.TagGridHolder> {

    private Tag tag;

    public TagGridItem(Tag tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_tag_grid;
    }

    @Override
    public TagGridHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        return new TagGridHolder(view, adapter);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, TagGridHolder holder, int position, List<Object> payloads) {
        GlideUtils.with(holder.b_4)
                .B(tag.getImageUrl())
                .K0()
                .C0(holder.thumbnail);
        holder.title.setText(tag.getName());
        Drawable activatedBg = e.a.b.h.a_2.c(Color.parseColor("#96505050"), Color.WHITE, Color.parseColor("#212121"));
        // #96505050 has alpha 150 of 255, about 59% opaque, matching the CategoryItem and
        // PlaylistItem overlays.
        e.a.b.h.a_2.e(holder.overlay, activatedBg);
    }

    public Tag getTag() {
        return tag;
    }

    static class TagGridHolder extends e.a.c.b_2 {

        private ImageView thumbnail;
        private TextView title;
        private View overlay;

        TagGridHolder(View view, e.a.b.b_2 adapter) {
            super(view, adapter);
            thumbnail = view.findViewById(R.id.item_tag_image);
            title = view.findViewById(R.id.item_tag_title);
            overlay = view.findViewById(R.id.item_tag_overlay);
        }

        @Override
        public void X(List<Animator> animators, int position, boolean isScrolling) {
            // Same animator call as the CategoryItem and TagListItem holders.
            e.a.b.f.a_2.b(animators, b_4, w.N());
        }

    }

}
