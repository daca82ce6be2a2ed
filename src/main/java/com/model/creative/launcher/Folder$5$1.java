package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * Saves the picked color to both the folder background and the preview background.
 */
final class Folder$5$1 implements Preference.OnPreferenceChangeListener {
   final Folder$5 folder$5;

   Folder$5$1(Folder$5 folder$5) {
      this.folder$5 = folder$5;
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // An unchanged color skips both writes. newValue must be an Integer.
      if(SettingData.getFolderBackgroundColor(this.folder$5.folder.mLauncher) == ((Integer)newValue).intValue()) {
         return true;
      } else {
         SettingData.setFolderBackgroundColor(this.folder$5.folder.mLauncher, (Integer)newValue);
         SettingData.setFolderPreviewBackgroundColor(this.folder$5.folder.mLauncher, (Integer)newValue);
         return true;
      }
   }
}
