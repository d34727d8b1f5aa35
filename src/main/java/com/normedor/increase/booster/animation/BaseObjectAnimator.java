/*
 * Constants naming View float properties, which ObjectAnimator drives by reflection through their
 * setters, such as setTranslationX for translationX.
 */
package com.normedor.increase.booster.animation;

/**
 * View property names for ObjectAnimator.ofFloat.
 */
public class BaseObjectAnimator {
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String ALPHA = "alpha";
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
}
