/*
 * A custom View whose single ValueAnimator runs from 0 to 1 and back forever. Each animation frame
 * invalidates the view, and onDraw reads the animated value to size three white bars. animateBars
 * starts the animator only if it has not started, and stopBars cancels it.
 */
package com.normedor.increase.booster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars that bounce while the row's song plays.
 */
public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> invalidate());
    }

    public void animateBars() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopBars() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float phase = (Float) animator.getAnimatedValue();
        // The width is cut into fifths: the bars take fifths 0, 2 and 4, and fifths 1 and 3 are
        // left as gaps.
        float width = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // Each bar moves between a fifth and the whole height, the middle one against the others.
            float level = 0.2f + 0.8f * (i == 1 ? 1 - phase : phase);
            // Example: at phase 0.5 every bar is 0.6 of the height, since the middle bar gets 1 -
            // 0.5 = 0.5 as well.
            canvas.drawRect(width * (2 * i), getHeight() * (1 - level), width * (2 * i + 1), getHeight(), paint);
        }
    }
}
