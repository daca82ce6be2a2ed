/*
 * Batches SharedPreferences edits by file name. Each file gets one editor, made on its first
 * putInt or remove and reused by later calls. Edits to a file therefore pile up until apply(file)
 * writes them and drops that editor. Edits to a file that is never applied are not written.
 */
package com.garnolia.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Chained edits over several SharedPreferences files, named per call. Edits wait in one editor per file
 * until {@link #apply(String)} writes that file's; {@link #putIntCommit} writes at once.
 */
public final class PrefsEditor {
    private final Context context;
    private final HashMap<String, SharedPreferences.Editor> editors = new HashMap<>();

    private PrefsEditor(Context context) {
        this.context = context;
    }

    public static PrefsEditor edit(Context context) {
        return new PrefsEditor(context);
    }

    private SharedPreferences.Editor editor(String file) {
        // One editor per file name, so all edits to a file land in the same batch.
        SharedPreferences.Editor editor = editors.get(file);
        if (editor == null) {
            editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editors.put(file, editor);
        }
        return editor;
    }

    public void putIntCommit(String file, String key, int value) {
        // Bypasses the pending editor and writes synchronously now; a later apply that holds a
        // pending edit to the same key overwrites this value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public PrefsEditor putInt(String file, String key, int value) {
        editor(file).putInt(key, value);
        return this;
    }

    public PrefsEditor remove(String file, String key) {
        editor(file).remove(key);
        return this;
    }

    public void apply(String file) {
        // Removed from the map, so the next edit to this file starts a fresh editor; a file with
        // no pending editor does nothing.
        SharedPreferences.Editor editor = editors.remove(file);
        if (editor != null) {
            editor.apply();
        }
    }
}
