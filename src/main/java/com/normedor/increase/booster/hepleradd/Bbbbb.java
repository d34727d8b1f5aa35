package com.normedor.increase.booster.hepleradd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/**
 * All state is static, so one ad container and one list are shared across every Activity.
 */
public class Bbbbb {

    private static NativeAd mNativeAds;
    private static ViewGroup viewAds;
    private static Activity mActivity;
    public static ArrayList<MoreApp> arrMoreApp = new ArrayList<>();
    public static String moreapp = "";


    public static void initAds(Activity activity) {


    }


    public static void showForMe(Activity act) {


    }

    public static void showForMe(Activity act, View parent) {


    }

    /**
     * viewAds must already be non-null here, or this throws NullPointerException.
     */
    public static void hideForMe() {
        viewAds.setVisibility(View.GONE);
    }

    /**
     * Reverses hideForMe and has the same non-null requirement on viewAds.
     */
    public static void showAgain() {
        viewAds.setVisibility(View.VISIBLE);
    }

}
