/*
 * Opens ABCPrimeFeaturesPrefActivity on click and returns true to mark the click handled; unlike
 * its neighbours it reports nothing through GAOnPreferenceClick.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$114
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$114(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    ABCPrimeFeaturesPrefActivity.startActivity(launcherSetting);
    return true;
  }
}
