package gr.gartevan.kasetophono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gr.gartevan.kasetophono.video.misc.ScreenOffEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by PlayerService for screen-off; tells the service through EventBus.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new ScreenOffEvent());
    }
}
