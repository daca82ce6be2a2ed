/*
 * Shows loading waves as a stack of centred translucent circles. Each circle repeats the same
 * grow-and-fade animation, staggered so the waves follow one another. init builds the views and
 * one AnimatorSet once. showWaveAnimation reveals the circles and starts the set.
 * stopWaveAnimation cancels the set and hides the circles, and calling show again restarts it.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The waves shown while the launcher loads: circles that grow from the centre and fade, one after
 * another, over and over.
 */
public class LauncherLoadingRippleBackground extends RelativeLayout {
    /**
     * Together with RIPPLE_DURATION this fixes the spacing of the waves: 3000 / 4 = 750 ms apart.
     */
    private static final int RIPPLE_COUNT = 4;
    private static final int RIPPLE_DURATION = 3000;
    /**
     * Each circle grows to six times its size, for example from 48 dp to 288 dp.
     */
    private static final float RIPPLE_SCALE = 6f;
    private static final int RIPPLE_COLOR = 0x66FFFFFF;

    private final ArrayList<View> mRippleViews = new ArrayList<View>();
    private AnimatorSet mAnimatorSet;

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the circles and builds their animation; later calls keep the first set. */
    public void init() {
        if (mAnimatorSet != null) {
            return;
        }
        // The size is 48 dp in pixels; at density 2.0 that is 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // The four circles start 0, 750, 1500 and 2250 ms after show, which spreads the waves
        // evenly over one cycle.
        int delay = RIPPLE_DURATION / RIPPLE_COUNT;
        ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(RIPPLE_COLOR);
            View ripple = new View(getContext());
            ripple.setBackground(circle);
            // The circles are also made invisible, so nothing is drawn before showWaveAnimation.
            ripple.setVisibility(INVISIBLE);
            // Hidden until its own delayed wave starts.
            ripple.setAlpha(0f);
            LayoutParams lp = new LayoutParams(size, size);
            // The circles are centred, and a view scales around its centre by default, so each
            // wave grows out from the middle.
            lp.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, lp);
            mRippleViews.add(ripple);

            // Scale X, scale Y and alpha of one circle share one delay, so that circle grows and
            // fades as a single wave.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, View.SCALE_X, 1f, RIPPLE_SCALE), i * delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, View.SCALE_Y, 1f, RIPPLE_SCALE), i * delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, View.ALPHA, 1f, 0f), i * delay));
        }
        mAnimatorSet = new AnimatorSet();
        // The children repeat without end, so the set never finishes by itself; only cancel stops
        // it.
        mAnimatorSet.playTogether(animators);
    }

    public void showWaveAnimation() {
        // A running set is not restarted, so calling show twice does not reset the waves.
        if (mAnimatorSet == null || mAnimatorSet.isRunning()) {
            return;
        }
        for (View ripple : mRippleViews) {
            ripple.setVisibility(VISIBLE);
        }
        mAnimatorSet.start();
    }

    public void stopWaveAnimation() {
        if (mAnimatorSet == null) {
            return;
        }
        // Cancelling leaves each circle at its current scale and alpha. Hiding the circles keeps
        // that frozen frame off screen.
        mAnimatorSet.cancel();
        for (View ripple : mRippleViews) {
            ripple.setVisibility(INVISIBLE);
        }
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long startDelay) {
        animator.setDuration(RIPPLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The start delay applies only before the first cycle. After that each circle restarts
        // every 3000 ms, which keeps the stagger.
        animator.setStartDelay(startDelay);
        return animator;
    }
}
