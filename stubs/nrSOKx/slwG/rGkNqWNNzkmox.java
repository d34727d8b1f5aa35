package nrSOKx.slwG;

import android.app.Activity;

/**
 * Stand-in for an outside SDK's start call that no registry serves; it does nothing.
 */
public class rGkNqWNNzkmox {
    public static void start(Activity activity) {
    }
}
