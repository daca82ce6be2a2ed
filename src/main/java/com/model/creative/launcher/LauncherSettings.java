/*
 * Names the launcher database's content provider, its tables and their columns, and the values
 * stored in them. Favorites holds one row for each placed item, with its container, screen, cell
 * and span placing it. WorkspaceScreens holds one row for each desktop screen, ranked by order.
 * Code reading or writing either table uses these names and addresses, so a change here also
 * changes the layout that databases written before it are read with.
 */
package com.model.creative.launcher;

import android.net.Uri;

/**
 * The tables of the launcher's database and their columns (see LauncherProvider).
 */
public final class LauncherSettings {
    /**
     * Both tables' content addresses are built from this authority, so it must match the authority
     * the provider is registered under.
     */
    public static final String AUTHORITY = "com.model.creative.launcher.settings";

    /** The items placed on the desktop, in the dock and in folders. */
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        /** Writes through this address tell no observer. */
        public static final Uri CONTENT_URI_NO_NOTIFICATION =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=false");

        public static final String _ID = "_id";
        public static final String TITLE = "title";
        /** The item's intent, as Intent.toUri(0) gives it. */
        public static final String INTENT = "intent";
        /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT or the id of the folder holding the item. */
        public static final String CONTAINER = "container";
        /** The desktop screen's id; in the dock, 1000 + 100 * page + cell (see Hotseat). */
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String RANK = "rank";
        public static final String APPWIDGET_ID = "appWidgetId";
        /** PNG bytes of a shortcut's own icon. */
        public static final String ICON = "icon";

        /**
         * Negative, so they cannot clash with a folder's row id in CONTAINER.
         */
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;

        /**
         * Stored as ints in ITEM_TYPE; the numbers are kept in the database, so an existing value
         * must not be renumbered.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        public static final int ITEM_TYPE_APPWIDGET = 4;
        public static final int ITEM_TYPE_KK_WIDGET = 5;
    }

    /** The desktop screens, in the order of their rank. */
    public static final class WorkspaceScreens {
        public static final String TABLE_NAME = "workspaceScreens";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        public static final String _ID = "_id";
        /**
         * Screens are ordered by this rank, not by _id, so a screen's id stays fixed while its
         * place changes.
         */
        public static final String SCREEN_RANK = "screenRank";
    }
}
