/*
 * Reveals a list of views one after another with a pop-in scale and reports when the run is done.
 * Views are collected with addView or addListView. startForMe then builds one BaseCreative per
 * view and starts them on the handler 100 ms apart. It also counts finished animations, so the
 * ListenNerBaseMultiView is told once five have ended.
 */
package com.normedor.increase.booster.librate.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;

import java.util.ArrayList;

public class BaseMultiView {
    /**
     * The Handler is created without a Looper argument, so it posts to the thread that built this
     * object, and startForMe's staggered steps run there.
     */
    Handler handler = new Handler();
    private ArrayList<View> arrViews = new ArrayList<>();
    private ArrayList<BaseCreative> arrCreate = new ArrayList<>();
    private ImageView imvDot;

    public void setImageDot(ImageView m) {
        this.imvDot = m;
    }

    public void addView(View m) {
        arrViews.add(m);
    }

    public void addListView(ArrayList<View> l) {
        arrViews.addAll(l);
    }

    private ObjectAnimator mainAnimation;

    public void initAnimation(ObjectAnimator obj) {
        mainAnimation = obj;
    }

    private void startAView(int i) {

        arrCreate.get(i).startAnimationTogether();


    }

    int start;
    int endAnim;

    /**
     * For five views, the animations start near 100, 200, 300, 400 and 500 ms and each runs 300
     * ms, so the fifth end, and with it the callback, comes near 800 ms.
     */
    public void startForMe() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Each run starts the creative at index start, then reposts itself only while
                // creatives remain that have not started.
                Log.e("test", "start obj : " + start);
                startAView(start);
                start++;

                if (start < arrCreate.size()) {
                    handler.postDelayed(this, 100);
                }


            }
        };


        for (int i = 0; i < arrViews.size(); i++) {
            View view = arrViews.get(i);
            lastIndex = i;
            final BaseCreative creative = new BaseCreative();
            ObjectAnimator animatorScaleX = ObjectAnimator
                    .ofFloat(view, BaseObjectAnimator.SCALE_X, 0, 1f);
            ObjectAnimator animatorScaleY = ObjectAnimator
                    .ofFloat(view, BaseObjectAnimator.SCALE_Y, 0, 1f);


            creative.addAnimator(animatorScaleX);
            creative.addAnimator(animatorScaleY);

            creative.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // A view stays hidden until its own animation begins, so callers hide the
                    // views beforehand to get the one-by-one reveal.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.e("test", "animation end");
                    endAnim++;
                    // The listener fires on the fifth counted end whatever the list size is, and
                    // it must be set by then because it is called without a null check.
                    if (endAnim == 5) {
                        mListenNerBaseMultiView.onEndListAnimation();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            creative.setDuration(300);
            arrCreate.add(creative);
        }
        start = 0;
        endAnim = 0;
        handler.postDelayed(r, 100);
    }

    int lastIndex;

    public void startPoint() {
    }

    public interface ListenNerBaseMultiView {
        public void onEndListAnimation();
    }

    public void setListenter(ListenNerBaseMultiView l) {
        mListenNerBaseMultiView = l;
    }

    private ListenNerBaseMultiView mListenNerBaseMultiView;
}
