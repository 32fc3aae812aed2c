package com.allador.video.clip.ad;

import android.app.Activity;

/**
 * Screen sizes for ad slots: pixels for the image size, dp for the express view size.
 */
public class AdScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels divided by density give dp, e.g. 1080 px at density 3.0 is 360 dp.
     */
    public static float getExpressWidth(Activity activity) {
        return getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density;
    }

    public static float getExpressHeight(Activity activity, int screenHeight) {
        return screenHeight / activity.getResources().getDisplayMetrics().density;
    }
}
