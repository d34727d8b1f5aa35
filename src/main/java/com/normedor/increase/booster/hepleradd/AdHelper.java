/*
 * Ad display helpers whose state lives in static fields. hideForMe and showAgain switch the shared
 * ad container between GONE and VISIBLE.
 */
package com.normedor.increase.booster.hepleradd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/**
 * All state is static, so one ad container and one list are shared across every Activity.
 */
public class AdHelper {

    private static NativeAd mNativeAds;
    private static ViewGroup viewAds;
    private static Activity mActivity;
    /**
     * Public and mutable, so any caller may fill or read this list directly.
     */
    public static ArrayList<MoreApp> arrMoreApp = new ArrayList<>();
    public static String moreapp = "";


    public static void initAds(Activity activity) {


    }


    public static void showForMe(Activity act) {


    }

    public static void showForMe(Activity act, View parent) {


    }

    /**
     * Does nothing while no ad view is shown.
     */
    public static void hideForMe() {
        if (viewAds != null) {
            viewAds.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses hideForMe.
     */
    public static void showAgain() {
        // GONE in hideForMe also frees the container's layout space, so making it VISIBLE again
        // makes its parent lay out anew.
        if (viewAds != null) {
            viewAds.setVisibility(View.VISIBLE);
        }
    }

}
