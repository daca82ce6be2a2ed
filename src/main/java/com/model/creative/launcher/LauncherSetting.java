/*
 * Builds the settings screen from an XML resource and keeps the preferences that are updated later
 * in fields. It writes current values into their summaries and attaches listeners, mostly separate
 * numbered classes that call back into this activity's fields and static dialog helpers. The
 * shared DeviceProfile is first loaded with the saved folder and drawer grids, so the grid dialogs
 * open at saved values. onActivityResult applies results from the app-choosing and style screens,
 * mostly by broadcasts limited to this package. Two receivers live from onCreate to onDestroy, and
 * the static restart flag is used once, when the screen is finally destroyed.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.google.gson.Gson;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.sub.IconListPreference;
import com.model.creative.launcher.setting.sub.IconThemePreference;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.net.EventReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's settings screen. Its listeners are the numbered LauncherSetting$N classes; the
 * nested screens (common, notification centre, desktop, dock, folder, theme, control centre) open
 * as dialogs.
 */
public class LauncherSetting extends PreferenceActivity {

    /**
     * Set when the launcher model, the desktop grid, the dock's search bar, a size or the sidebar
     * style changed: the launcher restarts when the settings close.
     */
    public static boolean mRestartLauncher;

    AnimatorSet animSet;
    /**
     * mHandler runs animRunnable, which is posted in onResume and removed in onPause, so it never
     * runs while the screen is hidden.
     */
    Handler mHandler;
    Runnable animRunnable;
    boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Prime status, read in onCreate and again on every resume.
     */
    boolean isCharge;
    /**
     * Backup names in the order the restore list shows them. OnRestoreDialogListener's clickItem
     * is an index into this array.
     */
    String[] inFiles;
    /**
     * Profile from Launcher.getDeviceProfile. onCreate overwrites its folder and drawer grid
     * fields with the saved values.
     */
    DeviceProfile mProfile;
    /**
     * The size fields hold the starting seek-bar progress set by the scale and size dialogs,
     * stored as percent minus 50, so a saved 1.2 gives 70. mTitlePart and mIconPart are both fixed
     * at 5.
     */
    int mDesktopTitleSize, mTitlePart = 5, mDockIconSize, mIconPart = 5, mDesktopIconSize, mFolderTitleSize;

    /**
     * Preferences whose checked state or summary is changed after creation by methods here or by
     * the listener classes.
     */
    CheckBoxPreference pref_enable_notification_toolbar, pref_drawer_show_pages_as_cards,
            pref_desktop_hide_notification_bar, pref_desktop_status_dark_icon,
            pref_desktop_transparent_status_bar_clone, pref_desktop_show_notification, pref_set_default_launcher;
    ListPreference pref_drawer_transition_animation;
    Preference pref_drawer_transition_effect;
    ColorPickerPreference pref_drawer_icon_label_color;
    Preference pref_drawer_icon_scale, pref_desktop_icon_scale, pref_folder_icon_scale, pref_max_folder_grid_size,
            pref_drawer_grid_size, pref_drawer_landscape_grid_size, pref_desktop_grid_size, pref_desktop_text_size,
            pref_dock_icon_size, pref_drawer_text_size, pref_folder_text_size;
    IconThemePreference pref_icon_theme;

    private BroadcastReceiver mToolbarReceiver, mThemeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
        mHandler = new LauncherSetting$90(this);
        animRunnable = new LauncherSetting$1(this);
        isCharge = AppUtil.isPrimeUser(this);
        mProfile = Launcher.getDeviceProfile();
        // The saved grids go into the profile before the summaries below are built, so summaries
        // and grid dialogs both start from what is saved.
        mProfile.folderNumRows = SettingData.getMaxFolderGridRow(this);
        mProfile.folderNumColumns = SettingData.getMaxFolderGridColumn(this);
        mProfile.allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(this);
        mProfile.allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(this);
        mProfile.allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(this);
        mProfile.allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(this);

        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_drawer_show_pages_as_cards = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_status_dark_icon = (CheckBoxPreference) findPreference("pref_desktop_status_dark_icon");
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        pref_drawer_transition_animation = (ListPreference) findPreference("pref_drawer_transition_animation");
        pref_drawer_transition_effect = findPreference("pref_drawer_transition_effect");
        pref_icon_theme = (IconThemePreference) findPreference("pref_icon_theme");
        // Not in the XML: created in code, given its key and appended to the drawer category. A
        // click opens the colour picker directly.
        pref_drawer_icon_label_color = new ColorPickerPreference(this);
        pref_drawer_icon_label_color.setKey("pref_drawer_icon_label_color");
        pref_drawer_icon_label_color.setTitle("Label color");
        ((PreferenceCategory) findPreference("pref_drawer_category")).addPreference(pref_drawer_icon_label_color);
        pref_drawer_icon_label_color.setOnPreferenceClickListener(p -> { pref_drawer_icon_label_color.showPicker(); return true; });

        // Grids show as "rows x columns". The desktop grid is read from SettingData, while the
        // drawer and folder grids come from the profile filled above.
        pref_desktop_grid_size = summary("pref_desktop_grid_size", SettingData.getDesktopGridRow(this) + " x " + SettingData.getDesktopGridColumn(this));
        pref_drawer_grid_size = summary("pref_drawer_grid_size", mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size = summary("pref_drawer_landscape_grid_size", mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);
        pref_max_folder_grid_size = summary("pref_max_folder_grid_size", mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        // Scales and sizes show as whole percentages, for example 0.9 shows "90%".
        pref_desktop_icon_scale = summary("pref_desktop_icon_scale", percent(SettingData.getDesktopIconScale(this)));
        pref_drawer_icon_scale = summary("pref_drawer_icon_scale", percent(SettingData.getDrawerIconScale(this)));
        pref_folder_icon_scale = summary("pref_folder_icon_scale", percent(SettingData.getFolderIconScale(this)));
        pref_desktop_text_size = summary("pref_desktop_text_size", percent(SettingData.getDesktopTextSize(this)));
        pref_drawer_text_size = summary("pref_drawer_text_size", percent(SettingData.getDrawerTextSize(this)));
        pref_folder_text_size = summary("pref_folder_text_size", percent(SettingData.getFolderTextSize(this)));
        pref_dock_icon_size = summary("pref_dock_icon_size", percent(SettingData.getDockIconSize(this)));

        // Common
        click("pref_privacy_policy", new LauncherSetting$6(this));
        click("pref_guide", new LauncherSetting$7(this));
        click("pref_rate", new LauncherSetting$8(this));
        click("pref_share", new LauncherSetting$9(this));
        click("pref_theme_color", new LauncherSetting$10(this));
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new LauncherSetting$11(this));
        findPreference("pref_charging_screen").setOnPreferenceChangeListener(new LauncherSetting$12(this));
        click("pref_update", new LauncherSetting$80(this));
        findPreference("pref_launcher_model").setOnPreferenceChangeListener(new LauncherSetting$82(this));
        click("pref_prime", new LauncherSetting$83(this));
        pref_set_default_launcher.setOnPreferenceChangeListener(new LauncherSetting$84(this));
        click("pref_hide_apps", new LauncherSetting$85(this));
        // These lambdas return false after opening their dialog, so the preference's default click
        // handling still runs.
        click("pref_backup", p -> { showBackupDialog(this); return false; });
        click("pref_restore", p -> { showRestoreDialog(); return false; });
        click("pref_reset", new LauncherSetting$72(this));
        click("pref_about", new LauncherSetting$110(this));
        // Drawer
        click("pref_create_drawer_folder", new LauncherSetting$58(this));
        findPreference("pref_drawer_slide_orientation").setOnPreferenceChangeListener(new LauncherSetting$59(this));
        // The transition effect is enabled only while the saved slide orientation is exactly
        // "Horizontal"; any other value, including none, disables it.
        pref_drawer_transition_effect.setEnabled("Horizontal".equals(((ListPreference) findPreference("pref_drawer_slide_orientation")).getValue()));
        pref_drawer_transition_animation.setOnPreferenceChangeListener(new LauncherSetting$60(this));
        pref_drawer_show_pages_as_cards.setOnPreferenceClickListener(new LauncherSetting$61(this));
        pref_drawer_icon_scale.setOnPreferenceClickListener(new LauncherSetting$62(this));
        pref_drawer_grid_size.setOnPreferenceClickListener(new LauncherSetting$63(this));
        click("pref_drawer_landscape_grid_size", p -> { showGridDialog(this, 2); return false; });
        click("pref_drawer_text_size", p -> { showSizeDialog(this, 2); return false; });
        click("pref_drawer", new LauncherSetting$119(this));
        click("pref_app_library", new LauncherSetting$118(this));
        // Desktop
        click("pref_add_new_apps_to_desktop", new LauncherSetting$64(this));
        pref_desktop_grid_size.setOnPreferenceClickListener(new LauncherSetting$65(this));
        IconListPreference margin = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        // The local is reused, and each listener is given the preference instance it was built
        // for.
        margin.setOnPreferenceChangeListener(new LauncherSetting$66(this, margin));
        margin = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        margin.setOnPreferenceChangeListener(new LauncherSetting$67(this, margin));
        findPreference("pref_search_bar_style").setOnPreferenceChangeListener(new LauncherSetting$68(this));
        click("pref_search_bar_color", new LauncherSetting$69(this));
        CheckBoxPreference box = (CheckBoxPreference) findPreference("pref_show_hotseat_search_bar");
        box.setOnPreferenceClickListener(new LauncherSetting$70(this, box));
        box = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        box.setOnPreferenceClickListener(new LauncherSetting$71(this, box));
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new LauncherSetting$73(this));
        pref_desktop_status_dark_icon.setOnPreferenceClickListener(new LauncherSetting$74(this));
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new LauncherSetting$75(this));
        pref_desktop_show_notification.setOnPreferenceClickListener(new LauncherSetting$76(this));
        pref_desktop_icon_scale.setOnPreferenceClickListener(new LauncherSetting$77(this));
        pref_desktop_text_size.setOnPreferenceClickListener(new LauncherSetting$78(this));
        // Dock, folder, theme, control centre
        click("pref_dock_icon_size", p -> { showSizeDialog(this, 1); return false; });
        click("pref_folder_icon_scale", p -> { showIconScaleDialog(this, this, pref_folder_icon_scale); return false; });
        click("pref_max_folder_grid_size", p -> { showGridDialog(this, 3); return false; });
        click("pref_folder_text_size", p -> { showSizeDialog(this, 3); return false; });
        click("pref_display", new LauncherSetting$124(this));
        click("pref_sidebar", new LauncherSetting$125(this));
        click("pref_prime_features", new LauncherSetting$114(this));
        click("pref_common", new LauncherSetting$115(this, (PreferenceScreen) findPreference("pref_common")));
        click("pref_notification_center", new LauncherSetting$116(this, (PreferenceScreen) findPreference("pref_notification_center")));
        click("pref_desktop", new LauncherSetting$117(this, (PreferenceScreen) findPreference("pref_desktop")));
        click("pref_dock", new LauncherSetting$120(this, (PreferenceScreen) findPreference("pref_dock")));
        click("pref_folder", new LauncherSetting$121(this, (PreferenceScreen) findPreference("pref_folder")));
        click("pref_theme", new LauncherSetting$122(this, (PreferenceScreen) findPreference("pref_theme")));
        click("pref_control_center", new LauncherSetting$123(this, (PreferenceScreen) findPreference("pref_control_center")));
        // Prime only: the drawer folder and hidden apps, the pages as cards
        setPrimeClickGate(this, findPreference("pref_create_drawer_folder"));
        setPrimeClickGate(this, findPreference("pref_hide_apps"));
        // This replaces any change listener on the cards preference; the click listener set
        // earlier (LauncherSetting$61) is not affected.
        setPrimeChangeGate(this, pref_drawer_show_pages_as_cards);
        setDefaultLauncherSummary();

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        mToolbarReceiver = new LauncherSetting$79(this);
        registerReceiver(mToolbarReceiver, new IntentFilter(ACTION_NOTIFICATION_TOOLBAR_CHANGED));
        mThemeReceiver = new LauncherSetting$81(this);
        registerReceiver(mThemeReceiver, new IntentFilter("com.model.creative.launcher.ACTION_COLOR_THEME_SETTING"));

        // Deep link from startLauncherSetting. Item i of the root adapter is the i-th row of the
        // list, and onItemClick at that position acts like a tap, so a PreferenceScreen key opens
        // its nested screen. Without the key, or with EXTRA_OPEN_PREF false, nothing opens.
        String key = getIntent().getStringExtra(EXTRA_PREF_KEY);
        if (key != null && getIntent().getBooleanExtra(EXTRA_OPEN_PREF, false)) {
            for (int i = 0; i < getPreferenceScreen().getRootAdapter().getCount(); i++) {
                Object item = getPreferenceScreen().getRootAdapter().getItem(i);
                if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                    getPreferenceScreen().onItemClick(null, null, i, 0);
                }
            }
        }
    }

    /** Sent by the notification toolbar's own switches: the checkbox reads the setting again. */
    public static final String ACTION_NOTIFICATION_TOOLBAR_CHANGED = "com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED";

    /**
     * findPreference returns null for a key missing from the XML, which makes this throw, so every
     * key passed in must exist in the resource.
     */
    private void click(String key, Preference.OnPreferenceClickListener listener) {
        findPreference(key).setOnPreferenceClickListener(listener);
    }

    private Preference summary(String key, String summary) {
        Preference pref = findPreference(key);
        pref.setSummary(summary);
        return pref;
    }

    /**
     * Math.round on a float gives an int, so 1.25 shows "125%" and 1.0 shows "100%".
     */
    private static String percent(float scale) {
        return Math.round(scale * 100) + "%";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return so that checks made through isCharge use the current status.
        isCharge = AppUtil.isPrimeUser(this);
        // Back from the system's home settings (isUpdataDefaultLauncherSummarry skipped it then)
        setDefaultLauncherSummary();
        // Restarted each time the screen returns and stopped in onPause.
        mHandler.post(animRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(animRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mToolbarReceiver);
        unregisterReceiver(mThemeReceiver);
        // isChangingConfigurations is true during recreation, such as a rotation, so the refresh
        // broadcast goes out only when the screen really closes. Clearing the static flag stops a
        // later instance from sending it again, and setPackage keeps the broadcast inside this
        // app.
        if (mRestartLauncher && !isChangingConfigurations()) {
            mRestartLauncher = false;
            sendBroadcast(new Intent("com.model.creative.launcher.refreshwallpaper2").setPackage(getPackageName()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the data test below because it needs no data. After either request
        // succeeds, it opens the app chooser for hiding with the current hidden-apps JSON, and the
        // choice returns as request 33.
        if (resultCode == RESULT_OK && (requestCode == 1108 || requestCode == 1102)) {
            ABCChoseAppsActivity.startActivityForJsonResult(this, SettingData.getHideAppsJson(this), getString(R.string.select_app_to_hide), 33);
        }
        // Past this point a result needs RESULT_OK and data; a cancelled chooser changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ComponentName> apps = data.getParcelableArrayListExtra(ABCChoseAppsActivity.INTENT_KEY_APPS);
        if (requestCode == 33) {
            // A newly hidden app leaves its drawer folder and keeps the folder's id; an app shown
            // again goes back to its folder (Launcher$5 reads the folders and their apps).
            List<App> before = SettingData.getHideApps(this);
            // Parallel lists: folderIds.get(k) is the folder that should get back the apps in
            // folderContents.get(k).
            ArrayList<Integer> folderIds = new ArrayList<Integer>();
            ArrayList<ArrayList<ComponentName>> folderContents = new ArrayList<ArrayList<ComponentName>>();
            ArrayList<App> hidden = new ArrayList<App>();
            // hidden is filled in the same order as apps, so an index found in apps below is also
            // valid for hidden.
            for (ComponentName cn : apps) {
                App app = new App();
                app.packageName = cn.getPackageName();
                app.className = cn.getClassName();
                for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
                    // Iterates over a copy because folder.remove changes folder.contents during
                    // the loop. If the app sits in several folders, the last match sets folderId.
                    for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
                        if (app.equal(item)) {
                            folder.remove(item);
                            LauncherModel.deleteItemFromDatabase(this, item);
                            app.folderId = folder.id;
                        }
                    }
                }
                hidden.add(app);
            }
            // Merges in the earlier hidden list. Example: before holds A with folder 7 and B with
            // folder 3, and apps is now [B, C] with neither found in a folder. B keeps 3, C stays
            // at 0, and A is no longer hidden, so folderIds gets 7 and folderContents gets [A].
            for (App old : before) {
                int i = apps.indexOf(new ComponentName(old.packageName, old.className));
                if (i >= 0 && hidden.get(i).folderId == 0) {
                    hidden.get(i).folderId = old.folderId;
                } else if (i < 0 && old.folderId != 0) {
                    folderIds.add((int) old.folderId);
                    folderContents.add(new ArrayList<ComponentName>(Arrays.asList(
                            new ComponentName(old.packageName, old.className))));
                }
            }
            // The whole new list replaces the saved JSON. Then a single broadcast carries the
            // folders and the apps to put back in them.
            SettingData.setHideAppsJson(this, new Gson().toJson(hidden));
            sendBroadcast(new Intent("com.model.creative.launcher.ACTION_HIDE_APPS_CHANGE")
                    .putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", folderIds)
                    .putParcelableArrayListExtra("extra_hide_apps_change_folder_contents", (ArrayList) folderContents)
                    .setPackage(getPackageName()));
        } else if (requestCode == 34 && !apps.isEmpty()) {
            // An empty choice creates no folder. Otherwise the chosen apps and the default folder
            // name go out in a broadcast limited to this package.
            sendBroadcast(new Intent("com.model.creative.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                    .putParcelableArrayListExtra("intent_key_apps", apps)
                    .putExtra("intent_key_title", getString(R.string.folder_name)).setPackage(getPackageName()));
        } else if (requestCode == 1111) {
            // The summary shows the style name returned by the search-bar style screen.
            findPreference("pref_search_bar_color").setSummary(data.getStringExtra(SearchStyleActivity.EXTRA_STYLE_NAME));
        }
    }

    /** The default launcher switch shows whether this launcher is the home app. */
    void setDefaultLauncherSummary() {
        // Runs on create and on every resume, so after returning from the system's home settings
        // the switch shows the current default.
        pref_set_default_launcher.setChecked(Utilities.isDefaultLauncher(this));
    }

    /** Titles a nested screen's dialog with the screen's title. */
    void initDialogActionBar(PreferenceScreen screen) {
        // getDialog is null until the nested screen has been opened, hence the check.
        Dialog dialog = screen.getDialog();
        if (dialog != null) {
            dialog.setTitle(screen.getTitle());
        }
    }

    // Analytics: the preference's key is the event, the category the type.

    static void GAOnPreferenceClick(Preference pref) {
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        EventReporter.reportEventWithType(pref.getContext(), "LauncherSetting", String.valueOf(pref.getKey()));
    }

    static void GAOnPreferenceChange(Preference pref, Object value) {
        // The event type joins key and new value, for example "some_key=true".
        EventReporter.reportEventWithType(pref.getContext(), "LauncherSetting", pref.getKey() + "=" + value);
    }

    /** Reports that a prime feature was used: the event category, with the action as its type. */
    public static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        EventReporter.reportEventWithType(context, category, action);
    }

    /** Prime users only may change the preference (LauncherSetting$112). */
    static void setPrimeChangeGate(Context context, Preference pref) {
        // The gate replaces any change listener already on pref.
        pref.setOnPreferenceChangeListener(new LauncherSetting$112(context));
    }

    /** Prime users only run the preference's click listener (LauncherSetting$113). */
    static void setPrimeClickGate(Context context, Preference pref) {
        // Wraps the listener present at call time, so the real click listener has to be set first.
        pref.setOnPreferenceClickListener(new LauncherSetting$113(context, pref.getOnPreferenceClickListener()));
    }

    static void privacyPolicyIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets these helpers start an activity from any context, not only
        // an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void rate(Context context) {
        AppUtil.gotoGooglePlay(context, context.getPackageName());
    }

    /** Opens the system's choice of home app, where this launcher can be made the default. */
    public static void makeDefaultLauncherPre(Context context) {
        context.startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The installed packages whose names start with prefix. */
    static ArrayList<String> searchGOLauncherTheme(Context context, String prefix) {
        ArrayList<String> themes = new ArrayList<String>();
        // Only package names are compared. An empty prefix matches every installed package.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.startsWith(prefix)) {
                themes.add(info.packageName);
            }
        }
        return themes;
    }

    /** The preference the screen opens at, and whether it opens that preference's own screen. */
    public static final String EXTRA_PREF_KEY = "extra_pref_key";
    public static final String EXTRA_OPEN_PREF = "extra_open_pref";

    /** Opens the settings at the preference with the key (e.g. "pref_control_center"). */
    public static void startLauncherSetting(Context context, String prefKey, boolean openPref) {
        context.startActivity(new Intent(context, LauncherSetting.class).putExtra(EXTRA_PREF_KEY, prefKey)
                .putExtra(EXTRA_OPEN_PREF, openPref).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Dialogs

    /** Swipe down will show the notification bar: OK hides it (LauncherSetting$87). */
    static void showNoticesDialog(Context context, CheckBoxPreference hideBar, CheckBoxPreference darkIcon) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(R.string.pref_notices_hide_bar).setPositiveButton(R.string.ok,
                new LauncherSetting$87(context, hideBar, darkIcon, dialog)).setNegativeButton(R.string.cancel, null).show();
    }

    /** Asks for a lock pattern: tag 101 guards the hidden apps, 102 the app lock (LauncherSetting$111). */
    public static void showNoticesPrefDialog(Context context, int tag) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(R.string.pref_notices_lock).setPositiveButton(R.string.ok,
                new LauncherSetting$111(tag, context, dialog)).setNegativeButton(R.string.cancel, null).show();
    }

    /** The name to back up under (LauncherSetting$86). */
    static void showBackupDialog(Context context) {
        EditText name = new EditText(context);
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_backup_title).setView(name);
        dialog.setPositiveButton(R.string.ok, new LauncherSetting$86(name, context, dialog)).setNegativeButton(R.string.cancel, null).show();
    }

    /** The backups by name; one picked asks to restore it (OnRestoreDialogListener). */
    void showRestoreDialog() {
        // list() returns null when the backup folder is missing or unreadable, so a null result
        // and an empty folder both end in the toast.
        String[] names = new File(FileUtil.getBaseBackupPath()).list();
        if (names == null || names.length == 0) {
            Toast.makeText(this, R.string.pref_no_backup, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorting fixes the order, and inFiles keeps it so that a tapped index maps back to the
        // same name.
        Arrays.sort(names);
        inFiles = names;
        new AlertDialog.Builder(this).setItems(inFiles, new OnRestoreDialogListener(this)).show();
    }

    /** Asks to restore the backup picked from inFiles. */
    static class OnRestoreDialogListener implements DialogInterface.OnClickListener {
        final LauncherSetting launcherSetting;
        int clickItem;

        OnRestoreDialogListener(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        @Override
        public void onClick(DialogInterface list, int which) {
            // Remembers the tapped index into inFiles, then asks for confirmation. The OK handler
            // is given this listener, so the index stays available after the list dialog closes.
            clickItem = which;
            MaterialDialog dialog = new MaterialDialog(launcherSetting);
            dialog.setMessage(R.string.pref_restore_title).setPositiveButton(R.string.ok,
                    new LauncherSetting$OnRestoreDialogListener$1(this, dialog)).setNegativeButton(R.string.cancel, null).show();
        }
    }

    /** Reset: the settings go back to their defaults (LauncherSetting$91). */
    static void showResetDialog(LauncherSetting ls) {
        MaterialDialog dialog = new MaterialDialog(ls);
        dialog.setMessage(R.string.pref_reset_title).setPositiveButton(R.string.ok, new LauncherSetting$91(ls, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The hidden apps on the iOS model are behind a lock pattern: asks for one first. */
    static void showHideAppsLockDialog(LauncherSetting ls, Activity activity) {
        // Always uses tag 101; ls is not used.
        showNoticesPrefDialog(activity, 101);
    }

    /** The icon scale of the desktop, drawer or folder (pref), 50% to 150% (LauncherSetting$102/$103). */
    static void showIconScaleDialog(LauncherSetting ls, Activity activity, Preference pref) {
        IconScaleSeekBar bar = new IconScaleSeekBar(activity);
        // Picks the setting by comparing pref with the known fields, and anything else reads the
        // folder scale. All three share mDesktopIconSize as the starting progress, so a scale of
        // 1.0 gives 50.
        float scale = pref == ls.pref_desktop_icon_scale ? SettingData.getDesktopIconScale(activity)
                : pref == ls.pref_drawer_icon_scale ? SettingData.getDrawerIconScale(activity) : SettingData.getFolderIconScale(activity);
        ls.mDesktopIconSize = Math.round(scale * 100) - 50;
        bar.setProgress(ls.mDesktopIconSize);
        bar.setOnSeekBarChangeListener(new LauncherSetting$102(ls));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(pref.getTitle()).setView(bar);
        dialog.setPositiveButton(R.string.ok, new LauncherSetting$103(ls, pref, activity, bar, dialog)).show();
    }

    /** The drawer's portrait grid (LauncherSetting$95). */
    static void showDrawerGridDialog(LauncherSetting ls, Activity activity) {
        // Delegates with case 1; activity is unused and ls serves as the context.
        showGridDialog(ls, 1);
    }

    /** The desktop grid (LauncherSetting$97). */
    static void showDesktopGridDialog(LauncherSetting ls, Activity activity) {
        // Delegates with case 0; activity is unused.
        showGridDialog(ls, 0);
    }

    /** The desktop label size (LauncherSetting$98/$99). */
    static void showDesktopTextSizeDialog(LauncherSetting ls, Activity activity) {
        // Delegates with case 0 of showSizeDialog; activity is unused.
        showSizeDialog(ls, 0);
    }

    /** Rows and columns of the desktop (0), the drawer upright (1) or lying (2), or folders (3). */
    static void showGridDialog(LauncherSetting ls, int which) {
        // In the IS_IOS_LAUNCHER build the folder grid is a single-choice list instead of pickers.
        // 4 rows preselects item 1, 5 rows item 2, and any other count item 0.
        if (which == 3 && Utilities.IS_IOS_LAUNCHER) {
            int rows = ls.mProfile.folderNumRows;
            new com.afollestad.materialdialogs.MaterialDialog.Builder(ls).items(R.array.pref_folder_grid_entries)
                    .itemsCallbackSingleChoice(rows == 4 ? 1 : rows == 5 ? 2 : 0, new LauncherSetting$93(ls, ls)).show();
            return;
        }
        // Ranges: the landscape drawer allows 2 to 5 rows and 3 to 8 columns, and every other case
        // allows 3 to 10 of each.
        NumberPicker rows = picker(ls, which == 2 ? 2 : 3, which == 2 ? 5 : 10);
        NumberPicker cols = picker(ls, 3, which == 2 ? 8 : 10);
        MaterialDialog dialog = new MaterialDialog(ls);
        View.OnClickListener ok;
        // Each case loads the current grid into the pickers and gets its own OK listener that
        // reads the pickers when pressed.
        if (which == 0) {
            // The desktop values are cast to int for the pickers.
            rows.setValue((int) ls.mProfile.numRows);
            cols.setValue((int) ls.mProfile.numColumns);
            ok = new LauncherSetting$97(ls, rows, cols, ls, dialog);
        } else if (which == 1) {
            rows.setValue(ls.mProfile.allAppsPortraitGridNumRows);
            cols.setValue(ls.mProfile.allAppsPortraitGridNumCols);
            ok = new LauncherSetting$95(ls, rows, cols, ls, dialog);
        } else if (which == 2) {
            rows.setValue(ls.mProfile.allAppsLandscapeGridNumRows);
            cols.setValue(ls.mProfile.allAppsLandscapeGridNumCols);
            ok = new LauncherSetting$96(ls, rows, cols, ls, dialog);
        } else {
            rows.setValue(ls.mProfile.folderNumRows);
            cols.setValue(ls.mProfile.folderNumColumns);
            ok = new LauncherSetting$94(ls, rows, cols, dialog);
        }
        // The default horizontal orientation puts the rows picker and the columns picker side by
        // side.
        LinearLayout pickers = new LinearLayout(ls);
        pickers.addView(labelled(ls, R.string.pref_grid_rows, rows));
        pickers.addView(labelled(ls, R.string.pref_grid_columns, cols));
        dialog.setView(pickers).setPositiveButton(R.string.ok, ok).setNegativeButton(R.string.cancel, null).show();
    }

    private static NumberPicker picker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    /** The picker under its label. */
    private static View labelled(Context context, int label, NumberPicker picker) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(text);
        column.addView(picker);
        return column;
    }

    /** The desktop label size (0), dock icon size (1), drawer label size (2) or folder label size (3). */
    static void showSizeDialog(LauncherSetting ls, int which) {
        SeekBar bar = new SeekBar(ls);
        MaterialDialog dialog = new MaterialDialog(ls);
        View.OnClickListener ok;
        // For cases 0, 1 and 3 the bar runs 0 to 100 and stores percent minus 50, which covers 50%
        // to 150%. A saved 1.2 starts at progress 70.
        bar.setMax(100);
        if (which == 0) {
            ls.mDesktopTitleSize = Math.round(SettingData.getDesktopTextSize(ls) * 100) - 50;
            bar.setProgress(ls.mDesktopTitleSize);
            bar.setOnSeekBarChangeListener(new LauncherSetting$98(ls));
            ok = new LauncherSetting$99(ls, ls, bar, dialog);
        } else if (which == 1) {
            ls.mDockIconSize = Math.round(SettingData.getDockIconSize(ls) * 100) - 50;
            bar.setProgress(ls.mDockIconSize);
            bar.setOnSeekBarChangeListener(new LauncherSetting$100(ls));
            ok = new LauncherSetting$101(ls, ls, bar, dialog);
        } else if (which == 2) {
            // A plain percentage: the bar's progress is the size.
            bar.setMax(150);
            // A saved 1.1 starts at 110, and the bar covers 0% to 150%. No starting value is kept
            // in a field for this case.
            bar.setProgress(Math.round(SettingData.getDrawerTextSize(ls) * 100));
            bar.setOnSeekBarChangeListener(new LauncherSetting$104(ls));
            ok = new LauncherSetting$105(ls, ls, bar, dialog);
        } else {
            ls.mFolderTitleSize = Math.round(SettingData.getFolderTextSize(ls) * 100) - 50;
            bar.setProgress(ls.mFolderTitleSize);
            bar.setOnSeekBarChangeListener(new LauncherSetting$106(ls));
            ok = new LauncherSetting$107(ls, ls, bar, dialog);
        }
        // The dialog has only an OK button, so it is closed by confirming or dismissing it.
        dialog.setView(bar).setPositiveButton(R.string.ok, ok).show();
    }

    // Seek bars from 50% (progress 0) to 150% (progress 100), snapped to steps of part.

    static int getAdjustedProgress(SeekBar bar, int part) {
        // Snaps to the nearest multiple of part. With part 5, progress 47 is 9.4 steps, which
        // rounds to 9 and gives 45, while 48 gives 50.
        return Math.round(bar.getProgress() / (float) part) * part;
    }

    int getAdjustedIconProgress(SeekBar bar, int part) {
        // Same result as getAdjustedProgress.
        return getAdjustedProgress(bar, part);
    }

    static int getPercentProgress(SeekBar bar) {
        // Turns progress back into a percent: 45 gives 95%, and 100 gives 150%.
        return bar.getProgress() + 50;
    }

    static int getTextPercentProgress(SeekBar bar) {
        // Same mapping as getPercentProgress.
        return bar.getProgress() + 50;
    }
}
