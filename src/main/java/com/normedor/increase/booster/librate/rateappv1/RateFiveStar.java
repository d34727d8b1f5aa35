/*
 * Shows a modal rating dialog with five stars that pop in one by one, followed by a hand icon. The
 * constructor runs initRate to prepare the open and close animations. onCreate binds the views,
 * wires each star's click, starts BaseMultiView and sizes the window, and onStart then plays the
 * open animation. Stars one to three show a toast and close the dialog. Stars four and five show a
 * toast, record the "rated" flag, open the store page for this package and close. Every close goes
 * through dismissWithAnimation, which fades the window and plays the out animation before the real
 * cancel or dismiss.
 */
package com.normedor.increase.booster.librate.rateappv1;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.ModUtils;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.librate.Common;
import com.normedor.increase.booster.librate.animation.BaseMultiView;
import com.normedor.increase.booster.librate.sweetalert.OptAnimationLoader;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.music.booster.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
public class RateFiveStar extends Dialog {


    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private View mDialogView;
    // Set by dismissWithAnimation and read when the out animation ends: true leads to
    // Dialog.cancel, and false leads to Dialog.dismiss plus finishing the activity.
    private boolean mCloseFromCancel;
    // Set only by the Activity constructor; with the Context constructor it stays null, and
    // closing then finishes nothing.
    private Activity activity;
    private Context context;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private LinearLayout llListStar;

    public RateFiveStar(Activity context) {
        this(context, 0);
        // Assigned after delegation, so it is still null while initRate runs inside the other
        // constructor; nothing in initRate reads it.
        activity = context;
    }


    public RateFiveStar(@NonNull Context context, int tyle) {
        super(context, R.style.alert_dialog);
        // initRate uses getContext() rather than the context field, because that field is assigned
        // only after initRate returns.
        initRate();
        this.context = context;
    }

    @SuppressLint("ResourceType")
    public void initRate() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Animation resources are resolved by name at runtime through getIdentifier, and the cast
        // requires the loaded resource to be an AnimationSet.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), getContext().getResources().getIdentifier("modal_in", "anim", getContext().getPackageName()));
        animModalIn = new BaseCreative();

        ObjectAnimator animalpha = ObjectAnimator.ofFloat(mDialogView, BaseObjectAnimator.ALPHA, 0.2f, 0.5f);
        ObjectAnimator animx = ObjectAnimator.ofFloat(mDialogView, BaseObjectAnimator.SCALE_X, 0.7f,1.05f,0.95f,1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mDialogView, BaseObjectAnimator.SCALE_Y,0.7f,1.05f,0.95f,1);
        animModalIn.addAnimator(animalpha);
        animModalIn.addAnimator(animx);
        animModalIn.addAnimator(animY);
        animModalIn.setDuration(50);

        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), getContext().getResources().getIdentifier("modal_out", "anim", getContext().getPackageName()));
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content is hidden first, and the close is posted so it runs after this
                // animation callback has returned.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // These super calls skip this class's cancel override; calling cancel
                            // here would start dismissWithAnimation again and loop.
                            RateFiveStar.super.cancel();
                        } else {
                            RateFiveStar.super.dismiss();
                            // Only the Activity constructor records an activity to finish.
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // dialog overlay fade out
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Fades the whole dialog window: alpha is one minus interpolatedTime, so 0.25
                // gives 0.75, and it reaches 0 at the end of the 120 ms.
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }


    @Override
    public void cancel() {
        // Back presses and outside touches call cancel, so they also go through the animated
        // close, which ends in Dialog.cancel.
        dismissWithAnimation(true);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // The window fade is driven from llListStar, so onCreate must have run before any close;
        // both animations start together.
        llListStar.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);

    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_template_media_custom);
        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);
        handIcon = (ImageView) findViewById(R.id.imv_hand);
        llListStar = (LinearLayout) findViewById(R.id.ll_list_star);
        // The stars start invisible, and BaseMultiView makes each one visible as its own pop-in
        // begins.
        star1.setVisibility(View.INVISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);
        star4.setVisibility(View.INVISIBLE);
        star5.setVisibility(View.INVISIBLE);
        // The fifth choice listens on its enclosing frame, looked up by the name fr_star_5,
        // instead of on star5 itself.
        FrameLayout frameStar5 = (FrameLayout) findViewById(ModUtils.findViewId(context, "fr_star_5"));
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a one-second span and a one-second interval, the timer ticks once at the
                // start to show a single toast, then finishes about a second later and closes the
                // dialog.
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(context, "I'm sorry to hear that", Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        dismissWithAnimation(false);
                    }
                }.start();
                return;

            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(context, "I'm sorry to hear that", Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        dismissWithAnimation(false);
                    }
                }.start();
                return;

            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(context, "I'm sorry to hear that", Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        dismissWithAnimation(false);
                    }
                }.start();
                return;

            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(context, "I'm happy to hear that", Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        // Records the rating flag before leaving for the store, then closes the
                        // dialog, which also finishes the activity when the Activity constructor
                        // was used.
                        SharedPreferencesUtil.setTagEnable(context, "rated", true);
                        Common.goToMarket(context, context.getPackageName());
                        dismissWithAnimation(false);
                    }
                }.start();
                return;

            }
        });
        frameStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves exactly like the star4 handler.
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Toast.makeText(context, "I'm happy to hear that", Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        SharedPreferencesUtil.setTagEnable(context, "rated", true);
                        Common.goToMarket(context, context.getPackageName());
                        dismissWithAnimation(false);
                    }
                }.start();
                return;

            }
        });

        BaseMultiView baseMultiView = new BaseMultiView();
        baseMultiView.addView(star1);
        baseMultiView.addView(star2);
        baseMultiView.addView(star3);
        baseMultiView.addView(star4);
        baseMultiView.addView(star5);
        // Runs after BaseMultiView counts five finished pop-ins, which matches the five stars
        // added here.
        baseMultiView.setListenter(new BaseMultiView.ListenNerBaseMultiView() {
            @Override
            public void onEndListAnimation() {
                startAnimationPoint();
            }
        });
        baseMultiView.startForMe();


        // This content view is the target of the open and close animations, and it must be set
        // here, before onStart plays the open animation.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The dialog width is two thirds of the screen width, truncated, so a 1080-pixel screen
        // gives 720.
        int widthDialog = (int) (Common.getScreenWidth() * 0.66666667f);
        getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ImageView handIcon;
    BaseCreative animModalIn;
    BaseCreative baseCreativeHand;

    /*
      shows the hand icon once all stars have appeared
     */
    public void startAnimationPoint() {

        // Only reveals the hand icon; no animation is attached to it here.
        handIcon.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onStart() {
        // Dialog calls onStart after onCreate when it is shown, so mDialogView is already bound at
        // this point.
        mDialogView.startAnimation(mModalInAnim);

    }
}
