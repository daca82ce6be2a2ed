package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$100
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$100(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Acts only when progress differs from the stored size. The setProgress call below re-enters
    // here with the snapped value, which then matches and stops.
    if (launcherSetting.mDockIconSize != paramInt)
    {
      // Snaps to steps set by mIconPart.
      launcherSetting.mDockIconSize = LauncherSetting.getAdjustedProgress(paramSeekBar, launcherSetting.mIconPart);
      paramSeekBar.setProgress(launcherSetting.mDockIconSize);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
