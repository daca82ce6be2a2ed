/*
 * Reports the click through GAOnPreferenceClick and returns false on every path, including when an
 * exception is caught, so the click is never consumed.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$110
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$110(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    try
    {
      preference.getKey();
      return false;
    }
    catch (Exception e) {}
    return false;
  }
}
