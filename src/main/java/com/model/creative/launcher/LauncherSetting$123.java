/*
 * On click, reports through GAOnPreferenceClick and passes the control_center screen captured at
 * construction to initDialogActionBar.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$123
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen control_center;
  
  LauncherSetting$123(LauncherSetting launcherSetting, PreferenceScreen control_center)
  {
    this.launcherSetting = launcherSetting;
    this.control_center = control_center;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(control_center);
    // The click is not consumed, so default preference handling still runs.
    return false;
  }
}
