package gr.gartevan.kasetophono.utils;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        // 160 dpi is the baseline. For example, 8 dp at 480 dpi gives 8 × 3 = 24 px.
        float px = dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
        return Math.round(px);
    }

    public static int getScreenHeight() {
        return Math.round(Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    /**
     * Where a window placed at the top starts: below the status bar, whose height the system
     * gives (0 where it gives none).
     */
    public static int getTopOffset() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

}
