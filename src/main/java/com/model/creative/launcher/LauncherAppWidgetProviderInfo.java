/*
 * Copies a system AppWidgetProviderInfo into the launcher's subclass by writing it to a Parcel and
 * reading it back through the private constructor.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget provider as the launcher keeps it in LauncherModel.sWidgetCache.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** A copy of the system's provider info. */
    static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // Writing leaves the position at the end, so it is reset to let the constructor read from
        // the start.
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo copy = new LauncherAppWidgetProviderInfo(p);
        // The parcel goes back to the pool once the copy has read everything it needs.
        p.recycle();
        return copy;
    }
}
