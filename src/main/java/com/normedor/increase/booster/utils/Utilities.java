/*
 * Time helpers for the player: one formats milliseconds as clock text, the other maps a percentage
 * back to milliseconds.
 */
package com.normedor.increase.booster.utils;

import java.util.Locale;

public class Utilities {

    /**
     * Formats a time as m:ss, or h:mm:ss from one hour on; 65000 gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The position in ms that a progress of 0 to 100 stands for in a track of totalDuration ms.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // Worked case: progress 25 of a 200000 ms track gives 50000. The long cast keeps progress
        // times duration from overflowing int.
        return (int) ((long) progress * totalDuration / 100);
    }
}
