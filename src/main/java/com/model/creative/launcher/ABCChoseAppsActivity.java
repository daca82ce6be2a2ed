/*
 * Shows a checkable list of the current user's launchable activities, sorted by label. It hands
 * back the checked ones as ComponentNames through the activity result. Callers start it through
 * one of the static helpers, which put the preset list and the title in the intent, and read the
 * result from the same INTENT_KEY_APPS extra. The labels list and the ListView rows share indices
 * with apps, so checking and reading back both work by position.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.model.creative.launcher.compat.LauncherActivityInfoCompat;
import com.model.creative.launcher.compat.LauncherAppsCompat;
import com.model.creative.launcher.compat.UserHandleCompat;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks apps: the launchable apps by name with check boxes, those passed in already checked. OK
 * hands the checked apps' ComponentNames back in the extra "intent_key_apps".
 */
public class ABCChoseAppsActivity extends Activity {
    /**
     * One key serves both directions: the preset list in the launching intent and the chosen list
     * in the result intent.
     */
    public static final String INTENT_KEY_APPS = "intent_key_apps";
    private static final String INTENT_KEY_TITLE = "intent_key_title";

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
            String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(INTENT_KEY_APPS, selected);
        intent.putExtra(INTENT_KEY_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The same, with the apps checked given as the hidden-apps JSON (SettingData.getHideAppsJson). */
    public static void startActivityForJsonResult(Activity activity, String json, String title, int requestCode) {
        ArrayList<ComponentName> selected = new ArrayList<ComponentName>();
        // The preset comes from the stored hidden apps' package and class names, each turned into
        // a ComponentName.
        for (App app : SettingData.getHideApps(activity)) {
            selected.add(new ComponentName(app.packageName, app.className));
        }
        startActivityForComponentNameResult(activity, selected, title, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(INTENT_KEY_TITLE));
        // This is null when the intent carries no list; the check below then leaves every row
        // unchecked.
        ArrayList<ComponentName> selected = getIntent().getParcelableArrayListExtra(INTENT_KEY_APPS);
        List<LauncherActivityInfoCompat> apps = LauncherAppsCompat.getInstance(this)
                .getActivityList(null, UserHandleCompat.myUserHandle());
        Collator collator = Collator.getInstance();
        // String.valueOf keeps a null label from throwing in the collator, and Collator orders the
        // labels by the device locale's rules.
        apps.sort((a, b) -> collator.compare(String.valueOf(a.getLabel()), String.valueOf(b.getLabel())));
        // Built after the sort, so label i belongs to apps.get(i) and to list row i.
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (LauncherActivityInfoCompat app : apps) {
            labels.add(app.getLabel());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < apps.size(); i++) {
            // ComponentName compares by package and class, so a preset matches even when it is a
            // different instance.
            list.setItemChecked(i, selected != null && selected.contains(apps.get(i).getComponentName()));
        }
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
            // Reads the checked rows when OK is tapped, so the order is the sorted label order,
            // not the order of the preset.
            for (int i = 0; i < apps.size(); i++) {
                if (list.isItemChecked(i)) {
                    chosen.add(apps.get(i).getComponentName());
                }
            }
            // Leaving with Back skips this, so the caller gets RESULT_CANCELED and no data.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_KEY_APPS, chosen));
            finish();
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
