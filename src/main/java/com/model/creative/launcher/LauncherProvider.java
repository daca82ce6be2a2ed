/*
 * Serves the launcher's two SQLite tables through a ContentProvider. Each call maps the address's
 * first path segment to a table with tableOf, runs against the helper's database, and then tells
 * observers of the address without its query, unless notify=false was given. The helper reads the
 * highest _id of each table once, when it is built, and then hands out increasing ids under its
 * lock. insert uses these ids when the caller gives none, and onIdInserted moves a counter past
 * any id the caller chose. onCreate registers this provider with LauncherAppState.
 */
package com.model.creative.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.model.creative.launcher.LauncherSettings.Favorites;
import com.model.creative.launcher.LauncherSettings.WorkspaceScreens;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * The launcher's content provider: the database of the items on the home screen ("favorites")
 * and of the desktop screens ("workspaceScreens"), at content://AUTHORITY/TABLE. An address with
 * ?notify=false changes the data without telling the observers.
 */
public class LauncherProvider extends ContentProvider {
    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Only the exact value "false" suppresses notification; a missing parameter or any other value
     * notifies.
     */
    private static final String PARAMETER_NOTIFY = "notify";

    /**
     * The id of the folder titled R.string.system_folder, -1 when there is none; set by
     * the model each time it loads the home screen.
     */
    public static long S_SYSTEM_FOLDER_ID = -1;

    /**
     * Null until the platform calls onCreate; every data method depends on it.
     */
    private DatabaseHelper mOpenHelper;

    /**
     * Writes the launcher model before anything reads it: launcherModel, or the normal model when
     * it is null. A saved model is kept unless reset is true.
     */
    public static void preSetDefaultPreferences(Context context, boolean reset, String launcherModel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so reads made right after this call already see the model.
        if (reset || !prefs.contains(SettingData.PREF_LAUNCHER_MODEL)) {
            prefs.edit().putString(SettingData.PREF_LAUNCHER_MODEL,
                    launcherModel != null ? launcherModel : SettingData.LAUNCHER_MODEL_NORMAL).commit();
        }
    }

    @Override
    public boolean onCreate() {
        // The helper's constructor opens the database at once, so the tables are created and the
        // id counters loaded here.
        mOpenHelper = new DatabaseHelper(getContext());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every valid address gets a directory type, even one with an appended row id; an unknown
        // table throws.
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Only the first path segment is used, and an appended id is ignored, so any narrowing
        // must come through selection.
        qb.setTables(tableOf(uri));
        Cursor result = qb.query(mOpenHelper.getWritableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    /** A row without an _id gets the next free one. */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        String table = tableOf(uri);
        // The copy keeps the caller's values unchanged when an _id is added.
        ContentValues values = new ContentValues(initialValues);
        if (!values.containsKey("_id")) {
            // If the largest favorites _id is 7, a row without an _id gets 8, and the counter
            // stays at 8.
            values.put("_id", Favorites.TABLE_NAME.equals(table)
                    ? generateNewItemId() : generateNewScreenId());
        }
        long rowId = mOpenHelper.getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure; an id drawn above stays used, so it is
        // skipped afterwards.
        if (rowId < 0) {
            return null;
        }
        // A caller-chosen id of 20 while the counter is 8 lifts the counter to 20, so the next
        // generated id is 21 and cannot collide.
        mOpenHelper.onIdInserted(table, rowId);
        sendNotify(uri);
        // The returned address drops the query and appends the row id, for example …/favorites/21.
        return ContentUris.withAppendedId(baseUri(uri), rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
        // Observers are told only when rows actually changed.
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    /** A new id for a favorites row; it is taken, the next call gives another. */
    public long generateNewItemId() {
        return mOpenHelper.generateNewItemId();
    }

    /** The id generateNewItemId will give next, without taking it. */
    public long getNextNewItemId() {
        return mOpenHelper.getNextNewItemId();
    }

    /**
     * Used by insert for workspaceScreens rows that have no _id.
     */
    long generateNewScreenId() {
        return mOpenHelper.generateNewScreenId();
    }

    /** The table the address names; only the launcher's two tables are served. */
    private static String tableOf(Uri uri) {
        // An address with no path gives null, which matches neither table and ends in the
        // exception.
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (Favorites.TABLE_NAME.equals(table) || WorkspaceScreens.TABLE_NAME.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static Uri baseUri(Uri uri) {
        // Only the query is removed; the path, including any appended id, is kept.
        return uri.buildUpon().clearQuery().build();
    }

    private void sendNotify(Uri uri) {
        if (!"false".equals(uri.getQueryParameter(PARAMETER_NOTIFY))) {
            // Notifying the address without its query reaches observers that registered the plain
            // table address.
            getContext().getContentResolver().notifyChange(baseUri(uri), null);
        }
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Starts at the table's largest _id, or 0 when the table is empty, so the first id
         * generated for an empty table is 1.
         */
        private long mMaxItemId;
        private long mMaxScreenId;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            // Opening the database here runs onCreate on first use, so both tables exist before
            // maxId queries them.
            SQLiteDatabase db = getWritableDatabase();
            mMaxItemId = maxId(db, Favorites.TABLE_NAME);
            mMaxScreenId = maxId(db, WorkspaceScreens.TABLE_NAME);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT,"
                    + "intent TEXT,"
                    + "container INTEGER,"
                    + "screen INTEGER,"
                    + "cellX INTEGER,"
                    + "cellY INTEGER,"
                    + "spanX INTEGER,"
                    + "spanY INTEGER,"
                    + "itemType INTEGER,"
                    + "rank INTEGER NOT NULL DEFAULT 0,"
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + "icon BLOB"
                    + ");");
            db.execSQL("CREATE TABLE " + WorkspaceScreens.TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "screenRank INTEGER"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static long maxId(SQLiteDatabase db, String table) {
            // IFNULL turns the NULL that MAX gives on an empty table into 0.
            return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), 0) FROM " + table, null);
        }

        synchronized long generateNewItemId() {
            // The method is synchronized, so two threads can never receive the same id.
            mMaxItemId += 1;
            return mMaxItemId;
        }

        synchronized long getNextNewItemId() {
            // The value is not reserved; a later generateNewItemId can return something else if
            // another id was taken in between.
            return mMaxItemId + 1;
        }

        synchronized long generateNewScreenId() {
            mMaxScreenId += 1;
            return mMaxScreenId;
        }

        /** Keeps the counters past an id a caller chose itself. */
        synchronized void onIdInserted(String table, long id) {
            // Any table other than favorites counts as screens; tableOf lets only the two names
            // through.
            if (Favorites.TABLE_NAME.equals(table)) {
                mMaxItemId = Math.max(mMaxItemId, id);
            } else {
                mMaxScreenId = Math.max(mMaxScreenId, id);
            }
        }
    }
}
