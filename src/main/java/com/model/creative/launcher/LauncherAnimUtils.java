/*
 * Builds the launcher's animators and can delay the start of one by a frame.
 * startAnimationAfterNextDraw posts a check to the view's next animation frame. The check starts
 * the animator only if nobody has set its duration to 0 in the meantime.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Makes the launcher's animators, and starts one once its view has been drawn.
 */
public final class LauncherAnimUtils {
    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        // The animator targets the given view and changes every property named by the holders
        // together.
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    /**
     * Starts the animator on the next animation frame: called while a layout pass runs, that is
     * once the frame being laid out has been drawn, so its first step follows what the view shows.
     * A duration of 0 set meanwhile means the animation was called off, and it does not start.
     */
    public static void startAnimationAfterNextDraw(Animator animator, View view) {
        // postOnAnimation runs the lambda on the view's UI thread at the next animation frame, not
        // right away.
        view.postOnAnimation(() -> {
            if (animator.getDuration() != 0) {
                animator.start();
            }
        });
    }
}
