package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class LauncherSetting$OnRestoreDialogListener$1$1 implements Runnable {
   final LauncherSetting$OnRestoreDialogListener$1 dialogListener;

   LauncherSetting$OnRestoreDialogListener$1$1(LauncherSetting$OnRestoreDialogListener$1 dialogListener) {
      this.dialogListener = dialogListener;
   }

   // kill the process so the restored data is loaded on the next start
   public final void run() {
      // Analytics must be told before the kill. Process.killProcess ends the process at once, so
      // nothing after it runs.
      MobclickAgent.onKillProcess(this.dialogListener.restoreListener.launcherSetting);
      Process.killProcess(Process.myPid());
   }
}
