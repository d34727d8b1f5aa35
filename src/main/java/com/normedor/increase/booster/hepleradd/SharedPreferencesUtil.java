/*
 * Adds long getters and setters over the inherited prefs() store, so int, boolean and long tags
 * all share the default preferences file.
 */
package com.normedor.increase.booster.hepleradd;

import android.content.Context;

/**
 * The same store as librate.utils.SharedPreferencesUtil, with long values besides.
 */
public class SharedPreferencesUtil extends com.normedor.increase.booster.librate.utils.SharedPreferencesUtil {

    public static long getTagValueLong(Context context, String tag, long defaultValue) {
        return prefs(context).getLong(tag, defaultValue);
    }

    public static void setTagValueLong(Context context, String tag, long value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs(context).edit().putLong(tag, value).apply();
    }
}
