/*
 * Update listener that copies every animated float value into the hotseat page indicator alpha and
 * the workspace alpha, keeping the workspace Y translation fixed at 0.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;

final class Launcher$77 implements ValueAnimator.AnimatorUpdateListener {
final Launcher launcher;

         Launcher$77(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Frames that arrive while mWorkspace is null are ignored.
        if (this.launcher.mWorkspace != null) {
            this.launcher.mWorkspace.setHotseatPageIndicatorAlpha(floatValue);
            this.launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, floatValue);
        }
    }
}
