package hhADB.Pqpb;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's start-up (no registry serves it, and it has no server here): it
 * answers at once as the SDK does when it cannot reach its server, with a status other than 1.
 */
public class App {
    public static final int STATUS_NO_SERVER = 0;

    public static void init(int team, Activity activity, String flurryId, String firebaseId,
                            String firebaseKey, RequestListener listener) {
        fInit(team, activity, flurryId, listener);
    }

    public static void fInit(int team, Activity activity, String flurryId, RequestListener listener) {
        listener.onFinish(STATUS_NO_SERVER, "no ad server");
    }
}
