/*
 * One static call that sets system UI flags on the given activity's decor view, replacing any
 * flags set there before.
 */
package com.normedor.increase.booster.utils;

import android.app.Activity;
import android.view.View;

public class ScreenUtils {
    /**
     * Hides the navigation bar until the user swipes it back.
     */
    public static void FullScreencall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
