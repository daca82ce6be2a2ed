/*
 * Confirm-button handler for the landscape app drawer grid. It saves the picked rows and columns
 * to the profile and SettingData, and stores a landscape item scale measured against a fixed 3 x 6
 * reference. It then updates the summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$96 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final NumberPicker rowPicker;
   final NumberPicker colPicker;
   final Activity activity;
   final MaterialDialog dialog;

   LauncherSetting$96(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker colPicker, Activity activity, MaterialDialog dialog) {
      this.launcherSetting = launcherSetting;
      this.rowPicker = rowPicker;
      this.colPicker = colPicker;
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.launcherSetting.mProfile.allAppsLandscapeGridNumRows = this.rowPicker.getValue();
      this.launcherSetting.mProfile.allAppsLandscapeGridNumCols = this.colPicker.getValue();
      SettingData.setDrawerLandscapeGridRow(this.activity, this.rowPicker.getValue());
      SettingData.setDrawerLandscapeGridColumn(this.activity, this.colPicker.getValue());
      int rows = this.rowPicker.getValue();
      int cols = this.colPicker.getValue();
      // shrink drawer items when the grid is larger than 3 x 6
      if (rows <= 3 && cols <= 6) {
         SettingData.setDrawerItemScaleSizeLand(this.activity, 1.0F);
      } else if (rows + 3 >= cols) {
         SettingData.setDrawerItemScaleSizeLand(this.activity, 3.0F / (float)rows);
      } else {
         SettingData.setDrawerItemScaleSizeLand(this.activity, 6.0F / (float)cols);
      }

      this.launcherSetting.pref_drawer_landscape_grid_size.setSummary(this.rowPicker.getValue() + " x " + this.colPicker.getValue());
      this.dialog.dismiss();
   }
}
