/*
 * Reads the package and count extras of a badge broadcast and passes them to the workspace, which
 * updates that package's icon badges. A missing count reads as 0.
 */
package com.model.creative.launcher.notificationbadge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.Launcher;

/**
 * Takes the counts ShowBadgeListenerService broadcasts to the launcher's icons.
 */
public class BadgeCountReceiver extends BroadcastReceiver {
    private final Launcher mLauncher;

    public BadgeCountReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra(ShowBadgeListenerService.EXTRA_PACKAGE);
        // Broadcasts without a package, or any that arrive before the workspace exists, are
        // dropped.
        if (packageName != null && mLauncher.mWorkspace != null) {
            mLauncher.mWorkspace.updateIconBadge(packageName,
                    intent.getIntExtra(ShowBadgeListenerService.EXTRA_COUNT, 0));
        }
    }
}
