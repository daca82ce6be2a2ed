/*
 * A touch down decides whether the gesture may pull. The detector then turns the moves that follow
 * into onDragStart, onDrag and onDragEnd, which move the container's translation while the desktop
 * views' alpha follows it. A release or hide starts a settle animation, and only the end of that
 * animation commits mShown, hides the container or refreshes the library. mShown chooses which
 * pull direction the detector watches.
 */
package com.model.creative.launcher.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.OSAppLibraryLayout;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Workspace;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.pref.LibrarySettingActivity;

/**
 * The App Library of the iOS model, a full-screen page past the last desktop page. A pull left on
 * the last page (above the dock, when one shows) slides it in over the desktop, which fades; a
 * pull right or Back slides it away. HorizontalPullDetector reads the pulls from the touches the
 * Launcher hands over; the library's contents are made again each time it comes into view.
 */
public final class LibraryController implements HorizontalPullDetector.Listener {

    /** The library's screen. */
    public interface LibraryLayoutImpl {
        View getContent();
    }

    /**
     * Length of the settle animation in milliseconds, whether it follows a release or a call to
     * hide.
     */
    private static final int SETTLE_DURATION = 250;
    /** HorizontalPullDetector's scroll conditions: a pull to the left, or to the right. */
    private static final int PULL_LEFT = 1;
    private static final int PULL_RIGHT = 2;
    /**
     * These views fade together as the library covers them. setTranslation sets their alpha with
     * no null check, so each must exist in the launcher's layout.
     */
    private static final int[] DESKTOP_VIEWS = {R.id.workspace, R.id.page_indicator, R.id.hotseat};

    private final Launcher mLauncher;
    private final OSAppLibraryLayout mLibrary;
    private final ViewGroup mContainer;
    private final HorizontalPullDetector mDetector;
    /** The library is in view (it stays so until a settle away ends). */
    private boolean mShown;
    /** The detector reads this touch. */
    private boolean mTracking;
    /**
     * True from onDragStart to onDragEnd. onTouchEvent compares it before and after feeding the
     * detector to catch the event on which a pull begins.
     */
    private boolean mDragging;
    /**
     * The running settle animation, or null. A newer settle replaces it, and an older animation's
     * listener ignores its own end.
     */
    private ValueAnimator mSettle;

    public LibraryController(Launcher launcher, OSAppLibraryLayout library) {
        mLauncher = launcher;
        mLibrary = library;
        mContainer = (ViewGroup) launcher.findViewById(R.id.app_library_container);
        // The library is added once, here. After this only the container's translation and
        // visibility change.
        mContainer.addView(library);
        mDetector = new HorizontalPullDetector(launcher);
        mDetector.mListener = this;
        // A new launcher has no folder open, whatever an earlier one left behind.
        SettingData.setIsFolderOpen(launcher, false);
    }

    /**
     * Reads the touch (in the window's coordinates); true while it pulls the library, when the
     * views below must not get it. They get a cancel when the pull begins.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mSettle != null) {
                // end(), unlike cancel(), jumps the animation to its target and commits it in the
                // end listener, so mShown is current before the new gesture is judged.
                mSettle.end();
            }
            mTracking = canPull(ev);
            // While shown, only a pull right (closing) is watched; while hidden, only a pull left
            // (opening).
            mDetector.setDetectableScrollConditions(mShown ? PULL_RIGHT : PULL_LEFT, false);
        }
        // A gesture rejected at its down is ignored until its end, because mTracking is set again
        // only at the next down.
        if (!mTracking) {
            return false;
        }
        boolean wasDragging = mDragging;
        mDetector.onTouchEvent(ev);
        // On the event that starts a pull, a copy turned into ACTION_CANCEL goes to the window's
        // views, so their own scrolls or long presses stop.
        if (mDragging && !wasDragging) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            mLauncher.getWindow().superDispatchTouchEvent(cancel);
            cancel.recycle();
        }
        // The touch stays claimed on the event that ends the pull too: onDragEnd has already
        // cleared mDragging, but wasDragging is still true.
        return wasDragging || mDragging;
    }

    /**
     * The side menu's edge, and the whole screen while the menu shows, are the menu's. Shown, the
     * library may go; else the touch must start on the desktop's last page.
     */
    private boolean canPull(MotionEvent ev) {
        if (mLauncher.getSlidingMenu().inTouchArea(ev.getX())) {
            return false;
        }
        if (mShown) {
            return true;
        }
        Workspace workspace = mLauncher.mWorkspace;
        View drawer = mLauncher.findViewById(R.id.apps_customize_pane);
        View dock = mLauncher.getHotseat();
        int[] dockAt = new int[2];
        // These are window coordinates, like the touch's, so ev.getY() can be compared with the
        // dock's top.
        dock.getLocationInWindow(dockAt);
        // Every condition must hold, and the library setting defaults to on. Example: with 3 pages
        // only page index 2 qualifies, and an empty workspace never does.
        return PreferenceManager.getDefaultSharedPreferences(mLauncher)
                .getBoolean(LibrarySettingActivity.KEY_SHOW_APP_LIBRARY, true)
                && !SettingData.getIsFolderOpen(mLauncher) && !workspace.isInOverviewMode()
                && !mLauncher.getDragController().isDragging()
                && (drawer == null || drawer.getVisibility() != View.VISIBLE)
                && workspace.getPageCount() > 0 && workspace.getCurrentPage() == workspace.getPageCount() - 1
                && (!dock.isShown() || ev.getY() < dockAt[1]);
    }

    @Override
    public void onDragStart() {
        mDragging = true;
        if (!mShown) {
            // A hidden library starts one full width to the right, off screen, before the
            // container is made visible, so it does not flash over the desktop.
            setTranslation(width());
        }
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        float width = width();
        // The result is clamped to 0..width. Example: width 1080 and displacement -300 while
        // hidden give 1080 - 300 = 780. While shown, a displacement of 300 gives 300.
        setTranslation(Math.max(0, Math.min(width, mShown ? displacement : width + displacement)));
        return true;
    }

    /** A fling goes its way; a slow pull ends where most of the library is. */
    @Override
    public void onDragEnd(float velocity, boolean fling) {
        mDragging = false;
        // A fling opens the library when its velocity is negative and closes it otherwise. A slow
        // release opens it when the container is left of the middle: at 400 of 1080 (under 540) it
        // opens, at 600 it closes.
        settle(fling ? velocity < 0 : mContainer.getTranslationX() < width() / 2);
    }

    /** Slides the library away; false when it is not in view. */
    public boolean hide() {
        if (!mShown) {
            return false;
        }
        settle(false);
        return true;
    }

    /** Slides the library in (its contents made again once there) or away. */
    private void settle(boolean show) {
        // The new animator is stored before the old one is cancelled. Cancelling also fires
        // onAnimationEnd, and the old listener then sees a different mSettle and commits nothing.
        ValueAnimator previous = mSettle;
        // Starting from the current translation lets a settle after a partial pull, or after an
        // interrupted settle, carry on from where the container is.
        ValueAnimator settle = mSettle = ValueAnimator.ofFloat(mContainer.getTranslationX(), show ? 0 : width());
        if (previous != null) {
            previous.cancel();
        }
        settle.setDuration(SETTLE_DURATION);
        settle.addUpdateListener(a -> setTranslation((Float) a.getAnimatedValue()));
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSettle != animation) {
                    return;
                }
                mSettle = null;
                boolean wasShown = mShown;
                // mShown changes only here, once a slide has finished, so hide and onTouchEvent
                // read the last finished state.
                mShown = show;
                mDetector.finishedScrolling();
                if (!show) {
                    mContainer.setVisibility(View.GONE);
                } else if (!wasShown) {
                    // The library refreshes only when it goes from hidden to shown, not when an
                    // open library that was pulled snaps back.
                    mLibrary.refresh();
                }
            }
        });
        settle.start();
    }

    private float width() {
        // At least 1, so the alpha in setTranslation never divides by zero before layout.
        return Math.max(1, mLauncher.getDragLayer().getWidth());
    }

    /** The library at x from the left edge; the desktop fades as it comes. */
    private void setTranslation(float x) {
        mContainer.setTranslationX(x);
        for (int id : DESKTOP_VIEWS) {
            // Alpha is x / width: 0 with the library fully in, 1 with it fully out. At x = 270 of
            // 1080 the desktop shows at 0.25.
            mLauncher.findViewById(id).setAlpha(x / width());
        }
    }
}
