/*
 * On click, reports through GAOnPreferenceClick and hands the notificationCenter screen captured
 * at construction to initDialogActionBar.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$116
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen notificationCenter;
  
  LauncherSetting$116(LauncherSetting launcherSetting, PreferenceScreen notificationCenter)
  {
    this.launcherSetting = launcherSetting;
    this.notificationCenter = notificationCenter;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    launcherSetting.initDialogActionBar(notificationCenter);
    // False lets default preference click handling run after this listener returns.
    return false;
  }
}
