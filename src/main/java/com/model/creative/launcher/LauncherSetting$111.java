/*
 * Dialog button that opens the lock pattern chooser with a request code chosen by switchTag, then
 * closes the dialog.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.locker.ChooseLockPattern;

final class LauncherSetting$111
  implements View.OnClickListener
{
  final int switchTag;
  final Context context;
  final MaterialDialog dialog;
  
  LauncherSetting$111(int switchTag, Context context, MaterialDialog dialog)
  {
    this.switchTag = switchTag;
    this.context = context;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    // Tag 102 uses 1107; tag 101 uses 1108 when IS_IOS_LAUNCHER is set and 1102 otherwise; any
    // other tag starts nothing.
    switch (switchTag)
    {
    case 102:
      ChooseLockPattern.startChooseLockActivity(context, 1107);
      break;
    case 101:
      if (Utilities.IS_IOS_LAUNCHER) {
        ChooseLockPattern.startChooseLockActivity(context, 1108);
      } else {
        ChooseLockPattern.startChooseLockActivity(context, 1102);
      }
      break;
    }
    // Runs for every tag, including unmatched ones.
    dialog.dismiss();
  }
}
