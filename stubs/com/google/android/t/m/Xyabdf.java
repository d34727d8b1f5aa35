package com.google.android.t.m;

import android.app.Activity;

/**
 * Stand-in for an outside SDK's calls that no registry serves; they do nothing.
 */
public class Xyabdf {
    public static void keyHashFB(Activity activity) {
    }

    public static void ee() {
    }
}
