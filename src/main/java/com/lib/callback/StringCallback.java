/*
 * A one-method callback that carries the wallpaper's judged tone as a string.
 */
package com.lib.callback;

/**
 * Told, on the main thread, what the wallpaper turned out to be: "light" or "dark".
 */
public interface StringCallback {
    void onWallpaperChanged(String wallpaper);
}
