/*
 * Opens SettingActivity through the intent Android's settings use and clicks each of its rows. The
 * shortcut row broadcasts a launcher install, the rate row opens a star dialog, policy and tips
 * start other activities, and the notification switch stops or starts SupportService and its
 * receivers. registered scans the receivers held by the application shadow, which shows what the
 * switch, the screen's teardown and the service's own destroy add or remove. Shared preferences
 * carry ENABLE_NOTI and rated between the screen and the service.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.ImageView;

import com.normedor.increase.booster.activity.GuideActivity;
import com.normedor.increase.booster.activity.SettingActivity;
import com.normedor.increase.booster.broadcast.RestartServiceReceiver;
import com.normedor.increase.booster.broadcast.VolumeBroadcast;
import com.normedor.increase.booster.service.SupportService;
import com.normedor.music.booster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * SettingActivity as Android's settings open it (the manifest's APPLICATION_PREFERENCES entry).
 */
public class SettingActivityTest extends AppTestBase {

    /**
     * Resolving first checks that the manifest maps the application-preferences action, limited to
     * this package, to SettingActivity. The activity is then built with that same intent.
     */
    private SettingActivity open() {
        Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(SettingActivity.class.getName(), name);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void createShortcutSendsTheLauncherItsIntent() {
        open().findViewById(R.id.create_shortcut).performClick();
        // The install broadcast is taken as the last one sent, so any earlier broadcasts do not
        // matter.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Volume Booster", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // This is the same action that ShortcutActivityTest resolves to ShortcutActivity.
        assertEquals("com.normedor.increase.booster.shortcut", shortcut.getAction());
        Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.shortcut_192), icon.resourceName);
        assertEquals("Shortcut was created successly !!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rates with the star of the given id; returns the settings screen, closed by then.
     */
    private Activity rate(int star) {
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fifth star and the hand are checked only after a second has passed.
        idle(1000);
        assertEquals(ImageView.VISIBLE, dialog.findViewById(R.id.star_5).getVisibility());
        assertEquals(ImageView.VISIBLE, dialog.findViewById(R.id.imv_hand).getVisibility());
        dialog.findViewById(star).performClick();
        // After the star is clicked, two seconds pass before the screen is expected to be
        // finishing.
        idle(2000);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void lowRatingSaysSorryAndHighRatingOpensTheStore() {
        rate(R.id.star_2);
        assertEquals("I'm sorry to hear that", ShadowToast.getTextOfLatestToast());
        // A low rating leaves no rated key at all and starts no activity.
        assertFalse(prefs().contains("rated"));
        assertNull(nextStarted());

        // For the top rating the test clicks fr_star_5, not star_5.
        rate(R.id.fr_star_5);
        assertEquals("I'm happy to hear that", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("rated", false));
        assertEquals("market://details?id=com.normedor.music.booster", nextStarted().getDataString());
    }

    @Test
    public void policyOpensItsPageAndTipsOpenTheGuide() {
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_policy).performClick();
        assertEquals("https://privacy-policy.example/", nextStarted().getDataString());
        activity.findViewById(R.id.setting_tip).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Matches any instance of the type, subclasses included, and returns at the first match.
     */
    private boolean registered(Class<? extends BroadcastReceiver> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void notificationSwitchStopsAndStartsTheSupportService() {
        SettingActivity activity = open();
        ImageView toggle = activity.findViewById(R.id.notification_on_off);
        // ENABLE_NOTI has not been written yet, and the switch starts showing on.
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // Turning it off stops SupportService and stores ENABLE_NOTI as false.
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs().getBoolean("ENABLE_NOTI", true));

        toggle.performClick();
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs().getBoolean("ENABLE_NOTI", false));
        // Turning it on registers both receivers at runtime; registered sees only runtime
        // registrations.
        assertTrue(registered(RestartServiceReceiver.class));
        assertTrue(registered(VolumeBroadcast.class));

        // Off again: the receivers that it registered go (the manifest's stay).
        toggle.performClick();
        assertFalse(registered(VolumeBroadcast.class));
    }

    @Test
    public void leavingTheScreenTakesItsReceiversAlong() {
        // Starting switched off means the click below turns notifications on and registers
        // VolumeBroadcast from this screen.
        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.notification_on_off).performClick();
        assertTrue(registered(VolumeBroadcast.class));
        // Tearing the screen down must unregister what the click registered.
        controller.pause().stop().destroy();
        assertFalse(registered(VolumeBroadcast.class));
    }

    @Test
    public void cancellingTheRatingKeepsTheSettingsOpen() {
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(1000);
        // Cancelling instead of clicking a star must close the dialog but leave the screen
        // running.
        dialog.cancel();
        idle(1000);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void supportServiceHoldsTheVolumeReceiverAndIsRestartedOnlyWhileSwitchedOn() {
        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create();
        assertTrue(registered(VolumeBroadcast.class));
        // Destroy unregisters the receiver and, while ENABLE_NOTI is unset, starts SupportService
        // again.
        service.destroy();
        idle(0);
        assertFalse(registered(VolumeBroadcast.class));
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        // Once switched off, destroy starts no service.
        Robolectric.buildService(SupportService.class).create().destroy();
        idle(0);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
