package hhADB.Pqpb;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK's ad registry (no registry serves the SDK, and no ad network is
 * reached): it keeps the names that setDefaultAds registers and fails a load or show of any
 * other name.
 */
public class AdConfig {
    private static final Set<String> names = new HashSet<>();

    public static void setDefaultAds(Activity activity, String name, String network, String unitId,
                                     int a, int b, int c, int d, int e, int f) {
        names.add(name);
    }

    public static void loadAds(String name, Activity activity) {
        check(name);
        Log.i("AdConfig", "no ad network: nothing loaded for " + name);
    }

    public static void showAds(String name, Activity activity) {
        check(name);
        Log.i("AdConfig", "no ad network: nothing shown for " + name);
    }

    private static void check(String name) {
        if (!names.contains(name)) {
            throw new IllegalStateException("ad not registered: " + name);
        }
    }
}
