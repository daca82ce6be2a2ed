/*
 * Turns the notification toolbar on or off by sending LauncherService an
 * ACTION_NOTIFICATION_TOOLBAR intent whenever the switch's new value differs from its checked
 * state.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$11
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$11(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // No change means no service call; the value is still accepted.
    if (newValue.equals(Boolean.valueOf(launcherSetting.pref_enable_notification_toolbar.isChecked()))) {
      return true;
    }
    Intent intent = new Intent(launcherSetting, LauncherService.class).setAction("com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR");
    int i;
    // Enabling sends operation code 100, disabling sends 101.
    if ((Boolean)newValue) {
      i = 100;
    } else {
      i = 101;
    }
    launcherSetting.startService(intent.putExtra("extra_tools_notify_operation", i));
    return true;
  }
}
