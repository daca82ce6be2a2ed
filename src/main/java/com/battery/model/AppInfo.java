/*
 * The fields are public and mutable; CleanAppAdapter shows label and icon.
 */
package com.battery.model;

import android.graphics.drawable.Drawable;

/** One app in the cleaner's list. */
public class AppInfo {
    public String label;
    public Drawable icon;
    public String packageName;
}
