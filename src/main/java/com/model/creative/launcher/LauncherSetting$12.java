/*
 * Charging switch listener: stores the new enabled state with ChargingSettings, then starts or
 * stops the ChargingController instance obtained from the application context.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.charging.controller.ChargingController;
import com.charging.model.ChargingSettings;

final class LauncherSetting$12
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$12(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // The setting is written before the controller is started or stopped; returning true lets the
    // switch keep the new value.
    if ((Boolean)newValue)
    {
      ChargingSettings.setEnabled(launcherSetting, true);
      ChargingController.getInstance(launcherSetting.getApplicationContext()).start();
    }
    else
    {
      ChargingSettings.setEnabled(launcherSetting, false);
      ChargingController.getInstance(launcherSetting.getApplicationContext()).stop();
    }
    return true;
  }
}
