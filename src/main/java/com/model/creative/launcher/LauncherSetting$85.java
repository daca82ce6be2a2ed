/*
 * Opens the hidden-apps chooser. When Utilities.IS_IOS_LAUNCHER is false, it launches
 * ABCChoseAppsActivity with the currently hidden apps as JSON and request code 33. Otherwise it
 * shows the hide-apps lock dialog. In both cases it returns false.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$85 implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSetting$85(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final boolean onPreferenceClick(Preference preference) {
      if (!Utilities.IS_IOS_LAUNCHER) {
         ABCChoseAppsActivity.startActivityForJsonResult(this.launcherSetting, SettingData.getHideAppsJson(this.launcherSetting), this.launcherSetting.getString(R.string.select_app_to_hide), 33);
      } else {
         LauncherSetting.showHideAppsLockDialog(this.launcherSetting, this.launcherSetting);
      }

      return false;
   }
}
