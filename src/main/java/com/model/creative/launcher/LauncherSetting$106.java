package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$106
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$106(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Same guard as the icon size listeners, which stops the setProgress call below from looping.
    if (launcherSetting.mFolderTitleSize != paramInt)
    {
      // Snaps with mTitlePart rather than mIconPart.
      launcherSetting.mFolderTitleSize = LauncherSetting.getAdjustedProgress(paramSeekBar, launcherSetting.mTitlePart);
      paramSeekBar.setProgress(launcherSetting.mFolderTitleSize);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
