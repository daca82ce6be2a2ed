/*
 * Carries only the providing component; position and size come from ItemInfo.
 */
package com.model.creative.launcher;

import android.content.ComponentName;

/**
 * An item on its way to the desktop that is not made yet: the component that will provide it.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
}
