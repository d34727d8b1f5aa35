/*
 * Shows a dialog that promotes one app's store listing. The constructor inflates the layout, looks
 * up the views and wires the click handlers through initEvent. The install button and the
 * more-details text each open the same listing: first through the market scheme, and through the
 * web page when no activity handles that scheme. The two differ only in the referrer value they
 * pass, and only the install click is logged. The cancel image just dismisses, and every call to
 * show logs a Flurry event.
 */
package com.normedor.increase.booster.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.normedor.music.booster.R;

public class DialogMoreApp extends Dialog {
    private ImageView imv_cover;
    private ImageView imv_cancle;
    private ImageView imv_icon;
    private TextView txv_title;
    private TextView txvMoreDetails;

    private TextView txv_dev_name;
    private TextView txv_des;
    private Button btnInstall;
    /**
     * Kept from the constructor so that the click handlers can start the store intents from it.
     */
    private Context mContext;

    @Override
    public void show() {
        super.show();
        FlurryAgent.logEvent("show more app temp2");

    }

    public DialogMoreApp(@NonNull Context context) {
        super(context);
        this.setContentView(R.layout.notification_template_part_chronometer);
        mContext = context;

        btnInstall = (Button) findViewById(R.id.async);
        txvMoreDetails = (TextView) findViewById(R.id.txv_more_details);
        imv_cancle = (ImageView) findViewById(R.id.imv_cancle);

        txv_title = (TextView) findViewById(R.id.txv_title);
        txv_dev_name = (TextView) findViewById(R.id.txv_dev_name);
        txv_des = (TextView) findViewById(R.id.txv_des);
        // txv_title, txv_dev_name, txv_des and imv_icon are only looked up; this class never sets
        // their content, so they show what the layout holds.
        imv_icon = (ImageView) findViewById(R.id.imv_icon);

        initEvent();
    }

    public void initEvent() {
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("go to store temp2 install : ");

                // ActivityNotFoundException means no app handles the market scheme, so the web
                // listing is tried next; a failure of that second start is not caught here.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.volumebooster.bassbooster.musicplayer.equalizermusic&referrer=utm_source%3Dmorexinst")));

                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,

                            Uri.parse("https://play.google.com/store/apps/details?id=com.volumebooster.bassbooster.musicplayer.equalizermusic&referrer=utm_source%3Dmorexinst")));

                }
                // Reached only when one of the two starts returned without throwing.
                dismiss();
            }
        });
        txvMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same two-step open as the install button, but with another referrer value
                    // and no analytics event.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.volumebooster.bassbooster.musicplayer.equalizermusic&referrer=utm_source%3Dmorexmor")));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.volumebooster.bassbooster.musicplayer.equalizermusic&referrer=utm_source%3Dmorexmor")));
                }
                dismiss();
            }
        });
        imv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
