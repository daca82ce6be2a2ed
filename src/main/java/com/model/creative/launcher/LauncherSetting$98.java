/*
 * Seek bar listener for the desktop title size. A progress change snaps the bar to
 * getAdjustedProgress using mTitlePart and stores that value. Touch start and stop do nothing.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$98 implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSetting$98(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // setProgress calls this method again with the stored value, and the check then stops it
      // from repeating.
      if (this.launcherSetting.mDesktopTitleSize != progress) {
         this.launcherSetting.mDesktopTitleSize = LauncherSetting.getAdjustedProgress(seekBar, this.launcherSetting.mTitlePart);
         seekBar.setProgress(this.launcherSetting.mDesktopTitleSize);
      }

   }

   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
