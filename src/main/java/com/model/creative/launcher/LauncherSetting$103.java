/*
 * Saves the chosen icon scale, updates the summary and closes the dialog when confirmed; the seek
 * bar's percentage becomes a fraction before it is stored.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * Confirm button shared by the desktop, drawer and folder icon scale dialogs. pref decides
 * which scale is saved.
 */
final class LauncherSetting$103
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Preference pref;
  final Activity activity;
  final IconScaleSeekBar seekbar;
  final MaterialDialog dialog;
  
  LauncherSetting$103(LauncherSetting launcherSetting, Preference pref, Activity activity, IconScaleSeekBar seekbar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.pref = pref;
    this.activity = activity;
    this.seekbar = seekbar;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // Preferences are matched by identity against the activity's fields; a pref matching none
    // saves nothing, yet the summary, restart flag and dismiss below still run.
    if (pref == launcherSetting.pref_desktop_icon_scale) {
      // A reading of 120 is stored as 1.2f and later shown as 120%.
      SettingData.setDesktopIconScale(activity, (float)(LauncherSetting.getPercentProgress(seekbar) / 100.0D));
    } else if (pref == launcherSetting.pref_drawer_icon_scale) {
      SettingData.setDrawerIconScale(activity, (float)(LauncherSetting.getPercentProgress(seekbar) / 100.0D));
    } else if (pref == launcherSetting.pref_folder_icon_scale) {
      SettingData.setFolderIconScale(activity, (float)(LauncherSetting.getPercentProgress(seekbar) / 100.0D));
    }
    pref.setSummary(LauncherSetting.getPercentProgress(seekbar) + "%");
    // Static flag on LauncherSetting, raised on every branch including the no-match case.
    LauncherSetting.mRestartLauncher = true;
    dialog.dismiss();
  }
}
