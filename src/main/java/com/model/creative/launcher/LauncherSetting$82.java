/*
 * Accepts a new launcher model only when the chosen value is one of three known model strings. A
 * known value marks the launcher for restart and is passed to SettingData.switchLauncherModel. Any
 * other value is rejected: returning false keeps the preference's old value.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$82 implements Preference.OnPreferenceChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSetting$82(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      CharSequence model = (CharSequence)newValue;
      boolean known;
      if (!TextUtils.equals(model, "launcher_model_normal") && !TextUtils.equals(model, "launcher_model_s10") && !TextUtils.equals(model, "launcher_model_ios")) {
         known = false;
      } else {
         known = true;
      }

      if (known) {
         LauncherSetting.mRestartLauncher = true;
         SettingData.switchLauncherModel(this.launcherSetting, (String)newValue);
      }

      return known;
   }
}
