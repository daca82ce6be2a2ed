/*
 * Lists the search_bar_styles names. A tap stores the tapped index under pref_search_bar_bg,
 * returns RESULT_OK with that style's name, and finishes. Leaving without a tap gives the default
 * canceled result with no extra.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Picks the search bar's look (SettingData.getSearchBarBg); answers the name of the one picked. */
public class SearchStyleActivity extends Activity {
    public static final String EXTRA_STYLE_NAME = "extra_style_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] styles = getResources().getStringArray(R.array.search_bar_styles);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, styles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The stored value is the row index, so the array's order must match the looks it
            // selects; tapping the third row stores 2. apply writes in the background.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_search_bar_bg", position).apply();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_STYLE_NAME, styles[position]));
            finish();
        });
        setContentView(list);
    }
}
