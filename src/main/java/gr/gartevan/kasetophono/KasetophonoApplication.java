package gr.gartevan.kasetophono;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import gr.gartevan.kasetophono.di.AppComponent;

/**
 * The Application: its injector is AppComponent, which injects every screen and service.
 */
public class KasetophonoApplication extends DaggerApplication {

    /**
     * The channel both players post to and start in the foreground with.
     */
    public static final String PLAYER_CHANNEL = "19";

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 8 on, a notification on a channel that doesn't exist isn't shown and
        // startForeground fails, so the channel is there before any service uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PLAYER_CHANNEL, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return AppComponent.builder().setApplication(this).build();
    }
}
