/*
 * Builds a settings screen with one list per tool slot, each listing every launchable app as a
 * single-choice row. On create it reads the current tools from LauncherService, preselects each
 * slot's app and hands every slot to TabBarController as a tab. Tapping a row records the app's
 * flattened component in selectedTools under that slot's key and updates the slot's tab title and
 * icon at once. The switch, save and cancel buttons each get their own listener object built with
 * this activity.
 */
package com.model.creative.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.LauncherService;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The toolbar's settings: the on/off switch, and one tab per tool slot whose list picks the app.
 */
public class NotificationToolbarMoreActivity extends Activity {
    public static final String ACTION_NOTIFICATION_TOOLBAR_CHANGED = "com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED";
    static final String FIRST_TOOL_KEY = "first_tool", SECOND_TOOL_KEY = "second_tool", THIRD_TOOL_KEY = "third_tool",
            FOURTH_TOOL_KEY = "fourth_tool", FIFTH_TOOL_KEY = "fifth_tool";
    /**
     * KEYS[i], LIST_IDS[i] and the i-th tab all describe slot i, so the two arrays must keep the
     * same length and order.
     */
    private static final String[] KEYS = {FIRST_TOOL_KEY, SECOND_TOOL_KEY, THIRD_TOOL_KEY, FOURTH_TOOL_KEY, FIFTH_TOOL_KEY};
    private static final int[] LIST_IDS = {R.id.toolbar_list_1, R.id.toolbar_list_2, R.id.toolbar_list_3,
            R.id.toolbar_list_4, R.id.toolbar_list_5};
    Context context;
    /**
     * Slot key to flattened ComponentName string, or null for a slot with no tool; every key is
     * seeded in onCreate and replaced on each row tap.
     */
    Map<String, String> selectedTools = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.notification_toolbar_more);
        CompoundButton toolbarSwitch = findViewById(R.id.toolbar_switch);
        toolbarSwitch.setChecked(SettingData.getCommonEnableNotificationToolbar(this));
        toolbarSwitch.setOnCheckedChangeListener(new ToolbarSwitchListener(this));
        findViewById(R.id.toolbar_save).setOnClickListener(new ToolbarSaveClickListener(this));
        findViewById(R.id.toolbar_cancel).setOnClickListener(new CancelClickListener(this));

        // labels and components are parallel lists, so row position p in any slot's list names
        // components.get(p).
        final List<ResolveInfo> apps = LauncherService.getLaunchableApps(this);
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<String> components = new ArrayList<String>();
        for (ResolveInfo info : apps) {
            labels.add(String.valueOf(info.loadLabel(getPackageManager())));
            components.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString());
        }
        List<ComponentName> tools = LauncherService.getTools(this);
        final ViewGroup tabRow = findViewById(R.id.toolbar_tabs);
        TabBarController tabs = new TabBarController(this, tabRow, (ViewPager) findViewById(R.id.toolbar_pager));
        for (int i = 0; i < KEYS.length; i++) {
            // getTools may return fewer than five entries, and the missing slots get null.
            String tool = i < tools.size() ? tools.get(i).flattenToString() : null;
            selectedTools.put(KEYS[i], tool);
            ListView list = findViewById(LIST_IDS[i]);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, labels));
            // indexOf gives -1 for a null tool, and this clamps it to 0 so the tab and
            // setItemChecked get a valid row. For example, a null tool gives pos 0 and
            // setItemChecked(0, false), which leaves every row unchecked.
            int pos = Math.max(0, components.indexOf(tool));
            list.setItemChecked(pos, tool != null);
            // The lambda cannot capture the changing loop counter, so each slot index is copied
            // into its own final local.
            final int slot = i;
            list.setOnItemClickListener((parent, view, position, id) -> {
                selectedTools.put(KEYS[slot], components.get(position));
                // Uses tabRow's child at index slot as that slot's tab.
                showTool(tabRow.getChildAt(slot), toAppInfo(components.get(position)));
            });
            // The tab gets the slot's AppInfo (null for an empty slot), the id of the list it
            // shows and the same pos used above.
            tabs.addTab(toAppInfo(tool), LIST_IDS[i], pos);
        }
        tabs.restoreSelections();
    }

    /**
     * Turns a flattened component into an AppInfo with the label and icon for a tab. A null
     * string, or one that does not parse, gives null. If the activity lookup throws, for example
     * because its app is gone, the title falls back to the package name and no icon is set.
     */
    private AppInfo toAppInfo(String tool) {
        ComponentName cn = tool != null ? ComponentName.unflattenFromString(tool) : null;
        if (cn == null) return null;
        AppInfo info = new AppInfo();
        PackageManager pm = getPackageManager();
        try {
            info.title = pm.getActivityInfo(cn, 0).loadLabel(pm);
            info.iconBitmap = LauncherService.toBitmap(pm.getActivityIcon(cn));
        } catch (Exception e) {
            info.title = cn.getPackageName();
        }
        return info;
    }

    /**
     * Does nothing for a null AppInfo, so the tab keeps the text and icon it already has.
     */
    private static void showTool(android.view.View tab, AppInfo info) {
        if (info == null) return;
        ((TextView) tab.findViewById(R.id.tab_text)).setText(info.title);
        ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(info.iconBitmap);
    }
}
