/*
 * Answers any broadcast it receives by writing one error-level log line tagged test_noti; the
 * intent and its extras are never read.
 */
package com.normedor.increase.booster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DeleteNotiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("test_noti", "dimiss noty");
    }
}
