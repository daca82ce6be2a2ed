/*
 * Shows and flips the device-wide master auto-sync flag. getPosition reads the flag as 1 or 0.
 * toggle shows a one-time notice and then writes the opposite state through setPosition.
 * setPosition also repaints the icon itself, because no listener is registered for sync changes,
 * so release has nothing to undo.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.switchwidget.SwitchAction;

public final class AutosyncSwitch extends SwitchAction {
    private final int stateOn = 1;
    private final int stateOff = 0;
    private int[] iconIds = { R.drawable.switch_sync_off, R.drawable.switch_sync_on };
    private ImageView icon;

    /**
     * Constructor.
     * @param act Activity.
     */
    public AutosyncSwitch(Activity act) {
        super(act);
        title = act.getResources().getString(R.string.switch_autosyncswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // The flag is written first, then the icon is updated, and then the base class records the
        // position.
        ContentResolver.setMasterSyncAutomatically(pos == 1);
        if(pos == 1) {
            onItemMoved(0, pos);
        } else {
            onItemMoved(1, pos);
        }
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
        int state = getPosition();
        im.setImageResource(iconIds[state]);
    }

    @Override
    public final void toggle() {
        // SettingData tracks whether the notice was shown, and setFirstAutosync is called right
        // after it so the notice appears once.
        if (SettingData.getFirstAutosync(getContext())) {
            Toast.makeText(getContext(), "Auto sync data to your phone's cloud account", Toast.LENGTH_LONG).show();
            SettingData.setFirstAutosync(getContext());
        }

        int state = getPosition();
        if (state == 1) {
            setPosition(stateOff);
        } else {
            setPosition(stateOn);
        }
    }

    @Override
    public final int getPosition() {
        // Only 1 or 0 comes back, matching the two entries of iconIds.
        if (ContentResolver.getMasterSyncAutomatically() == true) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final void release() {
    }

}
