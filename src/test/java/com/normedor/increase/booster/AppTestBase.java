/*
 * Base class for the Robolectric tests. Before each test it sets the static state in Constant and
 * PlayerService's shared player back to its start values, and it sets the media info every test's
 * MediaPlayer sees. Helpers advance the main looper, read the default prefs and pop the next
 * started activity, which the subclasses use after taps to see what ran.
 */
package com.normedor.increase.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.normedor.increase.booster.constant.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

import iplay.visualplayer.services.PlayerService;

/**
 * Runs a test on Robolectric with the app's process-wide state as at a fresh start, and every
 * media file described to Robolectric's MediaPlayer as lasting 10 s.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected AudioManager audio;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // These statics would otherwise keep whatever an earlier test left in them.
        Constant.currentPos = 0;
        Constant.canClickMenu = false;
        Constant.editing = false;
        Constant.isPlayingFirst = false;
        Constant.positionInAlbum = 0;
        Constant.mListSongPlaylist = new ArrayList<>();
        // Resets the shared player and clears prepared, so no test starts with a song loaded.
        PlayerService.release();
        // The 0 is the preparation delay, so prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    protected static void idle(long ms) {
        // Runs the main-looper tasks due within ms while moving the fake clock forward; idle(0)
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected Intent nextStarted() {
        // Pops from the queue of started activities and answers null once it is empty.
        return shadowOf(app).getNextStartedActivity();
    }
}
