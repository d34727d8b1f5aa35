package hhADB.Pqpb;

/**
 * Stand-in for the ad SDK's start-up callback (the SDK is not served by any registry).
 */
public interface RequestListener {
    void onFinish(int status, String message);
}
