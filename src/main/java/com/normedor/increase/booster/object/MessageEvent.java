/*
 * A value object posted on EventBus. Subscribers compare getMessage to the action constants and
 * read progress and time only for time updates.
 */
package com.normedor.increase.booster.object;

/**
 * An EventBus message between the player service and its screen: one of the Constant.ACTION_*
 * strings, and for a time update the progress (0 to 100) and the current time as text.
 */
public class MessageEvent {
    private final String message;
    private int mProgress;
    private String mCurrentTime;

    /**
     * For plain actions: progress stays 0 and the current time stays null.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, int progress, String currentTime) {
        this.message = message;
        this.mProgress = progress;
        this.mCurrentTime = currentTime;
    }

    public String getMessage() {
        return message;
    }

    public int getmProgress() {
        return mProgress;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }
}
