/*
 * Builds its screen in code: a single-choice ListView of the R.array.sidebar_styles names with the
 * stored index checked, and a Switch added as a footer. A tap on a style stores both preference
 * keys, sets LauncherSetting.mRestartLauncher and closes the screen. The switch stores
 * KEY_DRAG_HANDLE and stops or starts the sidebar right away.
 */
package com.launcher.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.charging.controller.ChargingController;
import com.model.creative.launcher.LauncherService;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.R;
import com.model.creative.sidebar.SidebarController;

/**
 * The sidebar's settings screen: a list of the sidebar styles, the chosen one kept as an int
 * (1 and 3 are the styles whose background follows the menu offset) and as "not full screen"
 * (0 and 1) or "full screen" for BaseActivity; the launcher restarts with it when the settings
 * close. Below, the switch of the sidebar window's edge handle. Dark in night mode.
 */
public class SiderBarConfigActivity extends Activity {
    static final String KEY_SIDEBAR_STYLE = "pref_sidebar_style_index";
    /** Read by LauncherApplication, which puts the handle on screen at start-up. */
    static final String KEY_DRAG_HANDLE = "drag_handle_enable";

    /** Opens the sidebar's settings; night mode is handed on as "extra_night_mode". */
    public static void start(Context context, boolean nightMode) {
        context.startActivity(new android.content.Intent(context, SiderBarConfigActivity.class)
                .putExtra("extra_night_mode", nightMode));
    }

    public static int getSidebarStyle(Context context) {
        // Without a stored choice the style is 3, which is also the row checked the first time the
        // screen opens.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SIDEBAR_STYLE, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window is created with it.
        setTheme(getIntent().getBooleanExtra("extra_night_mode", false) ? android.R.style.Theme_DeviceDefault
                : android.R.style.Theme_DeviceDefault_Light);
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.sidebar_styles)));
        list.setItemChecked(getSidebarStyle(this), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The list position is stored as the style, so the array's order is the numbering;
            // position 2 or higher counts as full screen.
            prefs.edit().putInt(KEY_SIDEBAR_STYLE, position)
                    .putString("pref_sidebar_style", position < 2 ? "not full screen" : "full screen").apply();
            LauncherSetting.mRestartLauncher = true;
            finish();
        });
        Switch handle = new Switch(this);
        // 16 dp in pixels: at density 2.0 the padding is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        handle.setPadding(pad, pad, pad, pad);
        handle.setText(R.string.sidebar_drag_handle);
        handle.setChecked(prefs.getBoolean(KEY_DRAG_HANDLE, false));
        handle.setOnCheckedChangeListener((v, on) -> {
            prefs.edit().putBoolean(KEY_DRAG_HANDLE, on).apply();
            if (!on) {
                // Turning the handle off stops the sidebar at once; turning it on starts
                // LauncherService only when ChargingController allows it, and otherwise only the
                // preference changes.
                SidebarController.getInstance(this).stop();
            } else if (ChargingController.isAllowed(this)) {
                startService(new Intent(LauncherService.ACTION_SIDEBAR).setClass(this, LauncherService.class));
            }
        });
        // As a non-selectable footer the switch comes after all style rows, so their positions
        // still match the stored indexes and the switch can't be checked as a style.
        list.addFooterView(handle, null, false);
        setContentView(list);
    }
}
