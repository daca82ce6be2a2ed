/*
 * Feeds the events into a VelocityTracker obtained on first use. On ACTION_UP it computes the
 * velocity in pixels per second, capped at the maximum, releases the tracker, picks a direction
 * from the larger component and calls the listener. On ACTION_CANCEL it only releases the tracker.
 * The two ForwardTouchEvent forms differ in their velocity limits and in whether they skip an
 * event already tracked.
 */
package com.model.creative.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tells its listener of a fling in the touch events handed to it: once a touch ends, if it was
 * moving faster than the minimum fling velocity, the direction it went (3 up, 4 down, 1 left,
 * 2 right; the faster axis wins). The stream may begin with a move rather than a down, as when a
 * view takes the touch over part way.
 */
public final class FlingGesture {

    public interface FlingListener {
        void OnFling(int direction);
    }

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    private FlingListener mListener;
    private VelocityTracker mVelocityTracker;
    /**
     * Time and action of the last tracked event; -1 means none yet.
     */
    private long mLastEventTime = -1;
    private int mLastAction = -1;

    public void setListener(FlingListener listener) {
        mListener = listener;
    }

    /** Tracks the event against the system's unscaled fling velocities. */
    public void ForwardTouchEvent(MotionEvent ev) {
        // These are raw pixel values, not scaled to the screen's density, and this form skips no
        // duplicates.
        track(ev, ViewConfiguration.getMinimumFlingVelocity(),
                ViewConfiguration.getMaximumFlingVelocity());
    }

    /**
     * Tracks the event against the context's scaled fling velocities, unless the event was just
     * tracked already, so that handing one event to both forms counts it once.
     */
    public void ForwardTouchEvent(MotionEvent ev, Context context) {
        // Matched on event time and action only, so a different event with both the same is
        // skipped too.
        if (ev.getEventTime() == mLastEventTime && ev.getActionMasked() == mLastAction) {
            return;
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        track(ev, configuration.getScaledMinimumFlingVelocity(),
                configuration.getScaledMaximumFlingVelocity());
    }

    private void track(MotionEvent ev, int minimumVelocity, int maximumVelocity) {
        mLastEventTime = ev.getEventTime();
        mLastAction = ev.getActionMasked();
        // Obtained lazily, so a stream that starts with a move still gets a tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch: what was left of an unfinished one no longer counts.
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP: {
                // 1000 makes the units pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int pointerId = ev.getPointerId(ev.getActionIndex());
                float velocityX = mVelocityTracker.getXVelocity(pointerId);
                float velocityY = mVelocityTracker.getYVelocity(pointerId);
                // Released before the listener runs, so the next touch starts with a fresh tracker
                // even if the listener throws.
                release();
                int direction = 0;
                // Ties go to the vertical axis. With a minimum of 150, vx = -900 and vy = 300
                // gives LEFT, while vx = 200 and vy = -200 gives UP.
                if (Math.abs(velocityY) >= Math.abs(velocityX)) {
                    // The check is strictly greater, so a speed equal to the minimum is no fling.
                    if (Math.abs(velocityY) > minimumVelocity) {
                        direction = velocityY < 0 ? UP : DOWN;
                    }
                } else if (Math.abs(velocityX) > minimumVelocity) {
                    direction = velocityX < 0 ? LEFT : RIGHT;
                }
                if (direction != 0 && mListener != null) {
                    mListener.OnFling(direction);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
    }

    private void release() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
