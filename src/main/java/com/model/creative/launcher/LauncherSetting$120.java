/*
 * Reports the click and passes the dock screen captured at construction to initDialogActionBar.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$120
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen dock;
  
  LauncherSetting$120(LauncherSetting launcherSetting, PreferenceScreen dock)
  {
    this.launcherSetting = launcherSetting;
    this.dock = dock;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(dock);
    // Returning false keeps the default click handling for this preference.
    return false;
  }
}
