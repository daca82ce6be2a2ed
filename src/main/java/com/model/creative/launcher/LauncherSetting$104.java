package com.model.creative.launcher;

import android.widget.SeekBar;

/**
 * Ignores every callback, so the bar moves freely with no snapping and no stored state.
 */
final class LauncherSetting$104
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$104(LauncherSetting paramLauncherSetting)
  {
    launcherSetting = paramLauncherSetting;
  }
  
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {}
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
