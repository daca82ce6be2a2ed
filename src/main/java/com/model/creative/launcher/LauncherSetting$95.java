/*
 * Confirm-button handler for the portrait app drawer grid. It stores the picked rows and columns
 * in the profile and in SettingData. It then saves an item scale that shrinks drawer items when
 * the grid is larger than the stored default size, sets the summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$95 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final NumberPicker rowPicker;
   final NumberPicker colPicker;
   final Activity activity;
   final MaterialDialog dialog;

   LauncherSetting$95(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker colPicker, Activity activity, MaterialDialog dialog) {
      this.launcherSetting = launcherSetting;
      this.rowPicker = rowPicker;
      this.colPicker = colPicker;
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.launcherSetting.mProfile.allAppsPortraitGridNumRows = this.rowPicker.getValue();
      this.launcherSetting.mProfile.allAppsPortraitGridNumCols = this.colPicker.getValue();
      SettingData.setDrawerGridRow(this.activity, this.rowPicker.getValue());
      SettingData.setDrawerGridColumn(this.activity, this.colPicker.getValue());
      int defaultRows = SettingData.getDrawerDefaultSize(this.activity, "pref_drawer_grid_row_sizepref_default_size");
      int defaultCols = SettingData.getDrawerDefaultSize(this.activity, "pref_drawer_grid_cloumn_sizepref_default_size");
      int rows = this.rowPicker.getValue();
      int cols = this.colPicker.getValue();
      float scale;
      // shrink drawer items when the grid is larger than the default one
      if (rows <= defaultRows && cols <= defaultCols) {
         SettingData.setDrawerItemScaleSize(this.activity, 1.0F);
      } else if (rows - cols >= defaultRows - defaultCols) {
         scale = (float)defaultRows / (float)rows;
         SettingData.setDrawerItemScaleSize(this.activity, scale);
      } else {
         scale = (float)defaultCols / (float)cols;
         SettingData.setDrawerItemScaleSize(this.activity, scale);
      }

      this.launcherSetting.pref_drawer_grid_size.setSummary(this.rowPicker.getValue() + " x " + this.colPicker.getValue());
      this.dialog.dismiss();
   }
}
