package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$91 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final MaterialDialog dialog;

   LauncherSetting$91(LauncherSetting launcherSetting, MaterialDialog dialog) {
      this.launcherSetting = launcherSetting;
      this.dialog = dialog;
   }

   /**
    * Restores the stored preference values, then closes the dialog. The dialog closes only after
    * the restore returns.
    */
   public final void onClick(View view) {
      SettingData.restorePrefValue(this.launcherSetting);
      // The running profile takes the reset desktop grid, and the launcher restarts with it when
      // the settings close.
      this.launcherSetting.mProfile.numRows = SettingData.getDesktopGridRow(this.launcherSetting);
      this.launcherSetting.mProfile.numColumns = SettingData.getDesktopGridColumn(this.launcherSetting);
      LauncherSetting.mRestartLauncher = true;
      this.dialog.dismiss();
      // The screen is made again, so its summaries and boxes show the reset values.
      this.launcherSetting.recreate();
   }
}
