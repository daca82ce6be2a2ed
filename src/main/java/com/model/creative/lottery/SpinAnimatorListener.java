/*
 * Links the button squash animation to the turntable spin. When the squash ends, it retargets the
 * activity's rotation animator to the prize angle and starts it; when the squash is cancelled, it
 * restores the button's scale.
 */
package com.model.creative.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

final class SpinAnimatorListener extends AnimatorListenerAdapter {
    final GoButtonClickListener clickListener;

    SpinAnimatorListener(GoButtonClickListener goButtonClickListener) {
        this.clickListener = goButtonClickListener;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        clickListener.activity.goButton.setScaleY(1.0f);
        clickListener.activity.goButton.setScaleX(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (clickListener.activity.rotationAnimator != null) {
            // Replaces the 0-to-1080 range set at creation with the spin target; for example,
            // prizeIndex 1 gives 0 to 1170 degrees.
            clickListener.activity.rotationAnimator.setFloatValues(0.0f, clickListener.activity.targetRotation);
            clickListener.activity.rotationAnimator.setDuration(2000);

            if (clickListener.activity.isThemeResult || clickListener.activity.isWallpaperResult) {
                clickListener.activity.rotationAnimator.setInterpolator(new LinearInterpolator());
                // Theme and wallpaper results play four linear 2000 ms runs, about 8 seconds in
                // all; other results play one decelerating run.
                clickListener.activity.rotationAnimator.setRepeatCount(3);
            } else {
                clickListener.activity.rotationAnimator.setInterpolator(new DecelerateInterpolator());
                clickListener.activity.rotationAnimator.setRepeatCount(0);
            }

            clickListener.activity.rotationAnimator.start();
        }
    }
}
