/*
 * Shows the boost result. onCreate sets up the window and then must call initData before initView,
 * because initView formats its text from the percentBooster value that initData reads. The same
 * formatted text goes into two views. Three buttons lead onward: to this app's store page, to
 * MusicPlayerActivity, or to MainActivity with "FROM" set to "RSActivity".
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.t.m.Xyabdf;
import com.normedor.increase.booster.librate.Common;
import com.normedor.music.booster.R;

public class ResultActivity extends Activity {
    private TextView txvTitleResult, txvSumRateApp, btn_enable_visualizer, btn_enable_equalizer;
    private LinearLayout rlProVersion;
    private ImageButton btnRateApp, imageButtonUpgrade;
    /**
     * Percent read from the launching intent: 10 when the extra is absent, and 0 only if getIntent
     * returned null.
     */
    private int percentBooster;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, hence the version check.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // requestWindowFeature must run before setContentView, which this order keeps; calling it
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        initData();
        initView();
        Xyabdf.ee();
    }

    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            percentBooster = intent.getIntExtra("PERCENT", 10);
        }
    }

    public void initView() {
        // The percent is turned into a String before formatting, so the resource's placeholder
        // receives text, e.g. 35 becomes "35".
        String text = String.format(getResources().getString(R.string.sum_rate_rs), percentBooster + "");
        txvSumRateApp = findViewById(R.id.sum_rate_app);
        txvTitleResult = findViewById(R.id.tittle_result);
        btnRateApp = findViewById(R.id.blocking);
        btn_enable_visualizer = (TextView) findViewById(R.id.btn_enable_visualizer);
        btn_enable_equalizer = (TextView) findViewById(R.id.btn_enable_equalizer);
        rlProVersion = (LinearLayout) findViewById(R.id.layout_pro_version);
        imageButtonUpgrade = (ImageButton) findViewById(R.id.cancel_action);
        txvSumRateApp.setText(text);
        txvTitleResult.setText(text);
        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name passed is the running app's own, so the store opens on this
                // app.
                Common.goToMarket(ResultActivity.this, getPackageName());
            }
        });

        btn_enable_visualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, MusicPlayerActivity.class);
                startActivity(intent);
            }
        });

        btn_enable_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                intent.putExtra("FROM", "RSActivity");
                startActivity(intent);
                // Unlike the visualizer button, this one finishes the result screen, so going back
                // from MainActivity does not return here.
                finish();
            }
        });
    }
}
