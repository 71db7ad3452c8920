package org.zalrilor.lib.util;

import android.app.Application;

/**
 * Converts dp to pixels with the display density read once in init.
 */
public class DensityUtil {

    /**
     * 0 until init runs, so every dp converts to 0 before it.
     */
    private static float density;

    public static void init(Application app) {
        density = app.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * density + 0.5f);
    }
}
