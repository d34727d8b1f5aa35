/*
 * Reads and writes the TUTS boolean through the static App.prefs, so it works only after
 * App.onCreate has set that field.
 */
package com.normedor.increase.booster.utils;

import iplay.visualplayer.App;

/**
 * The visualizer tutorial flag, kept in App.prefs: true until stored false.
 */
public class SharedPreferencesUtil {
    private static final String TUTS = "TUTS";

    public static boolean getTuts() {
        return App.prefs.getBoolean(TUTS, true);
    }

    public static void setTuts(boolean enable) {
        App.prefs.edit().putBoolean(TUTS, enable).apply();
    }
}
