/*
 * Opens the store for the item the lottery picked: the theme tab with the chosen theme's name, or
 * the wallpaper tab with the wallpaper's name, then reports the click with the item type. When
 * both result flags are set, the theme branch wins.
 */
package com.model.creative.lottery;

import android.content.Intent;
import android.view.View;

import com.launcher.theme.store.KKStoreTabHostActivity;
import com.model.creative.net.EventReporter;

final class LotteryStoreClickListener implements View.OnClickListener {
	
	final LotteryActivity activity;
	
	LotteryStoreClickListener(LotteryActivity lotteryActivity) {
		activity = lotteryActivity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.isThemeResult) {
			// An empty list or an index of -1 means nothing was picked, so the click does nothing.
			if (!activity.themeList.isEmpty() && activity.themeIndex != -1) {
				Intent intent = KKStoreTabHostActivity.createStartIntent(activity, "THEME");
				intent.putExtra("theme_name", activity.themeList.get(activity.themeIndex).mThemeName);
				activity.startActivity(intent);
				EventReporter.reportEventWithType(activity.getApplicationContext(),
						"jackpot_click_go_show_open_para",
						"theme");
			}
		} else if (activity.isWallpaperResult) {
			if (!activity.wallpaperList.isEmpty() && activity.wallpaperIndex != -1) {
				Intent intent = KKStoreTabHostActivity.createStartIntent(activity, "WALLPAPER");
				intent.putExtra("wallpaper_name", activity.wallpaperList.get(activity.wallpaperIndex).WallpaperName);
				activity.startActivity(intent);
				EventReporter.reportEventWithType(activity.getApplicationContext(),
						"jackpot_click_go_show_open_para",
						"wallpaper");
			}
		}
	}
	
}
