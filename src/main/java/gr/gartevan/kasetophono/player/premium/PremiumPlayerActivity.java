/*
 * Runs the premium player screen. It connects to PremiumPlayerService through a MediaBrowserCompat
 * and drives playback with the session's transport controls. It shows the station title, animated
 * image, timed lyric list and four background-sound buttons. The PlayerControlView displays the
 * manager's player, but a custom dispatcher sends play, pause and seek through the transport
 * controls. The view model loads the station from the pid extra. bindStation then either starts it
 * or, if another station is playing, holds it as pendingStation until play is pressed. While
 * playing, a one-second repeating timer highlights the lyric line that matches the position.
 */
package gr.gartevan.kasetophono.player.premium;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.support.DaggerAppCompatActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.video.browse.PremiumTrackItem;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.utils.GlideUtils;
import gr.gartevan.kasetophono.utils.LocaleHelper;

import java.util.List;

public class PremiumPlayerActivity extends DaggerAppCompatActivity {
    /**
     * These three fields are not private so they can be assigned from outside before onCreate uses
     * them.
     */
    AppViewModelFactory viewModelFactory;
    SharedPreferences preferences;
    PremiumPlayerManager playbackManager;
    private PremiumPlayerViewModel viewModel;
    private AppCompatImageButton sunButton;
    private AppCompatImageButton rainButton;
    private AppCompatImageButton wavesButton;
    private AppCompatImageButton nightButton;
    private FlexibleAdapter<PremiumTrackItem> tracksAdapter;
    private CountDownTimer refreshTimer;
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;
    private View playerControlsDummy;
    private View playDummy;
    /**
     * Station loaded for this screen while a different one is still playing. The next play press
     * plays it and clears it, and while it is set onConnected skips lyric selection.
     */
    private Playlist pendingStation;
    private FirebaseAnalytics analytics;
    /**
     * On connect, builds a controller from the session token and registers it with the activity.
     * If the session is already playing or paused, it syncs the lyric selection, and it restarts
     * the timer only when playing.
     */
    private MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {
                        mediaController = new MediaControllerCompat(PremiumPlayerActivity.this,
                                mediaBrowser.getSessionToken());
                        MediaControllerCompat.setMediaController(PremiumPlayerActivity.this, mediaController);
                        mediaController.registerCallback(controllerCallback);
                        transportControls = mediaController.getTransportControls();
                        // Only a playing or paused session has a position worth highlighting;
                        // other states leave the list untouched.
                        if (mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING ||
                                mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                            // The session still holds another station, so its position must not be
                            // matched against this station's lyrics.
                            if (pendingStation != null) {
                                return;
                            }
                            selectCurrentTrack(true);
                            if (mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                                refreshTimer.start();
                            }
                        }
                    } catch (RemoteException remoteException) {
                        remoteException.printStackTrace();
                    }
                }

                @Override
                public void onConnectionSuspended() {
                }
            };
    /**
     * Both overrides only call the superclass, so registering this callback changes nothing on
     * screen.
     */
    private MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
                    super.onMetadataChanged(mediaMetadata);
                }

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    super.onPlaybackStateChanged(state);
                }
            };
    /**
     * One listener serves all four sound buttons, and onSoundClicked tells them apart by view id.
     */
    private View.OnClickListener soundClickListener = this::onSoundClicked;

    /**
     * The sound is passed as the key of an extra; NaturalControlActivity checks only which key is
     * present, so the value 1 is never read.
     */
    private void onSoundClicked(View view) {
        Intent intent = new Intent(this, NaturalControlActivity.class);
        if (view.getId() == R.id.sunButton) {
            intent.putExtra("Sun", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.rainButton) {
            intent.putExtra("Rain", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.wavesButton) {
            intent.putExtra("Waves", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.nightButton) {
            intent.putExtra("Night", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_player);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(PremiumPlayerViewModel.class);
        // finish() only schedules closing, so the rest of onCreate still runs after it.
        if (!viewModel.hasToken()) {
            finish();
        }
        // A one-shot, one-second countdown that restarts itself in onFinish, which makes a
        // repeating tick; cancel breaks the chain.
        refreshTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                selectCurrentTrack(false);
                this.start();
            }
        };
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, PremiumPlayerService.class), connectionCallback, null);
        PlayerControlView playerControls = findViewById(R.id.player_controls);
        // Fast-forward and rewind each step 30000 ms, which is 30 seconds.
        playerControls.setFastForwardIncrementMs(30000);
        playerControls.setRewindIncrementMs(30000);
        playerControls.setPlayer(playbackManager.getPlayer());
        // Sends the control view's commands through the media session instead of acting on the
        // player; returning true tells the view the command was handled.
        playerControls.setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                transportControls.seekTo(positionMs);
                // Re-selects and scrolls after 250 ms, giving the seek time to move the player
                // position before the lyric index is read.
                new Handler().postDelayed(this::refreshSelection, 250);
                return true;
            }

            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                // Without a token, a play or pause press stops the session and closes the screen.
                if (!viewModel.hasToken()) {
                    transportControls.stop();
                    finish();
                    return false;
                }
                if (playWhenReady) {
                    if (pendingStation == null) {
                        transportControls.play();
                    } else {
                        // The pending station is loaded into the manager first, so play starts the
                        // newly chosen station and not the one still loaded.
                        playbackManager.playTrack(pendingStation, viewModel.getToken());
                        pendingStation = null;
                        transportControls.play();
                    }
                    refreshTimer.start();
                } else {
                    transportControls.pause();
                    refreshTimer.cancel();
                }
                return true;
            }

            @Override
            public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
                // Returning false reports repeat and shuffle as not handled, so those buttons have
                // no effect.
                return false;
            }

            @Override
            public boolean dispatchSetShuffleModeEnabled(Player player, boolean enabled) {
                return false;
            }

            private void refreshSelection() {
                selectCurrentTrack(true);
            }
        });
        playerControlsDummy = findViewById(R.id.player_controls_dummy);
        playDummy = findViewById(R.id.exo_play_dummy);
        playDummy.setOnClickListener(view -> onPlayDummyClicked(playerControls, view));
        sunButton = findViewById(R.id.sunButton);
        sunButton.setOnClickListener(soundClickListener);
        rainButton = findViewById(R.id.rainButton);
        rainButton.setOnClickListener(soundClickListener);
        wavesButton = findViewById(R.id.wavesButton);
        wavesButton.setOnClickListener(soundClickListener);
        nightButton = findViewById(R.id.nightButton);
        nightButton.setOnClickListener(soundClickListener);
        // Starts empty; bindStation fills it from the timed lyrics. SINGLE mode is the selection
        // mode selectCurrentTrack works with.
        tracksAdapter = new FlexibleAdapter<>(null, null, true);
        RecyclerView recyclerView = findViewById(R.id.premium_tracks_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tracksAdapter.setMode(SelectableAdapter.Mode.SINGLE);
        recyclerView.setAdapter(tracksAdapter);
        // The same id is later used to open PlayerActivity from the switch button.
        final String playlistId = getIntent().getStringExtra("pid");
        findViewById(R.id.switch_fab).setOnClickListener(view -> onSwitchClicked(playlistId, view));
        ImageView gif = findViewById(R.id.player_gif);
        viewModel.loadTrack(playlistId).observe(this, station ->
                bindStation(gif, playerControls, station));
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "PremiumPlayer", "PremiumPlayer");
    }

    private void selectCurrentTrack(boolean scroll) {
        // The player position is mapped to a lyric row. The row is toggled only when it is not
        // already selected, so repeated ticks on one line keep it highlighted.
        int current = viewModel.getLyricIndex(playbackManager.getPlayer().getCurrentPosition());
        if (!tracksAdapter.getSelectedPositions().contains(current)) {
            tracksAdapter.toggleSelection(current);
            tracksAdapter.notifyItemChanged(current);
        }
        if (scroll) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) tracksAdapter.getRecyclerView().getLayoutManager();
            layoutManager.scrollToPositionWithOffset(current, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_player, menu);
        // The flag may not have arrived yet, and then the menu resource's icon stays.
        // onFavoriteChanged invalidates the menu, so this runs again when the flag changes.
        Boolean value = viewModel.getFavorite().getValue();
        if (value != null) {
            MenuItem item = menu.findItem(R.id.action_add_favorites);
            if (value) {
                item.setIcon(R.drawable.ic_favorite);
            } else {
                item.setIcon(R.drawable.ic_favorite_border);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_favorites) {
            Boolean value = viewModel.getFavorite().getValue();
            // Only adding is logged: the event fires when the station is not yet a favorite,
            // before the toggle runs.
            if (value != null && !value) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "addFavorite");
                analytics.logEvent("ACTION", bundle);
            }
            viewModel.toggleFavoriteAsync();
        }
        return super.onOptionsItemSelected(item);
    }

    private void onPlayDummyClicked(PlayerControlView playerControls, View view) {
        playerControlsDummy.setVisibility(View.GONE);
        playerControls.show();
        // The click goes through dispatchSetPlayWhenReady, so a pending station is loaded and
        // played.
        playerControls.findViewById(R.id.exo_play).callOnClick();
    }

    private void onSwitchClicked(String playlistId, View view) {
        // Stops the premium session before the regular player opens with the same playlist id.
        transportControls.stop();
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("pid", playlistId);
        startActivity(intent);
    }

    private void bindStation(ImageView gif, PlayerControlView playerControls, Playlist station) {
        // Portrait uses the collapsing toolbar's title; other orientations set the activity title.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            CollapsingToolbarLayout toolbarLayout = findViewById(R.id.player_collapsing_toolbar);
            toolbarLayout.setTitle(station.getTitle());
        } else {
            setTitle(station.getTitle());
        }
        GlideUtils.with(gif)
                .loadUrl(station.getGif())
                .centerCrop()
                .into(gif);
        // With nothing loaded, the station starts at once. If it matches the loaded station by id,
        // the controls are simply shown.
        if (playbackManager.getCurrentTrack() == null) {
            playbackManager.playTrack(station, viewModel.getToken());
            playerControlsDummy.setVisibility(View.GONE);
        } else if (station.getId() != playbackManager.getCurrentTrack().getId()) {
            // Another station is playing: wait for the user to start this one
            playerControlsDummy.setVisibility(View.VISIBLE);
            playerControls.hide();
            pendingStation = station;
        } else {
            playerControlsDummy.setVisibility(View.GONE);
            playerControls.show();
        }
        // Each change replaces the adapter's data without animation.
        viewModel.getTimedLyrics().observe(this, new Observer<List<PremiumTrackItem>>() {
            @Override
            public void onChanged(List<PremiumTrackItem> data) {
                tracksAdapter.updateDataSet(data, false);
            }
        });
        viewModel.getFavorite().observe(this, this::onFavoriteChanged);
    }

    private void onFavoriteChanged(Boolean value) {
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        // Disconnects and stops the timer while the screen is hidden. onResume reconnects, and
        // onConnected restarts the timer if playback is still running.
        mediaBrowser.disconnect();
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        refreshTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mediaBrowser.isConnected()) {
            mediaBrowser.connect();
        }
        // Button order follows the indices NaturalControlActivity uses: sun 0, rain 1, waves 2,
        // night 3. A button is activated while its sound plays.
        sunButton.setActivated(playbackManager.isSoundPlaying(0));
        rainButton.setActivated(playbackManager.isSoundPlaying(1));
        wavesButton.setActivated(playbackManager.isSoundPlaying(2));
        nightButton.setActivated(playbackManager.isSoundPlaying(3));
    }
}
