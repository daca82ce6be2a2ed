/*
 * Process-wide singleton that tracks charger connect and disconnect broadcasts. The receiver is
 * registered on the application context by init or start and removed by stop or release. Its
 * onReceive keeps the latest state in mCharging. The static checks report whether this app may
 * draw overlays. A receiver set back to null lets start register again after a stop.
 */
package com.charging.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

/**
 * Watches the charger being plugged in and out for the charging screen. The host application
 * reports its own state through a StateListener.
 */
public final class ChargingController {

    /** Implemented by the host to fill in its current state. */
    public interface StateListener {
        void setStateFlag(StateHolder state);
    }

    /** The host state handed to a StateListener. */
    public static final class StateHolder {
        public int flag;
    }

    /**
     * Created on first getInstance and kept for the life of the process.
     */
    private static ChargingController sInstance;

    private final Context mContext;
    private StateListener mStateListener;
    private BroadcastReceiver mPowerReceiver;
    /**
     * True after a connect broadcast and false after a disconnect; false before any broadcast
     * arrives.
     */
    private boolean mCharging;

    private ChargingController(Context context) {
        // Holding the application context keeps the singleton from pinning an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronised so that concurrent first calls create only one instance.
     */
    public static synchronized ChargingController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingController(context);
        }
        return sInstance;
    }

    /** Starts listening for the charger; a second call does nothing. */
    public void init(Context context) {
        // The non-null receiver marks an active registration; init ignores its parameter and
        // registers on mContext.
        if (mPowerReceiver != null) {
            return;
        }
        mPowerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Any action other than connect counts as not charging, which covers the
                // disconnect broadcast, the only other action in the filter.
                mCharging = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        mContext.registerReceiver(mPowerReceiver, filter);
    }

    public void setStateListener(StateListener listener) {
        mStateListener = listener;
    }

    /** The charging screen draws over other apps, so it is allowed only where this app may do so. */
    public static boolean isAllowed(Context context) {
        return checkPermission(context);
    }

    /** Whether this app may draw over other apps: always before M, from M on with the overlay permission. */
    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** The charging screen was turned on in the settings: listens for the charger. */
    public void start() {
        init(mContext);
    }

    /** The charging screen was turned off: stops listening. */
    public void stop() {
        // Clearing the field stops a second stop or release from unregistering again (Android
        // throws on an unknown receiver) and lets init register anew.
        if (mPowerReceiver != null) {
            mContext.unregisterReceiver(mPowerReceiver);
            mPowerReceiver = null;
        }
    }

    /** Stops listening for the charger and drops the listener. */
    public void release() {
        if (mPowerReceiver != null) {
            mContext.unregisterReceiver(mPowerReceiver);
            mPowerReceiver = null;
        }
        mStateListener = null;
    }

    /**
     * Told when the app starts a browser. No charging screen is part of this build, so there is
     * nothing to make way for it.
     */
    public void onBrowserStart() {
    }
}
