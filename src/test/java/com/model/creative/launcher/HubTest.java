package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.launcher.controlcenter.ControlCenterPanel;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HubTest {
    private static final String PKG = "com.model.creative.launcher.";
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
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
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        // An icon whose app has gone offers the apps to open instead.
        BubbleTextView mail = HomeScreenTest.findIcon(launcher.getHotseat(), "Mail");
        shadowOf(launcher.getPackageManager()).removePackage("com.example.mail");
        mail.performClick();
        assertNotNull(launcher.findViewById(R.id.choose_apps_list));

        // Tidy unused apps: apps not launched for 30 days go into a folder.
        launcher.showTidyUnusedAppsDialog();
        dialog = ShadowDialog.getLatestDialog();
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
    public void theFirstStartShowsTheGuideThenTheTeachingView() {
        assertTrue(SettingData.getIsShowGestureGuide(launcher));
        // The sort dialog of the first start, cancelled, brings the guide.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = launcher.findViewById(R.id.gesture_guide_ok);
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.findViewById(R.id.gesture_guide_ok));
        assertNotNull(launcher.mTeachingView);
        assertFalse(SettingData.getIsShowGestureGuide(launcher));
    }

    @Test
    public void theRestartHelpersRestart() {
        launcher.restartLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theNightModeScheduleFollowsTheClock() {
        assertTrue(Launcher.isBigger(21, 59, 22, 0));
        assertFalse(Launcher.isBigger(22, 0, 21, 59));
        android.content.SharedPreferences.Editor prefs =
                android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit();
        Calendar now = Calendar.getInstance();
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
        com.launcher.sidebar.utils.EyeProtectionUtil.setEnabled(launcher, true);
        // Without the permission the schedule switches eye protection off.
        send(new Intent(com.launcher.sidebar.utils.EyeProtectionUtil.ACTION_EYE_PROTECTION_REGULAR)
                .setPackage(launcher.getPackageName()));
        assertFalse(com.launcher.sidebar.utils.EyeProtectionUtil.isEnabled(launcher));
        // With it the tint shows.
        com.launcher.sidebar.utils.EyeProtectionUtil.setEnabled(launcher, true);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        send(new Intent(com.launcher.sidebar.utils.EyeProtectionUtil.ACTION_EYE_PROTECTION_REGULAR)
                .setPackage(launcher.getPackageName()));
        assertNotNull(launcher.mManager);
        assertTrue(com.launcher.sidebar.utils.EyeProtectionUtil.isEnabled(launcher));
    }
}
