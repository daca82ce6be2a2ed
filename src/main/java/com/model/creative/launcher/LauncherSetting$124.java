/*
 * Opens DisplayPreActivity for a result with request code 1112 and returns false, leaving the
 * click unconsumed.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.creative.launcher.setting.pref.DisplayPreActivity;

final class LauncherSetting$124
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$124(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceClick(Preference preference)
  {
    // Unlike the drawer screen listener, this start is not wrapped in a try block, so a failure
    // propagates to the caller.
    Intent intent = new Intent(launcherSetting, DisplayPreActivity.class);
    launcherSetting.startActivityForResult(intent, 1112);
    return false;
  }
}
