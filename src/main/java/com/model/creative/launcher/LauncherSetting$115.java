package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$115
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen common;
  
  LauncherSetting$115(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    launcherSetting = paramLauncherSetting;
    common = paramPreferenceScreen;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // Prepares the dialog action bar for the common screen. Returning false keeps default
    // preference click handling in place.
    launcherSetting.initDialogActionBar(common);
    return false;
  }
}
