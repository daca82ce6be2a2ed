package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$102
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$102(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Same guard as the dock size listener, so the re-entrant setProgress call ends the loop.
    if (launcherSetting.mDesktopIconSize != paramInt)
    {
      // Snaps with the instance method getAdjustedIconProgress rather than the static
      // getAdjustedProgress.
      launcherSetting.mDesktopIconSize = launcherSetting.getAdjustedIconProgress(paramSeekBar, launcherSetting.mIconPart);
      paramSeekBar.setProgress(launcherSetting.mDesktopIconSize);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
