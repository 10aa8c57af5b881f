/*
 * Drives the premium player under Robolectric with the API server rule. Each test opens a
 * PremiumPlayerActivity for a playlist id through station, which waits for the view model's timed
 * lyrics to arrive. The test then works on the PremiumPlayerManager that the screen exposes. setUp
 * sets the app's locale to "el", stores a token under "tkn" in the default preferences, builds the
 * media browser service and registers its binder. The session tests reach the service's private
 * session and callback fields by reflection. They also idle the main looper after each transport
 * call, so state and notification updates land before the asserts.
 */
package gr.gartevan.kasetophono.player.premium;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import gr.gartevan.kasetophono.ApiServerRule;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.Screens;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.video.browse.PremiumTrackItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static gr.gartevan.kasetophono.LiveDataTestUtil.await;
import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences;
    private PremiumPlayerService service;

    @Before
    public void setUp() throws Exception {
        Screens.launch(app, "el");
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // premium begins behind the token, stored as the app's subscription stores it
        preferences.edit().putString("tkn", "secret").commit();
        // The service is created with the media browser interface action, and its binder is
        // registered for the PremiumPlayerService component. A screen's bindService then reaches
        // this same instance rather than a new one, and the session tests depend on that.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(PremiumPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PremiumPlayerService.class), service.onBind(bind));
    }

    /**
     * Opens the premium screen for a playlist id and waits until the view model's timed lyrics are
     * non-null, so every assert after it sees a loaded track; an empty list still counts as
     * loaded.
     */
    private PremiumPlayerActivity station(String pid) throws Exception {
        PremiumPlayerActivity screen = Robolectric.buildActivity(PremiumPlayerActivity.class,
                new Intent(app, PremiumPlayerActivity.class).putExtra("pid", pid)).setup().get();
        // A provider on the same owner hands back the view model already in the activity's store,
        // the one the screen itself uses.
        PremiumPlayerViewModel viewModel = new ViewModelProvider(screen).get(PremiumPlayerViewModel.class);
        waitFor(() -> viewModel.getTimedLyrics().getValue() != null);
        return screen;
    }

    /**
     * The session's own callback, as the session calls it for a transport control or media button.
     */
    private static MediaSessionCompat.Callback callback(PremiumPlayerService service) throws Exception {
        // The lookup is by the private field's name, so renaming that field makes every session
        // test fail with NoSuchFieldException.
        Field field = PremiumPlayerService.class.getDeclaredField("mediaSessionCallback");
        field.setAccessible(true);
        return (MediaSessionCompat.Callback) field.get(service);
    }

    private static PremiumPlayerViewModel viewModel(PremiumPlayerActivity screen) {
        return new ViewModelProvider(screen).get(PremiumPlayerViewModel.class);
    }

    @Test
    public void aStationsTimedLinesAndTheLineAtAPosition() throws Exception {
        // Only the timed lines are kept, and they keep their own numbers, 1 and 3, rather than
        // being renumbered.
        List<PremiumTrackItem> lines = viewModel(station("PLel28")).getTimedLyrics().getValue();
        assertEquals(2, lines.size()); // the middle line has no time
        assertEquals(1, lines.get(0).getLine().getNumber());
        assertEquals("Intro", lines.get(0).getLine().getText());
        assertEquals(65000, lines.get(0).getLine().getStartTime());
        assertEquals(3, lines.get(1).getLine().getNumber());
        assertEquals(120000, lines.get(1).getLine().getStartTime());

        PremiumPlayerActivity screen = station("PLel21");
        PremiumPlayerViewModel viewModel = viewModel(screen); // starts 0, 5000, 9000
        // A position maps to the last line whose start it has reached: 6000 lies between 5000 and
        // 9000 and gives index 1, and 10000 is past 9000 and gives index 2.
        assertEquals(0, viewModel.getLyricIndex(0));
        assertEquals(1, viewModel.getLyricIndex(6000));
        assertEquals(2, viewModel.getLyricIndex(10000));

        // Made from the activity's factory rather than the provider, this view model sits outside
        // the screen's store, and getFavorite must still settle to false without a loaded track.
        PremiumPlayerViewModel fresh = screen.viewModelFactory.create(PremiumPlayerViewModel.class);
        fresh.loadTrack("PLel21"); // not observed, so no track yet when the favourite ids arrive
        assertEquals(Boolean.FALSE, await(fresh.getFavorite()));
    }

    @Test
    public void aStationPlaysThroughTheManagerAndASecondOneWaitsBehindTheOverlay() throws Exception {
        // The first screen plays its own station: the manager's track and the stream URI carry its
        // playlist id and the stored token, and the overlay over the controls is gone.
        PremiumPlayerActivity first = station("PLel21");
        PremiumPlayerManager manager = first.playbackManager;
        assertEquals("PLel21", manager.getCurrentTrack().getYoutubeID());
        Uri stream = manager.getPlayer().getCurrentMediaItem().playbackProperties.uri;
        assertEquals("PLel21", stream.getQueryParameter("playlist_youtube_id"));
        assertEquals("secret", stream.getQueryParameter("token"));
        assertEquals(View.GONE, first.findViewById(R.id.player_controls_dummy).getVisibility());

        // A second screen shares the same manager, which keeps the first station playing; the
        // overlay stays visible until that screen's play is pressed.
        PremiumPlayerActivity second = station("PLel23");
        assertTrue(second.playbackManager == manager);
        assertEquals(View.VISIBLE, second.findViewById(R.id.player_controls_dummy).getVisibility());
        assertEquals("PLel21", manager.getCurrentTrack().getYoutubeID());

        // The play click is made only once the activity has a media controller attached.
        waitFor(() -> MediaControllerCompat.getMediaController(second) != null);
        second.findViewById(R.id.exo_play_dummy).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.player_controls_dummy).getVisibility());
        assertEquals("PLel23", manager.getCurrentTrack().getYoutubeID());

        second.findViewById(R.id.switch_fab).performClick(); // to the standard player
        // The switch hands the current playlist id to PlayerActivity in the same "pid" extra.
        Intent standard = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), standard.getComponent().getClassName());
        assertEquals("PLel23", standard.getStringExtra("pid"));
    }

    @Test
    public void theMediaSessionPlaysPausesAndStopsAndA401DropsTheToken() throws Exception {
        PremiumPlayerManager manager = station("PLel21").playbackManager;
        // A separate controller on the service's token reads the playback state that the session
        // publishes.
        MediaControllerCompat controller = new MediaControllerCompat(app, service.getSessionToken());
        MediaSessionCompat.Callback session = callback(service);
        // Robolectric's platform doesn't hand a session's metadata on to its controllers; the
        // notification reads it back from there, so the host's answer is set here.
        Field sessionField = PremiumPlayerService.class.getDeclaredField("mediaSession");
        sessionField.setAccessible(true);
        MediaController platform = (MediaController) ((MediaSessionCompat) sessionField.get(service)).getController().getMediaController();
        ((ShadowMediaController) Shadow.extract(platform)).setMetadata(
                new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "host").build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);

        // Calling the callback directly acts as a transport control would; idling the looper runs
        // the posted state, notification and wake lock updates.
        session.onPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        assertTrue(manager.getPlayer().getPlayWhenReady());
        // The notification under id 1010 shows the action that fits the state: Pause while playing
        // and Play once paused. It is gone after stop.
        Notification playing = shadowOf(notifications).getNotification(1010);
        assertEquals("19", playing.getChannelId());
        assertEquals("Pause", playing.actions[0].title.toString());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT); // a call: paused, focus kept
        assertFalse(manager.getPlayer().getPlayWhenReady());
        // No abandoned listener means a transient loss keeps focus, which lets the later gain
        // resume play.
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN); // the call ended
        assertTrue(manager.getPlayer().getPlayWhenReady());

        session.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        assertFalse(manager.getPlayer().getPlayWhenReady());
        assertEquals("Play", shadowOf(notifications).getNotification(1010).actions[0].title.toString());
        // Pausing releases the wake lock that playing took.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        session.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_STOPPED, controller.getPlaybackState().getState());
        assertNull(shadowOf(notifications).getNotification(1010));

        // A 401 from the stream source removes "tkn" from the default preferences and shows the
        // subscription error toast.
        manager.onPlayerError(ExoPlaybackException.createForSource(new HttpDataSource.InvalidResponseCodeException(
                401, "Unauthorized", Collections.emptyMap(), new DataSpec(Uri.parse("https://stream")), new byte[0])));
        assertFalse(preferences.contains("tkn"));
        assertEquals(app.getString(R.string.player_subscription_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterServiceTakesAPauseBeforeAnyPlayAndAloneHearsThePlayersErrors() throws Exception {
        PremiumPlayerManager manager = station("PLel21").playbackManager;
        // The first service is destroyed before a second is built, and that second one takes a
        // pause before anything has played without failing.
        service.onDestroy();
        PremiumPlayerService next = Robolectric.buildService(PremiumPlayerService.class).create().get();
        callback(next).onPause(); // a headset's pause before anything has played

        // A data URI that isn't audio makes preparation fail; the looper is idled in 100 ms steps
        // until the player reports an error.
        manager.getPlayer().setMediaItem(MediaItem.fromUri("data:,not%20audio"));
        manager.getPlayer().prepare();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return manager.getPlayer().getPlayerError() != null;
        });
        // The error stops only the newer service; the destroyed one is not stopped again.
        assertTrue(shadowOf(next).isStoppedBySelf());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anAmbientSoundStartsSetsItsVolumeAndStopsWhileTheStationPlays() throws Exception {
        // The station is playing before the ambient screen opens.
        PremiumPlayerManager manager = station("PLel21").playbackManager;
        manager.resumePlayback();
        // The "Rain" extra of 1 opens the screen for sound 1; its volume bar stays disabled until
        // that sound plays.
        NaturalControlActivity rain = Robolectric.buildActivity(NaturalControlActivity.class,
                new Intent(app, NaturalControlActivity.class).putExtra("Rain", 1)).setup().get();
        SeekBar soundBar = rain.findViewById(R.id.natural_control_natural_volume);
        SeekBar mainBar = rain.findViewById(R.id.natural_control_main_volume);
        assertFalse(soundBar.isEnabled());

        rain.findViewById(R.id.natural_control_action).performClick();
        assertTrue(manager.isSoundPlaying(1));
        assertTrue(soundBar.isEnabled());
        assertEquals(5, soundBar.getProgress()); // a sound starts at half volume
        // The listeners get the changes directly with fromUser true: the sound bar sets sound 1's
        // volume to 3, and the main bar sets the station's volume to 7.
        shadowOf(soundBar).getOnSeekBarChangeListener().onProgressChanged(soundBar, 3, true);
        assertEquals(3, manager.getSoundVolume(1));
        shadowOf(mainBar).getOnSeekBarChangeListener().onProgressChanged(mainBar, 7, true);
        assertEquals(7, manager.getVolume());

        // A second press of the same action stops the sound and disables its bar again.
        rain.findViewById(R.id.natural_control_action).performClick();
        assertFalse(manager.isSoundPlaying(1));
        assertFalse(soundBar.isEnabled());

        // A "Fire" extra yields a screen that is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(NaturalControlActivity.class,
                new Intent(app, NaturalControlActivity.class).putExtra("Fire", 1)).setup().get().isFinishing());
    }
}
