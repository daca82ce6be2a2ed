/*
 * Refreshes the default launcher summary when the dialog closes, unless
 * isUpdataDefaultLauncherSummarry was cleared beforehand.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;

final class LauncherSetting$108
  implements DialogInterface.OnDismissListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$108(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final void onDismiss(DialogInterface dialog)
  {
    if (launcherSetting.isUpdataDefaultLauncherSummarry) {
      launcherSetting.setDefaultLauncherSummary();
    }
    // Resetting to true means a cleared flag skips only a single dismissal.
    launcherSetting.isUpdataDefaultLauncherSummarry = true;
  }
}
