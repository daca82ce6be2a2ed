/*
 * Confirm-button handler for restoring a backup. It restores the file at index clickItem in the
 * listener's inFiles, then after one second runs LauncherSetting$OnRestoreDialogListener$1$1 on a
 * Handler. On failure it only shows an error toast. The dialog closes in both cases.
 */
package com.model.creative.launcher;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.BackupUtil;

final class LauncherSetting$OnRestoreDialogListener$1 implements View.OnClickListener {
   final LauncherSetting.OnRestoreDialogListener restoreListener;
   final MaterialDialog dialog;

   LauncherSetting$OnRestoreDialogListener$1(LauncherSetting.OnRestoreDialogListener restoreListener, MaterialDialog dialog) {
      this.restoreListener = restoreListener;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      try {
         // A failed restore throws before the delayed task is posted, so nothing is scheduled.
         BackupUtil.restoreData(this.restoreListener.launcherSetting, this.restoreListener.launcherSetting.inFiles[this.restoreListener.clickItem]);
         (new Handler()).postDelayed(new LauncherSetting$OnRestoreDialogListener$1$1(this), 1000L);
      } catch (Exception e) {
         Toast.makeText(this.restoreListener.launcherSetting, R.string.pref_error, Toast.LENGTH_SHORT).show();
      }

      this.dialog.dismiss();
   }
}
