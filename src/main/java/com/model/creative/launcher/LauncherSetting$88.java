/*
 * Confirm-button handler that opens the system notification-listener access screen and then closes
 * its dialog.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class LauncherSetting$88 implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final MaterialDialog dialog;

   LauncherSetting$88(LauncherSetting launcherSetting, MaterialDialog dialog) {
      this.launcherSetting = launcherSetting;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
      // The new-task flag lets the system settings screen open in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.launcherSetting.startActivity(intent);
      this.dialog.dismiss();
   }
}
