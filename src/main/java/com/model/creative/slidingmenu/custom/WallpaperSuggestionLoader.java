/*
 * load returns at once. When a store URL is set, it starts a thread that reads /wallpaper_cfg
 * fully as UTF-8 text and parses it with WallpaperUtil. It then posts to the main thread to
 * replace items and pass the raw JSON to the callback. Any read or parse exception is swallowed,
 * leaving items untouched and the callback uncalled. The connection is disconnected either way.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.launcher.theme.store.config.ThemeConfigService;
import com.lib.callback.ResultCallback;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the wallpaper store's list (/wallpaper_cfg of the store in setting "theme_store_url")
 * through WallpaperUtil and hands the wallpapers not yet downloaded to the suggestions card.
 */
final class WallpaperSuggestionLoader {
    static void load(Context context, ArrayList<WallpaperDataBeans> items, ResultCallback callback) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(ThemeConfigService.KEY_STORE_URL, "");
        // An empty or missing URL means no thread and no callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Pair<InputStream, HttpURLConnection> answer = WallpaperUtil.readWallpaper(context, Uri.parse(url + "/wallpaper_cfg"));
            try (InputStream in = answer.first) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies the stream in 4 KB chunks until read stops returning a positive count.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                String json = out.toString("UTF-8");
                List<WallpaperDataBeans> loaded = WallpaperUtil.getOnLineWallpaperUri(json);
                // items is changed only on the main thread, and the clear, add and callback run in
                // that order inside one runnable.
                main.post(() -> {
                    items.clear();
                    items.addAll(loaded);
                    callback.back(json);
                });
            } catch (Exception ignored) {
            } finally {
                // Runs whether or not reading failed, and second is checked because it may be
                // null.
                if (answer.second != null) {
                    answer.second.disconnect();
                }
            }
        }).start();
    }
}
