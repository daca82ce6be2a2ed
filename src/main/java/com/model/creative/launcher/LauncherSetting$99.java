/*
 * Confirm-button handler for the desktop text size dialog. It saves the seek bar's percentage as a
 * fraction through SettingData, shows the percentage as the summary, marks the launcher for
 * restart and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$99 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final Activity activity;
   final SeekBar seekBar;
   final MaterialDialog dialog;

   LauncherSetting$99(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog) {
      this.launcherSetting = launcherSetting;
      this.activity = activity;
      this.seekBar = seekBar;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      double percent = LauncherSetting.getTextPercentProgress(this.seekBar);
      // The percentage is divided by 100 before saving; for example, 110 is stored as 1.1F.
      SettingData.setDesktopTextSize(this.activity, (float)(percent / 100.0));
      this.launcherSetting.pref_desktop_text_size.setSummary(LauncherSetting.getTextPercentProgress(this.seekBar) + "%");
      LauncherSetting.mRestartLauncher = true;
      this.dialog.dismiss();
   }
}
