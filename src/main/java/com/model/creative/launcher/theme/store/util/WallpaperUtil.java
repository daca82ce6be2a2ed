/*
 * Static helpers for wallpapers. getOnLineWallpaperConfig reads the saved JSON config file under
 * the theme directory. getOnLineWallpaperUri turns that text into WallpaperDataBeans, leaving out
 * any wallpaper already stored as a local .jpg. readWallpaper opens an input stream for a content,
 * file, asset or http URI. Failures are printed and yield an empty string, an empty list or a null
 * stream rather than an exception, except for a null URI.
 */
package com.model.creative.launcher.theme.store.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Pair;

import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperUtil {

    /**
     * Base directory: a downloaded wallpaper is Path + name + ".jpg", and thumbnails live under
     * Path + "Net/".
     */
    public static String Path = FileUtil.THEME_FILE_PATH + "wallpaper/";
    public static String CONFIG_PATH = Path + "/wallpaper_cfg";

    /**
     * Returns the whole file as one string with line breaks dropped, since readLine strips them
     * and lines are appended directly.
     */
    public static String getOnLineWallpaperConfig() {

        FileInputStream configStream = null;
        try {
            configStream = new FileInputStream(CONFIG_PATH);
        } catch (Exception e) {
        }
        // A missing or unopenable file yields the empty string, and so does a read that fails
        // partway, since content is only set after the loop.
        if (configStream == null) {
            return "";
        }

        String content = "";
        BufferedReader in;
        try {
            in = new BufferedReader(new InputStreamReader(configStream, "UTF-8"));
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            content = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the FileInputStream is enough here, because the reader only wraps it.
            IOUtil.close(configStream);
        }

        return content;
    }

    /**
     * Expects a "wallpapers" array whose items each have wallpaper_url, wallpaper_preview_url and
     * wallpaper_name; a missing key throws JSONException, ending the loop and returning the items
     * parsed so far, and malformed text returns an empty list.
     */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String str) {
        List<WallpaperDataBeans> wallpaperLst = new ArrayList<WallpaperDataBeans>();
        try {
            JSONObject obj = new JSONObject(str);
            JSONArray wallpaperarry = obj.getJSONArray("wallpapers");
            for (int i = 0; i < wallpaperarry.length(); i++) {
                WallpaperDataBeans wallpaperBean = new WallpaperDataBeans();
                JSONObject item = wallpaperarry.getJSONObject(i);
                wallpaperBean.WallpaperUri = item.getString("wallpaper_url");
                wallpaperBean.WallpaperThumbUri = item.getString("wallpaper_preview_url");
                wallpaperBean.WallpaperName = item.getString("wallpaper_name");
                // With no "/" last1 is -1, so the name starts at index 0; a dot before the last
                // slash, as in a host name, fails the last2 > last1 check and is ignored.
                int last1 = wallpaperBean.WallpaperThumbUri.lastIndexOf("/");
                int last2 = wallpaperBean.WallpaperThumbUri.lastIndexOf(".");
                // For example, preview URL ".../img/abc.jpg" gives thumb name "abc" and thumb path
                // Path + "Net/abc.png"; a file name with no extension is taken whole.
                String ThumbName = wallpaperBean.WallpaperThumbUri.substring(last1 + 1,
                        last2 > last1 ? last2 : wallpaperBean.WallpaperThumbUri.length());
                wallpaperBean.WallpaperThumbPath = Path + "Net/" + ThumbName + ".png";
                // For example, name "sea" checks Path + "sea.jpg"; if that file exists the entry
                // is skipped, so the list holds only wallpapers not yet on disk.
                boolean hd = FileUtil.isExistsFile(Path + wallpaperBean.WallpaperName + ".jpg");
                if (!hd) {
                    wallpaperLst.add(wallpaperBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wallpaperLst;
    }

    /**
     * Returns the stream paired with the HTTP connection, which is non-null only for http, so the
     * caller can close both; a null URI throws, and an unknown scheme such as https gives both
     * parts null.
     */
    public static Pair<InputStream, HttpURLConnection> readWallpaper(Context context, Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be empty");
        }

        InputStream stream = null;
        URLConnection urlConnection = null;
        String scheme = uri.getScheme();
        boolean hasDataScheme = ContentResolver.SCHEME_CONTENT.equals(scheme);
        if (hasDataScheme) {
            try {
                // Content URIs go through the ContentResolver; a failure leaves the stream null.
                stream = context.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                final List<String> pathSegments = uri.getPathSegments();
                // file:///android_asset/... is read from the app's assets
                if (pathSegments != null && pathSegments.size() > 1 && "android_asset".equals
                        (pathSegments.get(0))) {
                    AssetManager assets = context.getAssets();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 1; i < pathSegments.size(); i++) {
                        if (i > 1) {
                            builder.append("/");
                        }
                        builder.append(pathSegments.get(i));
                    }
                    try {
                        stream = assets.open(builder.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other file URI is opened by its path, and a missing file leaves the
                    // stream null.
                    stream = new FileInputStream(new File(uri.getPath()));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else if ("http".equals(scheme)) {
            try {
                URL url = new URL(uri.toString());
                // openConnection on an http URL returns an HttpURLConnection, so the cast holds;
                // the 6000 ms limit covers connecting only.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setConnectTimeout(6000);
                urlConnection.connect();
                stream = urlConnection.getInputStream();

            } catch (Exception e) {
                // A failure after openConnection leaves urlConnection set with a null stream, so
                // the pair can hold a connection and no stream.
                e.printStackTrace();
            }
        }

        return new Pair<InputStream, HttpURLConnection>(stream, (HttpURLConnection) urlConnection);
    }
}
