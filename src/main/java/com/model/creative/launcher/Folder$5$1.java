/*
 * Change handler for the colour picker opened from the drop-down menu. A new colour is stored as
 * both the folder background and the preview background, and a colour equal to the stored one
 * changes nothing.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class Folder$5$1 implements Preference.OnPreferenceChangeListener {
   final Folder$5 parent;

   Folder$5$1(Folder$5 parent) {
      this.parent = parent;
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // The value is unboxed from Integer, so any other type throws ClassCastException.
      if(SettingData.getFolderBackgroundColor(this.parent.folder.mLauncher) == ((Integer)newValue).intValue()) {
         return true;
      } else {
         SettingData.setFolderBackgroundColor(this.parent.folder.mLauncher, (Integer)newValue);
         SettingData.setFolderPreviewBackgroundColor(this.parent.folder.mLauncher, (Integer)newValue);
         return true;
      }
   }
}
