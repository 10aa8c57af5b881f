/*
 * Runs playback as a media-browser service whose MediaSession callbacks drive
 * PremiumPlayerManager. Play requests audio focus, starts the service in the foreground with a
 * notification and takes Wi-Fi and CPU locks; pause keeps the notification but leaves the
 * foreground and drops the locks; stop removes the notification and stops the service. Audio focus
 * changes re-enter the same callbacks, and any player error is turned into a stop. The
 * notification is built from the session's own playback state and metadata, so these must be set
 * before it is built, and transientFocusLoss is shared between onAudioFocusChange and onPause.
 */
package gr.gartevan.kasetophono.player.premium;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import dagger.android.AndroidInjection;

import gr.gartevan.kasetophono.KasetophonoApplication;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;

import java.util.List;

import javax.inject.Inject;

public class PremiumPlayerService extends MediaBrowserServiceCompat implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private MediaSessionCompat mediaSession;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private Player.EventListener errorListener;
    /**
     * True only during the onPause call made for a transient focus loss; onAudioFocusChange sets
     * it and clears it around that call.
     */
    private boolean transientFocusLoss;

    @Inject
    PremiumPlayerManager playerManager;

    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // If focus is refused, play does nothing at all: playback state, notification and
            // player stay as they were.
            if (!requestAudioFocus()) return;

            // The foreground-service start must be followed by startForeground, which this method
            // does further down with the same notification.
            ContextCompat.startForegroundService(PremiumPlayerService.this, new Intent(PremiumPlayerService.this, PremiumPlayerService.class));

            // Locks are held while playing and released on pause or stop. Repeated plays do not
            // stack acquisitions.
            acquireLocks();

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP |
                    PlaybackStateCompat.ACTION_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY);
            // Position is reported as unknown with speed 0, so controllers get no progress
            // information from the session.
            stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);

            mediaSession.setPlaybackState(stateBuilder.build());
            // A stop leaves the session inactive, so a play after it makes it active again.
            mediaSession.setActive(true);

            // Must come before buildNotification, which reads the title from the session metadata;
            // it also needs a current track, so playTrack has to have run first.
            updateMetadata(playerManager.getCurrentTrack());

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(PremiumPlayerService.this);
            Notification notification = buildNotification();

            // Posting and then starting foreground with the same id 1010 leaves one notification,
            // which every later notify or cancel also targets.
            notificationManager.notify(1010, notification);

            startForeground(1010, notification);

            // The player is resumed only after the session, notification and locks are in place.
            playerManager.resumePlayback();
        }

        @Override
        public void onPause() {
            // Focus is dropped on pause, except on a transient loss, whose gain resumes playback.
            // A later play requests it again.
            if (!transientFocusLoss) audioManager.abandonAudioFocus(PremiumPlayerService.this);

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP |
                    PlaybackStateCompat.ACTION_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY);
            stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);

            // Setting the paused state before building the notification makes its action button
            // show Play.
            mediaSession.setPlaybackState(stateBuilder.build());

            // Before anything has played the session has no metadata, and no notification is shown.
            if (mediaSession.getController().getMetadata() != null) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(PremiumPlayerService.this);
                notificationManager.notify(1010, buildNotification());
            }
            releaseLocks();

            // Passing false leaves the notification visible while the service leaves the
            // foreground, so it can be swiped away; its delete intent then sends a stop.
            stopForeground(false);

            // Pausing happens after the notification update; ambient sounds are paused along with
            // the main track.
            playerManager.pausePlayback();
        }

        @Override
        public void onSeekTo(long pos) {
            // The session's playback state is not updated on a seek; it keeps the unknown position
            // set by play or pause.
            playerManager.seekTo(pos);
        }

        @Override
        public void onStop() {
            // Unlike pause, stop always drops focus, so no later focus gain can restart playback.
            audioManager.abandonAudioFocus(PremiumPlayerService.this);

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP |
                    PlaybackStateCompat.ACTION_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY);
            stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);

            mediaSession.setPlaybackState(stateBuilder.build());

            mediaSession.setActive(false);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(PremiumPlayerService.this);
            notificationManager.cancel(1010);

            // The player is paused, not released, because the manager outlives this service and is
            // reused on the next play.
            playerManager.pausePlayback();
            releaseLocks();

            stopForeground(true);
            // Stopping the service after leaving the foreground ends it unless clients are still
            // bound.
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so playerManager is available to everything below.
        AndroidInjection.inject(this);

        super.onCreate();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "Tapedeck");

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // The initial state offers only play and pause; stop is added once a callback sets a
        // state.
        stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PAUSE);

        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setPlaybackState(stateBuilder.build());
        mediaSession.setActive(true);
        mediaSession.setCallback(mediaSessionCallback);
        // Publishing the token lets media-browser clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());

        // Every player error takes the same route as a stop: focus is dropped, the notification is
        // removed and the service stops. The listener is removed again in onDestroy.
        playerManager.getPlayer().addListener(errorListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Routes to the stop callback rather than handling the error here; the manager's
                // own listener shows the toast for the same error.
                mediaSessionCallback.onStop();
            }
        });
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // MediaButtonReceiver acts only on media-button intents, so the plain start intent sent
        // from onPlay passes through without effect.
        if (startIntent != null) {
            MediaButtonReceiver.handleIntent(mediaSession, startIntent);
        }

        // Once the system kills the service, it is not restarted until a new start arrives.
        return START_NOT_STICKY;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Any caller gets this root, and the tree under it is empty.
        return new BrowserRoot("NON", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // A null result tells the browser client there are no children to show.
        result.sendResult(null);
    }

    @Override
    public void onDestroy() {
        // Locks are released here as well as on pause and stop.
        releaseLocks();
        // The manager outlives this service, so its error listener has to be detached or it would
        // keep calling this instance's callback.
        playerManager.getPlayer().removeListener(errorListener);

        // Releasing the session invalidates the token handed to browser clients.
        mediaSession.release();

        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // A gain after ducking only restores volume; any other gain calls onPlay, which
            // requests focus again and resumes playback.
            if (playerManager.isDucked()) playerManager.unduck();
            else mediaSessionCallback.onPlay();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // The flag makes onPause keep focus so the later gain can resume playback; it is
            // cleared straight after so a user pause still abandons focus.
            transientFocusLoss = true;
            mediaSessionCallback.onPause();
            transientFocusLoss = false;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // A permanent loss drops focus, so only a new play request can bring playback back.
            audioManager.abandonAudioFocus(this);
            mediaSessionCallback.onPause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // A duckable loss lowers the main track only; ambient sounds keep their volume.
            playerManager.duck();
        }
    }

    public boolean requestAudioFocus() {
        int result;
        // API 26 and later need an AudioFocusRequest; older versions use the stream-based call
        // with this service as listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(this).build();
            result = audioManager.requestAudioFocus(request);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Only an immediate grant counts; any other result, such as a refusal, makes onPlay return
        // without playing.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private Notification buildNotification() {
        // Assumes metadata is set; onPlay sets it first, and onPause checks for it before calling
        // here.
        MediaDescriptionCompat mediaDescription = mediaSession.getController().getMetadata().getDescription();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KasetophonoApplication.PLAYER_CHANNEL);
        builder.setContentTitle(mediaDescription.getTitle());
        builder.setContentText(mediaDescription.getSubtitle());
        // Metadata carries only a title, so subtitle and description here come out empty.
        builder.setSubText(mediaDescription.getDescription());
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        builder.setContentIntent(createContentIntent());
        // Swiping the notification away sends a stop through the media-button route.
        builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(0)
                .setShowCancelButton(true)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP)));
        builder.addAction(buildPlayPauseAction());
        return builder.build();
    }

    private NotificationCompat.Action buildPlayPauseAction() {
        // Reads the state the calling callback has just set, which is why play and pause set it
        // before building the notification.
        PlaybackStateCompat playbackState = mediaSession.getController().getPlaybackState();

        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            return new NotificationCompat.Action(android.R.drawable.ic_media_pause, "Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PAUSE));
        } else {
            return new NotificationCompat.Action(android.R.drawable.ic_media_play, "Play", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY));
        }
    }

    private void acquireLocks() {
        // A lock is created and acquired while none is held; releaseLocks clears both. A non-null
        // lock is not acquired again.
        if (wifiLock == null) {
            wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "TAPEDECK:WIFILOCK");
            wifiLock.acquire();
        }

        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TAPEDECK:CPULOCK");
            wakeLock.acquire();
        }
    }

    /**
     * Checking isHeld avoids releasing a lock twice; nulling both lets the next acquireLocks
     * create fresh ones.
     */
    private void releaseLocks() {
        if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        wifiLock = null;
        wakeLock = null;
    }

    /**
     * Only the title is published; the session's metadata is replaced as a whole each time.
     */
    private void updateMetadata(Playlist track) {
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getTitle());

        MediaMetadataCompat metadata = metadataBuilder.build();

        mediaSession.setMetadata(metadata);
    }

    private PendingIntent createContentIntent() {
        Intent intent = new Intent(this, PremiumPlayerActivity.class);
        // The activity gets the current track's YouTube id under "pid", so a current track must
        // exist.
        intent.putExtra("pid", playerManager.getCurrentTrack().getYoutubeID());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent is reused with
        // its extras replaced, so the notification always opens the latest track.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
