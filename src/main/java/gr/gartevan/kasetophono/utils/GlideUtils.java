/*
 * Looks up Glide's request manager for a view and casts it to AppRequestManager to get the app's
 * builder types.
 */
package gr.gartevan.kasetophono.utils;

import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static AppRequestManager with(View view) {
        return (AppRequestManager) Glide.with(view);
    }

}
