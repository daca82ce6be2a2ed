/*
 * Seek bar listener whose three callbacks are all empty, so dragging is not snapped or stored and
 * the bar keeps whatever progress the user sets.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$104
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$104(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
