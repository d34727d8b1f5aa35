/*
 * onCreate needs the tapped shortcut icon's source bounds and finishes at once without them;
 * otherwise it builds the whole view tree in code and attaches it with addContentView.
 * calculationBooster runs inside onCreate to snapshot the current level as percent and prepare
 * mPlayer, before any animation ends. The animations form a chain in which each end callback
 * starts the next: appear, fast spin, slower spin, final spin. The final end callback sets
 * canExit, starts mPlayer, calls finishBoosting and swaps the spinning frame for the result panel.
 * Dimensions come from the sdp library's R imported as R, while the app's drawables, layouts and
 * ids use the fully qualified com.normedor.music.booster.R.
 */
package com.normedor.increase.booster.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.t.m.Xyabdf;
import com.intuit.sdp.R;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.fragment.BoosterFragment;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

import java.io.IOException;

/**
 * Booster launched from a home-screen shortcut: it grows from the icon's position, spins, raises
 * the chosen stream volumes to their maximum, plays a ringtone, then shows a result panel.
 */
public class ShortcutActivity extends Activity {
    /**
     * Result panel inflated in onCreate but attached to the root only when the final spin ends,
     * replacing the spinning frame.
     */
    private FrameLayout dialogSuccess;
    /**
     * Screen bounds of the tapped icon; its left and top place the booster frame so it appears
     * where the icon was.
     */
    private Rect mRect;
    private ImageView imvRotation;
    /**
     * Centers the result panel with 25sdp side margins; applied by the three-argument addView when
     * the spin finishes.
     */
    private RelativeLayout.LayoutParams paramsAddSuccess;
    /**
     * current and percent are filled by calculationBooster; percent feeds the result text as 100 -
     * percent.
     */
    int current, boosted, percent;
    /**
     * While false, onBackPressed does nothing, so the sequence cannot be dismissed mid-spin; it is
     * set true only in the final spin's end callback.
     */
    boolean canExit;
    /**
     * Kept from calculationBooster so finishBoosting can raise the same streams.
     */
    private AudioManager mgr;
    /**
     * Created and prepared in calculationBooster, started when the final spin ends, released in
     * onDestroy.
     */
    MediaPlayer mPlayer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRect = this.getIntent().getSourceBounds();
        // Without source bounds there is no position to animate from, so the activity closes,
        // leaving mPlayer null for onDestroy's check.
        if (mRect == null) {
            finish();
            return;
        }

        //get the window instance.
        Window window = getWindow();
        //Window attribute instance
        WindowManager.LayoutParams windowParam = window.getAttributes();
        //Window fully opaque
        windowParam.alpha = 1.0f;
        //No dimming behind the window
        windowParam.dimAmount = 0f;

        //Set this type to ensure that Dialog can be displayed on the screen
        windowParam.type = WindowManager.LayoutParams.TYPE_PHONE;
        //Keep the screen on and show the window even over the lock screen
        windowParam.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        //Dock on the left
        windowParam.x = 0;

        // Root of the overlay; its left margin is the icon's left edge.
        RelativeLayout rlShortcutBooster = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramsStart = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                WRAP_CONTENT);
        paramsStart.leftMargin = mRect.left;
        rlShortcutBooster.setLayoutParams(paramsStart);

        paramsAddSuccess = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsAddSuccess.addRule(RelativeLayout.CENTER_IN_PARENT);
        // _25sdp, like the other dimension ids here, comes from the sdp library's R imported
        // above.
        paramsAddSuccess.leftMargin = getResources().getDimensionPixelSize(R.dimen._25sdp);
        paramsAddSuccess.rightMargin = getResources().getDimensionPixelSize(R.dimen._25sdp);

        // Container for the two images: a 70sdp square whose top-left is placed at the icon's
        // top-left below.
        final FrameLayout frBoosterMain = new FrameLayout(this);
        RelativeLayout.LayoutParams paramsBoosterHome = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen._70sdp),
                getResources().getDimensionPixelSize(R.dimen._70sdp));
        paramsBoosterHome.leftMargin = mRect.left;
        paramsBoosterHome.topMargin = mRect.top;

        // center booster
        ImageView imvCenter = new ImageView(this);
        // The 50sdp center image sits inside the 70sdp ring, both centered, so only the ring turns
        // around it.
        FrameLayout.LayoutParams paramsImvCenter = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen._50sdp),
                getResources().getDimensionPixelSize(R.dimen._50sdp));
        paramsImvCenter.gravity = Gravity.CENTER;
        imvCenter.setLayoutParams(paramsImvCenter);
        imvCenter.setImageResource(com.normedor.music.booster.R.drawable.btt_booster);

        // rotation booster
        imvRotation = new ImageView(this);
        FrameLayout.LayoutParams paramsImvRotation = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen._70sdp),
                getResources().getDimensionPixelSize(R.dimen._70sdp));
        paramsImvRotation.gravity = Gravity.CENTER;
        imvRotation.setLayoutParams(paramsImvRotation);
        imvRotation.setImageResource(com.normedor.music.booster.R.drawable.home_light);
        canExit = false;

        frBoosterMain.addView(imvCenter,0);
        // Index 1 draws the rotating ring above the center image.
        frBoosterMain.addView(imvRotation,1);
        Xyabdf.ee();
        // apply animation
        final BaseCreative appearCreative = new BaseCreative();
        // Alpha and both scales go from 0.2 to 1.0 over 1000 ms together. Scaling uses the view's
        // default pivot at its center, so the frame grows out of the icon's middle.
        ObjectAnimator apperaBooster = ObjectAnimator.ofFloat(frBoosterMain, BaseObjectAnimator.ALPHA, 0.2f, 1.0f)
                .setDuration(1000);
        ObjectAnimator apChangeWidth = ObjectAnimator.ofFloat(frBoosterMain, BaseObjectAnimator.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator apChangeHeight = ObjectAnimator.ofFloat(frBoosterMain, BaseObjectAnimator.SCALE_Y, 0.2f, 1.0f);

        // caculation booster
        calculationBooster();
        apChangeWidth.setDuration(1000);
        apChangeHeight.setDuration(1000);
        appearCreative.addAnimator(apperaBooster);
        appearCreative.addAnimator(apChangeWidth);
        appearCreative.addAnimator(apChangeHeight);
        appearCreative.startAnimationTogether();
        appearCreative.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // rotation view booster
                final BaseCreative rotationFinal = new BaseCreative();
                // 6480 degrees is 18 turns in 2000 ms, 9 turns per second, the fastest stage. Like
                // the others it ends on a multiple of 360, so each stage restarts from 0 without a
                // visible jump.
                ObjectAnimator rotFinal = ObjectAnimator.ofFloat(imvRotation,
                        BaseObjectAnimator.ROTATION, 0f, 6480f);
                rotationFinal.setDuration(2000);
                rotationFinal.addAnimator(rotFinal);
                rotationFinal.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // canExit is set before the panel appears, so the panel's cancel and
                        // go-to-app buttons, which call onBackPressed, can close the activity.
                        canExit = true;
                        mPlayer.start();
                        // Called after mPlayer.start; it reads the mode again to raise the same
                        // streams that calculationBooster measured.
                        finishBoosting();
                        rlShortcutBooster.removeView(frBoosterMain);
                        // The three-argument addView gives the panel paramsAddSuccess, so it is
                        // centered instead of using the params set on it in onCreate.
                        rlShortcutBooster.addView(dialogSuccess, 0, paramsAddSuccess);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // 2160 degrees in 1000 ms is 6 turns per second, slower than the first stage's
                // 7.5. It is defined before rotationFast so that stage's end callback can start
                // it.
                BaseCreative rotationSlow = new BaseCreative();
                ObjectAnimator rotSlow = ObjectAnimator.ofFloat(imvRotation,
                        BaseObjectAnimator.ROTATION, 0f, 2160f);
                rotationSlow.setDuration(1000);
                rotationSlow.addAnimator(rotSlow);
                rotationSlow.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rotationFinal.startAnimationTogether();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // First spin: 5400 degrees is 15 turns in 2000 ms, 7.5 per second. Its end starts
                // rotationSlow, whose end starts rotationFinal.
                BaseCreative rotationFast = new BaseCreative();
                ObjectAnimator rot = ObjectAnimator.ofFloat(imvRotation,
                        BaseObjectAnimator.ROTATION, 0f, 5400f);
                rotationFast.setDuration(2000);
                rotationFast.addAnimator(rot);
                rotationFast.startAnimationTogether();
                rotationFast.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rotationSlow.startAnimationTogether();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // show dialog apply booster successfully
        dialogSuccess = new FrameLayout(this);
        // Width fills the parent; height is a fixed 300 pixels, not an sdp size.
        RelativeLayout.LayoutParams paramDialogSuccess = new RelativeLayout.LayoutParams(
                MATCH_PARENT,300);
        View view = LayoutInflater.from(this).inflate(com.normedor.music.booster.R.layout.activity_dialog_add_slot,
                dialogSuccess, false);
        ImageView imvCancel = (ImageView) view.findViewById(com.normedor.music.booster.R.id.imv_cancle);
        imvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is shown only after canExit is true, so this closes the activity.
                onBackPressed();
            }
        });
        TextView txvContentText = (TextView) view.findViewById(com.normedor.music.booster.R.id.txv_result);
        // E.g. percent 46 shows "Boosted 54 %"; with an unknown mode percent stays 0 and the text
        // shows 100.
        txvContentText.setText("Volume Booster : Boosted " + (100-percent) + " %");
        LinearLayout llGoapp = (LinearLayout) view.findViewById(com.normedor.music.booster.R.id.ll_go_app);
        llGoapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With canExit true, onBackPressed already finishes this activity; MainActivity is
                // still started from it afterwards.
                onBackPressed();
                Intent intent = new Intent(ShortcutActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dialogSuccess.addView(view);
        dialogSuccess.setLayoutParams(paramDialogSuccess);
        // Set the position and size of the Activity at the beginning
        // of the animation to be consistent with the shortcut icon
        paramsBoosterHome.leftMargin = mRect.left;
        paramsBoosterHome.topMargin = mRect.top;
        Xyabdf.ee();
        // set frame when start appear (start from shortcut)
        frBoosterMain.setLayoutParams(paramsBoosterHome);
        frBoosterMain.setBackground(getResources().getDrawable(com.normedor.music.booster.R.drawable.boost_btn_bg));
        // add all component
        rlShortcutBooster.addView(frBoosterMain);

        //Enable the floating window to jump from the sourcebounds of the shortcut icon
        window.addContentView(rlShortcutBooster, windowParam);
    }
    /**
     * Picks the stream from "CURRENT_MODE" (default 5, all streams), records its level as a
     * percent of its maximum and routes the ringtone to that stream. An unknown mode leaves
     * percent at 0 and the player on its default stream.
     */
    public void calculationBooster(){
        Log.e("test", "vao calculationBooster");
        mPlayer = MediaPlayer.create(this, com.normedor.music.booster.R.raw.ringtone);
        // create returns the player prepared, and a stream type takes effect only at the next
        // prepare, below.
        mPlayer.stop();

        mgr = (AudioManager)getSystemService(AUDIO_SERVICE);
        int currentMode = SharedPreferencesUtil.getTagValueInt(this,
                "CURRENT_MODE", 5);
        Log.e("test", "currentMode = " + currentMode);
        switch (currentMode){
            case 0: {
                // current holds the raw level in the stream's own steps, not a percent.
                current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer division truncates, e.g. 7 of 15 gives 700/15 = 46.
                percent = current*100/mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                break;
            }
            case 1: {
                current = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
                percent = current*100/mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                break;
            }
            case 2: {
                current = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                percent = current*100/mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                break;
            }
            case 3: {
                current = mgr.getStreamVolume(AudioManager.STREAM_RING);
                percent = current*100/mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
                mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                break;
            }
            case 4: {
                current = mgr.getStreamVolume(AudioManager.STREAM_ALARM);
                percent = current*100/mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                mPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                break;
            }
            case 5: {
                Log.e("test", "dang tinh toan cho current 5");
                // Mode 5 sums five streams, so the full level is the sum of their maxima; e.g. a sum
                // of 45 of 75 gives 60.
                current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
                        + mgr.getStreamVolume(AudioManager.STREAM_SYSTEM)
                        + mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
                        + mgr.getStreamVolume(AudioManager.STREAM_ALARM)
                        + mgr.getStreamVolume(AudioManager.STREAM_RING);
                percent = current*100/BoosterFragment.maxTotal(mgr);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                break;
            }
        }
        try {
            // A stopped player must be prepared again before start. An IOException here is only
            // printed and does not stop percent from being used.
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the stream or streams for the current mode to their maximum with flags 0, so no volume
     * UI is shown. The mode is read again here, so it must match the one read in
     * calculationBooster.
     */
    public void finishBoosting(){
        int currentMode = SharedPreferencesUtil.getTagValueInt(this,
                "CURRENT_MODE", 5);
        // The cases mirror calculationBooster's; case 5 raises the same five streams it summed,
        // and an unknown mode changes nothing.
        switch (currentMode){
            case 0: {
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                break;
            }
            case 1: {
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
                break;
            }
            case 2: {
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
                break;
            }
            case 3: {
                mgr.setStreamVolume(AudioManager.STREAM_RING, mgr.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                break;
            }
            case 4: {
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                break;
            }
            case 5: {
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                mgr.setStreamVolume(AudioManager.STREAM_RING, mgr.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for missing bounds, since calculationBooster never
        // ran.
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until the final spin ends; afterwards the default behaviour finishes
        // the activity.
        if (canExit){
            super.onBackPressed();
        }
    }
}
