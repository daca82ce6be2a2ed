/*
 * Drives the launcher's settings screen under Robolectric. Each test starts a launcher, waits for
 * its loader and builds LauncherSetting from the intent that startSettings records. It then clicks
 * preferences, fills the dialogs they show and checks what reaches SettingData, the default shared
 * preferences and the running launcher. Widgets inside dialogs are found by walking view trees,
 * list picks go through the preference's change listener, and results from other screens are fed
 * back with receiveResult. Some changes kill the process when the settings close, so restart
 * builds a new launcher to see what a fresh start reads.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {
    private Launcher launcher;
    /**
     * The controller drives the settings activity's lifecycle: pause and resume for re-reads,
     * destroy for the close that restarts the launcher.
     */
    private ActivityController<LauncherSetting> controller;
    private LauncherSetting settings;

    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
        launcher.startSettings();
        // Robolectric only records started activities, so the intent startSettings issued is taken
        // from the shadow and built by hand.
        open(shadowOf(launcher).getNextStartedActivity());
    }

    private void open(Intent intent) {
        // Fails at once if the intent does not target LauncherSetting, before any activity is
        // built.
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LauncherSetting.class, intent).setup();
        settings = controller.get();
    }

    private Preference pref(String key) {
        return settings.findPreference(key);
    }

    private void click(String key) {
        // The click passes a null PreferenceScreen, then idles 1.5 s so any dialog or posted work
        // is in place before the test reads it.
        pref(key).performClick((PreferenceScreen) null);
        idle();
    }

    /** Picks value in a list as its dialog does: kept only when the listener accepts it. */
    private boolean pick(String key, String value) {
        ListPreference list = (ListPreference) pref(key);
        // The change listener decides. Only an accepted value is stored with setValue, and a
        // rejected one leaves the list unchanged, which is how the list's own dialog applies a
        // pick.
        boolean accepted = list.getOnPreferenceChangeListener().onPreferenceChange(list, value);
        if (accepted) list.setValue(value);
        return accepted;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The launcher starts again in a new process. */
    private void restart() throws Exception {
        // Ending the application before a new Launcher is built and loaded stands for a process
        // start, so values are read again from storage.
        RuntimeEnvironment.getApplication().onTerminate();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
    }

    /** Closing the settings kills the process; the launcher starts again. Returns its current desktop page. */
    private CellLayout closeAndRestart() throws Exception {
        // Destroying the settings runs their exit path. After idling, the process is expected to
        // have been killed before the launcher starts again.
        controller.pause().stop().destroy();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        restart();
        return (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
    }

    private static Dialog dialog() {
        // The latest dialog shown anywhere: a dialog from an earlier click stays the answer until
        // a newer one appears.
        return ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        // Presses the dialog's positive button, then idles so whatever the click posts has run.
        dialog().findViewById(R.id.dialog_positive).performClick();
        idle();
    }

    /**
     * collect walks the tree depth-first, a parent before its children and the children in index
     * order, so index 0 is the first match in that order. An index past the matches throws
     * IndexOutOfBoundsException.
     */
    private static <T extends View> T find(View v, Class<T> type, int index) {
        ArrayList<T> found = new ArrayList<T>();
        collect(v, type, found);
        return found.get(index);
    }

    private static <T extends View> void collect(View v, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    private Intent next() {
        // Each call consumes one recorded start, so successive calls return activities in the
        // order they were started, and null once none is left.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void gridsSizesAndLooksAreSavedAndTheLauncherFollowsThem() throws Exception {
        click("pref_desktop_grid_size");
        View content = dialog().findViewById(R.id.dialog_content);
        assertEquals("Rows", label(find(content, NumberPicker.class, 0)));
        assertEquals("Columns", label(find(content, NumberPicker.class, 1)));
        // The first picker sets rows and the second columns, and the summary lists rows first: 6
        // rows and 5 columns read "6 x 5".
        find(content, NumberPicker.class, 0).setValue(6);
        find(content, NumberPicker.class, 1).setValue(5);
        ok();
        assertEquals("6 x 5", pref("pref_desktop_grid_size").getSummary());
        // The running launcher's profile has it at once.
        assertEquals(6, (int) Launcher.getDeviceProfile().numRows);
        assertEquals(5, (int) Launcher.getDeviceProfile().numColumns);

        // Drawer grid bigger than the default 5 x 4: the items shrink by the rows.
        click("pref_drawer_grid_size");
        content = dialog().findViewById(R.id.dialog_content);
        find(content, NumberPicker.class, 0).setValue(8);
        find(content, NumberPicker.class, 1).setValue(4);
        ok();
        assertEquals(8, SettingData.getDrawerGridRow(launcher));
        // A drawer of 8 rows instead of the default 5 shrinks its items by 5/8 = 0.625; the 4
        // columns do not enter the scale.
        assertEquals(0.625f, PreferenceManager.getDefaultSharedPreferences(launcher).getFloat("pref_drawer_item_scale_size", 0), 0.001f);

        // Icon scale snaps to steps of 5 and is kept as a fraction.
        click("pref_desktop_icon_scale");
        find(dialog().findViewById(R.id.dialog_content), SeekBar.class, 0).setProgress(72);
        ok();
        assertEquals(1.2f, SettingData.getDesktopIconScale(launcher), 0.001f);
        assertEquals("120%", pref("pref_desktop_icon_scale").getSummary());
        click("pref_drawer_text_size");
        find(dialog().findViewById(R.id.dialog_content), SeekBar.class, 0).setProgress(90);
        ok();
        // Text size progress 90 is saved as the fraction 0.9.
        assertEquals(0.9f, SettingData.getDrawerTextSize(launcher), 0.001f);

        // Once Circle is picked, the cards box reads checked, so the two settings are tied
        // together.
        assertTrue(pick("pref_drawer_transition_animation", "Circle"));
        assertEquals("Circle", SettingData.getDrawerTransitionAnimation(launcher));
        assertTrue(((CheckBoxPreference) pref("pref_drawer_show_pages_as_cards")).isChecked());

        // Search: the style picks the page; the bar's checkbox is what the dock reads.
        assertFalse(pick("pref_search_bar_style", "google_search_style"));
        // The style pick returns false, so pick stores nothing in the list, yet the search page
        // preference has already been written by the listener itself.
        assertEquals("google_search_page", PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_desktop_search_page", ""));
        click("pref_show_hotseat_search_bar");
        assertFalse(SettingData.isShowHotseatSearchBar(launcher));
        click("pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(launcher));

        // The iOS model's folder grid is a list: a pick is saved.
        Utilities.IS_IOS_LAUNCHER = true;
        // Utilities.IS_IOS_LAUNCHER is a static flag set only around this click, so the dialog is
        // built as a list; it is cleared before anything else reads it.
        click("pref_max_folder_grid_size");
        Utilities.IS_IOS_LAUNCHER = false;
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class, 0);
        // Item 1 of the dialog's list is the 4 x 3 grid.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("4 x 3", pref("pref_max_folder_grid_size").getSummary());

        // Closing the settings restarts the launcher, which starts again with the new grid, sizes and dock.
        CellLayout page = closeAndRestart();
        // The new page has 5 columns on X and 6 rows on Y, the 6 x 5 picked above, and the dock's
        // search bar view is gone.
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());
        assertNull(launcher.findViewById(R.id.hotseat_search_qsb_rv));
        DeviceProfile grid = Launcher.getDeviceProfile();
        // The icon's width is iconSizePx times 1.2, rounded: a 144 px icon becomes 173 px.
        assertEquals(Math.round(grid.iconSizePx * 1.2f), HomeScreenTest.findIcon(launcher.mWorkspace, "Notes").getIcon().getBounds().width());
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        // The drawer label's size is iconTextSizePx times 0.9, within half a pixel.
        assertEquals(grid.iconTextSizePx * 0.9f, HomeScreenTest.findIcon(launcher.mAppsCustomizeContent, "Notes").getTextSize(), 0.5f);
    }

    private static String label(NumberPicker picker) {
        // A picker's label is the first child of its parent, which is why the layout puts the text
        // before each picker.
        return ((TextView) ((ViewGroup) picker.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void statusBarNotificationsAndSwitchesDoWhatTheyAsk() {
        click("pref_desktop_hide_notification_bar");
        // The click only opens a dialog: the setting stays off until OK confirms it, and
        // confirming also sets the swipe-down gesture and disables the dark status icon option.
        assertFalse(SettingData.getDesktopHideNotificationBar(launcher));
        ok();
        assertTrue(SettingData.getDesktopHideNotificationBar(launcher));
        assertEquals("1", SettingData.getGuestureAction(launcher, "pref_guesture_swipe_down"));
        assertFalse(pref("pref_desktop_status_dark_icon").isEnabled());

        // Without listener access the box stays off and the dialog leads to the access screen.
        click("pref_desktop_show_notification");
        // Without listener access the box is not checked, and OK on the dialog opens the
        // notification listener settings instead.
        assertFalse(((CheckBoxPreference) pref("pref_desktop_show_notification")).isChecked());
        ok();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next().getAction());

        click("pref_enable_notification_toolbar");
        // Other services may be started first, so intents are skipped until LauncherService's.
        Intent service = shadowOf(settings).getNextStartedService();
        while (!LauncherService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(settings).getNextStartedService();
        }
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", 0));
        assertTrue(SettingData.getCommonEnableNotificationToolbar(launcher));
        // The entry opens the toolbar's screen, where its five apps are chosen.
        assertEquals("com.model.creative.notificationtoolbar.NotificationToolbarMoreActivity", next().getComponent().getClassName());
        click("pref_charging_screen");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_charging_screen", false));

        // This launcher is the home app here: the switch shows it, and a new app may go to the desktop.
        assertTrue(((CheckBoxPreference) pref("pref_set_default_launcher")).isChecked());
        // Clicking the switch opens the home settings and leaves the choice to the system.
        click("pref_set_default_launcher");
        assertEquals(Settings.ACTION_HOME_SETTINGS, next().getAction());
        // Back from the home settings, still the home app: the switch reads on again.
        controller.pause().resume();
        // Resuming reads the home app state again, so the box still shows this launcher as home.
        assertTrue(((CheckBoxPreference) pref("pref_set_default_launcher")).isChecked());
        click("pref_add_new_apps_to_desktop");
        assertTrue(((CheckBoxPreference) pref("pref_add_new_apps_to_desktop")).isChecked());

        click("pref_privacy_policy");
        assertEquals("https://example.com/privacy", next().getDataString());
        // The rate and update entries both open a store page whose data ends in "id=" plus the
        // package name.
        click("pref_rate");
        assertTrue(next().getDataString().endsWith("id=" + launcher.getPackageName()));
        click("pref_share");
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        click("pref_update");
        assertTrue(next().getDataString().endsWith("id=" + launcher.getPackageName()));
        click("pref_theme_color");
        click("pref_guide");
        // The guide entry turns on the teaching view and finishes the settings so the launcher can
        // show it.
        assertTrue(SettingData.getIsShowTeachingView(launcher));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aNewModelRestartsTheLauncherWhenTheSettingsClose() {
        // An unknown model is rejected; a known one is saved, and closing the settings afterwards
        // kills the process.
        assertFalse(pick("pref_launcher_model", "launcher_model_other"));
        assertTrue(pick("pref_launcher_model", "launcher_model_s10"));
        assertEquals("launcher_model_s10", SettingData.getLauncherModel(launcher));
        controller.pause().stop().destroy();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backupRestoreAndReset() throws Exception {
        // Row 7 is written before the backup so that a later restore can show it came back.
        SettingData.setDesktopGridRow(launcher, 7);
        click("pref_restore");
        // With no backup yet, restore only shows a toast.
        assertEquals(settings.getString(R.string.pref_no_backup), ShadowToast.getTextOfLatestToast());
        click("pref_backup");
        Dialog named = dialog();
        // OK with an empty name shows a toast and keeps the dialog open; the second OK, with
        // "mine", closes it and creates a directory of that name under the backup path.
        ok();
        assertEquals(settings.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());
        assertTrue(named.isShowing());
        find(named.findViewById(R.id.dialog_content), EditText.class, 0).setText("mine");
        ok();
        assertFalse(named.isShowing());
        assertTrue(new File(com.model.creative.launcher.util.FileUtil.getBaseBackupPath(), "mine").isDirectory());

        click("pref_drawer_text_size");
        find(dialog().findViewById(R.id.dialog_content), SeekBar.class, 0).setProgress(90);
        ok();
        click("pref_reset");
        ok();
        // Reset removes the grid row key entirely rather than writing a default value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).contains("pref_desktop_grid_row"));
        // The screen shows the reset values.
        settings = controller.get();
        // After the reset, the text size summary is back at 100% although 90 was saved before.
        assertEquals("100%", pref("pref_drawer_text_size").getSummary());

        click("pref_restore");
        // Item 0 is the only backup, "mine". Restoring brings row 7 back and kills the process so
        // the launcher starts with it.
        shadowOf((android.app.AlertDialog) dialog()).clickOnItem(0);
        ok();
        assertEquals(7, SettingData.getDesktopGridRow(launcher));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void resetBringsTheDesktopGridBackToFiveByFour() throws Exception {
        // The launcher runs with a 7 x 5 desktop.
        SettingData.setDesktopGridRow(launcher, 7);
        SettingData.setDesktopGridColumn(launcher, 5);
        // The restart makes the running launcher use the 7 x 5 grid before settings open again.
        restart();
        launcher.startSettings();
        open(shadowOf(launcher).getNextStartedActivity());
        click("pref_reset");
        ok();
        settings = controller.get();
        click("pref_desktop_grid_size");
        View content = dialog().findViewById(R.id.dialog_content);
        // After the reset the grid dialog offers the default 5 rows and 4 columns.
        assertEquals(5, find(content, NumberPicker.class, 0).getValue());
        assertEquals(4, find(content, NumberPicker.class, 1).getValue());
        dialog().dismiss();
        CellLayout page = closeAndRestart();
        // The restarted page is 4 columns on X and 5 rows on Y.
        assertEquals(4, page.getCountX());
        assertEquals(5, page.getCountY());
    }

    @Test
    public void hiddenAppsAndDrawerFoldersReachTheLauncher() throws Exception {
        // The prime flag is set first, because without it these entries open a dialog instead of
        // the chooser.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("prime", true).commit();
        click("pref_create_drawer_folder");
        Intent chooser = next();
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(new ComponentName("com.example.mail", "com.example.mail.MainActivity"));
        apps.add(new ComponentName("com.example.notes", "com.example.notes.MainActivity"));
        // The chooser's result lists two components under "intent_key_apps", and the launcher
        // makes them one drawer folder with the default name.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", apps));
        idle();
        // The folder only appears in LauncherModel.sAppsFolders after the loader has finished.
        StartLauncher.waitForLoader();
        assertEquals(1, LauncherModel.sAppsFolders.size());
        FolderInfo folder = LauncherModel.sAppsFolders.values().iterator().next();
        assertEquals(launcher.getString(R.string.folder_name), folder.title.toString());

        // Hidden, Mail leaves the drawer folder; shown again, it goes back.
        click("pref_hide_apps");
        chooser = next();
        assertEquals(ABCChoseAppsActivity.class.getName(), chooser.getComponent().getClassName());
        // Only Mail is left to hide, so the folder keeps just Notes: its contents drop from 2 to
        // 1.
        apps.remove(1);
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", apps));
        assertEquals("com.example.mail", SettingData.getHideApps(launcher).get(0).packageName);
        assertEquals(1, folder.contents.size());
        click("pref_hide_apps");
        // An empty list hides nothing, so Mail returns and the folder holds 2 again.
        shadowOf(settings).receiveResult(next(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<ComponentName>()));
        idle();
        assertEquals(2, folder.contents.size());
    }

    @Test
    public void nestedAndSeparateScreensOpen() {
        // These four keys are nested PreferenceScreens: a click shows a dialog titled like the
        // preference, and it is dismissed before the next.
        for (String key : new String[] {"pref_common", "pref_desktop", "pref_folder", "pref_theme"}) {
            pref(key).performClick((PreferenceScreen) null);
            assertEquals(pref(key).getTitle(), shadowOf(((PreferenceScreen) pref(key)).getDialog()).getTitle());
            ((PreferenceScreen) pref(key)).getDialog().dismiss();
        }
        click("pref_drawer");
        // The other entries start separate activities; each recorded intent is built to check that
        // its screen sets up.
        Robolectric.buildActivity(ABCDrawerPrefActivity.class, next()).setup();
        click("pref_display");
        Robolectric.buildActivity(com.model.creative.launcher.setting.pref.DisplayPreActivity.class, next()).setup();
        click("pref_search_bar_color");
        Intent style = next();
        Activity styles = Robolectric.buildActivity(SearchStyleActivity.class, style).setup().get();
        ((android.widget.ListView) find(styles.getWindow().getDecorView(), android.widget.ListView.class, 0)).performItemClick(null, 3, 3);
        // Picking position 3 saves search bar background 3, and the result intent handed back sets
        // the summary.
        assertEquals(3, SettingData.getSearchBarBg(launcher));
        shadowOf(settings).receiveResult(style, Activity.RESULT_OK, shadowOf(styles).getResultIntent());
        assertEquals("Round with time", pref("pref_search_bar_color").getSummary());
        click("pref_sidebar");
        Activity sidebar = Robolectric.buildActivity(com.launcher.sidebar.SiderBarConfigActivity.class, next()).setup().get();
        ((android.widget.ListView) find(sidebar.getWindow().getDecorView(), android.widget.ListView.class, 0)).performItemClick(null, 1, 1);
        // Item 1 of the sidebar list saves style 1, which SettingData reads as "not full screen".
        assertEquals(1, com.launcher.sidebar.SiderBarConfigActivity.getSidebarStyle(launcher));
        assertEquals("not full screen", SettingData.getSidebarStyle(launcher));
        // The handle's switch puts the sidebar handle on screen, now and at the next start.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, the handle switch saves drag_handle_enable and starts
        // LauncherService with the sidebar action.
        sidebar = Robolectric.buildActivity(com.launcher.sidebar.SiderBarConfigActivity.class).setup().get();
        find(sidebar.getWindow().getDecorView(), android.widget.Switch.class, 0).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("drag_handle_enable", false));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(i -> LauncherService.ACTION_SIDEBAR.equals(i.getAction())));
        click("pref_app_library");
        assertEquals(com.model.creative.launcher.setting.pref.LibrarySettingActivity.class.getName(), next().getComponent().getClassName());

        // The hub's deep link opens the control centre's own screen.
        launcher.sendBroadcast(new Intent("com.model.creative.launcher.open_control_center_setting"));
        // The broadcast makes the launcher start the settings again, and the intent it records
        // opens with the control centre's screen already showing.
        idle();
        open(shadowOf(launcher).getNextStartedActivity());
        Dialog screen = ((PreferenceScreen) pref("pref_control_center")).getDialog();
        assertNotNull(screen);
        assertTrue(screen.isShowing());
    }

    @Test
    public void primeSettingsAskUnpaidUsersAndStayUnchanged() {
        // Without the prime flag, clicking a prime option leaves it unchecked with the transition
        // still Zoom, and a dialog asks instead.
        CheckBoxPreference cards = (CheckBoxPreference) pref("pref_drawer_show_pages_as_cards");
        click("pref_drawer_show_pages_as_cards");
        assertFalse(cards.isChecked());
        assertEquals("Zoom", SettingData.getDrawerTransitionAnimation(launcher));
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        click("pref_hide_apps");
        // Hide apps is gated too: no chooser starts, only the dialog.
        assertNull(next());
        assertTrue(dialog().isShowing());
        click("pref_prime");
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), next().getComponent().getClassName());

        // Paid: the same click goes through.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("prime", true).commit();
        // With the flag set, the same click checks the box and switches the transition to Circle.
        click("pref_drawer_show_pages_as_cards");
        assertTrue(cards.isChecked());
        assertEquals("Circle", SettingData.getDrawerTransitionAnimation(launcher));
    }
}
