/*
 * Shows nothing. On creation it sets the FIRSTMISS preference to false and finishes at once,
 * clearing the same flag MainActivity clears when opened from the call notification.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

public class NoneActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("test_noti", "dimiss noty");
        SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
        finish();
    }
}
