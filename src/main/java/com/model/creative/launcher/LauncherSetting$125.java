/*
 * Opens the sidebar configuration screen through SiderBarConfigActivity.start, passing the current
 * night mode setting read from SettingData, and returns true to mark the click handled.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.launcher.sidebar.SiderBarConfigActivity;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$125
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$125(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    SiderBarConfigActivity.start(launcherSetting, SettingData.getNightModeEnable(launcherSetting));
    return true;
  }
}
