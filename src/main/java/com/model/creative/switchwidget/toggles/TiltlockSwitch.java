/*
 * Reads and writes the system auto-rotate setting directly. The icon is redrawn from that setting
 * after each write and whenever a ContentObserver sees the setting change; bind registers the
 * observer and release removes it. toggle flips between 0 and 1 only after
 * checkWriteSettingsPermission returns true.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

/**
 * Auto-rotation tile. The position is Settings.System.ACCELEROMETER_ROTATION, 1 when the screen
 * turns with the device and 0 when the rotation is locked. Writing needs WRITE_SETTINGS.
 */
public final class TiltlockSwitch extends SwitchAction {
    /**
     * Index 0 is locked and 1 is rotating, matching getPosition.
     */
    private int[] iconIds = {R.drawable.switch_tiltlock_off, R.drawable.switch_tiltlock_on};
    private ImageView icon;
    /**
     * new Handler() uses the looper of the thread that builds this switch, so onChange runs on
     * that thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onItemMoved(0, getPosition());
        }
    };

    public TiltlockSwitch(Activity act) {
        super(act);
        title = act.getResources().getString(R.string.switch_tiltlockswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // pos is written as given; toggle only ever passes 0 or 1.
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, pos);
        onItemMoved(0, getPosition());
        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        im.setImageResource(iconIds[getPosition()]);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);
    }

    @Override
    public final void toggle() {
        if (!checkWriteSettingsPermission()) {
            // Without the permission, the setting is left as it was.
            return;
        }
        setPosition(getPosition() == 1 ? 0 : 1);
    }

    @Override
    public final int getPosition() {
        // Any stored value other than 1, or no value at all, reads as 0, so the icon index stays
        // in range.
        return Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1 ? 1 : 0;
    }

    @Override
    public final void release() {
        getContext().getContentResolver().unregisterContentObserver(observer);
    }
}
