package gr.gartevan.kasetophono;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import gr.gartevan.kasetophono.splash.SplashActivity;

import org.robolectric.Robolectric;

import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers that do what the app's user and host do: start the app from its launcher, lay out
 * a list so its rows can be tapped.
 */
public final class Screens {

    /**
     * Saves the language (unless null), runs the launcher, which fetches the catalogue, until it
     * starts the next screen, and returns that screen's intent.
     */
    public static Intent launch(Application app, String language) throws Exception {
        if (language != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", language).commit();
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    public static void layOut(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Waits until the list has the given number of rows, then lays it out.
     */
    public static RecyclerView rows(RecyclerView view, int count) throws Exception {
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == count);
        layOut(view);
        return view;
    }

    public static void tap(RecyclerView view, int position) {
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
