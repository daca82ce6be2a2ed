/*
 * Colour-picker change handler for the folder background. It writes the chosen colour to the
 * folder background and to the folder preview background, and skips the writes when the colour
 * equals the stored value.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class Folder$3$1 implements Preference.OnPreferenceChangeListener {
   final Folder$3 parent;

   Folder$3$1(Folder$3 parent) {
      this.parent = parent;
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // newValue is cast to Integer, so a value of another type throws ClassCastException.
      if(SettingData.getFolderBackgroundColor(this.parent.folder.mLauncher) == ((Integer)newValue).intValue()) {
         return true;
      } else {
         SettingData.setFolderBackgroundColor(this.parent.folder.mLauncher, (Integer)newValue);
         SettingData.setFolderPreviewBackgroundColor(this.parent.folder.mLauncher, (Integer)newValue);
         // Returns true on both paths, so the preference accepts the new value either way.
         return true;
      }
   }
}
