/*
 * Wraps named SharedPreferences files behind one instance per application. getInstance returns the
 * cached instance unless the application context has changed. Every method looks up its file by
 * name at call time, so one instance serves all files. Writes go through apply, which updates
 * memory at once and writes to disk in the background. putLong and putFloat return the instance so
 * that calls can be chained.
 */
package com.liblauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in named SharedPreferences files; each call names the file it reads or writes.
 */
public final class LauncherPrefs {
    private static LauncherPrefs sInstance;

    /**
     * Always the application context, so the singleton holds no activity.
     */
    private final Context mContext;

    private LauncherPrefs(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LauncherPrefs getInstance(Context context) {
        // One per application: a new application (a new process) reads its own files.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LauncherPrefs(context);
        }
        return sInstance;
    }

    /** The name of the app's default preferences file. */
    public static String getPrefName(Context context) {
        // This is the file name that PreferenceManager.getDefaultSharedPreferences uses, so
        // passing it here reaches the default preferences.
        return context.getPackageName() + "_preferences";
    }

    /**
     * The platform caches each named file, so calling this on every access does not read it from
     * disk again.
     */
    private SharedPreferences prefs(String prefName) {
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /** Writes at once; chains. */
    public LauncherPrefs putLong(String prefName, String key, long value) {
        prefs(prefName).edit().putLong(key, value).apply();
        return this;
    }

    public LauncherPrefs putFloat(String prefName, String key, float value) {
        prefs(prefName).edit().putFloat(key, value).apply();
        return this;
    }

    /** The puts are applied as they come; this only makes sure they reach the file. */
    public void commit(String prefName) {
        // Unlike apply, commit blocks the caller until the write finishes.
        prefs(prefName).edit().commit();
    }

    public void putBoolean(String prefName, String key, boolean value) {
        prefs(prefName).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String prefName, String key, boolean defValue) {
        return prefs(prefName).getBoolean(key, defValue);
    }

    public void putString(String prefName, String key, String value) {
        prefs(prefName).edit().putString(key, value).apply();
    }

    /** The string under the key, "" when none was saved. */
    public String getString(String prefName, String key) {
        return prefs(prefName).getString(key, "");
    }

    public void putInt(String prefName, String key, int value) {
        prefs(prefName).edit().putInt(key, value).apply();
    }

    /** The int under the key, 0 when none was saved. */
    public int getInt(String prefName, String key) {
        // A saved 0 cannot be told apart from a missing key.
        return prefs(prefName).getInt(key, 0);
    }
}
