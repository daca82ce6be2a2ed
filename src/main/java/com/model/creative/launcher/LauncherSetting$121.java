/*
 * On click, reports through GAOnPreferenceClick and calls initDialogActionBar with the folder
 * screen given to the constructor.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$121
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen folder;
  
  LauncherSetting$121(LauncherSetting launcherSetting, PreferenceScreen folder)
  {
    this.launcherSetting = launcherSetting;
    this.folder = folder;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(folder);
    // False leaves the click unconsumed so default handling proceeds.
    return false;
  }
}
