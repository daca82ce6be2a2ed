/*
 * Reports the click through GAOnPreferenceClick, then hands the launcher's package name and the
 * current primary color from ThemeUtil to ThemeColorApplier.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.example.theme.ThemeColorApplier;
import com.model.creative.launcher.theme.ThemeUtil;

final class LauncherSetting$10
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$10(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    ThemeColorApplier.apply(launcherSetting, "com.model.creative.launcher", ThemeUtil.getColorPrimary(launcherSetting));
    // Returning false leaves the click unconsumed, so the preference's own click handling still
    // runs.
    return false;
  }
}
