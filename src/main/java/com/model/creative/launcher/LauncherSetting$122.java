/*
 * Reports the click and hands the captured theme screen to initDialogActionBar.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$122
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen theme;
  
  LauncherSetting$122(LauncherSetting launcherSetting, PreferenceScreen theme)
  {
    this.launcherSetting = launcherSetting;
    this.theme = theme;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(theme);
    // Returning false lets the framework continue its usual click handling.
    return false;
  }
}
