/*
 * Builds animator sets without starting them; the caller starts each one. Each set moves a view's
 * alpha together with either its scale or its vertical translation, and every set lasts DURATION
 * milliseconds.
 */
package com.selsavex.zixun.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The fade-and-scale and fade-and-slide animations of the floating buttons.
 */
public class AnimationHelper {

    /**
     * The length in milliseconds that all four sets share, so a show and a hide take the same
     * time.
     */
    private static final long DURATION = 200;

    public static AnimatorSet createShowAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        // Start values are given explicitly, so on start the view jumps to alpha 0 and half scale
        // even if an earlier hide was only part way done.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static AnimatorSet createHideAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        // Mirror of the show set: alpha goes from 1 to 0 and scale from 1 to 0.5 on both axes.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f));
        set.setDuration(DURATION);
        return set;
    }

    /**
     * Slides the view up into place from offset pixels below.
     */
    public static AnimatorSet createShowAnimatorWithOffset(View view, float offset) {
        AnimatorSet set = new AnimatorSet();
        // translationY runs from offset to 0. With offset 100 the view starts 100 pixels below its
        // layout place and ends on it; a negative offset brings it down from above.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", offset, 0f));
        set.setDuration(DURATION);
        return set;
    }

    /**
     * Slides the view down by offset pixels.
     */
    public static AnimatorSet createHideAnimatorWithOffset(View view, float offset) {
        AnimatorSet set = new AnimatorSet();
        // Ends with translationY equal to offset, so the matching show call needs the same offset
        // to bring the view back to its place.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, offset));
        set.setDuration(DURATION);
        return set;
    }
}
