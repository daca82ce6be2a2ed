/*
 * Snaps the dock icon size seek bar to adjusted steps as it moves, storing the result in
 * mDockIconSize.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$100
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$100(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // setProgress below fires this callback again with progress equal to the stored size, and this
    // check makes that nested call return without adjusting again.
    if (launcherSetting.mDockIconSize != progress)
    {
      launcherSetting.mDockIconSize = LauncherSetting.getAdjustedProgress(seekBar, launcherSetting.mIconPart);
      seekBar.setProgress(launcherSetting.mDockIconSize);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
