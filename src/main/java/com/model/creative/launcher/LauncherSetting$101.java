/*
 * Confirm button for the dock icon size dialog: saves the seek bar's percentage as a fraction,
 * shows it as the preference summary, asks for a launcher restart and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$101
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekbar;
  final MaterialDialog dialog;
  
  LauncherSetting$101(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekbar = seekbar;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // Percent is divided by 100, so a bar reading 85 saves 0.85f and the summary reads 85%.
    SettingData.setDockIconSize(activity, (float)(LauncherSetting.getPercentProgress(seekbar) / 100.0D));
    launcherSetting.pref_dock_icon_size.setSummary(LauncherSetting.getPercentProgress(seekbar) + "%");
    LauncherSetting.mRestartLauncher = true;
    dialog.dismiss();
  }
}
