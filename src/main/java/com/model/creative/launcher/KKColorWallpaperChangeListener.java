/*
 * Saves each new desktop color wallpaper value through SettingData and returns true so the
 * preference accepts the change.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class KKColorWallpaperChangeListener implements Preference.OnPreferenceChangeListener {

    private final EditModePagedView owner;

    KKColorWallpaperChangeListener(EditModePagedView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value must be an Integer, or this cast throws.
        SettingData.setDesktopKKColorWallpaper(owner.mLauncher, (Integer) newValue);
        return true;
    }
}
