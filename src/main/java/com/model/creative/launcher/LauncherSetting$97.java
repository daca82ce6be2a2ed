/*
 * Confirm-button handler for the desktop grid dialog. It puts the picked rows and columns in the
 * running profile and in SettingData, marks the launcher for restart, shows the new size as the
 * summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$97 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final NumberPicker rowPicker;
   final NumberPicker colPicker;
   final Activity activity;
   final MaterialDialog materialDialog;

   LauncherSetting$97(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker colPicker, Activity activity, MaterialDialog materialDialog) {
      this.launcherSetting = launcherSetting;
      this.rowPicker = rowPicker;
      this.colPicker = colPicker;
      this.activity = activity;
      this.materialDialog = materialDialog;
   }

   public final void onClick(View view) {
      this.launcherSetting.mProfile.numRows = this.rowPicker.getValue();
      this.launcherSetting.mProfile.numColumns = this.colPicker.getValue();
      SettingData.setDesktopGridRow(this.activity, this.rowPicker.getValue());
      SettingData.setDesktopGridColumn(this.activity, this.colPicker.getValue());
      // A desktop grid change sets the same static mRestartLauncher flag that the model, text size
      // and reset handlers set.
      LauncherSetting.mRestartLauncher = true;
      // The casts keep the summary in whole numbers, such as "5 x 4".
      this.launcherSetting.pref_desktop_grid_size.setSummary((int)this.launcherSetting.mProfile.numRows + " x " + (int)this.launcherSetting.mProfile.numColumns);
      this.materialDialog.dismiss();
   }
}
