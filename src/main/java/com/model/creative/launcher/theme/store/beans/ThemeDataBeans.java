/*
 * Plain data holder for one theme entry: image URLs and file path, name, package, and flags for
 * style, applied state, position and type.
 */
package com.model.creative.launcher.theme.store.beans;

public final class ThemeDataBeans {

    public String mImgUrl;
    public String mImgZipUrl;
    public String mImgFilePath;
    public String mThemeName;
    public String mThemePackageName;
    public boolean mIsNewStyleTheme;
    public boolean mIsApply = false;
    public int mPosition;
    public int mNewHotType = 0;
}
