/*
 * Shows a blurry fan drawable while the animation runs and puts back the normal fan drawable when
 * it ends. It then chains to fadeAnimator, or else finishes the icon animation, and finally
 * reports the cleaned count to the callback.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;

import com.model.creative.launcher.R;

final class ClearViewIconBackgroundListener implements Animator.AnimatorListener {

    final ClearViewIconCircle circle;

    ClearViewIconBackgroundListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        circle.fanView.setBackgroundResource(R.drawable.clear_fan);
        // With no fadeAnimator the sequence ends here and the fan view is hidden.
        if (circle.fadeAnimator != null) {
            circle.fadeAnimator.start();
        } else {
            ClearViewIconCircle.finishIconAnimation( circle);
            circle.fanView.setVisibility(View.GONE);
        }

        // The count is reported on both branches right after fadeAnimator.start() returns, so the
        // callback can run while the fade is still going.
        if (circle.callback != null) {
            circle.cleanedCount = circle.computeCount();
            circle.callback.onCleaned(circle.cleanedCount);
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        circle.fanView.setBackgroundResource(R.drawable.clear_fan_blurry);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    }
}
