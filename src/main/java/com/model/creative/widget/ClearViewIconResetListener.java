package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Finishes the icon animation and hides the fan without calling the callback, so no cleaned count
 * is reported on this path.
 */
final class ClearViewIconResetListener implements Animator.AnimatorListener {

    final ClearViewIconCircle circle;

    ClearViewIconResetListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        ClearViewIconCircle.finishIconAnimation( circle);
        circle.fanView.setVisibility(View.GONE);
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
