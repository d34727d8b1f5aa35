/*
 * Opens the RateFiveStar dialog for an activity through one static method.
 */
package com.normedor.increase.booster.librate.rateappv1;

import android.app.Activity;

public class RateApp {
    /**
     * Shows the rating dialog without reading or storing "rated".
     */
    public static void đánhgiákhônglưu(Activity activity) {
        new RateFiveStar(activity).show();
    }
}
