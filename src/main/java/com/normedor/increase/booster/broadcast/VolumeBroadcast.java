/*
 * Watches system volume-change broadcasts and, on every third one, posts a notification opening
 * MainActivity with FROM_NOTI_CHANGE_VOLUME when the music stream is below its maximum. It stays
 * quiet when the ENABLE_NOTI preference is off or while MyCallReceiver's shared isRinging flag is
 * set. A LAST_ACTIVE timestamp in preferences limits how often the notification appears, and any
 * exception during handling is printed and dropped.
 */
package com.normedor.increase.booster.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.hepleradd.SharedPreferencesUtil;
import com.normedor.music.booster.R;

public class VolumeBroadcast extends BroadcastReceiver {
    /**
     * Counts volume broadcasts seen by this receiver object; it is an instance field, not static,
     * so the count only builds across calls on the same object.
     */
    private int countUpVolume = 0;

    private int currentMusic;

    public void onReceive(Context context, Intent paramIntent) {
        if (!SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            Log.e("test_suggest", " return because not enable noti");
            return;
        }
        if (MyCallReceiver.isRinging) {
            return;
        }

        try {
            // A broadcast with no action makes getAction return null and equals throw; the catch
            // below absorbs it.
            if (paramIntent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {

                AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                int max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // On the third broadcast the counter goes back to 0, and the notification is for
                // music below its maximum.
                countUpVolume++;
                if (countUpVolume == 3) {
                    countUpVolume = 0;
                    currentMusic = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if (currentMusic < max) {
                        long when = System.currentTimeMillis();
                        Notification notification = new Notification(R.drawable.icon_2017_66, "Custom Notification", when);
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_template_lines_media);

                        notification.contentView = contentView;

                        Intent notificationIntent = new Intent(context, MainActivity.class);
                        notificationIntent.putExtra("FROM_NOTI_CHANGE_VOLUME", true);
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        stackBuilder.addParentStack(MainActivity.class);

                        stackBuilder.addNextIntent(notificationIntent);
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
                        notification.contentIntent = contentIntent;
                        notification.icon = R.drawable.icon_2017_66;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;


                        // 0 means no notification time was ever stored, which the check below
                        // treats as allowed at once.
                        long lastActive = SharedPreferencesUtil.getTagValueLong(context, "LAST_ACTIVE", 0);
                        // Milliseconds since the last posted notification; the test below compares
                        // it with 30*1000*60*10 = 18,000,000 ms.
                        long timeOut = System.currentTimeMillis() - lastActive;
                        Log.e("test_noti", "time out : " + timeOut);

                        // Show at most once every five hours
                        if (lastActive == 0 || timeOut >= 30 * 1000 * 60 * 10) {

                            mNotificationManager.notify(1, notification);
                            // The time is stored only after a notification is actually posted, so
                            // suppressed attempts don't push the window forward.
                            SharedPreferencesUtil.setTagValueLong(context, "LAST_ACTIVE", System.currentTimeMillis());
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so onReceive never throws back to the caller.
            e.printStackTrace();
        }
    }


}
