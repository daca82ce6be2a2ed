/*
 * Shows a plain list of every launcher activity except this app's own, and turns a tap into an
 * update of a free style widget's app list. The static starter packs the widget id, slot, reply
 * action, current items and temp flag into the intent. onCreate fills apps and the label list at
 * matching indices. select reads the same extras back, swaps the slot's entry, saves the list and
 * broadcasts the reply before finishing.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.creative.widget.freestyle.util.FreeStyleAppInfo;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable apps; the one tapped goes into the slot of a free style widget, the list
 * is stored and the reply action is broadcast with the widget id.
 */
public class AppsSelectActivity extends Activity {

    /**
     * Filled once in onCreate, in the same order as the adapter's labels, so a list position
     * indexes both.
     */
    private final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();

    /**
     * @param viewId the id of the tapped slot view, which is the slot index
     * @param temp   store into the in-edit copy of the app list
     */
    public static void startAppsSelectActivityByFreeStyleWidget(Context context, int widgetId, int viewId,
            String replyAction, ArrayList items, boolean temp) {
        Intent intent = new Intent(context, AppsSelectActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("slot", viewId);
        intent.putExtra("reply_action", replyAction);
        intent.putExtra("items", items);
        intent.putExtra("temp", temp);
        // Android needs a new task to start an activity from a context that is not an activity,
        // such as a widget's or a service's.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> labels = new ArrayList<String>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            // Leaves out this app's own launcher entries so they can't be put into a slot.
            if (ri.activityInfo.packageName.equals(getPackageName())) continue;
            apps.add(ri);
            labels.add(String.valueOf(ri.loadLabel(pm)));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        // The label passed along is the one shown, so the stored name matches the list row.
        list.setOnItemClickListener((parent, view, position, id) -> select(position, labels.get(position)));
        setContentView(list);
    }

    @SuppressWarnings("unchecked")
    final void select(int index, String label) {
        Intent in = getIntent();
        int widgetId = in.getIntExtra("appWidgetId", -1);
        int slot = in.getIntExtra("slot", 0);
        // A missing list is treated as empty, so the first pick makes a one-item list.
        ArrayList<FreeStyleAppInfo> items = (ArrayList<FreeStyleAppInfo>) in.getSerializableExtra("items");
        if (items == null) items = new ArrayList<FreeStyleAppInfo>();
        // Walks backwards so removing an entry doesn't shift the ones still to check; every entry
        // at the slot goes, so duplicates are cleared too, e.g. positions [0, 2, 2] with slot 2
        // leave [0].
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).position == slot) items.remove(i);
        }
        ResolveInfo ri = apps.get(index);
        items.add(new FreeStyleAppInfo(slot, new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name), label));
        // The temp extra, false when absent, picks whether the in-edit copy or the stored list is
        // written.
        FreeStyleWidgetKeys.saveAppInfos(this, widgetId, items, in.getBooleanExtra("temp", false));
        // The broadcast carries the widget id under a different key from the one it came in with.
        Intent reply = new Intent(in.getStringExtra("reply_action"));
        reply.putExtra("intent_widget_id", widgetId);
        sendBroadcast(reply);
        finish();
    }
}
