package com.model.creative.launcher;

final class LauncherSetting$1
  implements Runnable
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$1(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  // Replays the animation and schedules the next run in five seconds.
  public final void run()
  {
    // animSet may be null; the repost still happens, so the five-second loop keeps running without
    // an animation.
    if (launcherSetting.animSet != null) {
      launcherSetting.animSet.start();
    }
    launcherSetting.mHandler.postDelayed(launcherSetting.animRunnable, 5000L);
  }
}
