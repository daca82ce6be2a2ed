/*
 * Recolors launcher settings for a light or dark wallpaper, using the palette held in the static
 * AutoChangeColorUtil.mWallpaperPalette. The callback takes one of two branches that mostly mirror
 * each other and writes each choice through SettingData with the application context. It then sets
 * the status-bar and icon-dimming state to match. Several colors change only while they still hold
 * the opposite automatic value, so a color the user picked is kept.
 */
package com.model.creative.launcher;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.lib.callback.StringCallback;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AutoChangeColorUtil;

final class Launcher$40 implements StringCallback {
   final Launcher launcher;

   Launcher$40(Launcher launcher) {
      this.launcher = launcher;
   }

   @Override
   public final void onWallpaperChanged(String wallpaper) {
      // The palette is read once, and while it is null the callback changes nothing.
      Palette palette = AutoChangeColorUtil.mWallpaperPalette;
      if (palette != null) {
         String isLight = "true";
         // Only isSuperLight picks the branch: any palette that is not super-light goes to the
         // dark branch with isLight "false", whether or not it is super-dark.
         if (!AutoChangeColorUtil.isSuperLight(palette)) {
            AutoChangeColorUtil.isSuperDark(palette);
            isLight = "false";
         }

         SettingData.getWallpaperIsLight(LauncherApplication.getContext());
         // The page indicator always takes the light resource color, with no check of its current
         // value.
         if (isLight.equals("true")) {
            SettingData.setWeatherIcon(LauncherApplication.getContext(), Boolean.TRUE);
            SettingData.setPageIndicatorColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.wallpaper_change_light));
            // Only a label equal to the dark resource color is swapped to the light one; a custom
            // red label, for example, keeps its color.
            if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == launcher.getResources().getColor(R.color.wallpaper_change_dark)) {
               SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.wallpaper_change_light));
            }

            // Only a white search bar is turned black.
            if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == Color.WHITE) {
               SettingData.setSearchBarColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
            }

            SettingData.setWallpaperIsLight(LauncherApplication.getContext(), isLight);
            // IS_IOS_LAUNCHER is tested first, so when both flags are set only the iOS branch
            // runs; it differs from the S20 branch only in also swapping the dock background.
            if (Utilities.IS_IOS_LAUNCHER) {
               // A white dock background becomes black, any other color is kept.
               if (SettingData.getDockBgColor(LauncherApplication.getContext()) == Color.WHITE) {
                  SettingData.setDockBgColor(LauncherApplication.getContext(), Color.BLACK);
               }

               // The folder preview background and folder auto color are overwritten on every
               // call, while the folder label color is checked first.
               SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
               SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
               if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.WHITE) {
                  SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.BLACK);
               }
            } else if (Utilities.IS_S20_LAUNCHER) {
               SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
               SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
               if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.WHITE) {
                  SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.BLACK);
               }
            }

            // In the light branch the status bar is updated on every launcher flavour whenever it
            // exists.
            if (launcher.statusBar != null) {
               launcher.statusBar.updateStatusColorMode(true);
            }

            SettingData.setDesktopStatusDarkIcon(LauncherApplication.getContext(), true);
            BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), false);
         } else {
            SettingData.setWeatherIcon(LauncherApplication.getContext(), Boolean.FALSE);
            SettingData.setPageIndicatorColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.wallpaper_change_dark));
            if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == launcher.getResources().getColor(R.color.wallpaper_change_light)) {
               SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.wallpaper_change_dark));
            }

            // A black search bar does not become white; it takes the separate
            // wallpaper_change_searchbar_dark resource color.
            if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == Color.BLACK) {
               SettingData.setSearchBarColor(LauncherApplication.getContext(), launcher.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
            }

            SettingData.setWallpaperIsLight(LauncherApplication.getContext(), isLight);
            if (Utilities.IS_IOS_LAUNCHER) {
               if (SettingData.getDockBgColor(LauncherApplication.getContext()) == Color.BLACK) {
                  SettingData.setDockBgColor(LauncherApplication.getContext(), Color.WHITE);
               }

               SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
               SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
               if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.BLACK) {
                  SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.WHITE);
               }

               // The status bar is switched back only here, so on a non-iOS launcher a dark
               // wallpaper leaves updateStatusColorMode uncalled.
               if (launcher.statusBar != null) {
                  launcher.statusBar.updateStatusColorMode(false);
               }
            } else if (Utilities.IS_S20_LAUNCHER) {
               SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
               SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
               if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.BLACK) {
                  SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.WHITE);
               }
            }

            // This is the reverse of the light branch: dark status icons are turned off and
            // updateDimmedColor gets true.
            SettingData.setDesktopStatusDarkIcon(LauncherApplication.getContext(), false);
            BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), true);
         }
      }

   }
}
