/*
 * Builds its grid, adapter and Save button in code, with no layout file. mApps is the only model:
 * the sort in onCreate orders it, the adapter draws it, the drag listener reorders it through
 * moveApp, and save writes its order out. The saved string lists flattened ComponentNames, each
 * followed by ';'. The same string is parsed back at the next start, so save and the sort in
 * onCreate must agree on that format.
 */
package com.model.creative.draggablegridviewpager;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.search.model.SearchItem;
import com.model.creative.launcher.LauncherApplication;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The drawer's apps in a grid, in the custom order (the others A-Z after them). A long press picks
 * an app up and a drop puts it where it lands; Save keeps the order as the drawer's "custom"
 * sort and ends with RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity {
    /**
     * Position in this list is the order shown and saved; drag positions index straight into it.
     */
    private final ArrayList<SearchItem> mApps = new ArrayList<SearchItem>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.custom_sort_title);
        mApps.addAll(((LauncherApplication) getApplication()).getAllApps());
        // A saved "a/.A;b/.B;" splits into ["a/.A", "b/.B"], because split drops trailing empty
        // strings.
        List<String> order = Arrays.asList(SettingData.getDrawerCustomSort(this).split(";"));
        // Apps found in the saved order take their index. Apps not found get Integer.MAX_VALUE, so
        // they fall after all saved apps and are then ordered by title, ignoring case.
        mApps.sort(Comparator.comparingInt((SearchItem app) -> {
            int i = order.indexOf(component(app));
            return i < 0 ? Integer.MAX_VALUE : i;
        }).thenComparing(app -> app.title.toString(), String.CASE_INSENSITIVE_ORDER));

        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        mAdapter = new BaseAdapter() {
            public int getCount() {
                return mApps.size();
            }

            public Object getItem(int position) {
                return mApps.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its old text and icon, so every property is set again on
                // each call.
                TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                SearchItem app = mApps.get(position);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setSingleLine();
                cell.setText(app.title);
                cell.setCompoundDrawablesWithIntrinsicBounds(null,
                        app.icon != null ? new BitmapDrawable(getResources(), app.icon) : null, null, null);
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        // The position goes in as the drag's local state, boxed to Integer, and comes back from
        // getLocalState on drop.
        grid.setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) ->
                view.startDragAndDrop(null, new View.DragShadowBuilder(view), position, 0));
        // Returning true for every event, ACTION_DRAG_STARTED included, is what keeps the grid
        // receiving the later ACTION_DROP.
        grid.setOnDragListener((v, event) -> {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                // Drop coordinates are relative to the grid, so pointToPosition maps them to the
                // cell under the finger.
                moveApp((Integer) event.getLocalState(), grid.pointToPosition((int) event.getX(), (int) event.getY()));
            }
            return true;
        });

        Button save = new Button(this);
        save.setText(R.string.custom_sort_save);
        save.setOnClickListener(v -> save());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(save);
        setContentView(layout);
    }

    /** Takes the app at from out and puts it in at to; nothing for a drop beside the apps. */
    void moveApp(int from, int to) {
        // A drop outside any cell yields INVALID_POSITION; a drop on the app's own cell changes
        // nothing.
        if (to != AdapterView.INVALID_POSITION && to != from) {
            // The list is shorter by one after the removal. For [A,B,C,D] with from 0 and to 2 it
            // becomes [B,C,A,D], so A takes the slot it was dropped on.
            mApps.add(to, mApps.remove(from));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every app is written, including those that had no saved place, so the next load keeps their
     * current positions.
     */
    void save() {
        StringBuilder order = new StringBuilder();
        for (SearchItem app : mApps) {
            order.append(component(app)).append(';');
        }
        SettingData.setDrawerCustomSort(this, order.toString());
        // The order is stored first and then the mode, so "custom" only ever points at the order
        // just saved.
        SettingData.setDrawerSortMode(this, "custom");
        setResult(RESULT_OK);
        finish();
    }

    private static String component(SearchItem app) {
        // The flattened ComponentName is the key on both sides; an app is matched only if its
        // intent names the same component.
        return app.intent.getComponent().flattenToString();
    }
}
