/*
 * Tracks a horizontal drag from raw touch events and drives a Listener through start, drag and end
 * callbacks. onTouchEvent records the down point, then on each move computes displacement and a
 * smoothed velocity, and asks setState to enter DRAGGING once the motion passes the touch slop, is
 * mostly horizontal and goes in a direction enabled by setDetectableScrollConditions. Up or cancel
 * while dragging enters SETTLING and reports the end; finishedScrolling returns to IDLE. mListener
 * has to be assigned before a drag starts, since setState calls it directly.
 */
package com.model.creative.launcher.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.model.creative.launcher.LauncherApplication;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * Determines if the user is scrolling the screen horizontally.
 * If yes, it reports the overall movement and instantaneous velocity
 */
public final class HorizontalPullDetector {
    static final class ScrollState {
        public static final int DRAGGING = 2;
        public static final int IDLE = 1;
        public static final int SETTLING = 3;

        protected ScrollState() {
        }
    }

    Listener mListener;
    private float mDownX;
    private float mDownY;
    private float mDisplacementX;
    private float mDisplacementY;
    private float mVelocity;
    private float mLastDisplacement;
    private float mTouchSlop;
    /**
     * Bit 2 enables drags toward positive X, bit 1 toward negative X; with neither set no drag
     * ever starts.
     */
    private int mScrollConditions;
    /**
     * Slop offset removed from reported displacement so a drag begins near zero: slop 24 and
     * displacement 30 report 6.
     */
    private float mSubtractDisplacement;
    private int mState = ScrollState.IDLE;
    private long mCurrentMillis;
    private float mLastX;
    private boolean mIgnoreSlopWhenSettling;

    interface Listener {
        boolean onDrag(float displacement, float velocity);
        void onDragEnd(float velocity, boolean fling);
        void onDragStart();
    }

    public HorizontalPullDetector(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean reportDragStart() {
        mListener.onDragStart();
        return true;
    }

    /**
     * While the folder-open setting is true, nothing happens here, so mState and the listener stay
     * untouched.
     */
    private void setState(int state) {
        if (!SettingData.getIsFolderOpen(LauncherApplication.getContext())) {
            if (state == ScrollState.DRAGGING) {
                // Re-grabbing during a settle with the flag set subtracts nothing, so the drag
                // continues from the finger's raw displacement.
                if (mState == ScrollState.SETTLING && mIgnoreSlopWhenSettling) {
                    mSubtractDisplacement = 0f;
                } else {
                    boolean positiveDisplacement;
                    if (mDisplacementX > 0f) {
                        positiveDisplacement = true;
                    } else {
                        positiveDisplacement = false;
                    }
                    if (positiveDisplacement) {
                        mSubtractDisplacement = mTouchSlop;
                    } else {
                        mSubtractDisplacement = -mTouchSlop;
                    }
                }
                if (mState == ScrollState.IDLE || mState == ScrollState.SETTLING) {
                    reportDragStart();
                }
            }
            if (state == ScrollState.SETTLING) {
                // Velocity is in pixels per millisecond, so a fling means more than one pixel per
                // millisecond in either direction.
                mListener.onDragEnd(mVelocity, Math.abs(mVelocity) > 1.0f);
            }
            mState = state;
        }
    }

    public final void finishedScrolling() {
        setState(ScrollState.IDLE);
    }

    public final boolean isDraggingOrSettling() {
        return mState == ScrollState.DRAGGING || mState == ScrollState.SETTLING;
    }

    public final boolean isIdleState() {
        return mState == ScrollState.IDLE;
    }

    public final boolean isSettlingState() {
        return mState == ScrollState.SETTLING;
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = motionEvent.getX();
                mDownY = motionEvent.getY();
                mLastDisplacement = 0f;
                mDisplacementY = 0f;
                mVelocity = 0f;
                // Touching down during a settle resumes dragging at once, without waiting for the
                // slop again.
                if (mState == ScrollState.SETTLING && mIgnoreSlopWhenSettling) {
                    setState(ScrollState.DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mDisplacementX = motionEvent.getX() - mDownX;
                mDisplacementY = motionEvent.getY() - mDownY;
                float delta = motionEvent.getX() - mLastX;
                long newTime = motionEvent.getEventTime();
                long timeDiff = newTime - mCurrentMillis;
                mCurrentMillis = newTime;
                // Two events with the same timestamp give zero rather than dividing by zero.
                float velocity = (timeDiff > 0 ? delta / timeDiff : 0f);
                // A near-zero previous velocity is replaced by the raw sample instead of being
                // blended.
                if (Math.abs(mVelocity) < .001f) {
                    mVelocity = velocity;
                } else {
                    // Low-pass filter the velocity over time
                    float alpha = timeDiff / (timeDiff + 15.915494f);
                    mVelocity = ((velocity * alpha) + (mVelocity * (1 - alpha)));
                }
                // Example with slop 24: dx 30, dy 10 and bit 2 set pass; dx 30, dy 40 fails as too
                // vertical.
                boolean scrollingInAllowedDir = Math.abs(mDisplacementX) >= mTouchSlop
                        && Math.max(Math.abs(mDisplacementX), 1f) >= Math.abs(mDisplacementY)
                        && ((mScrollConditions & 2) > 0 && mDisplacementX > 0f || (mScrollConditions & 1) > 0 && mDisplacementX < 0f);
                if (mState != ScrollState.DRAGGING && scrollingInAllowedDir) {
                    setState(ScrollState.DRAGGING);
                }
                // Only a changed horizontal displacement is reported, so repeated positions cause
                // no onDrag calls.
                if (mState == ScrollState.DRAGGING && mDisplacementX - mLastDisplacement != 0f) {
                    mListener.onDrag(mDisplacementX - mSubtractDisplacement, mVelocity);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == ScrollState.DRAGGING) {
                    setState(ScrollState.SETTLING);
                }
                break;
        }
        // Updated for every action so the next move's delta and change check compare against this
        // event.
        mLastDisplacement = mDisplacementX;
        mLastX = motionEvent.getX();
        return true;
    }

    /**
     * Call before touch handling; the flags are read on every move and down event.
     */
    public final void setDetectableScrollConditions(int scrollConditions, boolean ignoreSlopWhenSettling) {
        mScrollConditions = scrollConditions;
        mIgnoreSlopWhenSettling = ignoreSlopWhenSettling;
    }
}
