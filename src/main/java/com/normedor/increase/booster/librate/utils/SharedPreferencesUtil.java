/*
 * Static typed getters and setters for boolean and int tags. Every call fetches the default
 * SharedPreferences for the given context, and the setters write with apply, so they return before
 * the disk write is done.
 */
package com.normedor.increase.booster.librate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preference store (the default shared preferences, which App.prefs also holds),
 * so a tag written through any of the SharedPreferencesUtil classes is read by the others.
 */
public class SharedPreferencesUtil {

    /**
     * Protected so the hepleradd subclass reuses the same preferences file.
     */
    protected static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        prefs(context).edit().putBoolean(tag, enable).apply();
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        // The default comes back when the tag is absent. A tag stored with another type makes
        // getBoolean throw ClassCastException.
        return prefs(context).getBoolean(tag, defaultValue);
    }

    public static int getTagValueInt(Context context, String tag, int defaultValue) {
        return prefs(context).getInt(tag, defaultValue);
    }

    public static void setTagValueInt(Context context, String tag, int value) {
        prefs(context).edit().putInt(tag, value).apply();
    }
}
