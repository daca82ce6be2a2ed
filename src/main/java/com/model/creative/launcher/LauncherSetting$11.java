package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$11
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$11(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Nothing is sent to the service when the new value equals the current checked state.
    if (paramObject.equals(Boolean.valueOf(launcherSetting.pref_enable_notification_toolbar.isChecked()))) {
      return true;
    }
    // The change is accepted in both branches. Only a real change starts LauncherService: 100 when
    // enabling, 101 when disabling.
    Intent localIntent = new Intent(launcherSetting, LauncherService.class).setAction("com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR");
    int i;
    if ((Boolean)paramObject) {
      i = 100;
    } else {
      i = 101;
    }
    launcherSetting.startService(localIntent.putExtra("extra_tools_notify_operation", i));
    return true;
  }
}
