/*
 * Opens ABCDrawerPrefActivity for a result, printing any failure and returning true either way.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$119
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$119(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    try
    {
      Intent intent = new Intent(launcherSetting, ABCDrawerPrefActivity.class);
      // Request code 1112 is also used for DisplayPreActivity in LauncherSetting$124, so a result
      // handler cannot tell the two apart by code.
      launcherSetting.startActivityForResult(intent, 1112);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
}
