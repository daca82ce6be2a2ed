/*
 * When run, leaves spring-loaded drag mode through the launcher's delayed exit, passing true and
 * false as its two flags.
 */
package com.model.creative.launcher;

final class ExitSpringLoadedRunnable
  implements Runnable
{
  final Workspace workspace;

  ExitSpringLoadedRunnable(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void run()
  {
    this.workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
  }
}
