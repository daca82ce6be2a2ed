/*
 * Fetches two config files from the server named in the default preferences and stores them under
 * fixed paths, where getThemeConfig and WallpaperUtil read them back. start launches the service.
 * onStartCommand reads the url and, when there is one, runs both downloads one after the other on
 * a new thread, then stops the service with its own start id. download writes a file only after a
 * 200 answer has been read in full, so a failed request or read never touches the cached copy.
 * readAll is shared by the reader and the downloader.
 */
package com.launcher.theme.store.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.launcher.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the store's theme and wallpaper configs into the cache that getThemeConfig and
 * WallpaperUtil read. The server is the "theme_store_url" preference; without it nothing is fetched.
 */
public class ThemeConfigService extends Service {
    public static final String KEY_STORE_URL = "theme_store_url";
    /**
     * The cache path: the server's theme_cfg answer is saved here and getThemeConfig reads it
     * back.
     */
    public static final String THEME_CONFIG_PATH = FileUtil.THEME_FILE_PATH + "theme_cfg";

    public static void start(Context context) {
        context.startService(new Intent(context, ThemeConfigService.class));
    }

    /** The cached theme config text; throws when nothing was downloaded yet. */
    public static String getThemeConfig() throws IOException {
        // When nothing is cached yet, a FileNotFoundException (an IOException) tells the caller.
        FileInputStream in = new FileInputStream(THEME_CONFIG_PATH);
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            IOUtil.close(in);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The url is read again on each start, so a changed preference takes effect on the next
        // start; the empty default means it is unset.
        final String url = PreferenceManager.getDefaultSharedPreferences(this).getString(KEY_STORE_URL, "");
        if (TextUtils.isEmpty(url)) {
            // stopSelf with this start id stops the service only if no later start has arrived in
            // the meantime.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // onStartCommand runs on the main thread, where network work cannot run. The theme config
        // is fetched before the wallpaper config, and the service stops only after both.
        new Thread(() -> {
            download(url + "/theme_cfg", THEME_CONFIG_PATH);
            download(url + "/wallpaper_cfg", WallpaperUtil.CONFIG_PATH);
            stopSelf(startId);
        }).start();
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // retry.
        return START_NOT_STICKY;
    }

    /** Saves the answer at path; a failed download leaves the cached copy as it was. */
    static void download(String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Six seconds to connect and six for each read, so a server that does not answer ends
            // the thread instead of holding it.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            // The whole body is read into memory before the file is opened, because opening a
            // FileOutputStream empties the old file.
            byte[] data = readAll(connection.getInputStream());
            File file = new File(path);
            // Creates the cache folder on first use; when the folder already exists, mkdirs
            // returns false and the result is ignored.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                IOUtil.close(out);
            }
        } catch (IOException e) {
            // Errors are only logged; the caller goes on to the next download either way.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
