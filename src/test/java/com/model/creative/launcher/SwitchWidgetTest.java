/*
 * Tests the settings-switch widget and its settings screen from end to end. start seeds system
 * settings and service states, builds the Launcher, and places a SwitchWidgetHostView with id ID
 * on the current workspace page. Each test then either reads the host's four slots or opens
 * SettingSwitchActivity through the host's "more" button with openSettings. openSettings stores
 * the activity and its controller in fields that nextAction, bar, touch and the pause calls rely
 * on. The "switch_order" preferences, keyed by the widget id as a string, link the two: the
 * settings screen writes the order and the host shows it.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.model.creative.switchwidget.SettingSwitchActivity;
import com.model.creative.switchwidget.SwitchWidgetHostView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SwitchWidgetTest {
    /**
     * The widget id serves both as the host's id and, as a string, as the key in the switch_order
     * preferences.
     */
    static final int ID = 5;
    Launcher launcher;
    SwitchWidgetHostView host;
    CellLayout page;

    @Before
    public void start() throws Exception {
        // Values a device has from its first start.
        put(Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        // With manual brightness mode, level 128 is what the brightness tile shows as middle; one
        // click then writes 192.
        put(Settings.System.SCREEN_BRIGHTNESS, 128);
        put(Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // Wi-Fi and GPS start off, so the first click on each tile has a visible change to check.
        wifi().setWifiEnabled(false);
        shadowOf((LocationManager) service(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Waits for the Launcher's loader so the workspace pages are bound before the host is
        // placed on one.
        StartLauncher.waitForLoader();
        // As the KK widget factory places widget 8089: the host, built on the Launcher, on a page.
        host = new SwitchWidgetHostView(launcher, ID);
        page = (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
        // The first test re-adds the host with this same call, so the two layout params must stay
        // in step.
        page.addViewToCellLayout(host, -1, ID, new CellLayout.LayoutParams(0, 0, 4, 1), false);
        // The host attaches and draws on the main looper, so time passes here before any slot is
        // read.
        LauncherTouch.idle(500);
    }

    @SuppressWarnings("unchecked")
    static <T> T service(String name) {
        return (T) RuntimeEnvironment.getApplication().getSystemService(name);
    }

    static WifiManager wifi() {
        return service(Context.WIFI_SERVICE);
    }

    static void put(String key, int value) {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), key, value);
    }

    static int sys(String key) {
        // A key that is missing reads as 0.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), key, 0);
    }

    static int icon(View v) {
        // Returns the resource id the ImageView's drawable was created from, so icons compare as
        // R.drawable ids. A view that is not an ImageView throws ClassCastException.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    String nextAction() {
        // Reads the settings field, so openSettings must run first. If nothing was started,
        // getNextStartedActivity returns null and getAction throws NullPointerException.
        return shadowOf(settings).getNextStartedActivity().getAction();
    }

    int slot(int n) {
        // n is 1-based, so slot(1) reads position_1. Any n outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return icon(host.findViewById(new int[] {R.id.position_1, R.id.position_2, R.id.position_3, R.id.position_4}[n - 1]));
    }

    @Test
    public void theWidgetShowsTheSavedOrderAndWorksAfterADetach() {
        // With no saved order the host shows the default order: Wifi in slot 1 and Sound in slot
        // 3.
        assertEquals(R.drawable.switch_wifi_off, slot(1));
        assertEquals(R.drawable.switch_sound_on, slot(3));
        // commit writes synchronously, so the new order is stored before the host is detached and
        // attached again.
        launcher.getSharedPreferences("switch_order", 0).edit()
                .putString("" + ID, "Tiltlock,Wifi,Autosync,GPS,Data,Sound,Brightness,AirPlane,Bluetooth,FlashLight,ScreenTimeout").commit();
        // Removing and re-adding the host makes it read the saved order. Slot 1 then becomes
        // Tiltlock and slot 4 becomes GPS, the first and fourth names in the string.
        page.removeView(host);
        page.addViewToCellLayout(host, -1, ID, new CellLayout.LayoutParams(0, 0, 4, 1), false);
        LauncherTouch.idle(500);
        assertEquals(R.drawable.switch_tiltlock_off, slot(1));
        assertEquals(R.drawable.switch_gps_off, slot(4));
        // Slot 2 now holds Wifi, so this click shows that the reattached host still toggles the
        // right switch.
        host.findViewById(R.id.position_2).performClick();
        assertTrue(wifi().isWifiEnabled());
        assertEquals(R.drawable.switch_wifi_on, slot(2));
    }

    /**
     * Set by openSettings; it stays null until that method runs.
     */
    SettingSwitchActivity settings;

    /** The settings screen as "more" opens it (for this widget's id); returns its grid. */
    ViewGroup openSettings() {
        // The click starts SettingSwitchActivity from the Launcher. That started intent is used to
        // build the activity, so its extras reach it.
        host.findViewById(R.id.more).performClick();
        settingsController = Robolectric.buildActivity(SettingSwitchActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        settings = settingsController.get();
        LauncherTouch.idle(500);
        return (ViewGroup) settings.findViewById(R.id.switch_draggable);
    }

    /** The cell of the default order's switch i; it shows the icon given. */
    static View cell(ViewGroup grid, int i, int drawable) {
        // i is the child index in the default order and stays valid only while nothing has been
        // reordered. The icon check makes a wrong index fail at once.
        View v = grid.getChildAt(i).findViewById(R.id.switchview);
        assertEquals(drawable, icon(v));
        return v;
    }

    @Test
    public void eachToggleChangesItsSettingAndShowsIt() {
        ViewGroup grid = openSettings();
        // There are eleven switches, one cell each.
        assertEquals(11, grid.getChildCount());
        AudioManager audio = service(Context.AUDIO_SERVICE);

        cell(grid, 0, R.drawable.switch_wifi_off).performClick();
        assertTrue(wifi().isWifiEnabled());
        cell(grid, 0, R.drawable.switch_wifi_on);
        // The data tile opens the roaming settings instead of toggling, so only the started
        // intent's action is checked.
        grid.getChildAt(1).findViewById(R.id.switchview).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextAction());
        // From normal, the sound tile's first step is vibrate.
        cell(grid, 2, R.drawable.switch_sound_on).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        cell(grid, 2, R.drawable.switch_sound_vibrate);
        // Brightness steps from middle to high (192) and then to auto. The idle lets each written
        // setting reach the tile.
        cell(grid, 3, R.drawable.switch_brightness_middle).performClick();
        LauncherTouch.idle(100);
        assertEquals(192, sys(Settings.System.SCREEN_BRIGHTNESS));
        cell(grid, 3, R.drawable.switch_brightness_high).performClick();
        LauncherTouch.idle(100);
        cell(grid, 3, R.drawable.switch_brightness_auto);
        // Auto leaves the window's brightness to the system.
        assertEquals(-1f, settings.getWindow().getAttributes().screenBrightness, 0f);
        // The airplane tile changes state only after the looper runs, hence the idle before its
        // icon is read.
        cell(grid, 4, R.drawable.switch_air_off).performClick();
        LauncherTouch.idle(100);
        cell(grid, 4, R.drawable.switch_air_on);
        cell(grid, 5, R.drawable.switch_bluetooth_off).performClick();
        assertTrue(android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled());
        cell(grid, 6, R.drawable.switch_tiltlock_off).performClick();
        assertEquals(1, sys(Settings.System.ACCELEROMETER_ROTATION));
        cell(grid, 6, R.drawable.switch_tiltlock_on);
        // The flash tile works only when the camera flash feature is reported, so the feature is
        // declared before the click.
        shadowOf(settings.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        cell(grid, 7, R.drawable.switch_flash_light_state_off).performClick();
        cell(grid, 7, R.drawable.switch_flash_light_state_on);
        // The GPS tile sends the user to the location settings instead of switching anything
        // itself.
        cell(grid, 8, R.drawable.switch_gps_off).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextAction());
        // The user turns location on there; the tile follows.
        shadowOf((LocationManager) service(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LauncherTouch.idle(100);
        cell(grid, 8, R.drawable.switch_gps_on);
        // Screen timeout cycles through its six steps, "infinity" included, and back to 10 s.
        put(Settings.System.SCREEN_OFF_TIMEOUT, 300000);
        LauncherTouch.idle(100);
        // The 300000 ms value set from outside shows as the 5-minute icon. Three clicks then go to
        // 10 minutes, to infinity, and back to 10000 ms.
        View timeout = cell(grid, 9, R.drawable.switch_screentimeout_5m);
        timeout.performClick();
        assertEquals(R.drawable.switch_screentimeout_10m, icon(timeout));
        timeout.performClick();
        assertEquals(R.drawable.switch_screentimeout_infinity, icon(timeout));
        timeout.performClick();
        assertEquals(10000, sys(Settings.System.SCREEN_OFF_TIMEOUT));
        // The start value of master sync is not seeded, so the test reads it and expects the
        // opposite after one click.
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        cell(grid, 10, sync ? R.drawable.switch_sync_on : R.drawable.switch_sync_off).performClick();
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());
        cell(grid, 10, sync ? R.drawable.switch_sync_off : R.drawable.switch_sync_on);
    }

    @Test
    public void permissionPromptsOpenTheirSettingsScreens() {
        ViewGroup grid = openSettings();
        AudioManager audio = service(Context.AUDIO_SERVICE);
        // Vibrate is set and announced by broadcast, so the sound tile's next step is silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        settings.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        LauncherTouch.idle(100);
        // Silent mode needs Do Not Disturb access.
        cell(grid, 2, R.drawable.switch_sound_vibrate).performClick();
        // Without access the ringer stays in vibrate and the access screen is opened instead.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextAction());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        shadowOf((NotificationManager) service(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        cell(grid, 2, R.drawable.switch_sound_vibrate).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // Brightness and rotation need the right to write settings: a dialog leads to it.
        shadowOf((AppOpsManager) service(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), settings.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        // With WRITE_SETTINGS errored for this uid and package, the click writes nothing and shows
        // a dialog instead, so the icon stays middle.
        cell(grid, 3, R.drawable.switch_brightness_middle).performClick();
        cell(grid, 3, R.drawable.switch_brightness_middle);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button leads on to the write-settings screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextAction());
    }

    @Test
    public void aDragReordersTheSwitchesAndTheWidgetFollows() {
        ViewGroup grid = openSettings();
        // Cell 0 (Wifi) is dragged onto cell 2 (Sound).
        int[] from = centre(grid.getChildAt(0)), to = centre(grid.getChildAt(2));
        long t = SystemClock.uptimeMillis();
        // All three events share t as their down time. Holding 800 ms before the move lets the
        // press become a drag rather than a tap.
        touch(MotionEvent.ACTION_DOWN, t, from);
        LauncherTouch.idle(800);
        touch(MotionEvent.ACTION_MOVE, t, to);
        touch(MotionEvent.ACTION_UP, t, to);
        LauncherTouch.idle(200);
        // Nothing was toggled on the way: Wi-Fi stays off.
        assertFalse(wifi().isWifiEnabled());
        // Pausing the settings screen is what writes the new order to switch_order.
        settingsController.pause();
        LauncherTouch.idle(200);
        // Wifi, dropped on cell 2, now comes after Data and Sound; the rest keep their order.
        assertEquals("Data,Sound,Wifi,Brightness,AirPlane,Bluetooth,Tiltlock,FlashLight,GPS,ScreenTimeout,Autosync",
                launcher.getSharedPreferences("switch_order", 0).getString("" + ID, ""));
        // The host follows the saved order without being re-added: Sound is in slot 2 and Wifi in
        // slot 3.
        assertEquals(R.drawable.switch_sound_on, slot(2));
        assertEquals(R.drawable.switch_wifi_off, slot(3));
    }

    ActivityController<SettingSwitchActivity> settingsController;

    /**
     * Returns the centre of v in window coordinates, matching the decor view that the events are
     * dispatched to.
     */
    int[] centre(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return new int[] {xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2};
    }

    void touch(int action, long down, int[] xy) {
        // The event time is now while the down time stays that of ACTION_DOWN, so the three events
        // form one gesture; metaState is 0.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[0], xy[1], 0);
        settings.getWindow().getDecorView().dispatchTouchEvent(ev);
        // The event is returned to the pool once it has been dispatched.
        ev.recycle();
    }

    SeekBar bar(int id) {
        // Each volume row holds its SeekBar as its first child.
        return (SeekBar) ((ViewGroup) settings.findViewById(id)).getChildAt(0);
    }

    @Test
    public void theSlidersSetTheVolumesAndFollowOutsideChanges() {
        openSettings();
        AudioManager audio = service(Context.AUDIO_SERVICE);
        int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM};
        int[] ids = {R.id.ringtone, R.id.media, R.id.alarms};
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        NotificationManager nm = service(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 3; i++) {
            SeekBar bar = bar(ids[i]);
            // The volume is changed from outside. The notifyChange on Settings.System.CONTENT_URI
            // is what makes the bar refresh to 2.
            audio.setStreamVolume(streams[i], 2, 0);
            settings.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
            LauncherTouch.idle(100);
            assertEquals(2, bar.getProgress());
            if (i == 0) {
                // The ring volume needs Do Not Disturb access: without it a step is not applied and the bar goes back.
                bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
                assertEquals(2, audio.getStreamVolume(streams[i]));
                assertEquals(2, bar.getProgress());
                shadowOf(nm).setNotificationPolicyAccessGranted(true);
            }
            // One DPAD_RIGHT step raises the bar, and the stream volume is set to match. Only
            // "above 2" is checked, not the step size.
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
            assertEquals(bar.getProgress(), audio.getStreamVolume(streams[i]));
            assertTrue(audio.getStreamVolume(streams[i]) > 2);
        }
        // In vibrate mode the ring bar follows the mode change and says why the ring is not heard.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // A ring volume of 1 is set after the mode change, and the bar must show it.
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        settings.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        LauncherTouch.idle(100);
        SeekBar ring = bar(R.id.ringtone);
        assertEquals(1, ring.getProgress());
        ring.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        // The toast gives the reason the ring cannot be heard.
        assertEquals("You are currently in vibration mode.", ShadowToast.getTextOfLatestToast());
        // The controller takes the screen all the way to destroyed, so it does not outlive the
        // test.
        settingsController.pause().stop().destroy();
    }
}
