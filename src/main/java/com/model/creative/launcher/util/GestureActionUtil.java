/*
 * Turns a saved gesture setting into an action. getGuestureKey names the preference, SettingData
 * reads its text, switchGuestureStringToInt makes it a number, and startGestureAction switches on
 * that number, calling into Launcher for all apps, search and the sliding menu. Action 0 and
 * unknown numbers do nothing. The two-argument startGestureAction passes no extras, so an app
 * launch (5) through it returns without starting anything. The other methods are small helpers for
 * saved record strings, system settings and full screen.
 */
package com.model.creative.launcher.util;

import android.view.View;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * Runs the action chosen for a gesture: 0 nothing, 1 open all apps, 2 expand the notification
 * bar, 3 search, 4 open the side menu, 5 launch an app.
 */
public final class GestureActionUtil {
    private static final int ACTION_NONE = 0;
    private static final int ACTION_ALL_APPS = 1;
    private static final int ACTION_NOTIFICATION_BAR = 2;
    private static final int ACTION_SEARCH = 3;
    private static final int ACTION_SIDE_MENU = 4;
    private static final int ACTION_LAUNCH_APP = 5;

    /** The fields of a saved ";"-separated records string, or null when nothing is saved. */
    public static String[] initStringDataFirst(String data) {
        // Both null and "" give null, not an empty array.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // A limit of -1 keeps empty fields, so every record keeps all its fields.
        return data.split(";", -1);
    }

    /** The saved action number, 0 (no action) when it is not a number. */
    public static int switchGuestureStringToInt(String action) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing setting
            // gives 0 as well.
            return Integer.parseInt(action);
        } catch (NumberFormatException e) {
            return ACTION_NONE;
        }
    }

    /** The setting key that holds the action of a gesture (7 is the double tap). */
    public static String getGuestureKey(int gesture) {
        // Example: 3 gives "pref_guesture_3". Only 7 has a named key.
        return gesture == 7 ? "pref_guesture_double_tap" : "pref_guesture_" + gesture;
    }

    /** The launcher's own actions to pick from: the shortcut chooser of the apps. */
    public static void showKKAction(Launcher launcher, View anchor) {
        // anchor is not used; this opens the launcher's own picker.
        launcher.pickActionInLowSdk();
    }

    /** Runs the action saved for the gesture (7 is the double tap on the desktop). */
    public static void startGestureAction(int gesture, Launcher launcher) {
        int action = switchGuestureStringToInt(SettingData.getGuestureAction(launcher, getGuestureKey(gesture)));
        // The action is read again on each call, so a change saved in the settings takes effect on
        // the next gesture.
        startGestureAction(gesture, launcher, action, null, null, null);
    }

    /**
     * Runs the action. For action 5, extra1 is the app's flattened component
     * name and the bundle, if any, holds the activity options; extra2 is not used by these actions.
     */
    public static void startGestureAction(int gesture, Launcher launcher, int action,
            String extra1, String extra2, Bundle bundle) {
        // The switch does not read gesture; only action picks the branch.
        switch (action) {
            case ACTION_ALL_APPS:
                launcher.showAllApps(true, true);
                break;
            case ACTION_NOTIFICATION_BAR:
                expandNotificationBar(launcher);
                break;
            case ACTION_SEARCH:
                launcher.onSearchRequested();
                break;
            case ACTION_SIDE_MENU:
                launcher.getSlidingMenu().showMenu(true);
                break;
            case ACTION_LAUNCH_APP:
                // unflattenFromString gives null for text without a "/" separator, so "p.q/.Main"
                // works and "p.q" does not.
                ComponentName component = extra1 == null ? null
                        : ComponentName.unflattenFromString(extra1);
                if (component == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(component);
                // NEW_TASK and RESET_TASK_IF_NEEDED bring the app up in its own task, as a launch
                // from the home screen would.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    // bundle may be null, which startActivity takes as no options.
                    launcher.startActivity(intent, bundle);
                } catch (ActivityNotFoundException | SecurityException e) {
                    // The app was removed or is not startable: nothing to launch.
                }
                break;
            default:
                break;
        }
    }

    /** StatusBarManager.expandNotificationsPanel is hidden API, so it is called by reflection. */
    private static void expandNotificationBar(Activity activity) {
        try {
            // When getSystemService returns null, the next line throws NullPointerException, which
            // the catch below also takes.
            Object statusBar = activity.getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            // Not available on this device: the bar stays as it is.
        }
    }

    /** Opens the system's settings screen. */
    public static void startSystemSettings(Activity activity) {
        try {
            // NEW_TASK opens the settings in their own task, apart from the launcher's.
            activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No settings app on this device.
        }
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // FLAG_FULLSCREEN hides the status bar for this window, and clearing it brings the bar
        // back.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
