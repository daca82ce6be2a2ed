package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.theme.store.KKStoreTabHostActivity;
import com.launcher.theme.store.WallpaperSetActivity;
import com.model.creative.sidebar.SidebarController;
import com.model.creative.slidingmenu.custom.*;
import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;
import com.model.creative.slidingmenu.lib.SlidingMenu;
import com.model.creative.widget.clock.ClockIntentFactory;
import com.weather.widget.WidgetWeatherActivity;

import local.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The side menu, the sidebar window, the sidebar edit screen and the sidebar widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SideMenuTest {
    private Launcher launcher;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void saveOrder(String cfg) {
        app().getSharedPreferences("sidebar_pref_name", 0).edit().putString("sidebar_list_cfg", cfg).commit();
    }

    /** Starts the iOS-model Launcher, whose side menu holds the sidebar widgets. */
    private SlidingMenu start() throws Exception {
        Utilities.IS_IOS_LAUNCHER = true;
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
        return launcher.getSlidingMenu();
    }

    @After
    public void reset() {
        Utilities.IS_IOS_LAUNCHER = false;
    }

    private SidebarLayoutCustom column() {
        return find(launcher.getSlidingMenu(), SidebarLayoutCustom.class).get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2F;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
        LauncherTouch.idle(1000);
    }

    private Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void aSwipeOpensTheSideMenuWithTheWidgetsInTheSavedOrderAndBackClosesIt() throws Exception {
        saveOrder("clock;weather;calendar;");
        SlidingMenu menu = start();
        int w = menu.getWidth();
        swipe(menu, w - 5, 20);
        assertTrue(menu.isMenuShowing());
        // The background faded in with the offset.
        assertEquals(255, launcher.mBackgroundAlpha, 2);
        List<View> widgets = new ArrayList<>();
        for (View v : find(column(), View.class)) {
            if (v instanceof AnalogClockWidget || v instanceof WeatherWidget || v instanceof CalendarWidget) {
                widgets.add(v);
            }
        }
        assertEquals(3, widgets.size());
        assertTrue(widgets.get(0) instanceof AnalogClockWidget);
        assertTrue(widgets.get(1) instanceof WeatherWidget);
        assertTrue(widgets.get(2) instanceof CalendarWidget);
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LauncherTouch.idle(1000);
        assertFalse(menu.isMenuShowing());
        assertEquals(0, launcher.mBackgroundAlpha);
    }

    @Test
    public void theSidebarWindowOpensFromTheEdgeAndClosesOnAnOutsideTouchOrBack() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("pref_sidebar_animation", false).commit();
        SidebarController controller = SidebarController.getInstance(app());
        controller.start();
        LauncherTouch.idle(100);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app().getSystemService("window"))).getViews();
        View handle = views.get(views.size() - 1);
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, -200, 300, 0));
        assertTrue(controller.getWindow().isShown());
        views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app().getSystemService("window"))).getViews();
        View container = views.get(views.size() - 1);
        LauncherTouch.idle(100);

        // A touch on the sidebar's own blank area keeps it; one outside closes it.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_DOWN, 20, 20, 0));
        assertTrue(controller.getWindow().isShown());
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_DOWN, -20, 20, 0));
        assertFalse(controller.getWindow().isShown());
        controller.showSidebar();
        container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(controller.getWindow().isShown());
        controller.stop();
    }

    @Test
    public void theEditScreenAddsRemovesAndReordersThenDoneSavesAndCancelLeaves() throws Exception {
        saveOrder("weather;wallpaper;");
        SlidingMenu menu = start();
        ActivityController<SidebarEditActivity> c = Robolectric.buildActivity(SidebarEditActivity.class).setup();
        SidebarEditActivity edit = c.get();
        RecyclerView selected = edit.findViewById(R.id.selected_recyclerview);
        RecyclerView more = edit.findViewById(R.id.unselected_recyclerview);
        LauncherTouch.idle(100);
        assertEquals(2, selected.getAdapter().getItemCount());
        // "-" on weather moves it down; "+" on the first unselected row (recent) brings it up.
        selected.getChildAt(0).findViewById(R.id.controls_operation).performClick();
        LauncherTouch.idle(100);
        more.getChildAt(0).findViewById(R.id.controls_operation).performClick();
        LauncherTouch.idle(100);
        // A drag moves recent above wallpaper.
        java.lang.reflect.Field f = SidebarEditActivity.class.getDeclaredField("itemMoveListener");
        f.setAccessible(true);
        ((com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener) f.get(edit)).onItemMove(1, 0);
        edit.findViewById(R.id.select_used_done).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("recent;wallpaper;", app().getSharedPreferences("sidebar_pref_name", 0).getString("sidebar_list_cfg", null));
        menu.showMenu(false);
        assertEquals(1, find(column(), SuggestionsWidget.class).size());
        assertEquals(0, find(column(), WeatherWidget.class).size());
        // Cancel leaves the saved order.
        SidebarEditActivity again = Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
        again.findViewById(R.id.select_used_cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals("recent;wallpaper;", app().getSharedPreferences("sidebar_pref_name", 0).getString("sidebar_list_cfg", null));
    }

    @Test
    public void anEmptySelectionShowsNoBlankRow() {
        saveOrder("");
        SidebarEditActivity edit = Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) edit.findViewById(R.id.selected_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void theCalendarShowsTheMonthAsksForItsPermissionAndOpensTheCalendar() throws Exception {
        saveOrder("calendar;");
        start().showMenu(false);
        LauncherTouch.idle(500);
        CalendarWidget cal = find(column(), CalendarWidget.class).get(0);
        // The system shows the window: the widget builds its month.
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        LauncherTouch.idle(500);
        String today = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(today, ((TextView) cal.findViewById(R.id.calendar_day)).getText().toString());
        // A week-day header row, then whole weeks holding every day of the month.
        RecyclerView grid = cal.findViewById(R.id.calendar_day_rv);
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(0, grid.getAdapter().getItemCount() % 7);
        assertTrue(grid.getAdapter().getItemCount() >= 7 + days);
        View parent = cal.findViewById(R.id.calendar_parent);
        parent.performClick();
        assertEquals("android.permission.READ_CALENDAR", shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions("android.permission.READ_CALENDAR");
        launcher.onRequestPermissionsResult(3002, new String[]{"android.permission.READ_CALENDAR"}, new int[]{0});
        assertTrue(cal.findViewById(R.id.schedule_permission) == null);
        StartLauncher.installApp("com.example.calendar", "Calendar");
        android.content.IntentFilter calendarApp = new android.content.IntentFilter(Intent.ACTION_MAIN);
        calendarApp.addCategory(Intent.CATEGORY_APP_CALENDAR);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName(
                "com.example.calendar", "com.example.calendar.MainActivity"), calendarApp);
        parent.performClick();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void theWorldClocksShowTheirOffsetsTickAndOpenTheClockApp() throws Exception {
        saveOrder("clock;");
        start().showMenu(false);
        AnalogClockWidget clock = find(column(), AnalogClockWidget.class).get(0);
        LauncherTouch.idle(1500);
        long now = System.currentTimeMillis();
        long local = TimeZone.getDefault().getOffset(now) / 3600000L;
        long tokyo = 9 - local;
        assertEquals((tokyo > 0 ? "+" : "") + tokyo + "Hour",
                ((TextView) clock.findViewById(R.id.ios_clock_offset_tv2)).getText().toString());
        Calendar la = Calendar.getInstance(TimeZone.getTimeZone("GMT-7:00"));
        assertEquals(la.get(Calendar.MINUTE) * 6 + la.get(Calendar.SECOND) / 10F,
                clock.findViewById(R.id.clock_minute1).getRotation(), 6F);
        clock.performClick();
        assertTrue(nextStarted().filterEquals(ClockIntentFactory.getClockIntent(launcher)));
    }

    @Test
    public void theWeatherWidgetShowsTheHoursAndOpensTheWeatherScreen() throws Exception {
        saveOrder("weather;");
        start().showMenu(false);
        WeatherWidget weather = find(column(), WeatherWidget.class).get(0);
        // No weather stored yet: the prompt to set the location, and six hour rows from the next hour.
        assertEquals(launcher.getString(R.string.click_to_set_location),
                ((TextView) weather.findViewById(R.id.weather_location)).getText().toString());
        for (int id : new int[]{R.id.daily_hour1_tv, R.id.daily_hour6_tv}) {
            assertFalse(((TextView) weather.findViewById(id)).getText().toString().isEmpty());
        }
        ((View) weather.findViewById(R.id.weather_container).getParent()).performClick();
        assertEquals(WidgetWeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theWallpaperSuggestionsLoadFromTheStoreAndOpenTheWallpaperScreen() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        StandInServer server = new StandInServer();
        try {
            server.put("/wallpapers", "{\"wallpapers\":[{\"wallpaper_preview_url\":\"" + server.url() + "/a.png\"},"
                    + "{\"wallpaper_preview_url\":\"" + server.url() + "/b.png\"}]}");
            PreferenceManager.getDefaultSharedPreferences(app()).edit()
                    .putString("pref_wallpaper_store_url", server.url() + "/wallpapers").commit();
            saveOrder("wallpaper;");
            start().showMenu(false);
            SuggestionsWidget s = find(column(), SuggestionsWidget.class).get(0);
            RecyclerView grid = find(s, RecyclerView.class).get(0);
            for (int i = 0; i < 50 && grid.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(100);
                LauncherTouch.idle(100);
            }
            assertEquals(2, grid.getAdapter().getItemCount());
            LauncherTouch.idle(1500);
            grid.getChildAt(0).performClick();
            Intent open = nextStarted();
            assertEquals(WallpaperSetActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("back_to_store", false));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theTipCardsGoAndCloseAndAClosedCardStaysClosed() throws Exception {
        saveOrder("");
        SlidingMenu menu = start();
        menu.showMenu(false);
        SidebarLayoutCustom col = column();
        // The default-launcher card shows only while another home app is the default.
        assertEquals(0, find(col, DefaultLauncherTip.class).size());
        new DefaultLauncherTip(launcher).findViewById(R.id.go_to_set).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted().getAction());
        find(col, IconPackTip.class).get(0).findViewById(R.id.go_to_set).performClick();
        assertEquals(KKStoreTabHostActivity.class.getName(), nextStarted().getComponent().getClassName());
        find(col, TidyTipsWidget.class).get(0).findViewById(R.id.go_to_set).performClick();
        LauncherTouch.idle(1000);
        assertFalse(menu.isMenuShowing());
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        AppLockerTipsWidget locker = find(col, AppLockerTipsWidget.class).get(0);
        locker.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, locker.getVisibility());
        find(col, IconPackTip.class).get(0).findViewById(R.id.close).performClick();
        // Rebuilt on the next open, the closed cards stay away.
        SidebarLayoutCustom.configChanged = true;
        menu.showMenu(false);
        assertEquals(0, find(column(), AppLockerTipsWidget.class).size());
        assertEquals(0, find(column(), IconPackTip.class).size());
        assertEquals(1, find(column(), TidyTipsWidget.class).size());
    }
}
