/*
 * Runs when the backup dialog's confirm button is pressed. An empty name only shows a toast and
 * leaves the dialog open. Otherwise BackupUtil.backupData writes a backup under that name, and the
 * dialog closes whether or not the backup succeeded.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.BackupUtil;
import com.model.creative.launcher.util.FileUtil;

final class LauncherSetting$86 implements View.OnClickListener {
   final EditText backupTitle;
   final Context context;
   final MaterialDialog dialog;

   LauncherSetting$86(EditText backupTitle, Context context, MaterialDialog dialog) {
      this.backupTitle = backupTitle;
      this.context = context;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      // The concatenation turns the field's text into a String before the emptiness check.
      if (TextUtils.isEmpty("" + this.backupTitle.getText())) {
         Toast.makeText(this.context, this.context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
      } else {
         StringBuilder path;
         try {
            BackupUtil.backupData(this.context, "" + this.backupTitle.getText());
         } catch (Exception e) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            // remove the partially written backup
            path = new StringBuilder();
            // The folder deleted is built from FileUtil.getBaseBackupPath(), a slash and the typed
            // name; for example, a name of home gives the base path followed by "/home".
            path.append(FileUtil.getBaseBackupPath());
            path.append("/");
            path.append(this.backupTitle.getText());
            BackupUtil.deleteDirectory(path.toString());
         }

         this.dialog.dismiss();
      }
   }
}
