/*
 * Checks what the launcher does for its own broadcast actions, its dialogs and several background
 * features. These are the control centre, drawer, colour wallpaper, set-default, choose-app and
 * tidy dialogs, the play link, the page dot colour, the first-start guide, restart, night mode and
 * eye protection. Setup installs the fake apps, builds the activity through the controller and
 * waits for the loader. send() broadcasts an intent and runs two seconds of main looper time so
 * receivers and their posted work finish before assertions. Dialogs are reached as ShadowDialog's
 * latest dialog, and icons through HomeScreenTest.findIcon.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.launcher.controlcenter.ControlCenterPanel;
import com.model.creative.common.BackgroundExecutor;
import com.model.creative.launcher.setting.data.SettingData;

import services.ControlCenterService;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HubTest {
    /**
     * Prefix of the launcher's own action strings; each broadcast below appends the action's name.
     */
    private static final String PKG = "com.model.creative.launcher.";
    /**
     * Kept so the activity can be fetched again after the theme refreshes.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        StartLauncher.waitForLoader();
    }

    private void send(Intent intent) {
        launcher.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theHubDoesWhatEachActionAsks() {
        // In the iOS model the control centre opens over the desktop and closes.
        Utilities.IS_IOS_LAUNCHER = true;
        try {
            send(new Intent(PKG + "open_control_center"));
            assertTrue(launcher.findViewById(R.id.control_center_panel) instanceof ControlCenterPanel);
            send(new Intent(PKG + "remove_control_center_panel"));
            assertNull(launcher.findViewById(R.id.control_center_panel));
            // Its service goes into the foreground and the launcher lets the binding go.
            ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(launcher, ControlCenterService.class), service.onBind(null));
            send(new Intent(PKG + "open_control_center_service"));
            assertNotNull(shadowOf(service).getLastForegroundNotification());
            // An empty list of connections means the launcher let the binding go after the service
            // was started.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        } finally {
            Utilities.IS_IOS_LAUNCHER = false;
        }

        // The drawer opens.
        send(new Intent(PKG + "ACTION_ALL_APPS"));
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());

        // The side menu's colour wallpaper is saved and drawn.
        send(new Intent(Launcher.ACTION_UPDATA_COLOR_WALLPAPER)
                .putExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, 0x8033AA55));
        assertEquals(0x8033AA55, SettingData.getDesktopKKColorWallpaper(launcher));
    }

    @Test
    public void theDialogsDoTheirJobs() {
        // Set as default: Go opens the home app settings.
        send(new Intent(PKG + "show_set_default_dialog_ios"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button lives in the dialog's own layout; the next started intent must carry
        // the home settings action.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        // An icon whose app has gone offers the apps to open instead.
        BubbleTextView mail = HomeScreenTest.findIcon(launcher.getHotseat(), "Mail");
        // Mail's package is removed after its icon was bound, leaving an icon with no app. Its tag
        // is kept so the same dock cell can be checked later.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.mail");
        ItemInfo cell = (ItemInfo) mail.getTag();
        mail.performClick();
        assertNotNull(launcher.findViewById(R.id.choose_apps_list));
        // "Always open" puts the chosen app in its cell, alone there after two theme
        // refreshes; the third start asks nothing, though another app is the home app.
        ((CheckBox) launcher.findViewById(R.id.choose_apps_set_default)).setChecked(true);
        ListView apps = (ListView) launcher.findViewById(R.id.choose_apps_list);
        // Steps through the offered list until the entry titled Notes.
        int notes = 0;
        while (!"Notes".contentEquals(((AppInfo) apps.getItemAtPosition(notes)).title)) {
            notes++;
        }
        apps.performItemClick(null, notes, 0);
        dialog = ShadowDialog.getLatestDialog();
        // A second home activity is registered, so the launcher is no longer the default home app
        // while the two theme refreshes run.
        ResolveInfo otherHome = new ResolveInfo();
        otherHome.activityInfo = new ActivityInfo();
        otherHome.activityInfo.packageName = "com.example.home";
        otherHome.activityInfo.name = "com.example.home.Home";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), otherHome);
        assertFalse(Utilities.isDefaultLauncher(launcher));
        send(new Intent(PKG + "themerefresh"));
        send(new Intent(PKG + "themerefresh"));
        // The activity is fetched again from the controller after the refreshes.
        launcher = controller.get();
        // No new dialog appeared: the latest is still the one captured right after the choice.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ShortcutAndWidgetContainer dock = launcher.getHotseat().getLayout().getShortcutsAndWidgets();
        ArrayList<String> there = new ArrayList<>();
        // Collects the labels of all dock children in Mail's old cell; only Notes may be there.
        for (int i = 0; i < dock.getChildCount(); i++) {
            ItemInfo item = (ItemInfo) dock.getChildAt(i).getTag();
            if (item.cellX == cell.cellX && item.cellY == cell.cellY) {
                there.add(((BubbleTextView) dock.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(Collections.singletonList("Notes"), there);

        // Tidy unused apps: apps not launched for 30 days go into a folder.
        launcher.showTidyUnusedAppsDialog();
        dialog = ShadowDialog.getLatestDialog();
        // Confirming clears the rarely-used setting and adds a folder titled
        // tidy_unused_apps_folder to the background model's workspace items.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(SettingData.getTidyIconWithRarely(launcher));
        boolean folder = false;
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            folder |= item instanceof FolderInfo
                    && launcher.getString(R.string.tidy_unused_apps_folder).contentEquals(item.title);
        }
        assertTrue(folder);

        // The play link: "later" is counted, OK opens the store page.
        int later = Launcher.laterCount;
        Launcher.showPlayLinkDialog(launcher, "market://details?id=com.example.notes");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals(later + 1, Launcher.laterCount);
        Launcher.showPlayLinkDialog(launcher, "market://details?id=com.example.notes");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("market://details?id=com.example.notes",
                shadowOf(launcher).getNextStartedActivity().getDataString());

    }

    @Test
    public void thePageDotsTakeTheWallpapersColour() throws Exception {
        // A light wallpaper, as the launcher keeps it blurred (the host's wallpaper service has none).
        BufferedImage white = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        white.getGraphics().fillRect(0, 0, 64, 64);
        // Written as the blurred wallpaper file in the files directory, where the launcher reads
        // it.
        ImageIO.write(white, "png", new File(launcher.getFilesDir(), "wallpaper_blur.png"));
        send(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        CountDownLatch worked = new CountDownLatch(1);
        // Waits up to ten seconds for a marker task on BackgroundExecutor, then idles the main
        // looper so the result posted back is applied.
        BackgroundExecutor.execute(worked::countDown);
        worked.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(411, 30, Bitmap.Config.ARGB_8888));
        launcher.findViewById(R.id.page_indicator).draw(canvas);
        // Only the RGB bits are compared, with alpha masked out; the first circle drawn must have
        // the light-wallpaper colour.
        assertEquals(launcher.getColor(R.color.wallpaper_change_light) & 0xFFFFFF,
                shadowOf(canvas).getDrawnCircle(0).paint.getColor() & 0xFFFFFF);
    }

    @Test
    public void theFirstStartShowsTheGuideThenTheTeachingView() {
        // On a fresh start the guide flag is set and the sort dialog is showing.
        assertTrue(SettingData.getIsShowGestureGuide(launcher));
        // The sort dialog of the first start, cancelled, brings the guide.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = launcher.findViewById(R.id.gesture_guide_ok);
        assertNotNull(ok);
        // OK removes the guide, brings up the teaching view and clears the flag.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.findViewById(R.id.gesture_guide_ok));
        assertNotNull(launcher.mTeachingView);
        assertFalse(SettingData.getIsShowGestureGuide(launcher));
    }

    @Test
    public void theRestartHelpersRestart() {
        // restartLauncher must end the process after a delay; the shadow records the kill instead
        // of performing it.
        launcher.restartLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theNightModeScheduleFollowsTheClock() {
        // Gives true when the second hour and minute come later, as 22:00 does after 21:59, and
        // false the other way round.
        assertTrue(Launcher.isBigger(21, 59, 22, 0));
        assertFalse(Launcher.isBigger(22, 0, 21, 59));
        android.content.SharedPreferences.Editor prefs =
                android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit();
        Calendar now = Calendar.getInstance();
        // The hour guards the edges. At hour 23 the 0:00 to 23:59 window may have closed, and at
        // hour 0 the 0:00 to 0:01 window may still be open, so those hours skip the check.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // A window around now switches night mode on at the next tick, one that ended does not.
        prefs.putBoolean("pref_night_mode_regular_enable", true)
                .putString("pref_night_mode_start_time", "0:00").putString("pref_night_mode_end_time", "23:59")
                .commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(hour == 23 || SettingData.getNightModeEnable(launcher));
        prefs.putString("pref_night_mode_start_time", "0:00").putString("pref_night_mode_end_time", "0:01").commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(hour == 0 || !SettingData.getNightModeEnable(launcher));
    }

    @Test
    public void eyeProtectionNeedsTheOverlayPermission() {
        // Eye protection is switched on first, and the schedule broadcast is sent only to the
        // launcher's package.
        com.launcher.sidebar.utils.EyeProtectionUtil.setEnabled(launcher, true);
        // Without the permission the schedule switches eye protection off.
        send(new Intent(com.launcher.sidebar.utils.EyeProtectionUtil.ACTION_EYE_PROTECTION_REGULAR)
                .setPackage(launcher.getPackageName()));
        assertFalse(com.launcher.sidebar.utils.EyeProtectionUtil.isEnabled(launcher));
        // With it the tint shows.
        com.launcher.sidebar.utils.EyeProtectionUtil.setEnabled(launcher, true);
        // With the overlay permission granted, the same broadcast keeps eye protection on and sets
        // mManager for the tint.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        send(new Intent(com.launcher.sidebar.utils.EyeProtectionUtil.ACTION_EYE_PROTECTION_REGULAR)
                .setPackage(launcher.getPackageName()));
        assertNotNull(launcher.mManager);
        assertTrue(com.launcher.sidebar.utils.EyeProtectionUtil.isEnabled(launcher));
    }
}
