/*
 * Shows a Playlist as a thumbnail tile with a title and an overlay. The layout is featured or
 * regular, fixed by the flag passed at construction. Binding loads the thumbnail as a bitmap and
 * sets the title. filter lets a FlexibleAdapter keep the row when the search text occurs in the
 * playlist's title or description. Lists of these items also fill the inner strip that
 * FeaturedFooterItem builds.
 */
package gr.gartevan.kasetophono.video.browse;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.utils.GlideUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Playlist row in one of two layouts chosen by the featured flag; it also takes part in filtering
 * through filter.
 */
public class PlaylistItem extends AbstractFlexibleItem<PlaylistItem.PlaylistHolder> implements IFilterable {

    private Playlist playlist;
    private boolean featured;

    public PlaylistItem(Playlist playlist, boolean featured) {
        this.playlist = playlist;
        this.featured = featured;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        // Both layouts use one holder class, so each must contain the thumbnail, title and overlay
        // ids that the holder looks up.
        if (featured) return R.layout.item_playlist_featured;
        else return R.layout.item_playlist;
    }

    @Override
    public PlaylistHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PlaylistHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlaylistHolder holder, int position, List<Object> payloads) {
        // Uses asBitmap().load on the thumbnail value rather than loadUrl, then center-crops it
        // into the holder's ImageView.
        GlideUtils.with(holder.itemView)
                .asBitmap()
                .load(playlist.getThumbnail())
                .centerCrop()
                .into(holder.thumbnail);
        holder.title.setText(playlist.getTitle());
        Drawable activatedBg = DrawableUtils.getSelectableBackgroundCompat(Color.parseColor("#96505050"), Color.WHITE, Color.parseColor("#212121"));
        DrawableUtils.setBackgroundCompat(holder.overlay, activatedBg);
    }

    // Matches the constraint against the playlist name and, if present, its description
    @Override
    public boolean filter(Serializable constraint) {
        // Only the playlist text is lowercased, not the constraint, so the constraint must already
        // be lowercase to match; for example, "rock" matches the title "Classic Rock" but "Rock"
        // does not.
        boolean nameMatch = playlist.getTitle().toLowerCase().contains(constraint.toString());
        // A null description counts as no match rather than throwing, so the title alone decides.
        boolean descriptionMatch = playlist.getDescription() != null? playlist.getDescription().toLowerCase().contains(constraint.toString()): false;
        return nameMatch || descriptionMatch;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    /**
     * Holder shared by both layouts; it looks up each view once when created.
     */
    static class PlaylistHolder extends FlexibleViewHolder {

        private ImageView thumbnail;
        private TextView title;
        private View overlay;

        PlaylistHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            thumbnail = view.findViewById(R.id.item_playlist_thumbnail);
            title = view.findViewById(R.id.item_playlist_title);
            overlay = view.findViewById(R.id.item_playlist_overlay);
        }

    }

}
