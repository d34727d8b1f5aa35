/*
 * Two static helpers: one opens a Play Store listing by package name, the other reports the screen
 * width in pixels.
 */
package com.normedor.increase.booster.librate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

public class Common {

    /**
     * Opens the package's store page in the store app, or its web page where no store app
     * answers.
     */
    public static void goToMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static int getScreenWidth() {
        // System resources give the display width for the current orientation without needing a
        // Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
