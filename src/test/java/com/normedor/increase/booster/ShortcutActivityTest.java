/*
 * Launches ShortcutActivity through the shortcut action that the settings screen installs, with
 * the launcher's icon bounds set on the intent. launch only creates the activity, so a test can
 * act before start and resume. The activity then raises the streams to their maximum and reports
 * the added share in txv_result. Null bounds make it finish at once.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.ShortcutActivity;
import com.normedor.increase.booster.fragment.BoosterFragment;
import com.normedor.music.booster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * ShortcutActivity as the home-screen shortcut's intent reaches it.
 */
public class ShortcutActivityTest extends AppTestBase {

    private ActivityController<ShortcutActivity> launch(Rect bounds) {
        Intent intent = new Intent("com.normedor.increase.booster.shortcut").addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(app.getPackageName());
        // The source bounds give the tapped icon's position; null is the case tested in
        // withoutIconBoundsItClosesAtOnce.
        intent.setSourceBounds(bounds);
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(ShortcutActivity.class.getName(), name);
        return Robolectric.buildActivity(ShortcutActivity.class, intent).create();
    }

    @Test
    public void shortcutBoostsEveryStreamThenOffersTheApp() {
        // Every stream the booster handles starts at 3, so the expected result depends only on the
        // streams' maxima.
        for (int stream : BoosterFragment.STREAMS) {
            audio.setStreamVolume(stream, 3, 0);
        }
        ActivityController<ShortcutActivity> controller = launch(new Rect(10, 20, 110, 120));
        ShortcutActivity activity = controller.get();
        // Back is ignored while it boosts.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.start().resume().visible();
        // Six seconds is long enough for the boost and the result text to finish in this test.
        idle(6000);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Five streams at 3 held 15 of 15 + 4 x 7, 34 %.
        assertEquals("Volume Booster : Boosted 66 %", ((TextView) activity.findViewById(R.id.txv_result)).getText().toString());
        activity.findViewById(R.id.ll_go_app).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedModeBoostsItsStreamOnly() {
        // CURRENT_MODE 3 limits the boost to the ring stream, so music stays at 0.
        prefs().edit().putInt("CURRENT_MODE", 3).commit();
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        ShortcutActivity activity = launch(new Rect(0, 0, 50, 50)).get();
        idle(6000);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Ring 3 of 7 held 42 %.
        assertEquals("Volume Booster : Boosted 58 %", ((TextView) activity.findViewById(R.id.txv_result)).getText().toString());
        // This view closes the screen.
        activity.findViewById(R.id.imv_cancle).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutIconBoundsItClosesAtOnce() {
        assertTrue(launch(null).get().isFinishing());
    }
}
