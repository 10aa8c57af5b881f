/*
 * Runs a floating YouTube mini player over other apps and holds the PlaylistPlayer that
 * PlayerActivity reaches through LocalBinder. startMiniPlayer creates the playback once, goes
 * foreground, adds the overlay window, wires its handle and close button and registers the
 * screen-off receiver. Until then playback is null, and the close button or onDestroy releases it
 * again. Touches on the handle drag the window or, when the finger barely moved, reopen
 * PlayerActivity for the current playlist. ScreenOffEvent pauses playback and reuses notification
 * id 19, the id of the foreground notification.
 */
package gr.gartevan.kasetophono.player;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import dagger.android.DaggerService;

import gr.gartevan.kasetophono.KasetophonoApplication;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.ScreenOffReceiver;
import gr.gartevan.kasetophono.repository.DataRepository;
import gr.gartevan.kasetophono.utils.DisplayUtils;
import gr.gartevan.kasetophono.video.misc.PlayerReleasedEvent;
import gr.gartevan.kasetophono.video.misc.ScreenOffEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayerService extends DaggerService implements View.OnTouchListener {

    DataRepository repository;

    private LocalBinder binder;
    private PlaylistPlayer playback;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout miniView;
    private YouTubePlayerView youTubeView;
    private ScreenOffReceiver screenOffReceiver;
    private IntentFilter filter;

    /**
     * Window position and raw finger position at ACTION_DOWN; both the drag offset and the tap
     * test measure from them.
     */
    private int startWindowX, startWindowY;
    private float touchDownRawX, touchDownRawY;


    private void recordTouchStart(MotionEvent event) {
        startWindowX = layoutParams.x;
        startWindowY = layoutParams.y;
        touchDownRawX = event.getRawX();
        touchDownRawY = event.getRawY();
    }

    private void moveMiniPlayer(MotionEvent event) {
        // Example: window at (0,120), finger down at (200,300) and now at (260,340), so the window
        // moves to (60,160).
        layoutParams.x = startWindowX
                + (int) (event.getRawX() - touchDownRawX);
        layoutParams.y = startWindowY
                + (int) (event.getRawY() - touchDownRawY);
        windowManager.updateViewLayout(miniView, layoutParams);
    }

    private void handleTap(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // Only a release close to the press point reopens the screen; a cancelled PendingIntent is
        // ignored.
        if (isTapGesture(touchDownRawX, rawX, touchDownRawY, rawY)) {
            try {
                createContentIntent().send();
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
    }

    private PendingIntent createContentIntent() {
        // Reads playback's playlist id, so it needs a live playback. The parent stack gives Back a
        // path from the reopened screen, and FLAG_UPDATE_CURRENT with request code 0 refreshes the
        // existing PendingIntent with the latest pid.
        Intent notifyIntent = new Intent(getApplicationContext(), PlayerActivity.class);
        notifyIntent.putExtra("pid", playback.getPlaylistId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(notifyIntent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private boolean isTapGesture(float initialTouchX, float finalTouchX, float initialTouchY, float finalTouchY) {
        // Example: down at (100,100), up at (108,95) gives differences of 8 and 5, a tap; up at
        // (112,100) gives 12, a drag. A difference of exactly 10 still counts as a tap.
        float threshold = 10f;
        float xDiff = Math.abs(initialTouchX - finalTouchX);
        float yDiff = Math.abs(initialTouchY - finalTouchY);
        return !(xDiff > threshold) && !(yDiff > threshold);
    }

    private void bindMiniPlayerControls() {
        View handler = miniView.findViewById(R.id.youtube_player_handler);
        handler.setOnTouchListener(this);

        View closeButton = miniView.findViewById(R.id.youtube_player_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before teardown so the activity resets its controls; then the player and
                // web view are released, the overlay removed and the service stopped.
                EventBus.getDefault().post(new PlayerReleasedEvent()); // notify the UI to reset the play button
                if (playback != null) {
                    playback.release();
                    playback = null;
                }
                youTubeView.release();
                windowManager.removeView(miniView);
                stopSelf();
            }
        });
    }

    private void createLayoutParams() {
        int windowManagerType;
        // API 26 and up require TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowManagerType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowManagerType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams = new WindowManager.LayoutParams(
                DisplayUtils.dpToPx(150.0F),
                DisplayUtils.dpToPx(100.0F),
                windowManagerType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
        );

        // Top-start gravity makes x and y offsets from the top-left corner, which moveMiniPlayer's
        // arithmetic relies on; the non-focusable flag leaves key input to the app underneath.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = DisplayUtils.getTopOffset();
    }

    private void showStopNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KasetophonoApplication.PLAYER_CHANNEL);
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        builder.setContentTitle(getString(R.string.youtube_stop_title));
        builder.setContentText(getString(R.string.youtube_stop_description));
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(getString(R.string.youtube_stop_description));
        builder.setStyle(bigStyle);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(createContentIntent());
        builder.setAutoCancel(true);
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(this);
        // Id 19 is the foreground notification's id, so this replaces its content rather than
        // adding a second notification.
        mNotifyMgr.notify(19, builder.build());
    }

    public PlaylistPlayer getPlayback() {
        return playback;
    }

    public void startMiniPlayer() {
        // A second call while playback exists returns here, so one overlay and one player exist at
        // a time.
        if (playback != null)
        {
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KasetophonoApplication.PLAYER_CHANNEL);
        builder.setContentTitle("Kasetophono");
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        // The service goes foreground before the overlay is built, so it keeps running after the
        // activity unbinds.
        startForeground(19, builder.build());

        playback = new PlaylistPlayer(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        miniView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_mini, null, false);
        youTubeView = miniView.findViewById(R.id.youtube_player_view);

        // The web player shows no controls of its own; the mini player has its handle and close button.
        youTubeView.initialize(playback, true, new IFramePlayerOptions.Builder().controls(0).build());

        createLayoutParams();
        bindMiniPlayerControls();
        windowManager.addView(miniView, layoutParams);
        // The screen-off receiver is registered only here, so onDestroy's unregister can throw
        // when no mini player was started; that is caught there.
        registerReceiver(screenOffReceiver, filter);
    }

    public void showNotification(String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KasetophonoApplication.PLAYER_CHANNEL);
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        builder.setContentTitle("Kasetophono");
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        builder.setStyle(bigStyle);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setContentIntent(createContentIntent());
        builder.setAutoCancel(true);
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(this);
        // Uses low priority and id 19, replacing whatever notification the service last showed.
        mNotifyMgr.notify(19, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Receiver and filter are created here but registered only once a mini player starts.
        binder = new LocalBinder();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new ScreenOffReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Each teardown step may find its target already gone after the close button ran, so
        // failures here are swallowed.
        try {
            if (miniView != null && miniView.isAttachedToWindow()) {
                windowManager.removeView(miniView);
            }
            unregisterReceiver(screenOffReceiver);
        } catch (Throwable t) {
            // view or receiver already gone
        }
        // A mini player still running is released as the close button releases it.
        if (playback != null) {
            playback.release();
            youTubeView.release();
        }
        playback = null;
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Subscribe
    public void onScreenOffEvent(ScreenOffEvent event) {
        // Playing or buffering pauses now. Any other state except PAUSED notifies first and calls
        // requestPause; an already paused player gets nothing.
        if (playback != null) {
            if (playback.getState() == PlayerConstants.PlayerState.PLAYING ||
                    playback.getState() == PlayerConstants.PlayerState.BUFFERING) {
                playback.pause();
                showStopNotification();
            } else if (playback.getState() != PlayerConstants.PlayerState.PAUSED) {
                showStopNotification();
                playback.requestPause();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN must return true, or Android sends this view no MOVE or UP for the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchStart(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleTap(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveMiniPlayer(event);
                return true;
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system kills the service it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Works only in-process; onServiceConnected casts the binder to this class to reach the
     * service directly.
     */
    public class LocalBinder extends Binder {
        PlayerService getService() {
            return PlayerService.this;
        }
    }
}
