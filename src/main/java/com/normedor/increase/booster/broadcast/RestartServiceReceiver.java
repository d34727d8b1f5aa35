/*
 * Answers the broadcast that SupportService sends from onDestroy by starting that service again,
 * but only while the ENABLE_NOTI tag is true or unset.
 */
package com.normedor.increase.booster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.SupportService;

/**
 * Starts SupportService again when it was destroyed, while the notifications are on.
 */
public class RestartServiceReceiver extends BroadcastReceiver {
    public static final String ACTION = "YouWillNeverKillMe";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default of true means a user who never touched the setting still gets the service
        // back.
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            context.startService(new Intent(context, SupportService.class));
        }
    }
}
