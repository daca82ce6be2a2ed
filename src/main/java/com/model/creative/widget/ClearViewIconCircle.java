/*
 * A shortcut-style widget whose icon carries a fan with a progress ring over it. start() records
 * the available memory, builds fresh animators, starts the ring running down from the used share,
 * cleans memory and starts the ring's spin. The static helpers reset or clear parts of the icon,
 * and finishIconAnimation clears busy so another boost can start. Inside a Launcher, results go to
 * showResult; elsewhere the circle registers for the update broadcast while attached.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.model.creative.cleanupwidget.CleanupWidgetHelper;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.ShortcutInfo;

/**
 * The boost widget (8092): an app-like icon with a fan over it. A tap cleans memory while the
 * loading ring runs down, the fan spins blurred and fades; on the desktop the result dialog then
 * tells how much was released.
 */
public class ClearViewIconCircle extends ShortcutStyleWidgetView {
    /**
     * Delivered to updateReceiver, which is registered only when the context is not a Launcher.
     */
    static final String ACTION_BOOST_CLEAR_UPDATE = "com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA";

    /** Told the megabytes a boost released. */
    public interface CleanCallback {
        /**
         * count is in megabytes; showResult treats 0 or less as nothing released.
         */
        void onCleaned(int count);
    }

    /** The fan drawn over the icon. */
    View fanView;
    /**
     * Drawn above the fan in the overlay; its progress is the percent of memory that was in use.
     */
    LoadingCircle loadingCircle;
    /**
     * All four animators are made anew by prepareBoost for every boost; only spinAnimator is
     * started in this class.
     */
    Animator boostAnimator;
    Animator fanAnimator;
    Animator fadeAnimator;
    Animator spinAnimator;
    /**
     * Set only when the context is a Launcher; null otherwise.
     */
    CleanCallback callback;
    int cleanedCount;
    /**
     * True from startBoost until finishIconAnimation; start() does nothing meanwhile.
     */
    boolean busy;
    /**
     * Set by hide and cleared only by prepare; while it is set, start() does nothing.
     */
    boolean hidden;
    /**
     * Available memory read by prepareBoost; both the ring's starting point and computeCount
     * measure from it.
     */
    private long availableBefore;
    private final BoostClearUpdateReceiver updateReceiver = new BoostClearUpdateReceiver(this);

    public ClearViewIconCircle(Context context) {
        this(context, null);
    }

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout overlay = new FrameLayout(context);
        loadingCircle = new LoadingCircle(context);
        fanView = new View(context);
        fanView.setBackgroundResource(R.drawable.clear_fan);
        overlay.addView(fanView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The ring turns over the fan.
        overlay.addView(loadingCircle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // clearIconView is the overlay, so scale, visibility and hide act on the fan and ring
        // together.
        clearIconView = overlay;
        addView(overlay, new FrameLayout.LayoutParams(0, 0));
        adjustClearIconSize(context);
        setOnClickListener(new ClearViewIconClickListener(this));
        // Keeps taps from stopping at the fan, so they reach this view's own listener.
        fanView.setClickable(false);
        if (context instanceof Launcher) {
            // On the desktop the result goes to the dialog.
            callback = count -> showResult(count);
        }
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.kk_widget_boost);
    }

    /** Ready for a boost: the fan shows still, sharp. */
    public void prepare() {
        // Clears both guards so start() can run again, and restores the fan drawable that
        // hideFanBackground removes, full alpha and an empty ring.
        busy = false;
        hidden = false;
        clearIconView.setVisibility(VISIBLE);
        fanView.setVisibility(VISIBLE);
        fanView.setBackgroundResource(R.drawable.clear_fan);
        fanView.setAlpha(1f);
        loadingCircle.setProgress(0);
    }

    /** Runs a boost unless one runs (the dialog starts its own this way). */
    public void start() {
        // Both guards must be clear; prepareBoost has to run first, because startBoost reads
        // availableBefore and starts spinAnimator.
        if (!busy && !hidden) {
            prepareBoost(this);
            startBoost();
        }
    }

    public void hide() {
        hidden = true;
        clearIconView.setVisibility(GONE);
    }

    /** Cleans, then: the ring turns, running down from the used share; then the fan spins blurred and fades. */
    void startBoost() {
        busy = true;
        long total = CleanupWidgetHelper.getTotalMemory();
        // Example: a total of 4000 with 1000 available gives 100 * 3000 / 4000 = 75, three
        // quarters of the circle, from which the ring runs down to 0.
        loadingCircle.animateFrom(100f * (total - availableBefore) / total);
        // availableBefore was read before this clean, so computeCount can later measure the gain.
        CleanupWidgetHelper.cleanMemory(context);
        spinAnimator.start();
    }

    /** Megabytes more available than before the boost, 0 when none. */
    int computeCount() {
        // >> 20 divides by 1,048,576, so a gain of 52,428,800 bytes gives 50; a drop gives a
        // negative value that max turns into 0.
        return (int) Math.max(0, (CleanupWidgetHelper.getAvailableMemory(context) - availableBefore) >> 20);
    }

    static void prepareBoost(ClearViewIconCircle c) {
        // The baseline is taken before any cleaning, for the ring's start and for computeCount.
        c.availableBefore = CleanupWidgetHelper.getAvailableMemory(c.context);
        // New animators for each boost mean no listener is added twice to one animator. Scale goes
        // from 0.8 to 1 in 300 ms, the fan makes two turns (720°) in 800 ms, the fade takes 300 ms
        // and the ring makes one turn in 600 ms.
        c.boostAnimator = ObjectAnimator.ofFloat(c.clearIconView, View.SCALE_X, 0.8f, 1f).setDuration(300);
        c.boostAnimator.addListener(new ClearViewIconAnimatorListener(c));
        c.fanAnimator = ObjectAnimator.ofFloat(c.fanView, View.ROTATION, 0f, 720f).setDuration(800);
        c.fanAnimator.addListener(new ClearViewIconBackgroundListener(c));
        c.fadeAnimator = ObjectAnimator.ofFloat(c.fanView, View.ALPHA, 1f, 0f).setDuration(300);
        c.fadeAnimator.addListener(new ClearViewIconResetListener(c));
        c.spinAnimator = ObjectAnimator.ofFloat(c.loadingCircle, View.ROTATION, 0f, 360f).setDuration(600);
        c.spinAnimator.addListener(new ClearViewIconSpinEndListener(c));
    }

    static void finishIconAnimation(ClearViewIconCircle c) {
        // Clears busy and undoes rotation, fade and scale, so the next boost begins from the rest
        // state.
        c.busy = false;
        c.fanView.setAlpha(1f);
        c.fanView.setRotation(0f);
        c.clearIconView.setScaleX(1f);
        if (!(c.context instanceof Launcher)) {
            // The dialog's fan is done with.
            c.post(new ClearViewIconHideRunnable(c));
        } else {
            // The desktop's fan shows again once the fade has hidden it, ready for the next boost.
            c.post(() -> c.fanView.setVisibility(VISIBLE));
        }
    }

    static void stopLoading(ClearViewIconCircle c) {
        // animator is null until the first animateFrom.
        if (c.loadingCircle.animator != null) {
            c.loadingCircle.animator.cancel();
        }
        c.loadingCircle.setProgress(0);
    }

    static void hideFanBackground(ClearViewIconCircle c) {
        // prepare and showResult put the fan drawable back.
        c.fanView.setBackground(null);
    }

    static void resetRotation(ClearViewIconCircle c) {
        c.fanView.setRotation(0f);
    }

    /** The result dialog, opened through the icon's shortcut with the message. */
    private void showResult(int count) {
        // Copies the intent of the ShortcutInfo held in the icon's tag, so that tag must be one;
        // the copy keeps the extra off the stored intent.
        Intent intent = new Intent(((ShortcutInfo) super.iconView.getTag()).intent);
        // A count of 0 or less selects the best-state message instead of the released amount.
        intent.putExtra("message", count > 0 ? getContext().getString(R.string.boost_release_memory, count)
                : getContext().getString(R.string.boost_best_state));
        getContext().startActivity(intent);
        // The fan is shown and its drawable restored at once, ready for the next tap.
        fanView.setVisibility(VISIBLE);
        fanView.setBackgroundResource(R.drawable.clear_fan);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The update hides the dialog's circle; a desktop boost, the one just added too, stays ready.
        if (!(context instanceof Launcher)) {
            getContext().registerReceiver(updateReceiver, new IntentFilter(ACTION_BOOST_CLEAR_UPDATE));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Same condition as in onAttachedToWindow, so only a receiver that was registered gets
        // unregistered.
        if (!(context instanceof Launcher)) {
            getContext().unregisterReceiver(updateReceiver);
        }
        super.onDetachedFromWindow();
    }
}
