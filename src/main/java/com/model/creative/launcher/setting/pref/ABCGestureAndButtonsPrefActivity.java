/*
 * Shows one list row, the desktop double tap, with the name of its saved action as the summary,
 * and saves a new choice made in a single-choice dialog. The action number is stored as text under
 * GestureActionUtil.getGuestureKey(7) through SettingData and read back through
 * switchGuestureStringToInt. The same number is also the index into gesture_action_names. mRows
 * backs the SimpleAdapter, so updateSummaries edits the row map in place, and the adapter must
 * then be told that the data changed.
 */
package com.model.creative.launcher.setting.pref;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.GestureActionUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gestures screen: lists the double tap on the desktop with its action, and lets the user
 * pick another action from a dialog.
 */
public class ABCGestureAndButtonsPrefActivity extends Activity {
    /** The gesture number of the double tap on empty desktop space. */
    private static final int GESTURE_DOUBLE_TAP = 7;
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";

    /**
     * Each row maps KEY_TITLE and KEY_SUMMARY to text. The adapter reads these same maps, so they
     * are changed in place rather than replaced.
     */
    private final ArrayList<HashMap<String, String>> mRows = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter mAdapter;
    private String[] mActionNames;

    public static void startPrefActivity(Context context) {
        Intent intent = new Intent(context, ABCGestureAndButtonsPrefActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionNames = getResources().getStringArray(R.array.gesture_action_names);
        HashMap<String, String> doubleTap = new HashMap<String, String>();
        doubleTap.put(KEY_TITLE, getString(R.string.gesture_double_tap));
        mRows.add(doubleTap);
        // Fills the summary of row 0, which was just added. updateSummaries assumes that this row
        // exists.
        updateSummaries();

        ListView list = new ListView(this);
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[] {KEY_TITLE, KEY_SUMMARY}, new int[] {android.R.id.text1, android.R.id.text2});
        list.setAdapter(mAdapter);
        // There is only one row, so any tap opens the double tap's dialog.
        list.setOnItemClickListener((parent, view, position, id) -> showActionDialog());
        setContentView(list);
    }

    private void showActionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.gesture_double_tap)
                .setSingleChoiceItems(mActionNames, currentAction(), (dialog, which) -> {
                    // which is the tapped index, saved as decimal text; for example, index 3 is
                    // saved as "3". The stored index is the action number that startGestureAction
                    // later runs.
                    SettingData.setGuestureAction(this, GestureActionUtil.getGuestureKey(GESTURE_DOUBLE_TAP), String.valueOf(which));
                    dialog.dismiss();
                    // Reads the saved value again and rewrites the summary. notifyDataSetChanged
                    // then rebinds the row.
                    updateSummaries();
                    mAdapter.notifyDataSetChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The saved action, as an index into the names; an unknown number shows as "None". */
    private int currentAction() {
        int action = GestureActionUtil.switchGuestureStringToInt(
                SettingData.getGuestureAction(this, GestureActionUtil.getGuestureKey(GESTURE_DOUBLE_TAP)));
        // Example: with 6 names, a saved 9 or -1 returns 0.
        return action >= 0 && action < mActionNames.length ? action : 0;
    }

    private void updateSummaries() {
        mRows.get(0).put(KEY_SUMMARY, mActionNames[currentAction()]);
    }
}
