/*
 * Steps the screen-off timeout through six values, 10 s, 30 s, 1 min, 5 min, 10 min and an
 * infinity step, stored in system settings. toggle checks write permission and passes the next
 * step to setPosition, which converts it to milliseconds, writes it and repaints the icon.
 * getPosition maps any stored timeout back to the nearest step at or above it. bind shows the icon
 * and registers a ScreenTimeoutObserver so outside changes repaint it, and release unregisters
 * that observer once and clears it.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

public final class ScreenTimeoutSwitch extends SwitchAction {
    /**
     * Indices into iconIds, in cycle order.
     */
    private final int index10s = 0;
    private final int index30s = 1;
    private final int index1m = 2;
    private final int index5m = 3;
    private final int index10m = 4;
    private final int indexInfinity = 5;
    int[] iconIds = {R.drawable.switch_screentimeout_10s,
            R.drawable.switch_screentimeout_30s,
            R.drawable.switch_screentimeout_1m,
            R.drawable.switch_screentimeout_5m,
            R.drawable.switch_screentimeout_10m,
            R.drawable.switch_screentimeout_infinity};
    ImageView icon;
    private ContentObserver observer = new ScreenTimeoutObserver(this, new Handler());

    /**
     * Constructor.
     * @param act Activity.
     */
    public ScreenTimeoutSwitch(Activity act) {
        super(act);
        title = act.getResources().getString(R.string.switch_screentimeoutswitch);
    }

    /**
     * Returns the timeout in milliseconds, or -1 when the setting is missing.
     */
    private int getScreenTimeout() {
        try {
            return Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // Stays -1 for the infinity step and for any unknown position; the other steps set
        // seconds.
        int time = -1;
        switch (pos) {
            case index10s:
                time = 10;
                break;
            case index30s:
                time = 30;
                break;
            case index1m:
                time = 60;
                break;
            case index5m:
                time = 300;
                break;
            case index10m:
                time = 600;
                break;
            default:
                break;
        }

        if (time < 0) {
            // From API 23 (M) onward, the infinity step writes the largest timeout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, Integer.MAX_VALUE);
            } else {
                // Here time is still -1, so -1000 is written, and getPosition reads that back as
                // infinity because it is negative.
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, time * 1000);
            }
        } else {
            // Seconds become milliseconds; for example, 300 becomes 300000.
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, time * 1000);
        }
        // The icon is repainted directly with the new step, and the from index is always 0.
        onItemMoved(0, pos);
        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // Positions outside the six steps skip the icon update.
        if (to >= 0 && to < iconIds.length) {
            icon.setImageResource(iconIds[to]);
        }
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        int state = getPosition();
        im.setImageResource(iconIds[state]);
        // Registration errors are swallowed, which leaves the icon without live updates.
        try {
            getContext().getContentResolver()
                    .registerContentObserver(android.provider.Settings.System.getUriFor(
                                    Settings.System.SCREEN_OFF_TIMEOUT), true, observer);
        } catch (Exception e) { }
    }

    @Override
    public final void toggle() {
        if (!checkWriteSettingsPermission()) {
            return;
        }

        // Wraps after the last step: (5 + 1) % 6 gives 0, so infinity goes back to 10 s.
        int pos = (getPosition() + 1) % iconIds.length;
        setPosition(pos);
    }

    @Override
    public final int getPosition() {
        int timeout = getScreenTimeout() / 1000;
        // A missing setting (-1), any negative value, or Integer.MAX_VALUE counts as infinity.
        // Other values round up to the next step; for example, 45000 ms is 45 s and gives 1 min.
        if (getScreenTimeout() < 0 || getScreenTimeout() == Integer.MAX_VALUE) {
            return indexInfinity;
        } else if (timeout <= 10) {
            return index10s;
        } else if (timeout <= 30) {
            return index30s;
        } else if (timeout <= 60) {
            return index1m;
        } else if (timeout <= 300) {
            return index5m;
        } else {
            // Anything above 300 s, such as 15 minutes, shows as 10 min.
            return index10m;
        }
    }

    @Override
    public final void release() {
        if (observer != null) {
            try {
                getContext().getContentResolver().unregisterContentObserver(observer);
                // Cleared so that a second release skips the unregister call.
                observer = null;
            } catch (Exception e) { }
        }
    }

}
