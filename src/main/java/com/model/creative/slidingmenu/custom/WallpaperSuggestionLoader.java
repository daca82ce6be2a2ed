package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.launcher.theme.store.bean.WallpaperItem;
import com.lib.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the wallpaper store's list ({"wallpapers":[{"wallpaper_preview_url":...}]}) from the
 * address in setting "pref_wallpaper_store_url" and hands the previews to the suggestions card.
 */
final class WallpaperSuggestionLoader {
    static final String KEY_URL = "pref_wallpaper_store_url";

    static void load(Context context, ArrayList<WallpaperItem> items, ResultCallback callback) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_URL, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                String json = out.toString("UTF-8");
                JSONArray array = new JSONObject(json).getJSONArray("wallpapers");
                ArrayList<WallpaperItem> loaded = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    WallpaperItem item = new WallpaperItem();
                    item.previewUrl = array.getJSONObject(i).getString("wallpaper_preview_url");
                    loaded.add(item);
                }
                main.post(() -> {
                    items.clear();
                    items.addAll(loaded);
                    callback.back$505cff1c(json);
                });
            } catch (Exception ignored) {
            }
        }).start();
    }
}
