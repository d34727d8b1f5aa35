/*
 * Opens MainActivity, clicks a tab icon and checks the views that tab builds. The equalizer tab's
 * bars are checked against its Equalizer, read by reflection from the fragment in frame_container.
 * The mode tab's per-stream bars are checked against the audio manager and Constant.editing.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.music.booster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The equalizer and mode tabs, opened from MainActivity's icons.
 */
public class TabsTest extends AppTestBase {

    /**
     * Half a second passes before and after the click, so the tab's fragment is in place when the
     * views are looked up.
     */
    private MainActivity openTab(int icon) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        activity.findViewById(icon).performClick();
        idle(500);
        return activity;
    }

    @Test
    public void equalizerPresetsMoveTheBarsAndBarsSetTheBands() {
        MainActivity activity = openTab(R.id.equalizer_image);
        LinearLayout bands = activity.findViewById(R.id.ll_equalizer_bands);
        Equalizer equalizer = ReflectionHelpers.getField(
                activity.getFragmentManager().findFragmentById(R.id.frame_container), "equalizer");
        // A label and a bar a band, the bar over -1500..1500 mB.
        assertEquals(10, bands.getChildCount());
        SeekBar first = (SeekBar) bands.getChildAt(1);
        assertEquals(3000, first.getMax());
        // Progress 1500 is the middle of the range, which is 0 mB.
        assertEquals(1500, first.getProgress());

        Spinner presets = activity.findViewById(R.id.spn_equalizer_preset);
        assertEquals("Bass", presets.getAdapter().getItem(1));
        presets.setSelection(1);
        idle(100);
        // Under the Bass preset the first band is 2100 − 1500 = 600 mB.
        assertEquals(2100, first.getProgress());

        ((SeekBar) bands.getChildAt(3)).setProgress(500);
        // Child 3 is the second band's bar, band index 1, so progress 500 gives 500 − 1500 = −1000
        // mB.
        assertEquals(-1000, equalizer.getBandLevel((short) 1));
    }

    @Test
    public void modeBarsSetTheirStreamAndHoldTheVolumeKeysWhileDragged() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        MainActivity activity = openTab(R.id.mode_icon);
        LinearLayout controls = activity.findViewById(R.id.ll_mode_controls);
        assertEquals(10, controls.getChildCount());
        // Media, system, notification, ring, alarm: the ring bar is the fourth.
        SeekBar ring = (SeekBar) controls.getChildAt(7);
        // The bar's range matches the ring stream's 7 steps, and its progress matches the volume
        // set above.
        assertEquals(7, ring.getMax());
        assertEquals(2, ring.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(ring).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(ring);
        ring.setProgress(6);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(Constant.editing);
        // While the bar is being dragged, the activity consumes the volume-up key.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        drag.onStopTrackingTouch(ring);
        assertFalse(Constant.editing);
    }
}
