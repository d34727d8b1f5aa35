/*
 * Shows the guide tips string as the whole screen, in a padded TextView built in code with no
 * layout file inflated.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.normedor.music.booster.R;

/**
 * The app's tips, in one plain screen.
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        // Padding is in raw pixels rather than dp, so it looks smaller on denser screens.
        tips.setPadding(48, 48, 48, 48);
        tips.setText(R.string.guide_tips);
        setContentView(tips);
    }
}
