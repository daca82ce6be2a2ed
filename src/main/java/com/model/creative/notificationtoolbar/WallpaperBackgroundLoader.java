/*
 * Runs on the center view's thread, posted by ViewShowRunnable, and sets the background from the
 * current wallpaper, falling back to a default drawable.
 */
package com.model.creative.notificationtoolbar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.model.creative.launcher.R;
import com.model.creative.launcher.util.WallpaperUtils;

// Load the centered wallpaper crop as background
final class WallpaperBackgroundLoader implements Runnable {

    // Enclosing class
    private final NotificationCenterView centerView;

    WallpaperBackgroundLoader(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void run() {
        try { // Get wallpaper
            Bitmap wallpaperImg = WallpaperUtils.getCurrentWallpaper(centerView.getContext());
            if (wallpaperImg != null) {
                // Center wallpaper
                int wallOffsetX = ((wallpaperImg.getWidth() - centerView.getWidth()) / 2) - 1;
                // The offset is half the size difference minus one, clamped at 0, and the crop
                // size is capped by the wallpaper size. Example: a 1200-wide wallpaper and a
                // 1080-wide view give offset 59 and width 1080. A narrower wallpaper gives offset
                // 0 and its own width.
                wallOffsetX = Math.max(0, wallOffsetX);
                int wallOffsetY = ((wallpaperImg.getHeight() - centerView.getHeight()) / 2) - 1;
                wallOffsetY = Math.max(0, wallOffsetY);
                int wallWidth = Math.min(centerView.getWidth(), wallpaperImg.getWidth());
                int wallHeight = Math.min(centerView.getHeight(), wallpaperImg.getHeight());
                Bitmap croppedWallpaper = Bitmap.createBitmap(wallpaperImg, wallOffsetX, wallOffsetY, wallWidth, wallHeight);
                // The crop is stored on the center view, so a later load that finds no wallpaper
                // reuses the last crop instead of the default.
                centerView.blurredWallpaper = new BitmapDrawable(croppedWallpaper);
            }
            if (centerView.blurredWallpaper != null)
                centerView.setBackgroundDrawable(centerView.blurredWallpaper);
            else
                centerView.setBackgroundResource(R.drawable.guide_wallpaper_default);
        } catch (Exception ex) {
            // Any failure, such as a view of zero size that makes the crop invalid, falls back to
            // the default image.
            ex.printStackTrace();
            centerView.setBackgroundResource(R.drawable.guide_wallpaper_default);
        }
    }

}
