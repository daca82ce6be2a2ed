/*
 * Reports the click and passes the desktop screen given to the constructor to initDialogActionBar.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$117
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen desktop;
  
  LauncherSetting$117(LauncherSetting launcherSetting, PreferenceScreen desktop)
  {
    this.launcherSetting = launcherSetting;
    this.desktop = desktop;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(desktop);
    // Not consuming the click keeps default handling for the preference in place.
    return false;
  }
}
