/*
 * Snaps the folder title size seek bar as it moves, adjusting with mTitlePart and keeping the
 * result in mFolderTitleSize.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$106
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$106(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Re-entry from setProgress arrives with the stored value and is skipped by this comparison.
    if (launcherSetting.mFolderTitleSize != progress)
    {
      launcherSetting.mFolderTitleSize = LauncherSetting.getAdjustedProgress(seekBar, launcherSetting.mTitlePart);
      seekBar.setProgress(launcherSetting.mFolderTitleSize);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
