/*
 * Single-choice callback for the folder grid size list. The chosen index picks the row count and
 * the column count is fixed at 3. Both values go to the running profile and to SettingData before
 * the summary is refreshed.
 */
package com.model.creative.launcher;

import android.app.Activity;

import android.view.View;
import com.afollestad.materialdialogs.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$93 implements MaterialDialog.ListCallbackSingleChoice {
   final LauncherSetting launcherSetting;
   final Activity activity;

   LauncherSetting$93(LauncherSetting launcherSetting, Activity activity) {
      this.launcherSetting = launcherSetting;
      this.activity = activity;
   }

   public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
      int rows;
      // Index 1 gives 4 rows, index 2 gives 5, and any other index, including 0, gives 3; for
      // example, index 2 yields the summary "5 x 3".
      if (which == 1) {
         rows = 4;
      } else if (which == 2) {
         rows = 5;
      } else {
         rows = 3;
      }

      this.launcherSetting.mProfile.folderNumRows = rows;
      this.launcherSetting.mProfile.folderNumColumns = 3;
      SettingData.setMaxFolderGridRow(this.activity, rows);
      SettingData.setMaxFolderGridColumn(this.activity, 3);
      this.launcherSetting.pref_max_folder_grid_size.setSummary(this.launcherSetting.mProfile.folderNumRows + " x " + this.launcherSetting.mProfile.folderNumColumns);
      return false;
   }
}
