/*
 * Holds app-wide static values: broadcast action strings for playback and notification controls,
 * and mutable fields shared between components. mListSongPlaylist with positionInAlbum identifies
 * the current song, which SongListAdapterRcv reads to highlight its row, so positionInAlbum must
 * stay a valid index into that list while the list is shown.
 */
package com.normedor.increase.booster.constant;

import android.util.Log;

import com.normedor.increase.booster.object.SongStruct;

import java.util.ArrayList;

public class Constant {
    public static final String ACTION_PLAY = "volume_booster_play";
    public static final String ACTION_PRE = "volume_booster_pre";
    public static final String ACTION_PAUSE = "volume_booster_pause";
    public static final String ACTION_NEXT = "volume_booster_next";
    public static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";
    public static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";
    public static final String ACTION_CLOSE_NOTIFICATION = "volum_booster_close_noti";
    public static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";
    public static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    public static final String ACTION_CLICK_NOTIFICATION = "volum_booster_click_notification";

    public static ArrayList<SongStruct> mListSongPlaylist = new ArrayList<>();
    public static int positionInAlbum = 0;

    private static int count = 0;


    public static boolean isPlayingFirst = false;

    public static int currentPos = 0;
    public static boolean canClickMenu = false;
    public static boolean editing = false;
    public static int fromToMain = 0;


    /**
     * Counts calls and logs each count; when the count reaches 30 it goes back to 0, so the cycle
     * repeats every 30 calls.
     */
    public static void checkAndShowAdsSwipe() {
        count++;
        Log.e("test_swipe", "hehehe : " + count);
        if (count == 30) {
            count = 0;
        }
    }

}
