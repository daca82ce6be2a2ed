// TEMP placeholder, owned by #15
package com.launcher.theme.store.bean;

import java.io.Serializable;

public class WallpaperItem implements Serializable {
    public String previewUrl;
}
