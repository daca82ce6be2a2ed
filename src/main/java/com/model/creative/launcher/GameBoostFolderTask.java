/*
 * Off the UI thread, scans the owner's apps and keeps those whose package the package manager
 * reports as CATEGORY_GAME. On the UI thread, it then dismisses the given progress dialog and
 * passes the resulting list to the launcher's addGameBoostFolder.
 */
package com.model.creative.launcher;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;

final class GameBoostFolderTask extends AsyncTask {

    private final ProgressDialog progress;
    private final EditModePagedView owner;

    GameBoostFolderTask(EditModePagedView owner, ProgressDialog progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        ArrayList<AppInfo> gameApps = new ArrayList<>();
        // Without a launcher provider no app is checked, and the launcher is still called, with an
        // empty list.
        if (provider != null) {
            for (AppInfo app : owner.mApps) {
                // Apps with no component name are skipped, since their package cannot be looked
                // up.
                if (app.componentName != null) {
                    try {
                        // The apps the system marks as games
                        if (owner.mLauncher.getPackageManager().getApplicationInfo(
                                app.componentName.getPackageName(), 0).category == ApplicationInfo.CATEGORY_GAME) {
                            gameApps.add(app);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return gameApps;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is the ArrayList built in doInBackground.
        ArrayList list = (ArrayList) result;
        progress.dismiss();
        owner.mLauncher.addGameBoostFolder(list);
    }
}
