/*
 * Serializable record of one wallpaper: full and preview URIs, name, local thumbnail path, a flag
 * defaulting to true and an int.
 */
package com.model.creative.launcher.theme.store.beans;

import java.io.Serializable;

public final class WallpaperDataBeans implements Serializable {

    public String WallpaperUri;
    public String WallpaperThumbUri;
    public String WallpaperName;
    public String WallpaperThumbPath;
    public boolean isFress = true;
    public int stat = 0;
}
