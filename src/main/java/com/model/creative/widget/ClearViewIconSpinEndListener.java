package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;

/**
 * When the ring's turn ends, it hands over to boostAnimator if one is set. Otherwise it reports
 * the cleaned count and finishes.
 */
final class ClearViewIconSpinEndListener implements Animator.AnimatorListener {

    final ClearViewIconCircle circle;

    ClearViewIconSpinEndListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (circle.boostAnimator != null) {
            circle.boostAnimator.start();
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
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    }
}
