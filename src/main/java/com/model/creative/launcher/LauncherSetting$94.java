/*
 * Confirm-button handler for the folder grid dialog. It copies the row and column pickers into the
 * profile's folder grid, saves both through SettingData, shows them as the summary and closes the
 * dialog.
 */
package com.model.creative.launcher;

import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$94 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final NumberPicker rowNumberPicker;
   final NumberPicker colNumberPicker;
   final MaterialDialog dialog;

   LauncherSetting$94(LauncherSetting launcherSetting, NumberPicker rowNumberPicker, NumberPicker colNumberPicker, MaterialDialog dialog) {
      this.launcherSetting = launcherSetting;
      this.rowNumberPicker = rowNumberPicker;
      this.colNumberPicker = colNumberPicker;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      // The profile is set first because the summary reads its values back from mProfile; for
      // example, pickers at 4 and 5 give "4 x 5".
      this.launcherSetting.mProfile.folderNumRows = this.rowNumberPicker.getValue();
      this.launcherSetting.mProfile.folderNumColumns = this.colNumberPicker.getValue();
      SettingData.setMaxFolderGridRow(this.launcherSetting, this.rowNumberPicker.getValue());
      SettingData.setMaxFolderGridColumn(this.launcherSetting, this.colNumberPicker.getValue());
      this.launcherSetting.pref_max_folder_grid_size.setSummary(this.launcherSetting.mProfile.folderNumRows + " x " + this.launcherSetting.mProfile.folderNumColumns);
      this.dialog.dismiss();
   }
}
