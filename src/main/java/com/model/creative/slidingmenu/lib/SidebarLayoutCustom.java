/*
 * Builds the sidebar's scrolling column and rebuilds it on demand. build empties the column and
 * adds each tip card whose preference flag is still true, plus the default-launcher tip when the
 * app is not the default launcher. It then adds the saved widgets through addWidgets, and the edit
 * button last. The static configChanged flag links this view to the edit screen: the constructor
 * clears it, and onSidebarOpened rebuilds once when it is set and then resets it. onOffsetChanged
 * fades the whole view with the menu's slide.
 */
package com.model.creative.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.launcher.Utilities;
import com.model.creative.slidingmenu.custom.AnalogClockWidget;
import com.model.creative.slidingmenu.custom.AppLockerTipsWidget;
import com.model.creative.slidingmenu.custom.CalendarWidget;
import com.model.creative.slidingmenu.custom.DefaultLauncherTip;
import com.model.creative.slidingmenu.custom.IconPackTip;
import com.model.creative.slidingmenu.custom.SidebarEditActivity;
import com.model.creative.slidingmenu.custom.SidebarEditWidget;
import com.model.creative.slidingmenu.custom.SuggestionsWidget;
import com.model.creative.slidingmenu.custom.TidyTipsWidget;
import com.model.creative.slidingmenu.custom.WeatherWidget;

/**
 * The side menu's content in the iOS build: the tip cards still wanted, then the sidebar widgets
 * in the order saved by the edit screen (prefs "sidebar_pref_name", key "sidebar_list_cfg"), then
 * the edit button. It fades in as the menu slides open.
 */
public class SidebarLayoutCustom extends LinearLayout {
    /** Set when the edit screen saved a new order: the next open rebuilds the column. */
    public static boolean configChanged;
    /**
     * Name of the shared preferences file; addWidgets also opens it directly with
     * getSharedPreferences to test whether a list was ever stored.
     */
    static final String PREF = "sidebar_pref_name";
    /**
     * Keys separated by semicolons, with a trailing separator; String.split drops the trailing
     * empty entry, so this yields weather, then wallpaper.
     */
    static final String DEFAULT_LIST = "weather;wallpaper;";

    /**
     * Every card goes in here, inside the ScrollView, so a long list scrolls; build empties and
     * refills it.
     */
    final LinearLayout column;

    public SidebarLayoutCustom(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        scroll.addView(column);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A new layout is built from the saved order right away, so any pending change counts as
        // handled before the first build.
        configChanged = false;
        build();
    }

    private void build() {
        Context context = getContext();
        LauncherPrefs prefs = LauncherPrefs.getInstance(context);
        // Emptied first so that a rebuild never duplicates cards.
        column.removeAllViews();
        // Each tip shows until its flag is stored as false.
        if (prefs.getBoolean(PREF, "applocker_tips", true)) {
            add(new AppLockerTipsWidget(context));
        }
        if (!Utilities.isDefaultLauncher(context)) {
            add(new DefaultLauncherTip(context));
        }
        if (prefs.getBoolean(PREF, "iconpack_tips", true)) {
            add(new IconPackTip(context));
        }
        if (prefs.getBoolean(PREF, "show_tidy_tips", true)) {
            add(new TidyTipsWidget(context));
        }
        addWidgets(context, column);
        View edit = new SidebarEditWidget(context);
        edit.setOnClickListener(v -> SidebarEditActivity.launch(getContext()));
        add(edit);
    }

    private void add(View v) {
        column.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the sidebar widgets in the saved order to the column: every model's side menu and the
     * sidebar window show them. The context must be a Launcher.
     */
    public static void addWidgets(Context context, LinearLayout column) {
        LauncherPrefs prefs = LauncherPrefs.getInstance(context);
        // The raw SharedPreferences check tells an absent key apart from a stored value, so the
        // default list is written only the first time.
        if (!context.getSharedPreferences(PREF, Context.MODE_PRIVATE).contains("sidebar_list_cfg")) {
            prefs.putString(PREF, "sidebar_list_cfg", DEFAULT_LIST);
        }
        // An unknown or empty key falls to the default branch and is skipped; a key listed twice
        // adds two widgets, since nothing removes duplicates.
        for (String key : prefs.getString(PREF, "sidebar_list_cfg").split(";")) {
            View v;
            switch (key) {
                case "weather":
                // Both weather keys build the same widget.
                case "weather_os14":
                    v = new WeatherWidget(context);
                    break;
                case "calendar":
                    v = new CalendarWidget(context);
                    break;
                case "clock":
                    v = new AnalogClockWidget(context);
                    break;
                case "wallpaper":
                    v = new SuggestionsWidget(context);
                    break;
                default:
                    continue;
            }
            // LayoutParams here resolves to LinearLayout.LayoutParams, inherited from this class,
            // which matches the column's type.
            column.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The menu finished opening: a new saved order is shown now. */
    public final void onSidebarOpened() {
        // Fully opaque once open, whatever alpha the last offset left.
        setAlpha(1F);
        if (configChanged) {
            // Reset before rebuilding, so each saved change causes one rebuild.
            configChanged = false;
            build();
        }
    }

    /** The menu moved: f is the content's offset in pixels. */
    public final void onOffsetChanged(float f) {
        int width = getWidth();
        // Alpha is the slid fraction of this view's width, capped at 1, and abs makes it work for
        // either slide direction: an offset of -270 on a 540 px view gives 0.5. The zero-width
        // case avoids dividing by zero before layout.
        setAlpha(width == 0 ? 1F : Math.min(1F, Math.abs(f) / width));
    }
}
