/*
 * Opens LibrarySettingActivity on click; any exception while creating or starting it is printed,
 * not thrown, and the click is reported handled either way.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.setting.pref.LibrarySettingActivity;

final class LauncherSetting$118
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$118(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    try
    {
      // No result is requested, unlike the drawer and display screens that use request code 1112.
      Intent intent = new Intent(launcherSetting, LibrarySettingActivity.class);
      launcherSetting.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
}
