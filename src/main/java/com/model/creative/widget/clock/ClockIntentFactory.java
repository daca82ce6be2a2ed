/*
 * Builds an explicit intent for the activity that handles ACTION_SHOW_ALARMS, or returns null if
 * none resolves.
 */
package com.model.creative.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;

/**
 * The intent that opens the device's clock app: the app that shows the alarms; null when none.
 */
public final class ClockIntentFactory {
    private ClockIntentFactory() {
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which
        // startActivity requires for implicit intents.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        // The class name is pinned to the resolved activity; NEW_TASK lets a non-activity context
        // start it.
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getClockIntent(Context context) {
        // Same result as createIntent.
        return createIntent(context);
    }
}
