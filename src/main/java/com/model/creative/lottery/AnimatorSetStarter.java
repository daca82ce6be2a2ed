/*
 * Wraps an animator set in a Runnable so it can be started by calling run, which does nothing when
 * the set is null.
 */
package com.model.creative.lottery;

import android.animation.AnimatorSet;

final class AnimatorSetStarter implements Runnable {
    final GoButtonClickListener clickListener;
    final AnimatorSet animatorSet;

    AnimatorSetStarter(GoButtonClickListener goButtonClickListener, AnimatorSet animatorSet) {
        this.clickListener = goButtonClickListener;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
