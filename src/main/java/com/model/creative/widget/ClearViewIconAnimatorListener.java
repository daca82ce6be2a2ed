package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;

/**
 * When this animation ends, it hands over to fanAnimator if one is set. Otherwise it reports the
 * cleaned count, finishes the icon animation and hides the fan.
 */
final class ClearViewIconAnimatorListener implements Animator.AnimatorListener {

    final ClearViewIconCircle circle;

    ClearViewIconAnimatorListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (circle.fanAnimator != null) {
            circle.fanView.setVisibility(View.VISIBLE);
            circle.fanAnimator.start();
        } else {
            if (circle.callback != null) {
                circle.cleanedCount = circle.computeCount();
                circle.callback.onCleaned(circle.cleanedCount);
            }

            ClearViewIconCircle.finishIconAnimation( circle);
            circle.fanView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        // Stops loading, hides the fan background and resets the rotation before the first frame.
        ClearViewIconCircle.stopLoading(circle);

        ClearViewIconCircle.hideFanBackground( circle);
        ClearViewIconCircle.resetRotation( circle);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    }
}
