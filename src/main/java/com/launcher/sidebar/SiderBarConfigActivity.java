package com.launcher.sidebar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.creative.launcher.R;

/**
 * The sidebar's settings screen: a list of the sidebar styles, the chosen one kept as an int
 * (1 and 3 are the styles whose background follows the menu offset). Dark in night mode.
 */
public class SiderBarConfigActivity extends Activity {
    static final String KEY_SIDEBAR_STYLE = "pref_sidebar_style_index";

    /** Opens the sidebar's settings; night mode is handed on as "extra_night_mode". */
    public static void start(Context context, boolean nightMode) {
        context.startActivity(new android.content.Intent(context, SiderBarConfigActivity.class)
                .putExtra("extra_night_mode", nightMode));
    }

    public static int getSidebarStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SIDEBAR_STYLE, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getIntent().getBooleanExtra("extra_night_mode", false) ? android.R.style.Theme_DeviceDefault
                : android.R.style.Theme_DeviceDefault_Light);
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.sidebar_styles)));
        list.setItemChecked(getSidebarStyle(this), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_SIDEBAR_STYLE, position).apply();
            finish();
        });
        setContentView(list);
    }
}
