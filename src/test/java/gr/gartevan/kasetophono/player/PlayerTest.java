/*
 * Exercises the player: `PlayerActivity` with its video list, favourite toggle and gated play
 * button, and `PlaylistPlayer` run by `PlayerService` as a mini player. `setUp` fetches the Greek
 * catalogue, resets the two static `DataRepository` fields, and registers the test on the default
 * EventBus so each `TrackChangedEvent` index and each release are recorded in order. It also
 * creates the service and makes the shadow application bind `PlayerService` to it, so the activity
 * and the test share one service. Playback tests feed tracks directly and drive `PlaylistPlayer`
 * through its callbacks with `FakeYouTubePlayer`, which records loads, plays, pauses and listener
 * removal.
 */
package gr.gartevan.kasetophono.player;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import gr.gartevan.kasetophono.ApiServerRule;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.Screens;
import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.repository.DataRepository;
import gr.gartevan.kasetophono.subscription.SubscriptionActivity;
import gr.gartevan.kasetophono.video.misc.PlayerReleasedEvent;
import gr.gartevan.kasetophono.video.misc.TrackChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static gr.gartevan.kasetophono.LiveDataTestUtil.await;
import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Track indexes and the "released" marker, in the order the bus delivered them.
     */
    private final List<Object> events = new ArrayList<>();
    private PlayerService service;

    /**
     * Stands in for the YouTube web player at its interface: records what the app asks of it.
     */
    static class FakeYouTubePlayer implements YouTubePlayer {
        final List<String> loaded = new ArrayList<>();
        int pauses, plays;
        /**
         * Stays true until the player removes its listener, so a test can check that a release
         * detached it.
         */
        boolean listening = true;

        /**
         * Records only the video id; the start time is ignored.
         */
        public void loadVideo(String videoId, float startSeconds) { loaded.add(videoId); }
        public void cueVideo(String videoId, float startSeconds) { }
        public void play() { plays++; }
        public void pause() { pauses++; }
        public void mute() { }
        public void unMute() { }
        public void setVolume(int volume) { }
        public void seekTo(float time) { }
        public void setPlaybackRate(PlayerConstants.PlaybackRate rate) { }
        /**
         * Accepts the listener without keeping it; the playback callbacks are called by the tests
         * themselves.
         */
        public boolean addListener(YouTubePlayerListener listener) { return true; }
        public boolean removeListener(YouTubePlayerListener listener) { listening = false; return true; }
    }

    @Subscribe
    public void onEvent(TrackChangedEvent event) {
        events.add(event.getIndex());
    }

    @Subscribe
    public void onEvent(PlayerReleasedEvent event) {
        events.add("released");
    }

    @Before
    public void setUp() throws Exception {
        Screens.launch(app, "el");
        // Static fields keep their values between tests, so both are set to known values before
        // each one.
        DataRepository.enabled = false;
        DataRepository.count = 0;
        // Registered before anything plays, so the first track's event is captured.
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(PlayerService.class);
        // Any bind to `PlayerService` receives this instance's binder, which lets the test inspect
        // the playback the activity starts.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Without this, a test instance that has finished would keep receiving later tests'
        // events.
        EventBus.getDefault().unregister(this);
    }

    private PlayerActivity playerScreen(String pid) throws Exception {
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("pid", pid)).setup().get();
        // Returns once the video list has at least one row, so the screen has its data.
        waitFor(() -> screen.findViewById(R.id.player_videos) != null
                && ((RecyclerView) screen.findViewById(R.id.player_videos)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(R.id.player_videos)).getAdapter().getItemCount() > 0);
        return screen;
    }

    /**
     * Makes `count` tracks with video ids "v0", "v1" and so on, each at the position equal to its
     * index.
     */
    private static List<VideoItem> videos(int count) {
        List<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            videos.add(new VideoItem(i, "title" + i, null, null, "v" + i, "PL", null, null, i, 1));
        }
        return videos;
    }

    /**
     * Starts the mini player on the shared service and loads the tracks into its playback.
     */
    private PlaylistPlayer miniPlayer(int tracks) {
        service.startMiniPlayer();
        PlaylistPlayer playback = service.getPlayback();
        playback.setTracks(videos(tracks));
        return playback;
    }

    @Test
    public void aPlaylistsVideosAreFetchedWhenNoneAreStoredAndTheFavouriteToggles() throws Exception {
        PlayerActivity screen = playerScreen("PLel21");
        RecyclerView list = screen.findViewById(R.id.player_videos);
        // PLel21 has three videos on the server and none stored, so the three rows show the fetch
        // happened.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        FlexibleAdapter<VideoItem> adapter = (FlexibleAdapter<VideoItem>) list.getAdapter();
        // The third item sits at global position 2, so no header precedes the videos.
        assertEquals(2, adapter.getGlobalPositionOf(adapter.getItem(2)));

        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "DB").build();
        // The provider scoped to the screen hands back the screen's own view model, not a new one.
        PlayerViewModel viewModel = new ViewModelProvider(screen).get(PlayerViewModel.class); // the screen's own
        waitFor(() -> Boolean.FALSE.equals(viewModel.getFavorite().getValue()));
        shadowOf(screen).clickMenuItem(R.id.action_add_favorites);
        // The first menu click stores favourite 21 and flips the flag to true; the second removes
        // 21.
        waitFor(() -> await(db.playlistDao().getFavoriteIds()).contains(21));
        waitFor(() -> Boolean.TRUE.equals(viewModel.getFavorite().getValue()));
        shadowOf(screen).clickMenuItem(R.id.action_add_favorites);
        waitFor(() -> !await(db.playlistDao().getFavoriteIds()).contains(21));
        db.close();
    }

    @Test
    public void withoutATokenEveryOtherAttemptIsGatedAndAllowedOnesNeedTheOverlayPermission() throws Exception {
        // Without overlay permission, an allowed attempt shows a dialog instead of starting
        // playback.
        ShadowSettings.setCanDrawOverlays(false);
        PlayerActivity unbound = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("pid", "PLel21")).create().get();
        unbound.findViewById(R.id.player_play).performClick(); // before the service connects: nothing
        PlayerActivity screen = playerScreen("PLel21");
        // Lets the service connection arrive before the counted clicks.
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.player_play).performClick(); // 1: allowed, asks for the permission
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        assertTrue(first.isShowing());
        first.dismiss();

        screen.findViewById(R.id.player_play).performClick(); // 2: subscription screen
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.player_play).performClick(); // 3: allowed again
        // A new dialog shows that attempt 3 was allowed, like attempt 1.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Dialog third = ShadowDialog.getLatestDialog();

        screen.findViewById(R.id.player_play).performClick(); // 4: the ad, which never loaded
        // Attempt 4 produces no new dialog, starts no screen and starts no playback.
        assertSame(third, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(service.getPlayback());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, attempt 5 starts the mini player for the screen's playlist.
        screen.findViewById(R.id.player_play).performClick(); // 5: allowed, starts the mini player
        assertNotNull(service.getPlayback());
        assertEquals("PLel21", service.getPlayback().getPlaylistId());
    }

    @Test
    public void thePlaybackMovesThroughThePlaylist() {
        PlaylistPlayer playback = miniPlayer(3);
        FakeYouTubePlayer player = new FakeYouTubePlayer();
        // Becoming ready loads track 0 and posts its index.
        playback.onReady(player);
        assertEquals(Arrays.asList("v0"), player.loaded);
        assertEquals(Arrays.asList((Object) 0), events);

        // An ended track and a playback error each move to the next track: v1, then v2.
        playback.onStateChange(player, PlayerConstants.PlayerState.ENDED);
        playback.onError(player, PlayerConstants.PlayerError.VIDEO_NOT_FOUND);
        assertEquals(Arrays.asList("v0", "v1", "v2"), player.loaded);
        assertEquals(Arrays.asList((Object) 0, 1, 2), events);

        // Next at the last track and previous at the first load nothing, so two previous steps
        // give v1 then v0.
        playback.playNext(); // at the end: nothing
        assertEquals(3, player.loaded.size());
        playback.playPrevious();
        playback.playPrevious();
        playback.playPrevious(); // at the start: nothing
        assertEquals(Arrays.asList("v0", "v1", "v2", "v1", "v0"), player.loaded);
    }

    @Test
    public void shufflePlaysAPermutationAndAStopRequestedEarlyPausesOnPlaying() {
        PlaylistPlayer playback = miniPlayer(5);
        FakeYouTubePlayer player = new FakeYouTubePlayer();
        playback.onReady(player);
        playback.setShuffle(true);
        player.loaded.clear();
        // After shuffle is switched on, the current track plus four next steps load each of the
        // five ids exactly once.
        playback.playCurrent(true);
        for (int i = 0; i < 4; i++) playback.playNext();
        assertEquals(new HashSet<>(Arrays.asList("v0", "v1", "v2", "v3", "v4")), new HashSet<>(player.loaded));
        assertEquals(5, player.loaded.size());

        player.loaded.clear();
        playback.playCurrent(true);
        for (int i = 0; i < 4; i++) {
            // Each ended track follows the shuffled order, and `getPosition` names the track just
            // loaded.
            playback.onStateChange(player, PlayerConstants.PlayerState.ENDED); // moves on in the shuffled order
            assertEquals("v" + playback.getPosition(), player.loaded.get(i + 1));
        }
        assertEquals(5, new HashSet<>(player.loaded).size());

        // The pause waits for the player to report playing: buffering leaves pauses at 0, and
        // playing makes it 1.
        playback.requestPause();
        playback.onStateChange(player, PlayerConstants.PlayerState.BUFFERING);
        assertEquals(0, player.pauses);
        playback.onStateChange(player, PlayerConstants.PlayerState.PLAYING);
        assertEquals(1, player.pauses);
    }

    @Test
    public void screenOffPausesWithANoticeAndCloseReleasesThePlayback() {
        PlaylistPlayer playback = miniPlayer(2);
        playback.setPlaylistId("PLel21");
        FakeYouTubePlayer player = new FakeYouTubePlayer();
        playback.onReady(player);
        playback.onStateChange(player, PlayerConstants.PlayerState.PLAYING);

        // Turning the screen off pauses playback and posts notification 19 on channel "19".
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.pauses);
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(19);
        assertEquals(app.getString(R.string.youtube_stop_title), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("19", notice.getChannelId());

        // The last view added to the service's window manager is the mini player; its close button
        // removes the listener, pauses again, clears the playback and posts a release.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Application.WINDOW_SERVICE))).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.youtube_player_close).performClick();
        assertFalse(player.listening);
        assertEquals(2, player.pauses);
        assertNull(service.getPlayback());
        assertTrue(events.contains("released"));

        FakeYouTubePlayer next = new FakeYouTubePlayer();
        miniPlayer(1).onReady(next);
        // Destroying the service releases a mini player that is still running.
        service.onDestroy(); // a running mini player is released with its service
        assertFalse(next.listening);
    }
}
