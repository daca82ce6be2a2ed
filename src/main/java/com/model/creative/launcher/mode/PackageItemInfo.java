/*
 * An immutable pair of a package and its display title. The fast-scroll section letter is worked
 * out once, in the constructor.
 */
package com.model.creative.launcher.mode;

/**
 * An app that provides widgets, as a row of the widgets list names it.
 */
public final class PackageItemInfo {
    public final String packageName;
    public final CharSequence title;
    /** The first letter of the title, shown while fast-scrolling. */
    public final String titleSectionName;

    PackageItemInfo(String packageName, CharSequence title) {
        this.packageName = packageName;
        this.title = title;
        // An empty title gives an empty section, and "maps" gives "M".
        this.titleSectionName = title.length() > 0 ? title.subSequence(0, 1).toString().toUpperCase() : "";
    }
}
