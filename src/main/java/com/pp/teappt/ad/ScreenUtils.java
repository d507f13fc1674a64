/*
 * Reads the full display size, system bars included, and converts pixels to dp by the density.
 */
package com.pp.teappt.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and in dp, for sizing ads.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getPxWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getPxHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static float getDpWidth(Activity activity) {
        // For example, 1080 px at density 3.0 gives 360 dp.
        return getPxWidth(activity) / activity.getResources().getDisplayMetrics().density;
    }

    public static float getDpHeight(Activity activity, int px) {
        // Converts the given px, not the screen height: 300 px at density 2.0 gives 150 dp.
        return px / activity.getResources().getDisplayMetrics().density;
    }
}
