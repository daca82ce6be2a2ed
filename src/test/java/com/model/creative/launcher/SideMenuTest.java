/*
 * Robolectric tests that build the Launcher, mostly in its iOS model, save a sidebar widget order
 * into shared preferences, then open the side menu by swipe, by a direct call or through the
 * service's edge handle, and check which widgets appear and what each one does. Each test saves
 * the order and registers any apps before building the activity that reads them. appFor adds
 * activities to the shadow package manager so that clicks resolve, and nextStarted reads back the
 * started intent. find walks view trees to locate widgets. idle and waitFor advance the main
 * looper, and waitFor also sleeps for background threads. reset clears the static iOS flag and
 * detaches the window's views after every test.
 */
package com.model.creative.launcher;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.theme.store.*;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.sidebar.SidebarController;
import com.model.creative.slidingmenu.custom.*;
import com.model.creative.slidingmenu.lib.*;
import com.weather.widget.WidgetWeatherActivity;

import local.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.util.*;

/** The side menu, the sidebar window, the sidebar edit screen and the sidebar widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SideMenuTest {
    /**
     * Null until a test builds the Launcher, either through start or directly, so reset checks for
     * null before it touches the window.
     */
    private Launcher launcher;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Holds the sidebar order under the key sidebar_list_cfg; mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences order() {
        return app().getSharedPreferences("sidebar_pref_name", 0);
    }

    /**
     * setup runs create, start and resume, so the lists are filled from whatever order is saved
     * when this is called.
     */
    private static SidebarEditActivity editScreen() {
        return Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
    }

    private static void saveOrder(String cfg) {
        // commit writes synchronously rather than in the background like apply, so the next
        // activity built already reads the new order.
        order().edit().putString("sidebar_list_cfg", cfg).commit();
    }

    /** Starts the iOS-model Launcher, whose side menu holds the sidebar widgets. */
    private SlidingMenu start() throws Exception {
        // The static flag must be set before the activity is built, and reset puts it back so
        // later tests get the normal model.
        Utilities.IS_IOS_LAUNCHER = true;
        // Apps are installed before the build, and the loader is awaited after it, so the desktop
        // is loaded before the menu is returned.
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
        return launcher.getSlidingMenu();
    }

    @After
    public void reset() {
        // Cleared here because the flag is static and would otherwise leak into the next test.
        Utilities.IS_IOS_LAUNCHER = false;
        // The world clocks' polling threads end once the clocks leave the window, so none ticks into the next test.
        if (launcher != null) {
            ((ViewGroup) launcher.getWindow().getDecorView()).removeAllViews();
        }
    }

    /**
     * Looked up on every call rather than cached, so a test that makes the menu rebuild reads
     * whichever column is attached at that moment.
     */
    private SidebarLayoutCustom column() {
        return find(launcher.getSlidingMenu(), SidebarLayoutCustom.class).get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> find(View v, Class<T> type) {
        // Depth-first and pre-order: a match is added before its descendants, so results follow
        // child order, which the ordering asserts rely on. A match's own children are searched
        // too. For a column holding clock, weather and calendar in that order, get(0) is the
        // clock.
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so the
        // cast only runs on groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    private static void idle(long ms) {
        LauncherTouch.idle(ms);
    }

    /**
     * Dispatches straight to the given view, bypassing the activity's dispatch, unlike swipe; each
     * event's down time equals its event time and metaState is 0.
     */
    private static void touch(View v, long t, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private Intent nextStarted() {
        // Removes and returns the next intent recorded as started through the application, or null
        // when none is left, so each call uses up one intent.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** An app whose activity answers the filter. */
    private static ComponentName appFor(String pkg, IntentFilter filter) {
        // The activity is named pkg plus ".Main"; addActivityIfNotPresent stops a repeated package
        // from adding a duplicate, and the filter lets implicit intents resolve to it.
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(cn, filter);
        return cn;
    }

    private static View lastWindow() {
        // The shadow window manager keeps the views added to the window service in order, so the
        // last one is the newest window. After the service starts, that is the edge handle; after
        // the handle is dragged, it is the sidebar window. An empty list throws.
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app().getSystemService("window"))).getViews();
        return views.get(views.size() - 1);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 50 times, each time sleeping 100 ms for background threads and then
        // running 100 ms of looper time, about 5 s of sleep in all. On timeout it returns quietly,
        // and the assert after it reports the failure.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private static String text(View v, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aSwipeOpensTheSideMenuWithTheWidgetsInTheSavedOrderAndBackClosesIt() throws Exception {
        // Names each end in a semicolon, and the column must show the widgets in exactly this
        // order.
        saveOrder("clock;weather;calendar;");
        SlidingMenu menu = start();
        // A swipe from the right edge to the left.
        long t = SystemClock.uptimeMillis();
        int w = menu.getWidth(), y = menu.getHeight() / 2;
        for (int i = 0; i <= 11; i++) {
            // x falls from w - 5 to 20 in ten equal steps. With w = 1233, step 5 gives 1228 - 1208
            // * 5 / 10 = 624; step 11 reuses step 10's x for the up event.
            touch(menu, t + i * 10, i == 0 ? ACTION_DOWN : i == 11 ? ACTION_UP : ACTION_MOVE, w - 5 - (w - 25) * Math.min(i, 10) / 10F, y);
        }
        // One second of looper time lets the open animation settle before the state is read.
        idle(1000);
        assertTrue(menu.isMenuShowing());
        // The background faded in.
        assertEquals(255, launcher.mBackgroundAlpha, 2);
        List<com.model.creative.widget.BaseOsWidget> widgets = find(column(), com.model.creative.widget.BaseOsWidget.class);
        assertEquals(3, widgets.size());
        assertTrue(widgets.get(0) instanceof AnalogClockWidget && widgets.get(1) instanceof WeatherWidget && widgets.get(2) instanceof CalendarWidget);
        // Back is handed to onKeyUp directly rather than dispatched through the window.
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertFalse(menu.isMenuShowing());
        // Exactly 0 with no tolerance: closing must clear the background completely.
        assertEquals(0, launcher.mBackgroundAlpha);
    }

    /** A swipe through the Launcher's own touch dispatch, at the screen's middle height. */
    private void swipe(float fromX, float toX) {
        // Goes through Launcher.dispatchTouchEvent, so the activity's own dispatch decides which
        // view takes the gesture. Events are 16 ms apart, and the down time t stays fixed while
        // the event times rise.
        long t = SystemClock.uptimeMillis();
        float y = launcher.getSlidingMenu().getHeight() / 2F;
        for (int i = 0; i <= 11; i++) {
            // From 1228 to 411 (w = 1233, w / 3), step 5 gives 1228 + (411 - 1228) * 0.5 = 819.5,
            // and the up event repeats the last x.
            launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, i == 0 ? ACTION_DOWN : i == 11 ? ACTION_UP : ACTION_MOVE, fromX + (toX - fromX) * Math.min(i, 10) / 10F, y, 0));
        }
        idle(1000);
    }

    @Test
    public void onTheLastPageTheRightEdgeOpensTheSideMenuAndADragClosesItOverTheAppLibrary() throws Exception {
        SlidingMenu menu = start();
        // The right-edge swipe is tried from the last workspace page, so the workspace snaps there
        // first.
        launcher.mWorkspace.snapToPage(launcher.mWorkspace.getPageCount() - 1);
        idle(1000);
        View library = launcher.findViewById(R.id.app_library_container);
        int w = menu.getWidth();
        swipe(w - 5, w / 3F);
        assertTrue(menu.isMenuShowing());
        // While the menu shows, the app library must not be visible.
        assertNotEquals(View.VISIBLE, library.getVisibility());
        // Closes without animation, so the next drag starts from the plain desktop.
        menu.showContent(false);
        // With the menu closed, a drag from 80% to 20% of the width brings up the app library
        // instead.
        swipe(w * 0.8F, w * 0.2F);
        assertEquals(View.VISIBLE, library.getVisibility());
        menu.showMenu(false);
        // A drag from a third of the width out to the right edge closes the menu, which was
        // reopened just above.
        swipe(w / 3F, w - 5);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void theNormalModelsMenuShowsTheSavedWidgetsTwoCellsHighAndTheClockTicks() throws Exception {
        saveOrder("clock;weather;");
        // start is not called, so IS_IOS_LAUNCHER stays false and the normal model's menu is
        // built.
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
        launcher.getSlidingMenu().showMenu(false);
        idle(500);
        List<com.model.creative.widget.BaseOsWidget> widgets = find(launcher.getSlidingMenu(), com.model.creative.widget.BaseOsWidget.class);
        assertTrue(widgets.size() == 2 && widgets.get(0) instanceof AnalogClockWidget && widgets.get(1) instanceof WeatherWidget);
        // In the menu's ScrollView the height is unspecified: each widget is two cells high.
        int twoCells = 2 * LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().cellHeightPx;
        assertTrue(widgets.get(0).getHeight() == twoCells && widgets.get(1).getHeight() == twoCells);
        // Two cells of icon and label leave the dials whole: no negative padding lifts them out of the card.
        assertTrue(widgets.get(0).findViewById(R.id.ios_clock_container1).getPaddingTop() >= 0);
        // The clock at the column's top left corner ticks.
        View second = widgets.get(0).findViewById(R.id.clock_second1);
        float at = second.getRotation();
        // A real-time sleep of over two seconds lets the clock's own thread advance the second
        // hand; idle then runs the posted redraw.
        Thread.sleep(2100);
        idle(100);
        // A delta of 0 means any change in rotation passes.
        assertNotEquals(at, second.getRotation(), 0F);
    }

    @Test
    public void theServiceShowsTheEdgeHandleTheSidebarOpensFromItAndClosesOnATouchOutsideOrBack() throws Exception {
        saveOrder("clock;calendar;");
        start();
        // The asserts below read isShown straight after each touch, with no idle in between.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("pref_sidebar_animation", false).commit();
        // Started with the sidebar action, the service adds the edge handle as a window.
        Robolectric.buildService(LauncherService.class, new Intent(LauncherService.ACTION_SIDEBAR)).create().startCommand(0, 1);
        SidebarController controller = SidebarController.getInstance(app());
        idle(100);
        View handle = lastWindow();
        long t = SystemClock.uptimeMillis();
        // A down 5 px in, then a move to x = -200, past the handle's left side, pulls the sidebar
        // out.
        touch(handle, t, ACTION_DOWN, 5, 300);
        touch(handle, t + 50, ACTION_MOVE, -200, 300);
        assertTrue(controller.getWindow().isShown());
        // The sidebar window was added after the handle, so it is now last.
        View container = lastWindow();
        idle(100);
        // The window shows the saved widgets.
        assertEquals(1, find(container, AnalogClockWidget.class).size());
        assertEquals(1, find(container, CalendarWidget.class).size());
        // A touch on the sidebar's own blank area keeps it; one outside closes it.
        touch(container, t + 90, ACTION_DOWN, 20, 20);
        assertTrue(controller.getWindow().isShown());
        // x = -20 lies left of the container, outside the sidebar.
        touch(container, t + 99, ACTION_DOWN, -20, 20);
        assertFalse(controller.getWindow().isShown());
        // Shown again to check the back key as the second way to close it.
        controller.showSidebar();
        container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(controller.getWindow().isShown());
        // The controller is a shared instance from getInstance, so it is stopped before the next
        // test.
        controller.stop();
    }

    @Test
    public void theEditScreenAddsRemovesAndReordersThenDoneSavesAndCancelLeaves() throws Exception {
        // An empty order shows no blank row.
        saveOrder("");
        RecyclerView none = editScreen().findViewById(R.id.selected_recyclerview);
        assertEquals(0, none.getAdapter().getItemCount());
        // Saved before start, so the menu and the later edit screen both read weather and then
        // wallpaper.
        saveOrder("weather;wallpaper;");
        SlidingMenu menu = start();
        SidebarEditActivity edit = editScreen();
        RecyclerView selected = edit.findViewById(R.id.selected_recyclerview);
        RecyclerView more = edit.findViewById(R.id.unselected_recyclerview);
        idle(100);
        assertEquals(2, selected.getAdapter().getItemCount());
        // "-" on weather moves it down; "+" on the first unselected row (calendar) brings it up.
        selected.getChildAt(0).findViewById(R.id.controls_operation).performClick();
        // The idle lets the adapters rebind before the next child is looked up by position.
        idle(100);
        more.getChildAt(0).findViewById(R.id.controls_operation).performClick();
        idle(100);
        // A drag moves calendar above wallpaper.
        java.lang.reflect.Field f = SidebarEditActivity.class.getDeclaredField("itemMoveListener");
        f.setAccessible(true);
        ((com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener) f.get(edit)).onItemMove(1, 0);
        // Done writes the order and finishes, keeping a trailing semicolon after every name.
        edit.findViewById(R.id.select_used_done).performClick();
        assertTrue(edit.isFinishing());
        String saved = order().getString("sidebar_list_cfg", null);
        assertEquals("calendar;wallpaper;", saved);
        // The wallpaper entry shows as a SuggestionsWidget, and the removed weather entry is gone.
        menu.showMenu(false);
        assertEquals(1, find(column(), CalendarWidget.class).size());
        assertEquals(1, find(column(), SuggestionsWidget.class).size());
        assertEquals(0, find(column(), WeatherWidget.class).size());
        // Cancel after a change leaves the saved order.
        SidebarEditActivity again = editScreen();
        idle(100);
        ((RecyclerView) again.findViewById(R.id.selected_recyclerview)).getChildAt(0).findViewById(R.id.controls_operation).performClick();
        again.findViewById(R.id.select_used_cancel).performClick();
        assertTrue(again.isFinishing());
        // Cancel must not write, so the stored string still equals the earlier save.
        assertEquals(saved, order().getString("sidebar_list_cfg", null));
    }

    /** The device's calendar: its events, and the occurrences it expands them into. */
    public static class CalendarStandIn extends android.content.ContentProvider {
        /**
         * An in-memory database, since a null path is given; it is made in onCreate and lives only
         * as long as the provider.
         */
        private android.database.sqlite.SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            // The table names match the first path segment of the Events and Instances content
            // URIs, which query and insert use as the table name.
            db.execSQL("create table events (title text, calendar_color integer, dtstart integer, dtend integer, rrule text)");
            db.execSQL("create table instances (title text, calendar_color integer, begin integer, end integer)");
            return true;
        }

        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the first path segment is used, so any further segments are ignored; there is
            // no grouping and no having clause.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
        }

        @Override public android.net.Uri insert(android.net.Uri uri, ContentValues values) {
            // Returns the given uri rather than a row uri, and the new row id is dropped.
            db.insert(uri.getPathSegments().get(0), null, values);
            return uri;
        }

        /**
         * The remaining operations do nothing: they give no type and report zero rows changed.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void theCalendarShowsTheMonthAsksForItsPermissionAndOpensTheCalendar() throws Exception {
        // A weekly event begun three weeks ago, with its occurrence in two days.
        Robolectric.setupContentProvider(CalendarStandIn.class, android.provider.CalendarContract.AUTHORITY);
        // next is two days from now in ms, and the event's first start is three weeks before that.
        long day = 86_400_000L, next = System.currentTimeMillis() + 2 * day;
        ContentValues yoga = new ContentValues();
        yoga.put("title", "Yoga");
        yoga.put("calendar_color", 0xFF3366CC);
        yoga.put("dtstart", next - 21 * day);
        yoga.put("rrule", "FREQ=WEEKLY");
        app().getContentResolver().insert(android.provider.CalendarContract.Events.CONTENT_URI, yoga);
        // The same values are reused for the occurrence row: dtstart and rrule are dropped, and a
        // one-hour begin and end are added.
        yoga.remove("dtstart");
        yoga.remove("rrule");
        yoga.put("begin", next);
        yoga.put("end", next + 3_600_000L);
        app().getContentResolver().insert(android.provider.CalendarContract.Instances.CONTENT_URI, yoga);
        saveOrder("calendar;");
        // Set before start, so the menu is built in a style other than full screen.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_sidebar_style", "not full screen").commit();
        start().showMenu(false);
        idle(500);
        CalendarWidget cal = find(column(), CalendarWidget.class).get(0);
        // Not full screen: the widget fits the part of the screen the desktop leaves free.
        assertEquals(launcher.getSlidingMenu().getWidth() - launcher.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset), cal.getWidth());
        // The system shows the window: the widget builds its month.
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle(500);
        // The day label is the day of the month with no padding.
        assertEquals("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), text(cal, R.id.calendar_day));
        // A week-day header row, then whole weeks holding every day of the month.
        RecyclerView grid = cal.findViewById(R.id.calendar_day_rv);
        int n = grid.getAdapter().getItemCount();
        // For a 31-day month there are at least 7 + 31 = 38 items, so whole weeks make 42.
        assertTrue(n % 7 == 0 && n >= 7 + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        View parent = cal.findViewById(R.id.calendar_parent);
        // Without the calendar permission, a click asks for it rather than opening a calendar app.
        parent.performClick();
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_CALENDAR", asked[0]);
        // Granted in the shadow first so later checks pass, then the result goes to the Launcher
        // with request code 3002 and 0, which is PERMISSION_GRANTED.
        shadowOf(app()).grantPermissions(asked);
        launcher.onRequestPermissionsResult(3002, asked, new int[]{0});
        // Once the permission is granted, the prompt view is gone from the widget.
        assertTrue(cal.findViewById(R.id.schedule_permission) == null);
        // The week's events show the occurrence.
        idle(500);
        assertEquals("Yoga", text(((RecyclerView) cal.findViewById(R.id.calendar_schedule)).getChildAt(0), R.id.schedule_title));
        // A calendar app is registered only now, so this second click, made with the permission
        // granted, starts it.
        appFor("com.example.calendar", new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_APP_CALENDAR); }});
        parent.performClick();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void theWorldClocksShowTheirOffsetsTickAndOpenTheClockApp() throws Exception {
        // Implicit activity resolution needs the default category, so the filter adds it next to
        // the show-alarms action.
        ComponentName alarms = appFor("com.example.clock", new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS) {{ addCategory(Intent.CATEGORY_DEFAULT); }});
        saveOrder("clock;");
        start().showMenu(false);
        AnalogClockWidget clock = find(column(), AnalogClockWidget.class).get(0);
        idle(1500);
        // A 9-hour offset compared with the default zone's current offset, daylight saving
        // included. At UTC+2 it is 9 - 7200000 / 3600000 = 7, shown as "+7Hour"; at UTC+9 it is 0,
        // shown as "0Hour" with no sign.
        long tokyo = 9 - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000L;
        assertEquals((tokyo > 0 ? "+" : "") + tokyo + "Hour", text(clock, R.id.ios_clock_offset_tv2));
        // The first clock's minute hand follows GMT-7 at 6 degrees a minute plus 0.1 a second: at
        // 12:30:40 that is 180 + 4 = 184. The 6 degree delta allows a minute's drift.
        Calendar la = Calendar.getInstance(TimeZone.getTimeZone("GMT-7:00"));
        assertEquals(la.get(Calendar.MINUTE) * 6 + la.get(Calendar.SECOND) / 10F, clock.findViewById(R.id.clock_minute1).getRotation(), 6F);
        // A click on the clock card starts the alarms app registered above.
        clock.performClick();
        assertEquals(alarms, nextStarted().getComponent());
    }

    @Test
    public void theWeatherWidgetShowsTheStoredWeatherAndItsHoursAndOpensTheWeatherScreen() throws Exception {
        // A local HTTP server whose URL is stored where the weather code looks it up.
        StandInServer server = new StandInServer();
        // Lyon gets low 50, high 68 and current 64, as the asserts below read back.
        new WeatherServerStandIn(server).day("Mon", 50, 68, 32).answer("Lyon", "ARA", 64, 32, "Sunny");
        WidgetWeatherActivity.getWeatherPreferences(app()).edit().putString("weather_server_url", server.url()).commit();
        saveOrder("weather;");
        SlidingMenu menu = start();
        menu.showMenu(false);
        WeatherWidget weather = find(column(), WeatherWidget.class).get(0);
        // No weather stored yet: the prompt to set the location.
        assertEquals(launcher.getString(R.string.click_to_set_location), text(weather, R.id.weather_location));
        ((View) weather.findViewById(R.id.weather_container).getParent()).performClick();
        assertEquals(WidgetWeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A refresh stores the answer and tells the widget; a rebuilt one reads the stored weather.
        WidgetWeatherActivity.refresh(launcher, "Lyon");
        // refresh works off the main thread, so this polls until the location text changes.
        waitFor(() -> "Lyon".equals(text(weather, R.id.weather_location)));
        // The server stops before the rebuild, so the rebuilt widget can only show the stored
        // weather.
        server.stop();
        // With the static flag set, the next showMenu builds a new column.
        SidebarLayoutCustom.configChanged = true;
        menu.showMenu(false);
        // Checks both the widget the refresh told and the one built after it.
        for (WeatherWidget w : new WeatherWidget[]{weather, find(column(), WeatherWidget.class).get(0)}) {
            assertEquals("Lyon 64°F H:68°F L:50°F", text(w, R.id.weather_location) + " " + text(w, R.id.temperature) + " " + text(w, R.id.temperature_range));
            // The hours from the next one, each between the day's low and high.
            int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 6) % 12, temp = Integer.parseInt(text(w, R.id.daily_hour6_temp).replace("°F", ""));
            assertTrue(text(w, R.id.daily_hour6_tv).startsWith((hour == 0 ? 12 : hour) + "") && temp >= 50 && temp <= 68);
        }
        // Another place in the same unit: the hours follow its low and high.
        server = new StandInServer();
        // Nice gets low 80, high 90 and current 85, all above Lyon's range.
        new WeatherServerStandIn(server).day("Mon", 80, 90, 32).answer("Nice", "PAC", 85, 32, "Sunny");
        WidgetWeatherActivity.getWeatherPreferences(app()).edit().putString("weather_server_url", server.url()).commit();
        WidgetWeatherActivity.refresh(launcher, "Nice");
        waitFor(() -> "Nice".equals(text(weather, R.id.weather_location)));
        server.stop();
        // The hour temperatures must move into the new range, not keep Lyon's.
        int temp = Integer.parseInt(text(weather, R.id.daily_hour6_temp).replace("°F", ""));
        assertTrue(temp >= 80 && temp <= 90);
        // Measured a third as high, the card shrinks its texts and the measure ends.
        weather.measure(View.MeasureSpec.makeMeasureSpec(weather.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(weather.getHeight() / 3, View.MeasureSpec.EXACTLY));
        float size = ((TextView) weather.findViewById(R.id.weather_location)).getTextSize();
        assertTrue(size > 0 && size < 42);
    }

    /**
     * Native graphics mode, so Bitmap.compress produces real PNG bytes.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theWallpaperSuggestionsLoadFromTheStoreAndOpenTheWallpaperScreen() throws Exception {
        // Sets up Picasso's provider, which gives Picasso a context to load the previews with.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // Forest's first image is a valid 4x4 PNG, while Lake's is a single byte, which is the
        // image that fails below.
        ThemeStoreServer store = new ThemeStoreServer().addWallpaper("Forest", png.toByteArray(), new byte[1]).addWallpaper("Lake", new byte[1], new byte[1]);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("theme_store_url", store.url()).commit();
        saveOrder("wallpaper;");
        start().showMenu(false);
        RecyclerView grid = find(find(column(), SuggestionsWidget.class).get(0), RecyclerView.class).get(0);
        // The list, then each preview, is asked of the store.
        waitFor(() -> store.server.requests.size() >= 3);
        assertEquals(2, grid.getChildCount());
        assertTrue(store.server.requests.stream().anyMatch(r -> r.path.equals("/wallpaper/Lake.png")));
        grid.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(WallpaperSetActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Forest", ((WallpaperDataBeans) open.getSerializableExtra("wallpaper_data")).WallpaperName);
        // Set reads the image from the store and makes it the wallpaper, then the store's wallpaper tab opens.
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0);
        // The set button is the third child of the layout's root.
        root.getChildAt(2).performClick();
        // The wallpaper is set in the background, so this waits until the activity finishes.
        waitFor(set::isFinishing);
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app())).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        assertEquals("WALLPAPER", shadowOf(set).getNextStartedActivity().getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));
        // Lake's image is broken: the wallpaper stays and the user is told.
        grid.getChildAt(1).performClick();
        set = Robolectric.buildActivity(WallpaperSetActivity.class, nextStarted()).setup().get();
        ((ViewGroup) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        waitFor(set::isFinishing);
        // The bitmap set from Forest is still the system wallpaper.
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app())).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        assertEquals(app().getString(R.string.wallpaper_set_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        store.stop();
    }

    @Test
    public void theTipCardsGoAndCloseAndAClosedCardStaysClosed() throws Exception {
        // With an empty order, only the tip cards are left in the column.
        saveOrder("");
        SlidingMenu menu = start();
        menu.showMenu(false);
        View col = column();
        // The default-launcher card shows only while another home app is the default.
        assertEquals(0, find(col, DefaultLauncherTip.class).size());
        // Built directly because the column holds none here; its button opens the home settings.
        new DefaultLauncherTip(launcher).findViewById(R.id.go_to_set).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted().getAction());
        find(col, IconPackTip.class).get(0).findViewById(R.id.go_to_set).performClick();
        // The icon pack card opens the store on the tab titled "MINE".
        assertEquals("MINE", Robolectric.buildActivity(KKStoreTabHostActivity.class, nextStarted()).setup().get().getTitle().toString());
        find(col, TidyTipsWidget.class).get(0).findViewById(R.id.go_to_set).performClick();
        idle(1000);
        // The tidy card closes the menu and puts the workspace into overview mode.
        assertFalse(menu.isMenuShowing());
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        AppLockerTipsWidget locker = find(col, AppLockerTipsWidget.class).get(0);
        // Close hides the card at once by setting it to GONE.
        locker.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, locker.getVisibility());
        // The icon pack card is closed as well, and is only checked after the rebuild.
        find(col, IconPackTip.class).get(0).findViewById(R.id.close).performClick();
        // Rebuilt, the menu leaves the closed cards out.
        SidebarLayoutCustom.configChanged = true;
        menu.showMenu(false);
        assertEquals(0, find(column(), AppLockerTipsWidget.class).size());
        assertEquals(0, find(column(), IconPackTip.class).size());
        // The tidy card was used but not closed, so it comes back.
        assertEquals(1, find(column(), TidyTipsWidget.class).size());
    }
}
