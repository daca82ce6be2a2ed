/*
 * Holds an icon item's intent and bitmap and writes them to its favorites row. It can be built as
 * a copy of another ShortcutInfo, from an AppInfo, or from a launcher component whose title and
 * icon come from IconCache. getIcon can also fill the icon later. onAddToDatabase stores the
 * intent as a URI string and, for a shortcut, the icon as PNG bytes.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An icon on the desktop, in the dock or in a folder that starts an intent: an app's launcher
 * activity (ITEM_TYPE_APPLICATION) or a shortcut with its own icon (ITEM_TYPE_SHORTCUT).
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public boolean isUriShortcut;
    public long firstInstallTime;

    private Bitmap mIcon;

    public ShortcutInfo() {
        // This constructor defaults to a plain shortcut; the copying constructors take the type
        // from their source instead.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    /** A copy of info, with its own intent. */
    public ShortcutInfo(Context context, ShortcutInfo info) {
        copyItemFields(info);
        // The intent is a fresh Intent, so changing the copy's intent leaves the original alone;
        // the icon bitmap is the same object.
        intent = info.intent != null ? new Intent(info.intent) : null;
        isUriShortcut = info.isUriShortcut;
        firstInstallTime = info.firstInstallTime;
        mIcon = info.mIcon;
    }

    /** A shortcut to the app, where the app itself is. */
    public ShortcutInfo(AppInfo info) {
        copyItemFields(info);
        title = info.title != null ? info.title.toString() : null;
        intent = new Intent(info.intent);
        firstInstallTime = info.firstInstallTime;
        mIcon = info.iconBitmap;
    }

    /** A shortcut to the launcher activity cn, with its title and icon from the cache. */
    public ShortcutInfo(ComponentName cn, IconCache iconCache) {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        // These are the action, category and component a launcher uses to start an app's main
        // activity. The flags start it in a new task, resetting an existing task when needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The cache is asked for cn's title and icon for this item; user is whatever ItemInfo
        // holds by default.
        iconCache.getTitleAndIcon(this, cn, null, user, false);
    }

    private void copyItemFields(ItemInfo info) {
        id = info.id;
        container = info.container;
        screenId = info.screenId;
        itemType = info.itemType;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        mCurrentHotseatPageId = info.mCurrentHotseatPageId;
        title = info.title;
        user = info.user;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap b) {
        mIcon = b;
    }

    /** The icon, taken from the cache for the target activity the first time it is asked for. */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            // The result is kept. If the cache returns null, mIcon stays null and the next call
            // asks again; with no intent, the target passed is null.
            mIcon = iconCache.getIcon(getTargetComponent(), null, user);
        }
        return mIcon;
    }

    public ComponentName getTargetComponent() {
        return intent != null ? intent.getComponent() : null;
    }

    @Override
    void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        // toUri(0) keeps the whole intent as one string; a null intent stores a null column.
        values.put(LauncherSettings.Favorites.INTENT, intent != null ? intent.toUri(0) : null);
        // An app's icon comes from the package; only a shortcut keeps its own.
        if (itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT && mIcon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 does not change the bytes.
            mIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put(LauncherSettings.Favorites.ICON, out.toByteArray());
        }
    }
}
