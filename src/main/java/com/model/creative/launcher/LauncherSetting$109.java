/*
 * Confirm button that logs, calls makeDefaultLauncherPre, then closes the dialog with the summary
 * refresh suppressed.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.Slog;

final class LauncherSetting$109
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Context context;
  final MaterialDialog dialog;
  
  LauncherSetting$109(LauncherSetting launcherSetting, Context context, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.context = context;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    Slog.logdebug("default_launcher", "default_launcher1");
    // If makeDefaultLauncherPre throws, the exception is swallowed, the flag is left as is and the
    // dialog stays open.
    try
    {
      LauncherSetting.makeDefaultLauncherPre(context);
      // Cleared before dismiss so LauncherSetting$108's onDismiss, which reads this flag, skips
      // its refresh once.
      launcherSetting.isUpdataDefaultLauncherSummarry = false;
      dialog.dismiss();
      return;
    }
    catch (Exception e) {}
  }
}
