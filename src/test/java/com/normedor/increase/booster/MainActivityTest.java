/*
 * Drives MainActivity and ResultActivity through their screens on Robolectric. launch builds the
 * activity from the package's launch intent with optional extras, idles half a second and drains
 * the started activities. The tests then check which fragment fills the frame container, the
 * stream volumes and prefs a boost leaves, the tab-switching rules and the back-press flow around
 * the more-app dialog. Every test starts from the state AppTestBase resets.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.activity.ResultActivity;
import com.normedor.increase.booster.fragment.BoosterFragment;
import com.normedor.increase.booster.fragment.EqualizerFragment;
import com.normedor.increase.booster.fragment.FragmentMode;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.service.SupportService;
import com.normedor.music.booster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * Extras are merged into the launch intent before setup takes the activity to resumed.
     */
    private MainActivity launch(Intent extras) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets posted start-up work run before the test looks at the screen.
        idle(500);
        // The permission request is shown as an activity of its own.
        while (nextStarted() != null) {
        }
        return activity;
    }

    private Fragment tab(MainActivity activity) {
        // Whatever fragment fills the frame container is the tab being shown.
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void launchAsksPermissionsStartsServicesAndShowsTheBooster() {
        MainActivity activity = launch(null);
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
        // Services are read in start order: the music player service first, then the support
        // service.
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(tab(activity) instanceof BoosterFragment);
    }

    @Test
    public void extrasChooseTheTab() {
        Intent call = new Intent().putExtra("FROM_NOTI_CALL", true);
        // FIRSTMISS starts true so the test can show that the call extra clears it.
        prefs().edit().putBoolean("FIRSTMISS", true).commit();
        assertTrue(tab(launch(call)) instanceof FragmentMode);
        assertFalse(prefs().getBoolean("FIRSTMISS", true));
        // Each launch builds a new activity: the FROM extra opens the equalizer tab, and the
        // volume extra opens the booster.
        assertTrue(tab(launch(new Intent().putExtra("FROM", "RSActivity"))) instanceof EqualizerFragment);
        assertTrue(tab(launch(new Intent().putExtra("FROM_NOTI_CHANGE_VOLUME", true))) instanceof BoosterFragment);
    }

    @Test
    public void tabIconsSwapTheFragmentAndIgnoreTapsWhileOneSlidesIn() {
        MainActivity activity = launch(null);
        activity.findViewById(R.id.mode_icon).performClick();
        // Runs the queued fragment replace now, since the click only queues it.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(tab(activity) instanceof FragmentMode);
        assertEquals(R.drawable.mode, shadowOf(((ImageView) activity.findViewById(R.id.mode_icon)).getDrawable()).getCreatedFromResId());
        // The mode tab slides in: a tap now is dropped.
        activity.findViewById(R.id.equalizer_image).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(tab(activity) instanceof FragmentMode);
        // Half a second lets the slide-in finish, so taps count again.
        idle(500);
        activity.findViewById(R.id.equalizer_image).performClick();
        idle(500);
        assertTrue(tab(activity) instanceof EqualizerFragment);
        activity.findViewById(R.id.volume_image).performClick();
        idle(500);
        assertTrue(tab(activity) instanceof BoosterFragment);
        activity.findViewById(R.id.imv_music).performClick();
        // The music icon opens the player as a new activity, not as a tab.
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Boosts with the spinner on the given mode and returns the percent sent to ResultActivity.
     */
    private int boost(MainActivity activity, int mode) {
        ((Spinner) activity.findViewById(R.id.spn_type_booster)).setSelection(mode);
        // Lets the spinner's posted selection callback run before the boost starts.
        idle(0);
        activity.findViewById(R.id.imv_booster).performClick();
        // Five seconds covers the whole boost countdown.
        idle(5000);
        Intent result = null;
        // Keeps only the last started activity and skips any earlier ones.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            result = started;
        }
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // -1 stands for a missing extra.
        return result.getIntExtra("PERCENT", -1);
    }

    @Test
    public void boostRaisesTheChosenStreamsAndReportsWhatTheyLacked() {
        MainActivity activity = launch(null);
        // The ring volume is what mode 3 measures; 72 means the 28.6 % held was cut to 28, not
        // rounded up.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        // Ring 2 of 7 held 28 %, so the boost added 72 %; the ringtone plays on music at the top.
        assertEquals(72, boost(activity, 3));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The chosen mode is stored so the tab can show it when made again.
        assertEquals(3, prefs().getInt("CURRENT_MODE", -1));
    }

    @Test
    public void allStreamsModeSumsFiveStreams() {
        MainActivity activity = launch(null);
        // Every stream starts at 2, so they sum to 10 out of 15 + 4 x 7 = 43.
        int[] streams = BoosterFragment.STREAMS;
        for (int stream : streams) {
            audio.setStreamVolume(stream, 2, 0);
        }
        // 10 of 15 + 4 x 7 is 23 %; each stream goes to its own top.
        assertEquals(77, boost(activity, 5));
        for (int stream : streams) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
    }

    @Test
    public void leavingEndsABoostUnderWay() {
        // Built through a kept controller so the test can drive the lifecycle itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        controller.get().findViewById(R.id.imv_booster).performClick();
        // 1.5 s in, the countdown is still running.
        idle(1500);
        // The countdown would end after the screen is gone: no result is shown.
        controller.pause().stop().destroy();
        // Long enough for the countdown to have finished had it kept running.
        idle(3000);
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            // String.valueOf also copes with intents that have no component.
            assertFalse(String.valueOf(started.getComponent()).contains("ResultActivity"));
        }
    }

    @Test
    public void storedModeIsShownWhenTheTabIsMadeAgain() {
        prefs().edit().putInt("CURRENT_MODE", 2).commit();
        MainActivity activity = launch(null);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spn_type_booster)).getSelectedItemPosition());
        // Showing the stored mode leaves the stored value unchanged.
        assertEquals(2, prefs().getInt("CURRENT_MODE", -1));
    }

    @Test
    public void resultShowsThePercentAndLeadsOn() {
        // Built directly with the PERCENT extra, so no boost is needed.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("PERCENT", 58)).setup().get();
        assertEquals("Volume boosted by 58%", ((TextView) result.findViewById(R.id.tittle_result)).getText().toString());
        assertEquals("Volume boosted by 58%", ((TextView) result.findViewById(R.id.sum_rate_app)).getText().toString());
        result.findViewById(R.id.blocking).performClick();
        assertEquals("market://details?id=com.normedor.music.booster", nextStarted().getDataString());
        result.findViewById(R.id.btn_enable_visualizer).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        result.findViewById(R.id.btn_enable_equalizer).performClick();
        Intent main = nextStarted();
        // The equalizer button returns to MainActivity with FROM set so the equalizer tab opens,
        // and finishes the result screen.
        assertEquals("RSActivity", main.getStringExtra("FROM"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void backAlternatesBetweenTheMoreAppDialogAndLeaving() {
        MainActivity activity = launch(null);
        // The first back shows the dialog instead of leaving.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.async).performClick();
        // The install button opens the store page with its own referrer and closes the dialog.
        assertEquals("market://details?id=com.volumebooster.bassbooster.musicplayer.equalizermusic&referrer=utm_source%3Dmorexinst",
                nextStarted().getDataString());
        assertFalse(dialog.isShowing());
        // The second back leaves.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The stored BACK_FROM_MAIN value is 2 after these two presses.
        assertEquals(2, prefs().getInt("BACK_FROM_MAIN", 0));
    }

    @Test
    public void moreAppDialogDetailsAndCancel() {
        MainActivity activity = launch(null);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The details link carries a different referrer from the install button.
        dialog.findViewById(R.id.txv_more_details).performClick();
        assertTrue(nextStarted().getDataString().endsWith("utm_source%3Dmorexmor"));
        activity.onBackPressed();
        // Back presses alternate, so this third press shows the dialog again.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel only closes the dialog; no activity is started.
        dialog.findViewById(R.id.imv_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }
}
