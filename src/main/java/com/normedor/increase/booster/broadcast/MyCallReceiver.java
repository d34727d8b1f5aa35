/*
 * Follows phone state broadcasts to detect a missed call and, when the ringer volume was low,
 * posts a custom notification that opens MainActivity flagged with FROM_NOTI_CALL. RINGING and
 * OFFHOOK set static flags, and IDLE decides: rang but never answered counts as missed, then both
 * flags reset. The flags are static so they hold across onReceive calls on separate receiver
 * objects, and VolumeBroadcast reads isRinging to stay silent during a call. Nothing is posted
 * when the ENABLE_NOTI preference is off or FIRSTMISS is on.
 */
package com.normedor.increase.booster.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.NoneActivity;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.music.booster.R;

public class MyCallReceiver extends BroadcastReceiver {


    static boolean isRinging = false;
    static String callerPhoneNumber;
    static boolean isReceived = false;

    public MyCallReceiver() {
    }

    boolean showed = false;

    @Override
    public void onReceive(Context mContext, Intent intent) {

        // A missing ENABLE_NOTI entry counts as enabled, because the default passed is true.
        if (!SharedPreferencesUtil.isTagEnable(mContext, "ENABLE_NOTI", true)) {
            Log.e("test_suggest", " return because not enable noti");
            return;
        }
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);


        // Broadcasts without a state extra are ignored and leave both flags as they were.
        if (stateStr == null)
            return;

        if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            isRinging = true;
            Bundle bundle = intent.getExtras();
            // Saves the incoming number extra in the static field; the ringing flag is what the
            // later IDLE check relies on.
            callerPhoneNumber = bundle.getString("incoming_number");
        }


        if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            isReceived = true;
        }

        if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // Missed call: it rang but was never picked up
            if (isRinging == true && isReceived == false) {

                // FIRSTMISS defaults to false, so the notification stays possible until that
                // preference is set true.
                if (!SharedPreferencesUtil.isTagEnable(mContext, "FIRSTMISS", false)) {


                    AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    int currentMusic = mgr.getStreamVolume(AudioManager.STREAM_RING);
                    int maxMusic = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);

                    // Integer division: with a ring stream maximum of 7 the limit is 2, so only
                    // volumes 0 and 1 post the notification.
                    if (currentMusic < maxMusic / 3) {
                        Log.e("test_noti", "show noti from missed call");
                        long when = System.currentTimeMillis();
                        Notification notification = new Notification(R.drawable.icon_2017_66, "Custom Notification", when);
                        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_template_media);


                        notification.contentView = contentView;

                        Intent notificationIntent = new Intent(mContext, MainActivity.class);
                        notificationIntent.putExtra("FROM_NOTI_CALL", true);
                        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                                notificationIntent,
                                0);
                        notification.contentIntent = contentIntent;


                        Intent intentD = new Intent(mContext, NoneActivity.class);
                        TaskStackBuilder stackBuilderD = TaskStackBuilder.create(mContext);
                        stackBuilderD.addParentStack(NoneActivity.class);
                        stackBuilderD.addNextIntent(intentD);
                        // Dismissing the notification fires this delete intent, which starts
                        // NoneActivity through a back stack built from its declared parents.
                        PendingIntent resultPendingIntentD = stackBuilderD.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                        notification.deleteIntent = resultPendingIntentD;
                        notification.icon = R.drawable.icon_2017_66;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;


                        // Id 1 is also used by VolumeBroadcast, so either notification replaces
                        // the other rather than stacking.
                        mNotificationManager.notify(1, notification);
                    }
                }

            }
            // The call is over: the next one starts afresh.
            isRinging = false;
            isReceived = false;
        }
    }

}
