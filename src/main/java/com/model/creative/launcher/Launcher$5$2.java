/*
 * Animator listener that removes the given control-center panel from the launcher's drag layer
 * when the animation ends or is canceled.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.launcher.controlcenter.ControlCenterPanel;

final class Launcher$5$2 extends AnimatorListenerAdapter {
    final ControlCenterPanel controlCenterPanel;
    final Launcher$5 parent;

    Launcher$5$2(Launcher$5 parent, ControlCenterPanel controlCenterPanel) {
        super();
        this.parent = parent;
        this.controlCenterPanel = controlCenterPanel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.parent.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancel is handled exactly like a normal end, so the panel leaves the drag layer either
        // way.
        this.parent.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }
}
