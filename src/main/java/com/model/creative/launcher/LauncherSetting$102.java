/*
 * Snaps the desktop icon size seek bar as it moves, using the instance method
 * getAdjustedIconProgress with mIconPart and storing the snapped value in mDesktopIconSize.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$102
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$102(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The nested callback raised by setProgress carries the stored value and stops here.
    if (launcherSetting.mDesktopIconSize != progress)
    {
      launcherSetting.mDesktopIconSize = launcherSetting.getAdjustedIconProgress(seekBar, launcherSetting.mIconPart);
      seekBar.setProgress(launcherSetting.mDesktopIconSize);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
