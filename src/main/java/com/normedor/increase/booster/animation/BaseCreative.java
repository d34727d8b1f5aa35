/*
 * Wraps one AnimatorSet. Callers add animators and may set a shared duration and listeners, then
 * startAnimationTogether hands the whole collected list to the set and starts it.
 */
package com.normedor.increase.booster.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * Collects animators and plays them together as one set. A listener added after the start still
 * hears the end, since the set reads its listeners when it ends.
 */
public class BaseCreative {
    private final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Held here until start, because the set only learns its children when startAnimationTogether
     * calls playTogether.
     */
    private final ArrayList<Animator> animators = new ArrayList<>();

    public void addAnimator(Animator animator) {
        animators.add(animator);
    }

    /**
     * Overrides the duration of every animator in the set; without it each keeps its own.
     */
    public void setDuration(long duration) {
        animatorSet.setDuration(duration);
    }

    public void addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
    }

    public void startAnimationTogether() {
        // Animators added after this call are not part of the set that is already running.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
