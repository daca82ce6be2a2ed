/*
 * A plain record of a hidden app's component, with a check that matches it against a launcher
 * shortcut's target.
 */
package com.model.creative.launcher.hideapps;

import android.content.ComponentName;

import com.model.creative.launcher.ShortcutInfo;

/**
 * An app in the hidden-apps list, as the list is kept in the settings (JSON through Gson).
 */
public class App {
    public String packageName;
    public String className;
    /** The drawer folder the app was hidden out of, 0 for none; it goes back there when shown. */
    public long folderId;

    public String getPackageName() {
        return packageName;
    }

    /** Whether the shortcut opens this app. */
    public boolean equal(ShortcutInfo info) {
        ComponentName cn = info.getTargetComponent();
        // Package and class must both match, so another activity of the same package is a
        // different app. A shortcut with no target never matches.
        return cn != null && cn.getPackageName().equals(packageName)
                && cn.getClassName().equals(className);
    }
}
