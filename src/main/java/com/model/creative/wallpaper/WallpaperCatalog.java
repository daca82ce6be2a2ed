/*
 * Builds the list of wallpaper choices from three parallel arrays, which give the type id, the
 * thumbnail drawable and the title string for each of four entries. Each call returns a new list
 * of new items.
 */
package com.model.creative.wallpaper;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperCatalog {
    
    /**
     * One choice: type comes from typeIds, iconRes is a drawable resource and titleRes is a string
     * resource.
     */
    public static final class WallpaperItem {
        public int type;
        public int iconRes;
        public int titleRes;
    }
    /**
     * Indexed in step with thumbnailRes and titleRes. All three arrays must keep the same length
     * and order.
     */
    private static final int[] typeIds = new int[]{
        48, 49, 50, 54,
    };
    private static final int[] thumbnailRes = new int[]{
        R.drawable.editmode_wallpaper_sys_grid, R.drawable.editmode_wallpaper_sys_list, R.drawable.editmode_wallpaper_color,
        R.drawable.editmode_wallpaper_transparent,
    };
    private static final int[] titleRes = new int[]{
        R.string.wallpaper_sys_grid,R.string.wallpaper_sys_list,R.string.pref_desktop_color_wallpaper_title,
        R.string.wallpaper_transparent,
    };
    public static List<WallpaperCatalog.WallpaperItem> getItems(){
      List<WallpaperCatalog.WallpaperItem> items = new ArrayList<WallpaperCatalog.WallpaperItem>();
      // The loop bound is thumbnailRes.length, so a shorter typeIds or titleRes array would throw
      // ArrayIndexOutOfBoundsException.
      for(int i=0; i< thumbnailRes.length; i++){
        WallpaperItem item = new WallpaperItem();
        item.iconRes = thumbnailRes[i];
        item.titleRes = titleRes[i];
        item.type = typeIds[i];
        items.add(item);
      }
      return items;
    }

}
