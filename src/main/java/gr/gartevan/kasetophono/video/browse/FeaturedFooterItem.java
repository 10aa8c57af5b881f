package gr.gartevan.kasetophono.video.browse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;

import java.util.List;

/**
 * Footer row holding a horizontal playlist list; it registers itself as the listener of its own
 * inner adapter.
 */
public class FeaturedFooterItem extends e.a.b.g.a_2<FeaturedFooterItem.FooterHolder> implements e.a.b.b_2.p {

    private e.a.b.b_2<PlaylistItem> adapter;
    private PlaylistClickListener listener;
    /**
     * Filled on first bind, because the Context comes from the holder's view.
     */
    private SharedPreferences preferences;

    public FeaturedFooterItem(List<PlaylistItem> playlists, PlaylistClickListener listener) {
        // Built once per footer item and reused on every bind; the given list is handed to it
        // directly.
        adapter = new e.a.b.b_2<>(playlists, this, false);
        this.listener = listener;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int d() {
        return R.layout.item_featured_footer;
    }

    @Override
    public FooterHolder k(View view, e.a.b.b_2<e.a.b.g.f_2> adapter) {
        return new FooterHolder(view, adapter);
    }

    @Override
    public void o(e.a.b.b_2<e.a.b.g.f_2> adapter, FooterHolder holder, int position, List<Object> payloads) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(holder.b_4.getContext());
        }
        // The default when nothing is stored is "el", so Greek shows unless a different language
        // value is saved.
        if (preferences.getString("language", "el").equals("el")) {
            holder.titleView.setText("Προτεινόμενες");
        }
        else {
            holder.titleView.setText("Featured");
        }
        holder.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean j(View view, int position) {
        // The position belongs to the inner adapter, not to the outer list holding this footer.
        listener.onPlaylistClick(adapter.p1(position).getPlaylist());
        return true;
    }

    static class FooterHolder extends e.a.c.b_2 {

        private TextView titleView;
        private RecyclerView recyclerView;

        FooterHolder(View view, e.a.b.b_2 adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.footer_title);
            recyclerView = view.findViewById(R.id.footer_recyclerview);
            // Layout manager and divider are set up once per holder, so rebinding only swaps the
            // adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(true);
            eu.davidea.flexibleadapter.common.a_2 decoration = new eu.davidea.flexibleadapter.common.a_2(view.getContext());
            decoration.u(R.drawable.ic_divider);
            decoration.v(true);
            recyclerView.h(decoration);
        }

    }

    public interface PlaylistClickListener {

        void onPlaylistClick(Playlist playlist);

    }

}
