/*
 * Keeps a duration in ms alongside the text that Utilities.milliSecondsToTimer makes of it once,
 * at construction.
 */
package iplay.visualplayer.model;

import com.normedor.increase.booster.utils.Utilities;

/**
 * A time in ms and its text, m:ss or h:mm:ss.
 */
public class TimeFormat {
    public final long ms;
    public final String text;

    public TimeFormat(long ms) {
        this.ms = ms;
        this.text = Utilities.milliSecondsToTimer(ms);
    }
}
