/*
 * Places a horizontal strip of playlists inside one row of an outer FlexibleAdapter list. The
 * constructor builds an inner FlexibleAdapter over the given PlaylistItem list and registers this
 * object as its click listener. Each bind attaches that same inner adapter to the holder's
 * horizontal RecyclerView. It also sets a title chosen from the saved language preference. A tap
 * on a playlist is passed to the PlaylistClickListener as the tapped Playlist.
 */
package gr.gartevan.kasetophono.video.browse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;

import java.util.List;

public class FeaturedFooterItem extends AbstractFlexibleItem<FeaturedFooterItem.FooterHolder> implements FlexibleAdapter.OnItemClickListener {

    private FlexibleAdapter<PlaylistItem> adapter;
    private PlaylistClickListener listener;
    /**
     * Fetched lazily on the first bind, because a Context is only reachable through a view at that
     * point; later binds reuse it.
     */
    private SharedPreferences preferences;

    public FeaturedFooterItem(List<PlaylistItem> playlists, PlaylistClickListener listener) {
        // Passing this as the listener routes clicks in the inner list to onItemClick below.
        adapter = new FlexibleAdapter<>(playlists, this, false);
        this.listener = listener;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_featured_footer;
    }

    @Override
    public FooterHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new FooterHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, FooterHolder holder, int position, List<Object> payloads) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(holder.itemView.getContext());
        }
        // A missing preference counts as "el", so the Greek title shows unless another language is
        // stored; for example, "en" gives "Featured".
        if (preferences.getString("language", "el").equals("el")) {
            holder.titleView.setText("Προτεινόμενες");
        }
        else {
            holder.titleView.setText("Featured");
        }
        // The same inner adapter instance is attached on every bind, so its items outlive any
        // single holder.
        holder.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // position indexes the inner adapter, not the outer list. Returning true reports the click
        // as handled.
        listener.onPlaylistClick(adapter.getItem(position).getPlaylist());
        return true;
    }

    static class FooterHolder extends FlexibleViewHolder {

        private TextView titleView;
        private RecyclerView recyclerView;

        FooterHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.footer_title);
            recyclerView = view.findViewById(R.id.footer_recyclerview);
            // Layout manager and divider decoration are set once when the holder is created, so
            // repeated binds do not stack extra decorations.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(true);
            FlexibleItemDecoration decoration = new FlexibleItemDecoration(view.getContext());
            decoration.withDivider(R.drawable.ic_divider);
            // A divider is drawn after the last playlist as well.
            decoration.withDrawDividerOnLastItem(true);
            recyclerView.addItemDecoration(decoration);
        }

    }

    /**
     * Callback that the host supplies to react to a playlist picked from the strip.
     */
    public interface PlaylistClickListener {

        void onPlaylistClick(Playlist playlist);

    }

}
