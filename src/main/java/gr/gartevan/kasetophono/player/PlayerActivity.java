/*
 * Shows one playlist's tracks and drives playback through a bound PlayerService, whose
 * PlaylistPlayer it reads and commands. onCreate starts and binds the service, loads tracks from
 * PlayerViewModel into a single-selection FlexibleAdapter, and observes the current station to set
 * the title, gif and favourite icon. Next and previous act only when the playback's playlist id
 * matches this screen's pid. The list highlight follows TrackChangedEvent and is cleared on
 * PlayerReleasedEvent; both arrive over EventBus between onStart and onStop. playerService stays
 * null until onServiceConnected runs, so the button handlers and the videos observer check it
 * before use.
 */
package gr.gartevan.kasetophono.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import dagger.android.support.DaggerAppCompatActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.repository.DataRepository;
import gr.gartevan.kasetophono.subscription.SubscriptionActivity;
import gr.gartevan.kasetophono.utils.GlideUtils;
import gr.gartevan.kasetophono.utils.LocaleHelper;
import gr.gartevan.kasetophono.video.misc.PlayerReleasedEvent;
import gr.gartevan.kasetophono.video.misc.TrackChangedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayerActivity extends DaggerAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the factory for PlayerViewModel in onCreate; the shown code never assigns it, so it
     * must be set before that call runs.
     */
    AppViewModelFactory viewModelFactory;

    private PlayerViewModel viewModel;
    private FlexibleAdapter<VideoItem> adapter;
    private String playlistId;
    private PlayerService playerService;
    private FirebaseAnalytics analytics;
    /**
     * Latest track list from videosObserver; togglePlayback hands it to the playback through
     * setTracks.
     */
    private List<VideoItem> videos;
    private SwipeRefreshLayout swipeRefresh;
    private ImageButton shuffleButton;
    private ImageButton playButton;

    private InterstitialAd interstitialAd;

    /**
     * Kept from onCreate because the adapter is only built later, when the first track list
     * arrives, and restores its selection from this bundle.
     */
    private Bundle savedState;


    /**
     * Shared by onCreate and onNewIntent, so a new pid feeds the same adapter instead of building
     * a second one.
     */
    private Observer<List<VideoItem>> videosObserver = new Observer<List<VideoItem>>() {
        @Override
        public void onChanged(List<VideoItem> videoItems) {
            videos = videoItems;

            if (adapter == null) {
                setupVideoList(videoItems);
            } else {
                adapter.updateDataSet(videoItems);
            }

            // Highlights the playing row only when the service's playback is on this station,
            // using the playback's own position.
            if (playerService != null && playerService.getPlayback() != null && viewModel.getCurrentStation().getValue() != null && viewModel.getCurrentStation().getValue().getYoutubeID().equals(playerService.getPlayback().getPlaylistId())) {
                adapter.toggleSelection(playerService.getPlayback().getPosition());
            }

            // An empty list starts a load and shows the spinner, which the getTracksLoaded
            // observer hides once loading reports success.
            if (videoItems.size() == 0) {
                swipeRefresh.setRefreshing(true);
                viewModel.loadTracks();
            }
        }
    };


    private void bindControls() {
        playButton = findViewById(R.id.player_play);
        ImageButton previousButton = findViewById(R.id.player_previous);
        ImageButton nextButton = findViewById(R.id.player_next);
        shuffleButton = findViewById(R.id.player_shuffle);
        View shareButton = findViewById(R.id.player_share);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 asks togglePlayback to pause or resume the current track rather than start a
                // given row.
                togglePlayback(-1);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while no playback exists or while it is playing another playlist.
                if (playerService != null && playerService.getPlayback() != null && playerService.getPlayback().getPlaylistId().equals(playlistId)) {
                    playerService.getPlayback().playNext();
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerService != null && playerService.getPlayback() != null && playerService.getPlayback().getPlaylistId().equals(playlistId)) {
                    playerService.getPlayback().playPrevious();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Playlist current = viewModel.getCurrentStation().getValue();
                // Sharing happens only when the station has a share URL; otherwise the tap does
                // nothing.
                if (current.getShareUrl() != null) {
                    ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(PlayerActivity.this);
                    shareBuilder.setType("text/plain");
                    shareBuilder.setText(current.getShareUrl());
                    shareBuilder.startChooser();
                }
            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the playback's shuffle flag and tints the icon green for on, white for
                // off; before the mini player exists the tap does nothing.
                if (playerService != null && playerService.getPlayback() != null) {
                    if (playerService.getPlayback().isShuffle()) {
                        playerService.getPlayback().setShuffle(false);
                        shuffleButton.getDrawable().setTint(Color.WHITE);
                    } else {
                        playerService.getPlayback().setShuffle(true);
                        shuffleButton.getDrawable().setTint(Color.GREEN);
                    }
                }
            }
        });
    }

    /**
     * Built once, on the first track delivery. SINGLE mode keeps at most one row highlighted, and
     * state is restored after the mode is set so a saved selection is reapplied; a row tap passes
     * its adapter position to togglePlayback.
     */
    private void setupVideoList(List<VideoItem> videos) {
        RecyclerView videosView = findViewById(R.id.player_videos);
        videosView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlexibleAdapter<VideoItem>(videos, this, true);
        videosView.setAdapter(adapter);
        adapter.setMode(SelectableAdapter.Mode.SINGLE);
        adapter.onRestoreInstanceState(savedState);
        adapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int i) {
                PlayerActivity.this.togglePlayback(i);
                return true;
            }
        });
    }

    private void onBackButton(View view) {
        onBackPressed();
    }

    /**
     * Plays row position, or with -1 toggles play and pause. It first passes the subscription
     * gate, then the overlay permission check; only then does it push the current track list into
     * the playback and start it.
     */
    private void togglePlayback(int position) {

        // Until the service connects there is nothing to play through.
        if (playerService == null || shouldBlockPlayback())
            return;

// Check for overlay permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(PlayerActivity.this)) {
            // On API 23 and up the floating player needs permission to draw over other apps.
            // Without it nothing plays; the dialog instead sends the user to this package's
            // overlay settings, or explains when no activity can handle that screen.
            AlertDialog.Builder dialog = new AlertDialog.Builder(PlayerActivity.this);
            dialog.setTitle(getString(R.string.overlay_permission_dialog_title));
            dialog.setMessage(getString(R.string.overlay_permission_dialog_body));
            dialog.setPositiveButton(getString(R.string.overlay_permission_dialog_positive), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder unresolvedDialog = new AlertDialog.Builder(PlayerActivity.this);
                        unresolvedDialog.setTitle(getString(R.string.overlay_permission_dialog_title));
                        unresolvedDialog.setMessage(getString(R.string.overlay_permission_dialog_body_unresolved));
                        unresolvedDialog.setPositiveButton(android.R.string.ok, null);
                        unresolvedDialog.show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(getString(R.string.overlay_permission_dialog_negative), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // With no tracks loaded there is nothing to hand to the player.
            if (videos == null || videos.size() == 0) {
                return;
            }
            // startMiniPlayer returns at once when a playback already exists, so repeated taps
            // reuse one player; otherwise it creates one, which makes getPlayback non-null on the
            // next line.
            playerService.startMiniPlayer();

            playerService.getPlayback().setTracks(videos);
            // Shuffle is re-applied after setTracks when already on, so it runs again against the
            // new list.
            if (playerService.getPlayback().isShuffle()) {
                playerService.getPlayback().setShuffle(true);
            }
            // Example: the play button (-1) while PLAYING on this pid pauses and shows the play
            // icon. In any other state, or when the playback is on another playlist, it switches
            // the playback to this station's YouTube id and calls playCurrent.
            if (position == -1) {
                if (playerService.getPlayback().getState() == PlayerConstants.PlayerState.PLAYING && playerService.getPlayback().getPlaylistId().equals(playlistId)) {
                    playerService.getPlayback().pause();
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    playerService.getPlayback().setPlaylistId(viewModel.getCurrentStation().getValue().getYoutubeID());
                    playerService.getPlayback().playCurrent(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            } else {
                // Example: tapping row 3 points the playback at this station and calls
                // playTrack(3).
                playerService.getPlayback().setPlaylistId(viewModel.getCurrentStation().getValue().getYoutubeID());
                playerService.getPlayback().playTrack(position);
                playButton.setImageResource(R.drawable.ic_pause);
            }
        }
    }

    /**
     * Returns true when this attempt must not play. Only non-subscribers with no playback yet are
     * gated; the gate's state lives in static DataRepository fields, so it carries across screens.
     */
    private boolean shouldBlockPlayback() {

        // while no player is running, every other attempt by a non-subscriber is blocked,
        // alternating between the subscription screen and an interstitial ad
        if (playerService.getPlayback() == null && !viewModel.hasToken()) {

            // Trace from enabled=true, count=0. Attempt 1 sets enabled=false and count=1, opens
            // SubscriptionActivity and blocks. Attempt 2 sees enabled=false, sets it true and
            // allows. Attempt 3 sets enabled=false and count=0, shows the ad if loaded and blocks.
            // An ad that is not loaded still blocks with nothing shown.
            if (DataRepository.enabled)
            {
                DataRepository.enabled = false;

                if (DataRepository.count == 0)
                {
                    DataRepository.count = 1;
                    startActivity(new Intent(this, SubscriptionActivity.class));
                }
                else if (DataRepository.count == 1)
                {
                    DataRepository.count = 0;
                    if (interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                    }
                }

                return true;
            }

            DataRepository.enabled = true;
        }

        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the saved language so every resource this activity loads resolves
        // in that locale.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish so the slide animation applies to this closing transition.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Toolbar toolbar = findViewById(R.id.toolbar);
        final ImageView gifView = findViewById(R.id.player_gif);

        setSupportActionBar(toolbar);
        // Playlist id to show; PlayerService's content intent puts the playback's id under the
        // same "pid" key.
        playlistId = getIntent().getStringExtra("pid");

        // The ad is requested up front and again after each close, so shouldBlockPlayback can find
        // a loaded one on its ad turn.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.player_interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // bind service (used to retrieve the playback object if it's already running)
        Intent serviceIntent = new Intent(this, PlayerService.class);
        // Starting the service as well as binding keeps it alive after onDestroy unbinds, so the
        // floating player outlives this screen.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        savedState = savedInstanceState;
        bindControls();

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayerViewModel.class);

        viewModel.getCurrentStation().observe(this, new Observer<Playlist>() {
            @Override
            public void onChanged(Playlist playlist) {
                if (playlist != null) {

                    // The portrait layout carries a collapsing toolbar for the title; in landscape
                    // the activity title is used instead.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.player_collapsing_toolbar);
                        collapsingToolbarLayout.setTitle(playlist.getTitle());
                    } else {
                        PlayerActivity.this.setTitle(playlist.getTitle());
                    }

                    GlideUtils.with(gifView).loadUrl(playlist.getGif()).centerCrop().into(gifView);
                    // The menu is rebuilt so onCreateOptionsMenu picks the favourite icon from the
                    // new state.
                    invalidateOptionsMenu(); // update the favorites button

                    viewModel.getFavorite().observe(PlayerActivity.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            invalidateOptionsMenu(); // update the favorites button
                        }
                    });
                }
            }
        });

        // Attach the tracks observer for the launching pid.
        viewModel.getTracks(playlistId, false).observe(this, videosObserver);

        viewModel.getTracksLoaded().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // The spinner is stopped only on success; a failed load leaves it spinning.
                if (success) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        FloatingActionButton switchFab = findViewById(R.id.switch_fab);
        switchFab.setOnClickListener(view -> onBackButton(view));

        // Only users with a token get the switch button, which closes this screen like Back.
        if (!viewModel.hasToken()) {
            switchFab.setVisibility(View.GONE);
        }

        // LiveData delivers only once the activity is started, after onCreate returns, so
        // swipeRefresh is set before videosObserver can use it.
        swipeRefresh = findViewById(R.id.player_videos_refresh);
        swipeRefresh.setOnRefreshListener(this);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Player", "Player");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_player, menu);

        // While the favourite state is still unknown (null), the icon declared in the menu
        // resource is kept.
        Boolean favorite = viewModel.getFavorite().getValue();

        if (favorite != null) {
            MenuItem item = menu.findItem(R.id.action_add_favorites);
            if (favorite) {
                item.setIcon(R.drawable.ic_favorite);
            } else {
                item.setIcon(R.drawable.ic_favorite_border);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        if (serviceConnection != null) {
            // Unbinding leaves the started service, and any mini player it runs, alive.
            unbindService(serviceConnection);
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new pid replaces the old one, and the tracks for it are observed with the shared
        // observer.
        playlistId = intent.getStringExtra("pid");
        viewModel.getTracks(playlistId, true).observe(this, videosObserver);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Analytics records only additions, when the current value is false; the toggle runs in
        // every case, including null.
        if (id == R.id.action_add_favorites) {
            Boolean favorite = viewModel.getFavorite().getValue();
            if (favorite != null) {
                if (!favorite) {
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "addFavorite");
                    analytics.logEvent("ACTION", bundle);
                }
            }
            viewModel.toggleFavorite();
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onPlayerReleased(PlayerReleasedEvent event) {
        playButton.setImageResource(R.drawable.ic_play);
        shuffleButton.getDrawable().setTint(Color.WHITE);
        adapter.clearSelection();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Before the first track list arrives there is no adapter and no selection to save.
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while visible, so track and release events are not handled in the
        // background.
        EventBus.getDefault().register(this);

        // Resyncs the play icon with any state change made while stopped, whatever playlist the
        // playback is on. On the first start the service is not bound yet, so onServiceConnected
        // does this instead.
        if (playerService != null && playerService.getPlayback() != null) {
            if (playerService.getPlayback().getState() == PlayerConstants.PlayerState.PLAYING) {
                playButton.setImageResource(R.drawable.ic_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onTrackChanged(TrackChangedEvent event) {
        // Moves the highlight only when the playback is on this station. Clearing first keeps one
        // selected row, and notifyItemChanged redraws it.
        if (viewModel.getCurrentStation().getValue().getYoutubeID().equals(playerService.getPlayback().getPlaylistId())) {
            adapter.clearSelection();
            adapter.toggleSelection(event.getIndex());
            adapter.notifyItemChanged(event.getIndex());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the tracks; the spinner stops through the getTracksLoaded
        // observer.
        viewModel.loadTracks();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // From here on the activity holds a direct in-process reference to the service.
            playerService = ((PlayerService.LocalBinder) iBinder).getService();

            // The buttons are synced to an existing playback only when it is playing this screen's
            // pid.
            if (playerService.getPlayback() != null && playerService.getPlayback().getPlaylistId().equals(playlistId)) {
                if (playerService.getPlayback().getState() == PlayerConstants.PlayerState.PLAYING) {
                    playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    playButton.setImageResource(R.drawable.ic_play);
                }

                if (playerService.getPlayback().isShuffle()) {
                    shuffleButton.getDrawable().setTint(Color.GREEN);
                } else {
                    shuffleButton.getDrawable().setTint(Color.WHITE);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
}
