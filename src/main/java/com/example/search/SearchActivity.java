/*
 * A search screen built in code. onCreate copies the app list from the Application once, then lays
 * out a text box over a list. Every edit runs filter, which refills the adapter from the master
 * list mApps. A tap starts the chosen app in a new task and closes this screen.
 */
package com.example.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.search.model.SearchItem;
import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A plain search screen: a box that filters the launchable apps the host application hands over
 * (SearchAppsProvider) by name, all of them while it is empty; a tap on one starts it.
 */
public class SearchActivity extends Activity {
    /**
     * Master list, filled once in onCreate; the adapter works on a copy of it.
     */
    private final ArrayList<SearchItem> mApps = new ArrayList<SearchItem>();
    private ArrayAdapter<SearchItem> mAdapter;

    /**
     * Opens the search screen. This screen searches by typed text only, so isVoice and
     * isFromWidget change nothing.
     */
    public static void startSearch(Context context, boolean isVoice, boolean isFromWidget) {
        Intent intent = new Intent(context, SearchActivity.class);
        // Starting an Activity from a context that is not an Activity needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the Application does not provide apps, the list stays empty.
        if (getApplication() instanceof SearchAppsProvider) {
            mApps.addAll(((SearchAppsProvider) getApplication()).getAllApps());
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        EditText query = new EditText(this);
        query.setHint(R.string.search_apps_hint);
        query.setSingleLine();
        root.addView(query, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(this);
        // The adapter gets its own copy because ArrayAdapter.clear() empties its backing list;
        // sharing mApps would lose the master list on the first filter.
        mAdapter = new ArrayAdapter<SearchItem>(this, 0, new ArrayList<SearchItem>(mApps)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given; every attribute is set again below so
                // no old state carries over.
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                SearchItem item = getItem(position);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, pad / 2, 0, pad / 2);
                row.setCompoundDrawablePadding(pad);
                row.setTextSize(16);
                row.setText(item.title);
                BitmapDrawable icon = item.icon != null ? new BitmapDrawable(getResources(), item.icon) : null;
                if (icon != null) {
                    // setCompoundDrawables draws with the bounds as set, so the icon is sized here
                    // to 2.5 * pad, which is 40dp; at density 2 that is 80px square.
                    icon.setBounds(0, 0, 2 * pad + pad / 2, 2 * pad + pad / 2);
                }
                row.setCompoundDrawables(icon, null, null, null);
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Copies the stored intent so that the NEW_TASK flag never changes the SearchItem's
            // own intent.
            Intent intent = new Intent(mAdapter.getItem(position).intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        // Height 0 with weight 1 gives the list all the space below the box.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        setContentView(root);
    }

    /** Shows the apps whose names hold the text, in any case. */
    private void filter(String text) {
        // An empty or blank query becomes "", which every title contains, so all apps with a title
        // show again.
        String needle = text.trim().toLowerCase(Locale.getDefault());
        mAdapter.clear();
        for (SearchItem item : mApps) {
            // Items with a null title drop out on the first filter, even though they show before
            // any typing.
            if (item.title != null && item.title.toString().toLowerCase(Locale.getDefault()).contains(needle)) {
                mAdapter.add(item);
            }
        }
    }
}
