/*
 * Settings screen whose rows add a launcher shortcut, open a privacy page, call RateApp, open
 * GuideActivity, or switch a notification feature on or off. The switch reads and writes the
 * "ENABLE_NOTI" flag, treated as on when unset. With it, the switch starts or stops SupportService
 * and registers or unregisters three receivers against this activity's context. Those receivers
 * live only as long as this screen: unregisterReceivers runs both when the switch is turned off
 * and from onDestroy.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.t.m.Xyabdf;
import com.normedor.increase.booster.broadcast.MyCallReceiver;
import com.normedor.increase.booster.broadcast.RestartServiceReceiver;
import com.normedor.increase.booster.broadcast.VolumeBroadcast;
import com.normedor.increase.booster.librate.rateappv1.RateApp;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.SupportService;
import com.normedor.music.booster.R;

public class SettingActivity extends Activity {
    private RelativeLayout rlCreateShortCut, rlRating, rlPolicy, rlTips;
    private ImageView imgNotification;
    /**
     * The receivers that the switch registered here, null while it registered none.
     */
    private RestartServiceReceiver restartServiceReceiver;
    /**
     * Set together with restartServiceReceiver when the switch is turned on; only
     * restartServiceReceiver is null-checked before all three are unregistered.
     */
    private VolumeBroadcast volumeBroadcast;
    private MyCallReceiver myCallReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        rlCreateShortCut = (RelativeLayout) findViewById(R.id.create_shortcut);
        rlRating = (RelativeLayout) findViewById(R.id.setting_rate);
        rlTips = (RelativeLayout) findViewById(R.id.setting_tip);
        rlCreateShortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShortcut();
                // addShortcut returns nothing, so the toast is shown right after the broadcast is
                // sent.
                Toast.makeText(SettingActivity.this, "Shortcut was created successly !!", Toast.LENGTH_SHORT).show();
            }
        });
        Xyabdf.ee();
        rlPolicy = (RelativeLayout) findViewById(R.id.setting_policy);
        rlPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://privacy-policy.example/";
                // Hands the address to whichever installed app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        rlRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // don't save rate
                RateApp.đánhgiákhônglưu(SettingActivity.this);
            }
        });
        rlTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, GuideActivity.class);
                startActivity(intent);
                // Finishing here ends this screen, so onDestroy unregisters any receivers the
                // switch registered.
                finish();
            }
        });
        imgNotification = (ImageView) findViewById(R.id.notification_on_off);
        // The default true makes the switch show on when the flag was never written.
        if (SharedPreferencesUtil.isTagEnable(SettingActivity.this,
                "ENABLE_NOTI", true)) {
            imgNotification.setImageResource(R.drawable.on);
        } else {
            imgNotification.setImageResource(R.drawable.off);
        }
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch follows the stored flag, not the image. The image is flipped first,
                // so it changes even if the service or receiver calls below throw.
                if (SharedPreferencesUtil.isTagEnable(SettingActivity.this,
                        "ENABLE_NOTI", true)) {
                    imgNotification.setImageResource(R.drawable.off);
                    try {
                        stopService(new Intent(SettingActivity.this, SupportService.class));
                        unregisterReceivers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reads go through the librate.utils SharedPreferencesUtil and writes through
                    // the hepleradd one, so the switch follows this write only if both address the
                    // same stored value.
                    com.normedor.increase.booster.hepleradd
                            .SharedPreferencesUtil.setTagEnable(SettingActivity.this,
                            "ENABLE_NOTI", false);
                } else {
                    imgNotification.setImageResource(R.drawable.on);
                    try {
                        startService(new Intent(SettingActivity.this, SupportService.class));
                        // Fresh receiver instances are made on each switch-on; any earlier ones on
                        // this screen were released when it was switched off.
                        restartServiceReceiver = new RestartServiceReceiver();
                        registerReceiver(restartServiceReceiver,
                                new IntentFilter(RestartServiceReceiver.ACTION));
                        volumeBroadcast = new VolumeBroadcast();
                        registerReceiver(volumeBroadcast,
                                new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                        myCallReceiver = new MyCallReceiver();
                        registerReceiver(myCallReceiver,
                                new IntentFilter("android.intent.action.PHONE_STATE"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    com.normedor.increase.booster.hepleradd
                            .SharedPreferencesUtil.setTagEnable(SettingActivity.this,
                            "ENABLE_NOTI", true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers registered on this activity's context are released here, which covers leaving
        // the screen with the switch on.
        unregisterReceivers();
    }

    /**
     * Unregisters the receivers that the switch registered here; they go with this screen.
     */
    private void unregisterReceivers() {
        // Only this field is checked, so the other two are taken as registered whenever it is
        // non-null. Nulling it afterwards makes a repeat call, such as switch-off followed by
        // onDestroy, do nothing instead of unregistering a receiver twice, which throws
        // IllegalArgumentException.
        if (restartServiceReceiver != null) {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
            restartServiceReceiver = null;
        }
    }

    /**
     * Sends the launcher install-shortcut broadcast. The icon it asks for fires an implicit intent
     * with action "com.normedor.increase.booster.shortcut" in the default category, labelled
     * "Volume Booster" with the shortcut_192 drawable.
     */
    private void addShortcut() {
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.normedor.increase.booster.shortcut");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Intent installIntent = new Intent();
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Volume Booster");
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent
                .ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.shortcut_192));
        // The "duplicate" extra set to false asks the launcher not to add a second copy of the
        // icon.
        installIntent.putExtra("duplicate", false);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(installIntent);
    }
}
