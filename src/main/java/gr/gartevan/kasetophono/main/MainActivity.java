/*
 * Shows a two-column grid fed by MainViewModel.getItems, where each category takes one cell and
 * the featured row takes both. The adapter is created on the first emission, and later lists reach
 * it through updateDataSet. Clicking a category starts TagsActivity with the category's id.
 * Clicking a featured playlist starts one of two players. The favourites menu item starts
 * PlaylistsActivity with FAV set to true.
 */
package gr.gartevan.kasetophono.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.android.support.DaggerAppCompatActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;
import gr.gartevan.kasetophono.playlists.PlaylistsActivity;
import gr.gartevan.kasetophono.tags.TagsActivity;
import gr.gartevan.kasetophono.utils.LocaleHelper;
import gr.gartevan.kasetophono.video.browse.CategoryItem;
import gr.gartevan.kasetophono.video.browse.FeaturedFooterItem;

import java.util.List;

/**
 * The categories of the saved language as a grid, with the featured playlists in a row below. A
 * category opens its tags, a featured playlist the player, and the menu the favourites.
 */
public class MainActivity extends DaggerAppCompatActivity
        implements FlexibleAdapter.OnItemClickListener, FeaturedFooterItem.PlaylistClickListener {

    /**
     * Passed to ViewModelProviders in onCreate to build MainViewModel; preferences is read in
     * onPlaylistClick to choose the player.
     */
    AppViewModelFactory viewModelFactory;
    SharedPreferences preferences;

    private FlexibleAdapter<AbstractFlexibleItem> adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate inflates anything, makes the layout and
        // strings resolve in the saved language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        RecyclerView recyclerView = findViewById(R.id.main_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The featured row spans the whole width.
                return adapter.getItem(position) instanceof FeaturedFooterItem ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        MainViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);
        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.getItems(this).observe(this, (List<AbstractFlexibleItem> items) -> {
            // The first list builds the adapter with this activity as its click listener; later
            // lists replace the data set in place instead of creating a new adapter.
            if (adapter == null) {
                adapter = new FlexibleAdapter<>(items, this, false);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateDataSet(items);
            }
        });
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Only category cells start a screen; other positions still return true, which marks the
        // click as handled.
        if (adapter.getItem(position) instanceof CategoryItem) {
            Intent intent = new Intent(this, TagsActivity.class);
            intent.putExtra("CID", ((CategoryItem) adapter.getItem(position)).getCategory().getId());
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPlaylistClick(Playlist playlist) {
        // If the preferences hold "tkn" the premium player opens, otherwise the regular one; both
        // get the playlist's YouTube id as "pid".
        Intent intent = new Intent(this, preferences.contains("tkn") ? PremiumPlayerActivity.class : PlayerActivity.class);
        intent.putExtra("pid", playlist.getYoutubeID());
        startActivity(intent);
        // Applied right after startActivity so the new screen slides up over this one.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, PlaylistsActivity.class).putExtra("FAV", true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
