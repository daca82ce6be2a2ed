/*
 * Confirm button for the drawer text size dialog: stores the raw progress divided by 100, sets the
 * summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$105
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekbar;
  final MaterialDialog dialog;
  
  LauncherSetting$105(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekbar = seekbar;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // Uses getProgress directly rather than a percent helper, so progress 90 saves 0.9f; unlike
    // the icon dialogs, no restart flag is raised.
    SettingData.setDrawerTextSize(activity, (float)(seekbar.getProgress() / 100.0D));
    launcherSetting.pref_drawer_text_size.setSummary(seekbar.getProgress() + "%");
    dialog.dismiss();
  }
}
