/*
 * Share-app preference click handler. It reports the click, calls AppUtil.shareApp with the
 * settings activity, and returns false so the preference's default click handling still runs.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$9 implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSetting$9(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      AppUtil.shareApp(this.launcherSetting);
      return false;
   }
}
