/*
 * Shows the hidden apps in a plain ListView, each labelled with its activity label when the
 * activity still resolves, and launches the tapped app before closing. labels is built in the same
 * order as apps, so a row's position indexes straight into apps.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden apps, by label; a tap opens one.
 */
public class HideAppsShowActivity extends Activity {

    /**
     * Started for a result, but onCreate sets none, so the caller gets the default
     * RESULT_CANCELED.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hidden_apps_title);
        List<App> apps = SettingData.getHideApps(this);
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (App app : apps) {
            CharSequence label = app.packageName;
            try {
                // Flags 0: only the label is needed from the activity info.
                label = getPackageManager().getActivityInfo(new ComponentName(app.packageName, app.className), 0)
                        .loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // The app is gone: its package name stands for it.
            }
            labels.add(label);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Valid because labels was built with exactly one entry per app, in the same order.
            App app = apps.get(position);
            // Explicit launch of the saved class, in a new task.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app.packageName, app.className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Closes the list after a launch, so Back does not return to it.
            finish();
        });
        setContentView(list);
    }
}
