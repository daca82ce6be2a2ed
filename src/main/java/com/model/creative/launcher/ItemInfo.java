/*
 * Base record for placed items: database id, container, screen, cell and span, folder rank, title,
 * and the user profile it belongs to. Subclasses set itemType. onAddToDatabase copies the
 * placement fields and the title into ContentValues for the favorites table. The id, user, min
 * spans, requiresDbUpdate and mCurrentHotseatPageId are not written by it.
 */
package com.model.creative.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.compat.UserHandleCompat;

/**
 * Anything the launcher places: an app, a shortcut or a folder, with where it sits.
 */
public class ItemInfo {
    /** The row id in the favorites table, -1 until the item is saved. */
    public long id = -1;
    /** See LauncherSettings.Favorites.CONTAINER; -1 while the item is nowhere. */
    public long container = -1;
    /**
     * -1 until the item is placed on a screen.
     */
    public long screenId = -1;
    public int itemType;
    /**
     * -1 until a cell is assigned.
     */
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** The item's place in its folder. */
    public int rank;
    /** Set when the item was moved on screen and its new place is still to be saved. */
    public boolean requiresDbUpdate;
    /** The dock page of a dock item, set when its encoded screen id is decoded. */
    public int mCurrentHotseatPageId;
    public CharSequence title;
    public UserHandleCompat user;

    public ItemInfo() {
        // Defaults to the launcher process's own user; items from another profile must set it.
        user = UserHandleCompat.myUserHandle();
    }

    public Intent getIntent() {
        // The base item has nothing to launch and returns null.
        return null;
    }

    /** Writes the item's columns for an insert or an update of its row. */
    void onAddToDatabase(Context context, ContentValues values) {
        values.put(LauncherSettings.Favorites.ITEM_TYPE, itemType);
        values.put(LauncherSettings.Favorites.CONTAINER, container);
        values.put(LauncherSettings.Favorites.SCREEN, screenId);
        values.put(LauncherSettings.Favorites.CELLX, cellX);
        values.put(LauncherSettings.Favorites.CELLY, cellY);
        values.put(LauncherSettings.Favorites.SPANX, spanX);
        values.put(LauncherSettings.Favorites.SPANY, spanY);
        values.put(LauncherSettings.Favorites.RANK, rank);
        // Stored as a plain String; a null title is written as null.
        values.put(LauncherSettings.Favorites.TITLE, title != null ? title.toString() : null);
    }
}
