/*
 * A thin static pass-through to AnimationUtils.loadAnimation, which throws
 * Resources.NotFoundException for an unknown id.
 */
package com.normedor.increase.booster.librate.sweetalert;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class OptAnimationLoader {
    /**
     * Loads an anim resource; a set in the XML loads as an AnimationSet.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
