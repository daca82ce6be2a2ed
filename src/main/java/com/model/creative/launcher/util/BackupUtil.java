/*
 * backupData copies the database file launcher.db, when present, into a folder named for the
 * backup. It also writes all default shared preferences there as one serialized HashMap.
 * restoreData reads both back and rebuilds the preferences value by value. deleteDirectory removes
 * a backup folder and everything in it. Files of the same name are replaced, so a backup under an
 * existing name overwrites the older one.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Backs up the launcher's data (its database and its settings) into a folder under
 * FileUtil.getBaseBackupPath() named by the user, and restores it from there.
 */
public final class BackupUtil {
    private static final String DB = "launcher.db";
    private static final String PREFS = "prefs.bin";

    public static void backupData(Context context, String name) throws IOException {
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        // mkdirs also returns false when the folder already exists, so isDirectory tells that case
        // apart from a real failure.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File db = context.getDatabasePath(DB);
        if (db.exists()) {
            Files.copy(db.toPath(), new File(dir, DB).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, PREFS)))) {
            // The values are copied into a HashMap, which is Serializable, because the map
            // returned by getAll need not be. The values are Boolean, Integer, Long, Float, String
            // or Set.
            out.writeObject(new HashMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(context).getAll()));
        }
    }

    @SuppressWarnings("unchecked")
    public static void restoreData(Context context, String name) throws IOException, ClassNotFoundException {
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        Map<String, Object> values;
        // The preferences are read first, so a missing or unreadable prefs.bin throws before the
        // database is overwritten.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, PREFS)))) {
            values = (Map<String, Object>) in.readObject();
        }
        File db = new File(dir, DB);
        if (db.exists()) {
            // A backup without a database leaves the current one in place.
            Files.copy(db.toPath(), context.getDatabasePath(DB).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The current purchase flag is read before clear(), so it survives the restore.
        boolean prime = prefs.getBoolean("prime", false);
        SharedPreferences.Editor editor = prefs.edit().clear();
        // clear() has already dropped every key that is not in the backup. Each value now goes
        // back through the put method of its own type.
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
            else if (v != null) editor.putString(e.getKey(), v.toString());
        }
        // The purchase is the store's, not the backup's.
        editor.putBoolean("prime", prime).commit();
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are emptied first because File.delete fails on a folder that still
                // has entries.
                if (f.isDirectory()) deleteDirectory(f.getPath()); else f.delete();
            }
        }
        // A path to a plain file is deleted too. A missing path does nothing, because listFiles
        // then returns null.
        dir.delete();
    }
}
