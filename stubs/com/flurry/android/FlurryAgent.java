package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry serves: an event is written to the log
 * instead of being sent.
 */
public class FlurryAgent {
    public static void logEvent(String event) {
        // Only writes the event name to the Android log under the tag FlurryAgent, unlike the
        // Flurry SDK, which records the event for its analytics service.
        Log.i("FlurryAgent", event);
    }
}
