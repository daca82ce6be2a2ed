/*
 * Confirm button for the folder text size dialog: stores the bar's text percentage as a fraction,
 * shows it in the summary, flags a launcher restart and dismisses.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$107
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekbar;
  final MaterialDialog dialog;
  
  LauncherSetting$107(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekbar = seekbar;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // Multiplying by 0.01 matches the division by 100 in the other size dialogs: a reading of 110
    // saves 1.1f and shows 110%.
    SettingData.setFolderTextSize(activity, (float)(LauncherSetting.getTextPercentProgress(seekbar) * 0.01D));
    launcherSetting.pref_folder_text_size.setSummary(LauncherSetting.getTextPercentProgress(seekbar) + "%");
    LauncherSetting.mRestartLauncher = true;
    dialog.dismiss();
  }
}
