/*
 * Wraps one public, changeable list of AppInfo entries and has no methods of its own.
 */
package com.model.creative.launcher;

import java.util.ArrayList;

/**
 * Every launchable activity installed, as the model last loaded or updated them.
 */
class AllAppsList {
    public ArrayList<AppInfo> data = new ArrayList<AppInfo>();
}
