/*
 * Reports the click, then passes the captured common screen to initDialogActionBar.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$115
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen common;
  
  LauncherSetting$115(LauncherSetting launcherSetting, PreferenceScreen common)
  {
    this.launcherSetting = launcherSetting;
    this.common = common;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(common);
    // Returning false leaves the click unconsumed, so the framework's own handling of the screen
    // continues after initDialogActionBar.
    return false;
  }
}
