/*
 * Shows a two-column grid of playlists: the user's favorites when the intent carries "FAV",
 * otherwise the playlists of the tag whose id comes in "tid". A bottom sheet lists tags to filter
 * the grid by. The view model supplies every list as LiveData. The first playlist list creates the
 * grid adapter and only then calls setupFilters, which builds the bottom sheet behavior and the
 * tag list. Tag taps go through tagClickListener to the view model's selection, which re-filters
 * the grid. Playlist taps open a player chosen by login state.
 */
package gr.gartevan.kasetophono.playlists;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.support.DaggerAppCompatActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.video.browse.PlaylistItem;
import gr.gartevan.kasetophono.video.browse.TagListItem;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;

import java.util.List;

public class PlaylistsActivity extends DaggerAppCompatActivity implements FlexibleAdapter.OnItemClickListener {

    /**
     * Set by PlaylistsActivityInjector during super.onCreate. It is package-private so that class
     * can write it, and it must be non-null by the ViewModelProviders call in onCreate.
     */
    AppViewModelFactory viewModelFactory;

    private PlaylistsViewModel viewModel;
    private SharedPreferences preferences;
    /**
     * Null until the view model's tag list first emits; onSaveInstanceState checks for that.
     */
    private FlexibleAdapter<TagListItem> tagAdapter;
    private FlexibleAdapter<PlaylistItem> playlistAdapter;
    /**
     * Null until the first playlist list arrives and setupFilters runs, so the filter button and
     * back handling check it first.
     */
    private BottomSheetBehavior bottomSheet;
    private FirebaseAnalytics analytics;

    private FlexibleAdapter.OnItemClickListener tagClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(View view, int i) {
            // The adapter's highlight and the view model's selected ids are toggled together so
            // they stay in step. Toggling only one would show a tag as chosen while the grid
            // ignores it, or the reverse.
            tagAdapter.toggleSelection(i);
            viewModel.toggleTag(tagAdapter.getItem(i).getTag().getId());
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dagger injection runs inside super.onCreate, so viewModelFactory is filled before it is
        // used below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlists);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        FloatingActionButton filterButton = findViewById(R.id.fab);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than collapsed, such as expanded or mid-drag, counts as open, so
                // a tap collapses it. Before the first list there is no sheet to open.
                if (bottomSheet == null) {
                    return;
                }
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });


        RecyclerView playlistsRecyclerView = findViewById(R.id.playlists_recyclerview);
        // Two columns, with an offset of 1 added around each cell by the decoration.
        playlistsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        FlexibleItemDecoration itemDecoration = new FlexibleItemDecoration(this);
        itemDecoration.withOffset(1);
        playlistsRecyclerView.addItemDecoration(itemDecoration);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlaylistsViewModel.class);
        // Any "FAV" extra selects favorites mode, whatever its value, and the filter button is
        // hidden there.
        if (getIntent().hasExtra("FAV")) {
            // The "language" preference defaults to "el", so the Greek title shows unless another
            // language was stored.
            if (preferences.getString("language", "el").equals("el")) {
                setTitle("Αγαπημένα");
            } else {
                setTitle("Favorites");
            }
            filterButton.setVisibility(View.GONE);
            viewModel.favoritePlaylists().observe(this, new Observer<List<PlaylistItem>>() {
                @Override
                public void onChanged(List<PlaylistItem> playlistItems) {
                    // The first list creates the adapter with this activity as its click listener
                    // and builds the filters. Later lists only replace the data, so setupFilters
                    // runs once per activity instance.
                    if (playlistAdapter == null) {
                        playlistAdapter = new FlexibleAdapter<>(playlistItems, PlaylistsActivity.this, true);
                        playlistsRecyclerView.setAdapter(playlistAdapter);
                        setupFilters(savedInstanceState);

                    } else {
                        playlistAdapter.updateDataSet(playlistItems);
                    }
                }
            });
        } else {
            // A missing "tid" gives -1. Observing this LiveData is what starts the view model's
            // chain that loads the playlists and tags, so playlistItems below receives nothing
            // unless this observer is attached.
            viewModel.loadTag(getIntent().getIntExtra("tid", -1)).observe(this, new Observer<Tag>() {
                @Override
                public void onChanged(Tag tag) {
                    // A null tag leaves the title unchanged.
                    if (tag != null) {
                        setTitle(tag.getTitle());
                    }
                }
            });
            // Same first-list versus later-list handling as the favorites branch.
            viewModel.playlistItems().observe(this, new Observer<List<PlaylistItem>>() {
                @Override
                public void onChanged(List<PlaylistItem> playlistItems) {
                    if (playlistAdapter == null) {
                        playlistAdapter = new FlexibleAdapter<>(playlistItems, PlaylistsActivity.this, true);
                        playlistsRecyclerView.setAdapter(playlistAdapter);
                        setupFilters(savedInstanceState);
                    } else {
                        playlistAdapter.updateDataSet(playlistItems);
                    }
                }
            });
        }

        // Both the screen name and the class override are "Playlists".
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Playlists", "Playlists");

    }

    private void setupFilters(Bundle savedInstanceState) {
        // The sheet view must carry a BottomSheetBehavior in its layout params, or from() throws.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.playlists_bottomview));
        RecyclerView tagRecyclerView = findViewById(R.id.playlists_tags_recyclerview);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewModel.tagItems().observe(this, new Observer<List<TagListItem>>() {
            @Override
            public void onChanged(List<TagListItem> tagItems) {
                if (tagAdapter == null) {
                    // Tag taps go to tagClickListener rather than onItemClick, which only handles
                    // playlists.
                    tagAdapter = new FlexibleAdapter<>(tagItems, tagClickListener, false);
                    tagAdapter.setAnimationOnForwardScrolling(false);
                    tagAdapter.setAnimationOnReverseScrolling(false);
                    tagAdapter.setDisplayHeadersAtStartUp(true);
                    // Restoring here, once the adapter exists and holds its items, brings back the
                    // tag selection written in onSaveInstanceState.
                    if (savedInstanceState != null) {
                        tagAdapter.onRestoreInstanceState(savedInstanceState);
                    }
                    FlexibleItemDecoration itemDecoration = new FlexibleItemDecoration(PlaylistsActivity.this);
                    itemDecoration.withDefaultDivider();
                    itemDecoration.withDrawDividerOnLastItem(true);
                    tagRecyclerView.addItemDecoration(itemDecoration);
                    tagRecyclerView.setAdapter(tagAdapter);
                } else {
                    // The true argument makes FlexibleAdapter animate the change.
                    tagAdapter.updateDataSet(tagItems, true);
                }
            }
        });
        TextView tagsHeader = findViewById(R.id.playlists_tags_header);
        // Same language check as the favorites title, defaulting to Greek.
        if (preferences.getString("language", "el").equals("el")) {
            tagsHeader.setText("Φίλτρα");
        } else {
            tagsHeader.setText("Filters");
        }

    }

    /**
     * Handles a tap on a playlist. Analytics gets getId(), while the player receives
     * getYoutubeID() under "pid", so the two ids are different values.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // position indexes the grid adapter's current list, which may already be filtered by tags.
        PlaylistItem item = playlistAdapter.getItem(position);
        Playlist playlist = item.getPlaylist();

        logSelectContent(playlist.getId(), playlist.getTitle(), "Playlist");

        Intent playerIntent;
        // A stored token picks the premium player; otherwise the plain player opens.
        if (viewModel.isLoggedIn()) {
            playerIntent = new Intent(PlaylistsActivity.this, PremiumPlayerActivity.class);
        } else {
            playerIntent = new Intent(PlaylistsActivity.this, PlayerActivity.class);
        }
        playerIntent.putExtra("pid", playlist.getYoutubeID());
        startActivity(playerIntent);
        // Called right after startActivity so the slide animations apply to this transition.
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // tagAdapter is null if no tag list has arrived yet. Saving before super lets the adapter
        // write its selection into the same bundle that onCreate receives back.
        if (tagAdapter != null) {
            tagAdapter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Only the fully expanded state is intercepted. Back collapses the sheet, and in any other
        // state, or with no sheet, the activity closes.
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the flip animations replace the default exit animation.
        this.overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
    }

    private void logSelectContent(int itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        // The int id is sent as a string because the ITEM_ID parameter takes text.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(itemId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
