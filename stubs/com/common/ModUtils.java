package com.common;

import android.content.Context;

/**
 * Stand-in for an outside helper that no registry serves: looks up a view id by its name in the
 * app's own package.
 */
public class ModUtils {
    public static int findViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
