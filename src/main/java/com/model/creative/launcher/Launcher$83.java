/*
 * Runnable that starts the launcher's state animation only if it is still the same AnimatorSet
 * that was captured when the runnable was built.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;

final class Launcher$83 implements Runnable {
final Launcher launcher;
final AnimatorSet stateAnimation;

     Launcher$83(Launcher launcher, AnimatorSet stateAnimation) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
    }

    @Override
    public final void run() {
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        // This check matters when both are null: the identity test then passes, and start would
        // otherwise be called on null.
        if (this.launcher.mStateAnimation != null) {
            this.launcher.mStateAnimation.start();
        }
    }
}
