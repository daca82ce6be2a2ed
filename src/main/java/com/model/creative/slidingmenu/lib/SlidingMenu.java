/*
 * Implements the slide with view translation rather than scrolling. applyOffset moves the above
 * view to an offset between 0 and openOffset, shifts the behind view to match and reports the
 * offset. scrollTo jumps or animates to a target, and settle flips mMenuShowing, firing the opened
 * or closed listener only when the state really changes. Touch goes first through
 * onInterceptTouchEvent, which decides at the down event whether the gesture belongs to the menu
 * and claims it once the finger passes the slop. onTouchEvent then drags the content and, on
 * release, snaps it to the nearer end.
 */
package com.model.creative.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the behind view (the menu) under the above view (the activity content). Opening the menu
 * slides the above view aside by the menu width, which is the view width less the behind offset.
 * A drag that starts in the touch area moves the above view with the finger.
 */
public class SlidingMenu extends FrameLayout {

    /** Opened listener. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Closed listener. */
    public interface OnClosedListener {
        void onClosed();
    }

    /** Offset listener: gets the above view's current translation in pixels. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(float f);
    }

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View mBehind;
    private View mAbove;
    /**
     * LEFT opens with positive offsets, moving the content right; RIGHT uses the same offsets
     * negated.
     */
    private int mMode = LEFT;
    private int mTouchMode = TOUCHMODE_MARGIN;
    private int mTouchMargin;
    /**
     * Pixels of the above view left on screen when the menu is open; the menu width is getWidth()
     * less this, never below 0.
     */
    private int mBehindOffset;
    /**
     * Multiplies the behind view's remaining hidden distance: 1 keeps the menu against the
     * content's edge, and 0 leaves it fixed where it was laid out.
     */
    private float mBehindScrollScale = 1F;
    private boolean mSlidingEnabled = true;
    /**
     * Changed only in settle, so it switches when a slide ends, not when it starts.
     */
    private boolean mMenuShowing;
    private OnOpenedListener mOpenListener;
    private OnClosedListener mCloseListener;
    private OnOffsetChangedListener mOffsetListener;

    /**
     * Distance in pixels a finger must travel before a touch counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Set at the down event when it lands in the touch area and kept until the gesture ends;
     * onTouchEvent ignores gestures without it.
     */
    private boolean mTracking;
    private boolean mDragging;
    /**
     * mDownX and mDownOffset are the finger's x and the content's translation at the down event; a
     * drag offset is mDownOffset plus the finger's travel since then.
     */
    private float mDownX;
    private float mDownOffset;
    /**
     * The running slide animation, or null; any new scrollTo cancels it.
     */
    private ValueAnimator mAnimator;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the side the menu opens on: LEFT or RIGHT. */
    public final void setMode(int mode) {
        mMode = mode;
    }

    /** Sets the width of the edge area in which a drag opens the menu (TOUCHMODE_MARGIN). */
    public final void setTouchMarginWidth(int px) {
        mTouchMargin = px;
    }

    /**
     * Sets the behind offset, the part of the above view that stays on screen when the menu is
     * open: from a dimension resource when res is not 0, else in pixels.
     */
    public final void setBehindOffset(int res, int px) {
        // getDimensionPixelSize rounds the dimension to whole pixels; the offset sets the behind
        // view's width, hence the relayout.
        mBehindOffset = res != 0 ? getResources().getDimensionPixelSize(res) : px;
        requestLayout();
    }

    /** Turns the drag gesture on or off. */
    public final void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    /** Sets where a drag may start: TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
    public final void setTouchModeAbove(int touchMode) {
        mTouchMode = touchMode;
    }

    /** Sets how fast the behind view follows the above view, 1 moving them together. */
    public final void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    public final void setOnOpenedListener(OnOpenedListener listener) {
        mOpenListener = listener;
    }

    public final void setOnClosedListener(OnClosedListener listener) {
        mCloseListener = listener;
    }

    public final void setOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mOffsetListener = listener;
    }

    public final boolean isMenuShowing() {
        return mMenuShowing;
    }

    public final void showMenu() {
        showMenu(true);
    }

    public final void showMenu(boolean animate) {
        // The target comes from the current width: before layout the width is 0, the open offset
        // is 0, and settle treats that as closed.
        scrollTo(openOffset(), animate);
    }

    public final void showContent(boolean animate) {
        scrollTo(0, animate);
    }

    public final View getBehind() {
        return mBehind;
    }

    public final void setBehind(View behind) {
        if (mBehind != null) {
            removeView(mBehind);
        }
        mBehind = behind;
        // Index 0 keeps the menu below the above view in drawing order.
        addView(behind, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Places the new behind view for the content's current translation, or for 0 when no above
        // view is set yet.
        applyOffset(mAbove == null ? 0 : mAbove.getTranslationX());
    }

    public final void setAbove(View above) {
        if (mAbove != null) {
            removeView(mAbove);
        }
        mAbove = above;
        // Added last, so it draws over the behind view.
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private int openOffset() {
        // Width 1080 with a behind offset of 200: LEFT opens at +880 and RIGHT at -880.
        return mMode == RIGHT ? -menuWidth() : menuWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mBehind != null) {
            // Measured again at the width it is laid out at below.
            mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - mBehindOffset), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBehind != null) {
            // The menu is as wide as the part of the screen the above view leaves free.
            int w = menuWidth();
            // RIGHT puts the menu against the right edge: a width of 1080 and a menu of 880 give a
            // left edge of 200.
            int l = mMode == RIGHT ? getWidth() - w : 0;
            mBehind.layout(l, 0, l + w, bottom - top);
        }
        // Reapplied after every layout because the open offset depends on the width, so an open
        // menu stays fully open across a size change.
        applyOffset(mMenuShowing ? openOffset() : 0);
    }

    private void scrollTo(final int target, boolean animate) {
        // Cancelling a ValueAnimator also calls onAnimationEnd, so the old slide settles at its
        // own target before the new one starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float from = mAbove == null ? 0 : mAbove.getTranslationX();
        // No animation when none is asked for or the content is already there; settle still runs
        // so the listeners fire if the state changed.
        if (!animate || from == target) {
            applyOffset(target);
            settle(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(from, target);
        // 250 ms for any distance, whether it finishes a partial drag or is a full open.
        mAnimator.setDuration(250);
        // Each frame moves both views and notifies the offset listener.
        mAnimator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so a later scrollTo does not cancel an animator that has already
                // finished.
                mAnimator = null;
                settle(target);
            }
        });
        mAnimator.start();
    }

    private void settle(int target) {
        // Any target other than 0 counts as open, which covers both LEFT's positive and RIGHT's
        // negative open offset.
        boolean showing = target != 0;
        if (showing != mMenuShowing) {
            mMenuShowing = showing;
            if (showing && mOpenListener != null) {
                mOpenListener.onOpened();
            } else if (!showing && mCloseListener != null) {
                mCloseListener.onClosed();
            }
        }
    }

    private void applyOffset(float offset) {
        if (mAbove != null) {
            mAbove.setTranslationX(offset);
        }
        if (mBehind != null) {
            // The behind view starts hidden past its edge and comes in as the above view moves.
            float hidden = openOffset() - offset;
            // LEFT, menu 880, scale 1: at offset 0 the menu sits at -880, at offset 440 it sits at
            // -440, and fully open it sits at 0.
            mBehind.setTranslationX(-hidden * mBehindScrollScale);
            // Kept invisible while fully closed, so it is not drawn under the content.
            mBehind.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        if (mOffsetListener != null) {
            mOffsetListener.onOffsetChanged(offset);
        }
    }

    /** Whether a touch down at x is the menu's: on its edge, or anywhere while it shows. */
    public final boolean inTouchArea(float x) {
        // A menu width of 0, as before the first layout, leaves nothing to open.
        if (!mSlidingEnabled || mTouchMode == TOUCHMODE_NONE || menuWidth() == 0) {
            return false;
        }
        if (mMenuShowing || mTouchMode == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        // Closed in TOUCHMODE_MARGIN, only a down near the menu's edge counts: with a margin of
        // 48, a LEFT menu accepts x up to 48.
        return mMode == RIGHT ? x >= getWidth() - mTouchMargin : x <= mTouchMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture, at the down event.
                mTracking = inTouchArea(ev.getX());
                mDragging = false;
                mDownX = ev.getX();
                // Starting translation, so a drag that begins on an open menu continues from where
                // the content is.
                mDownOffset = mAbove == null ? 0 : mAbove.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts, so vertical movement never starts a drag.
                if (mTracking && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent; the down event itself still reaches the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // mTracking was set in onInterceptTouchEvent at the down event; without it the gesture is
        // declined.
        if (!mTracking) {
            return false;
        }
        float open = openOffset();
        float offset = mDownOffset + ev.getX() - mDownX;
        // Clamps the offset between closed at 0 and open, whatever the sign: LEFT open at 880
        // turns a finger travel of 1000 from 0 into 880, and -50 into 0.
        offset = open < 0 ? Math.max(open, Math.min(0, offset)) : Math.min(open, Math.max(0, offset));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    // Also checked here because once this view takes the down event, later moves
                    // come straight here without passing onInterceptTouchEvent.
                    mDragging = true;
                }
                if (mDragging) {
                    applyOffset(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mDragging) {
                    mDragging = false;
                    // Snaps open when past half the menu width: with open at 880, a release at 500
                    // opens the menu and a release at 400 closes it.
                    scrollTo(Math.abs(offset) > Math.abs(open) / 2 ? (int) open : 0, true);
                } else if (mMenuShowing) {
                    // A tap on the part of the content still showing closes the menu.
                    showContent(true);
                }
                break;
            default:
                break;
        }
        // Claims every event of a tracked gesture, the down event included, so the later moves
        // keep arriving here.
        return true;
    }
}
