/*
 * Runs the listener once, on the main thread, after a delay. The Alarm posts itself as the
 * Runnable, so removeCallbacks(this) removes only its own pending run. mPending mirrors whether
 * that run is still queued.
 */
package com.model.creative.launcher;

import android.os.Handler;
import android.os.Looper;

/** A one-shot timer on the main thread: setting it again restarts it. */
final class Alarm implements Runnable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlarmListener mListener;
    private boolean mPending;

    void setOnAlarmListener(OnAlarmListener listener) {
        mListener = listener;
    }

    /** Goes off in millis ms, unless cancelled or set again before. */
    void setAlarm(long millis) {
        // Removing first means at most one run is queued, and the delay always counts from the
        // latest call.
        mHandler.removeCallbacks(this);
        mPending = true;
        mHandler.postDelayed(this, millis);
    }

    void cancelAlarm() {
        mHandler.removeCallbacks(this);
        mPending = false;
    }

    boolean alarmPending() {
        return mPending;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so the listener can set the alarm again and see it as
        // pending.
        mPending = false;
        if (mListener != null) {
            mListener.onAlarm();
        }
    }
}
