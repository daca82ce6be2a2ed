package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$119
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$119(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    try
    {
      Intent localIntent = new Intent(launcherSetting, ABCDrawerPrefActivity.class);
      // Request code 1112 is also used by the display screen launch, so results from both arrive
      // under the same code.
      launcherSetting.startActivityForResult(localIntent, 1112);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
}
