/*
 * Drives the app's receivers with phone-state and volume-change broadcasts built like the
 * system's, then inspects what the notification manager's shadow holds. quietRing runs before each
 * test and sets the ring stream to 1, so every call starts from a low ring. phone sends one
 * broadcast per state and idles after each, so the receiver sees the states in order. posted reads
 * only the first notification, so tests call cancelAll before a later phase; otherwise an earlier
 * notification could satisfy its check.
 */
package com.normedor.increase.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.NoneActivity;
import com.normedor.increase.booster.broadcast.DeleteNotiReceiver;
import com.normedor.increase.booster.service.SupportService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The missed-call and volume notifications, from broadcasts sent as the system sends them.
 */
public class NotificationsTest extends AppTestBase {
    /**
     * Fetched again in quietRing for each test; posted and cancelAll both go through it.
     */
    private NotificationManager notifications;

    @Before
    public void quietRing() {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
    }

    /**
     * Every state carries the same incoming number. idle(0) after each broadcast lets its receiver
     * act before the next state arrives, and the ringing-then-idle order depends on that.
     */
    private void phone(String... states) {
        for (String state : states) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", "123"));
            idle(0);
        }
    }

    /**
     * Returns null when nothing is posted, so callers can assert absence; when several are posted,
     * only index 0 is seen.
     */
    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Sends one broadcast per change with idle(0) between them, so the counts the tests pass (2,
     * then 1, then 3) reach the receiver one at a time.
     */
    private void volumeChanges(int count) {
        for (int i = 0; i < count; i++) {
            app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            idle(0);
        }
    }

    @Test
    public void missedCallWithALowRingPostsTheModeTabNotification() {
        phone(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        Notification notification = posted();
        // Applying the remote view to a throwaway parent checks that the layout inflates, with a
        // TextView at its root.
        assertTrue(notification.contentView.apply(app, new FrameLayout(app)) instanceof TextView);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("FROM_NOTI_CALL", false));

        // The delete intent holds a stack of intents; the last one is the activity it opens.
        Intent[] dismiss = shadowOf(notification.deleteIntent).getSavedIntents();
        assertEquals(NoneActivity.class.getName(), dismiss[dismiss.length - 1].getComponent().getClassName());
        // Set to true first, so the assertion below shows that NoneActivity wrote false rather
        // than that the key was missing.
        prefs().edit().putBoolean("FIRSTMISS", true).commit();
        assertTrue(Robolectric.buildActivity(NoneActivity.class).setup().get().isFinishing());
        assertFalse(prefs().getBoolean("FIRSTMISS", true));

        app.sendBroadcast(new Intent(app, DeleteNotiReceiver.class));
        idle(0);
        // Reads only the newest entry for the tag, so earlier log lines don't affect the check.
        assertEquals("dimiss noty", ShadowLog.getLogsForTag("test_noti").get(ShadowLog.getLogsForTag("test_noti").size() - 1).msg);
    }

    @Test
    public void answeredDisabledOrStatelessCallsPostNothingAndEachCallStartsAfresh() {
        phone(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        // This broadcast carries no EXTRA_STATE at all and must post nothing and not fail.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle(0);
        assertEquals(null, posted());
        // After the answered call, a missed one is noticed again.
        phone(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(posted() != null);

        notifications.cancelAll();
        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        // With ENABLE_NOTI false, a missed call posts nothing even though the ring is still low.
        phone(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(null, posted());
    }

    @Test
    public void everyThirdVolumeChangePostsTheBoosterNotificationOnceInFiveHours() {
        // Creating the service registers the volume receiver; without it the broadcasts below
        // would reach no receiver.
        Robolectric.buildService(SupportService.class).create();
        volumeChanges(2);
        assertEquals(null, posted());
        volumeChanges(1);
        // This is the third change in total (2 + 1), and it posts the notification.
        assertTrue(posted().contentView.apply(app, new FrameLayout(app)) instanceof TextView);
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false));
        // Posting records LAST_ACTIVE, the time the five-hour window below counts from.
        assertTrue(prefs().getLong("LAST_ACTIVE", 0) > 0);

        notifications.cancelAll();
        volumeChanges(3);
        assertEquals(null, posted());
        // Lets 5 × 3600 × 1000 = 18,000,000 ms pass, which is five hours, so the next three
        // changes fall outside the window.
        idle(5 * 3600 * 1000);
        volumeChanges(3);
        assertTrue(posted() != null);
    }

    @Test
    public void volumeChangesPostNothingWhileSwitchedOffOrRinging() {
        Robolectric.buildService(SupportService.class).create();
        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        volumeChanges(3);
        assertEquals(null, posted());
        prefs().edit().putBoolean("ENABLE_NOTI", true).commit();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        volumeChanges(3);
        assertEquals(null, posted());
        // Ends the ringing call, so the test does not finish with the call state left at ringing.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
    }
}
