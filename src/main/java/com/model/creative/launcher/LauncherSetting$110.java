package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$110
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$110(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    // Returns false on every path, including when an exception is caught, so default click
    // handling still runs.
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    try
    {
      paramPreference.getKey();
      return false;
    }
    catch (Exception e) {}
    return false;
  }
}
