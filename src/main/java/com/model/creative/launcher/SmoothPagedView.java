/*
 * A non-instantiable holder for the overshooting interpolator used by smooth page scrolls.
 */
package com.model.creative.launcher;

import android.view.animation.Interpolator;

/**
 * Holds the interpolator of smooth page scrolling.
 */
public final class SmoothPagedView {
    private SmoothPagedView() {
    }

    /** Eases out past the end and settles back: t - 1 = s, s * s * ((T + 1) * s + T) + 1. */
    public static class OvershootInterpolator implements Interpolator {
        private static final float DEFAULT_TENSION = 1.3f;

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // With T = 1.3: t = 0 gives 0, t = 1 gives 1, and t = 0.8 gives about 1.034, past the
            // end before it settles back.
            return t * t * ((DEFAULT_TENSION + 1) * t + DEFAULT_TENSION) + 1.0f;
        }
    }
}
