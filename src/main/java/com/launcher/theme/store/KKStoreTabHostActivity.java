/*
 * Reads the tab extra once in onCreate: "WALLPAPER" shows wallpapers, "MINE" shows themes, and
 * anything else, null included, shows themes. The names come from the cached JSON config, and for
 * MINE each package is looked up with the package manager. The list is built only once, so the
 * refresh started last shows on a later opening.
 */
package com.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.launcher.theme.store.config.ThemeConfigService;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The theme store: the "THEME" or "WALLPAPER" tab lists the names in the cached store config ("MINE"
 * its themes that are installed), with the one named by the "theme_name" or "wallpaper_name" extra
 * checked. Opening it refreshes the cache from the store server.
 */
public class KKStoreTabHostActivity extends Activity {
    public static final String EXTRA_TAB = "tab";

    public static Intent createStartIntent(Context context, String tab) {
        return new Intent(context, KKStoreTabHostActivity.class).putExtra(EXTRA_TAB, tab);
    }

    ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean themes = !"WALLPAPER".equals(getIntent().getStringExtra(EXTRA_TAB));
        boolean mine = "MINE".equals(getIntent().getStringExtra(EXTRA_TAB));
        setTitle(mine ? "MINE" : themes ? "THEME" : "WALLPAPER");
        String selected = getIntent().getStringExtra(themes ? "theme_name" : "wallpaper_name");
        ArrayList<String> names = new ArrayList<>();
        try {
            String config = themes ? ThemeConfigService.getThemeConfig() : WallpaperUtil.getOnLineWallpaperConfig();
            // A null or malformed config throws and leaves the list empty; a failure partway
            // through keeps the names read up to that point.
            JSONArray items = new JSONObject(config).getJSONArray(themes ? "themes" : "wallpapers");
            for (int i = 0; i < items.length(); i++) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that isn't
                    // installed, which skips that entry; outside MINE nothing is looked up.
                    if (mine) getPackageManager().getPackageInfo(items.getJSONObject(i).optString("package_name"), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                names.add(items.getJSONObject(i).optString(themes ? "theme_name_en" : "wallpaper_name"));
            }
        } catch (Exception e) {
            // nothing cached yet: an empty list until the refresh below has run
        }
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // A null or unknown selected name checks no row; with duplicate names the first one is
        // checked.
        if (names.contains(selected)) {
            mList.setItemChecked(names.indexOf(selected), true);
        }
        setContentView(mList);
        ThemeConfigService.start(this);
    }
}
