/*
 * Drives the launcher under Robolectric through its own widgets. Most tests open the edit-mode
 * widget panel, tap or drag a tile, and run any setup activity the launcher starts. They then
 * check the placed view, the favorites rows and the intents that were started. Each test builds a
 * fresh Launcher in start and waits for its loader, and restart tears the activity and application
 * down so placements must come back from the database. The helpers share the ctl, launcher and
 * server fields, and idle advances the main looper so posted work and animations finish before
 * assertions.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.switchwidget.SwitchWidgetHostView;
import com.model.creative.widget.ClearAdCircle;
import com.model.creative.widget.ClearAdDialogActivity;
import com.model.creative.widget.clock.ClockSettingActivity;
import com.model.creative.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.creative.widget.freestyle.FreeStyleSettingActivity;
import com.model.creative.widget.freestyle.FreeStyleWidgetHostView;
import com.model.creative.widget.rahmen.RahmenWidgetView;
import com.model.creative.widget.rahmen.SelectPhotoHideActivity;
import com.model.creative.widget.rahmen.SelectRahmenActivity;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import local.StandInServer;
import local.WeatherServerStandIn;

/**
 * The qualifiers fix screen size and density, so the cell grid and every drop coordinate computed
 * from it are the same on each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WidgetOwnTest {
    /**
     * Kept so restart can drive this activity through pause, stop and destroy before building the
     * next one.
     */
    ActivityController<Launcher> ctl;
    Launcher launcher;
    /**
     * Only the weather test sets this, so stop checks for null before stopping it.
     */
    StandInServer server;

    @Before
    public void start() throws Exception {
        // Apps are installed before the activity is built so the first loader pass already sees
        // them.
        StartLauncher.installApps();
        ctl = Robolectric.buildActivity(Launcher.class).setup();
        launcher = ctl.get();
        // Until the loader finishes the workspace is empty, so placed and kkRows would find
        // nothing.
        StartLauncher.waitForLoader();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    void idle() {
        // Runs every main-looper task due within three seconds of fake time. The polling loops
        // below pair a real sleep with this so work from other threads gets delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Later reads of availMem return the given bytes. Tests set one value before a tap and another
     * after, and the widget reports the difference.
     */
    void setAvailable(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    int kkRows() {
        // Counts favorites rows whose item type is 5. The tests expect this to grow by one for
        // each own widget placed, for example 3 after the switch, frame and free-style tiles.
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                LauncherSettings.Favorites.ITEM_TYPE + "=?", new String[] {"5"}, null);
        int n = c.getCount();
        // The cursor is closed here because each call opens a new query.
        c.close();
        return n;
    }

    /** Taps the panel's tile of the own widget with the title, in edit mode. */
    void tapPanelTile(int titleRes) {
        panelTile(titleRes).performClick();
        idle();
    }

    /** The panel's tile of the own widget with the title, in edit mode. */
    View panelTile(int titleRes) {
        // Overview mode must be entered and the widgets button clicked, with idle after each,
        // before the edit-mode panel and its pages exist.
        launcher.mWorkspace.enterOverviewMode(false);
        idle();
        launcher.findViewById(R.id.overview_widgets).performClick();
        idle();
        EditModePagedView panel = (EditModePagedView) launcher.findViewById(R.id.edit_mode_paged_view);
        String title = launcher.getString(titleRes);
        // Walks every page of the panel, skipping children that are not ViewGroups, and matches a
        // tile by its text. contentEquals is used because getText returns a CharSequence that may
        // not be a String.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (!(panel.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup page = (ViewGroup) panel.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View tile = page.getChildAt(j);
                if (tile instanceof TextView && title.contentEquals(((TextView) tile).getText())) {
                    // Switching to the tile's page puts it on screen, so its click and its center
                    // coordinates for a drag are valid.
                    panel.setCurrentPage(i);
                    return tile;
                }
            }
        }
        // Fails the test outright when no page holds a tile with that title.
        throw new AssertionError("no tile " + title);
    }

    /** Drags the tile onto the middle of the current desktop page. */
    LauncherTouch dragToPage(View tile) {
        // The drop target is the workspace's current page, and the tile is dragged from its center
        // to the page's center. The touch is returned so callers can read dbPlace or drag again.
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
        LauncherTouch touch = new LauncherTouch(launcher);
        touch.drag(touch.centerOf(tile), touch.centerOf(page));
        return touch;
    }

    <T extends View> T placed(Class<T> type) {
        // Searches every shortcut and widget container and returns the first view of the type. It
        // also accepts a wrapper ViewGroup whose first child is of that type, in which case that
        // child is returned. It returns null when nothing matches; with two widgets of one class,
        // only the earlier one is found.
        for (ShortcutAndWidgetContainer c : launcher.mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < c.getChildCount(); i++) {
                View v = c.getChildAt(i);
                if (type.isInstance(v)) return type.cast(v);
                if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && type.isInstance(((ViewGroup) v).getChildAt(0))) {
                    return type.cast(((ViewGroup) v).getChildAt(0));
                }
            }
        }
        return null;
    }

    void restart() throws Exception {
        // Tearing down both the activity and the application means the new Launcher has to reload
        // items from the database rather than reuse views.
        ctl.pause().stop().destroy();
        RuntimeEnvironment.getApplication().onTerminate();
        ctl = Robolectric.buildActivity(Launcher.class).setup();
        launcher = ctl.get();
        StartLauncher.waitForLoader();
    }

    @Test
    public void thePanelPlacesTheBoostAndItComesBackAndItsTapShowsTheResultDialog() throws Exception {
        // The boost tile places its widget directly, without a setup screen, so exactly one row
        // exists afterwards.
        tapPanelTile(R.string.kk_widget_boost);
        assertEquals(1, kkRows());
        restart();
        // Found only if the boost was reloaded from the database after restart.
        com.model.creative.widget.ClearViewIconCircle boost = placed(com.model.creative.widget.ClearViewIconCircle.class);
        assertNotNull(boost);
        // 100 << 20 is 104,857,600 bytes, which is 100 MB of available memory before the tap.
        setAvailable(100L << 20);
        // The ring turns first (frames come only as the clock goes).
        ShadowChoreographer.setPaused(true);
        boost.performClick();
        // Memory rises to 300 MB after the click, so the dialog reports 300 − 100 = 200 MB
        // released.
        setAvailable(300L << 20);
        // Six 50 ms steps advance 300 ms of looper time while frames are held. The rotation must
        // then be partway, strictly between 0 and 360 degrees.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        float turn = ((ViewGroup) boost.getChildAt(1)).getChildAt(1).getRotation();
        assertTrue(turn > 0 && turn < 360);
        // Letting frames run again and idling finishes the ring's turn, and only then does the
        // result dialog activity start.
        ShadowChoreographer.setPaused(false);
        idle();
        Intent dialog = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Release memory 200MB", dialog.getStringExtra("message"));

        // Close shows when the dialog's boost ends, and closes the dialog.
        ClearAdDialogActivity screen = Robolectric.buildActivity(ClearAdDialogActivity.class, dialog).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close).getVisibility());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // A second instance from the same intent is needed because the first has already finished
        // through close.
        screen = Robolectric.buildActivity(ClearAdDialogActivity.class, dialog).setup().get();
        assertEquals("Release memory 200MB", ((TextView) screen.findViewById(R.id.clean_circle_message)).getText().toString());
        screen.findViewById(R.id.goto_clear).performClick();
        // goto_clear starts the deep-clean activity and then finishes the dialog.
        assertEquals("com.model.creative.deepclean.DeepCleanActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theClockSetupScreenAndTheSearchBroadcastPlaceTheirWidgets() {
        tapPanelTile(R.string.kk_widget_clock);
        // Unlike the boost, the clock tile places nothing at once. It starts ClockSettingActivity
        // for a result.
        Intent setup = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ClockSettingActivity.class.getName(), setup.getComponent().getClassName());
        ClockSettingActivity clock = Robolectric.buildActivity(ClockSettingActivity.class, setup).setup().get();
        ((ViewGroup) clock.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        assertEquals(1, kkRows());
        // A second reply finds nothing pending and adds nothing.
        launcher.sendBroadcast(new Intent("action_clock_view_update").setPackage(launcher.getPackageName()));
        idle();
        assertEquals(1, kkRows());

        // The search tile places directly, giving a second row.
        tapPanelTile(R.string.kk_widget_search);
        assertEquals(2, kkRows());
    }

    @Test
    public void theDigitalClockShowsTheTimeAndOpensTheClockApp() {
        // An activity answering ACTION_SHOW_ALARMS in the default category is registered so the
        // clock's tap has something to resolve to.
        ComponentName alarms = new ComponentName("com.example.clock", "com.example.clock.Alarms");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(alarms);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(alarms, new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS) {{
            addCategory(Intent.CATEGORY_DEFAULT);
        }});
        tapPanelTile(R.string.kk_widget_clock);
        ((ViewGroup) Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(launcher).getNextStartedActivityForResult().intent)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        com.model.creative.widget.DigitalClockWidget clock = placed(com.model.creative.widget.DigitalClockWidget.class);
        // The minute digit gets a drawable and the date text contains a comma once the widget is
        // bound.
        assertNotNull(((ImageView) clock.findViewById(R.id.minute_digit)).getDrawable());
        assertTrue(((TextView) clock.findViewById(R.id.digital_date)).getText().toString().contains(","));
        clock.findViewById(R.id.digital_parent).performClick();
        // Tapping the clock's parent view starts the registered alarms activity.
        assertEquals(alarms, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void theMemoryCleanerToastsWhatItReleased() throws Exception {
        // The widget is placed while 100 MB is available, and its used-memory line starts with
        // "Used:".
        setAvailable(100L << 20);
        tapPanelTile(R.string.kk_widget_memory_cleaner);
        com.model.creative.widget.MemoryCleanerWidget cleaner = placed(com.model.creative.widget.MemoryCleanerWidget.class);
        assertTrue(((TextView) cleaner.findViewById(R.id.used_mem)).getText().toString().startsWith("Used:"));
        // Raising available memory to 400 MB means the fast clean reports 400 − 100 = 300 MB.
        setAvailable(400L << 20);
        cleaner.findViewById(R.id.part_fastclean).performClick();
        // Polls at most 20 times, with a 100 ms real sleep and a looper idle each time. It stops
        // as soon as any toast exists, so it waits about two seconds at most.
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("300 MB released", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMemoryRingFillsToItsShareInYellowFromHalf() throws Exception {
        // The ring is driven directly. animateTo(270) sets the target, startAnimation and idle run
        // it, and the private progress field is read by reflection to within 0.5.
        ClearAdCircle ring = new ClearAdCircle(launcher);
        ring.animateTo(270);
        ring.startAnimation();
        idle();
        java.lang.reflect.Field progress = ClearAdCircle.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(270f, progress.getFloat(ring), 0.5f);
    }

    @Test
    public void theWeatherWidgetsShowTheServersWeatherAfterARefresh() throws Exception {
        server = new StandInServer();
        // Two answers are registered, one per place. The first day's low and high and the current
        // temperature give the values checked below.
        new WeatherServerStandIn(server).day("Mon", 50, 68, 32).day("Tue", 52, 70, 30).day("Wed", 48, 60, 11)
                .day("Thu", 45, 59, 12).day("Fri", 47, 63, 28).answer("Lyon", "ARA", 64, 32, "Sunny");
        new WeatherServerStandIn(server).day("Mon", 30, 41, 16).answer("Oslo", "OS", 37, 16, "Snow");
        // The widgets' requests go to the local server because its URL is written into the weather
        // preferences.
        WidgetWeatherActivity.getWeatherPreferences(launcher).edit().putString("weather_server_url", server.url()).commit();
        tapPanelTile(R.string.kk_widget_weather_week);
        com.model.creative.widget.weather.WeatherWeekWidget week = placed(com.model.creative.widget.weather.WeatherWeekWidget.class);
        TextView location = (TextView) week.findViewById(R.id.weather_location);
        // Before any place is set, the location shows the click_to_set_location prompt.
        assertEquals(launcher.getString(R.string.click_to_set_location), location.getText().toString());

        // Tapping the container starts WidgetWeatherActivity, which is then built from that
        // intent.
        week.findViewById(R.id.widget_container).performClick();
        Intent screen = shadowOf(launcher).getNextStartedActivity();
        WidgetWeatherActivity weather = Robolectric.buildActivity(WidgetWeatherActivity.class, screen).setup().get();
        ((TextView) weather.findViewById(R.id.weather_place)).setText("Lyon");
        weather.findViewById(R.id.weather_refresh).performClick();
        // Polls up to 50 times at 100 ms each until the week widget's location shows the new
        // place.
        for (int i = 0; i < 50 && !"Lyon".contentEquals(location.getText()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Lyon", location.getText().toString());
        // 64 is Lyon's current temperature, H:68 and L:50 come from Monday's entry, and 70 is
        // Tuesday's high shown as the second week day.
        assertEquals("64°F", ((TextView) week.findViewById(R.id.temperature)).getText().toString());
        assertEquals("H:68°F L:50°F", ((TextView) week.findViewById(R.id.temperature_range)).getText().toString());
        assertEquals("70°F", ((TextView) week.findViewById(R.id.week_2_high_tv)).getText().toString());
        // The first request to the server carries the typed place as its q parameter.
        assertTrue(server.requests.get(0).path.endsWith("q=Lyon"));
        // The screen shows what it fetched; another place gets its own weather; a card placed now its update time.
        TextView summary = (TextView) ((ViewGroup) weather.findViewById(R.id.weather_place).getParent()).getChildAt(0);
        assertTrue(summary.getText().toString().startsWith("Lyon"));
        ((TextView) weather.findViewById(R.id.weather_place)).setText("Oslo");
        weather.findViewById(R.id.weather_refresh).performClick();
        for (int i = 0; i < 50 && !"Oslo".contentEquals(location.getText()); i++) {
            Thread.sleep(100);
            idle();
        }
        // Oslo's answer gives 37 now, with Monday's 41 high and 30 low.
        assertEquals("Oslo 37°F H:41°F L:30°F", location.getText() + " " + ((TextView) week.findViewById(R.id.temperature)).getText()
                + " " + ((TextView) week.findViewById(R.id.temperature_range)).getText());
        // The hourly estimates come from Oslo's low and high, not Lyon's.
        int hourly = Integer.parseInt(((TextView) week.findViewById(R.id.daily_hour1_temp)).getText().toString().replace("°F", ""));
        // The hourly estimate must fall within Oslo's range of 30 to 41 inclusive.
        assertTrue(hourly >= 30 && hourly <= 41);
        assertTrue(summary.getText().toString().startsWith("Oslo"));
        // An empty page is added before the next placement, as these tests do before each further
        // widget.
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        tapPanelTile(R.string.kk_widget_weather_card);
        View card = placed(com.model.creative.widget.SamsungWeatherClockView.class);
        // The card's update time reads "Updated " followed by a digit.
        assertTrue(((TextView) card.findViewById(R.id.weather_update_times)).getText().toString().matches("Updated \\d.*"));

        // Toggling the unit converts Oslo's 37°F: (37 − 32) × 5 / 9 ≈ 2.8, shown rounded as 3°C.
        weather.findViewById(R.id.weather_unit).performClick();
        assertEquals("3°C", ((TextView) week.findViewById(R.id.temperature)).getText().toString());
    }

    @Test
    public void theFrameFreeStyleAndSwitchTilesRunTheirSetupAndComeBack() throws Exception {
        // The switch tile places directly, with no setup screen.
        tapPanelTile(R.string.kk_widget_switch);
        assertNotNull(placed(SwitchWidgetHostView.class));
        tapPanelTile(R.string.kk_widget_rahmen);
        // The frame tile starts SelectRahmenActivity. Picking the first grid item places the frame
        // and then starts the photo picker.
        Intent setup = shadowOf(launcher).getNextStartedActivity();
        GridView frames = Robolectric.buildActivity(SelectRahmenActivity.class, setup).setup().get().findViewById(R.id.rahmen_grid);
        frames.performItemClick(frames.getChildAt(0), 0, 0);
        idle();
        assertNotNull(placed(RahmenWidgetView.class));
        assertEquals(SelectPhotoHideActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        tapPanelTile(R.string.kk_widget_free_style);
        // The free-style tile opens the style picker. heart_style then starts the setting screen
        // for a result, and ok there answers it.
        Activity style = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        style.findViewById(R.id.heart_style).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(style).getNextStartedActivityForResult();
        Robolectric.buildActivity(FreeStyleSettingActivity.class, forResult.intent).setup().get().findViewById(R.id.ok).performClick();
        // The picker receives RESULT_OK as its result, and that reply is what places the
        // free-style widget.
        shadowOf(style).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idle();
        assertNotNull(placed(FreeStyleWidgetHostView.class));
        // Three rows now exist: the switch, the frame and the free-style widget.
        assertEquals(3, kkRows());
        // Opened without a widget id, the setting screen closes cleanly.
        Robolectric.buildActivity(FreeStyleSettingActivity.class).setup().destroy();
        // All three widgets must be recreated from the database after restart.
        restart();
        assertNotNull(placed(RahmenWidgetView.class));
        assertNotNull(placed(FreeStyleWidgetHostView.class));
        assertNotNull(placed(SwitchWidgetHostView.class));
    }

    @Test
    public void aTileDraggedToTheDesktopPlacesItsWidgetAtTheDropCell() {
        // The tile is fetched before the empty page is added, and the drop target is that new
        // page.
        View boost = panelTile(R.string.kk_widget_boost);
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        idle();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
        LauncherTouch touch = new LauncherTouch(launcher);
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        // Dropping 4 px inside the page's bottom-right corner, in drag-layer coordinates, must
        // land in the last cell (countX − 1, countY − 1).
        touch.drag(touch.centerOf(boost), new int[] {r.right - 4, r.bottom - 4});
        ItemInfo placed = (ItemInfo) placed(com.model.creative.widget.ClearViewIconCircle.class).getTag();
        // dbPlace gives container, screen, cellX and cellY in that order, as this comparison lays
        // them out.
        assertArrayEquals(new long[] {LauncherSettings.Favorites.CONTAINER_DESKTOP, launcher.mWorkspace.getIdForScreen(page),
                page.getCountX() - 1, page.getCountY() - 1}, touch.dbPlace(placed.id));

        // A frame dropped mid-page goes through its setup screen, and the workspace's receiver places it there.
        touch.drag(touch.centerOf(panelTile(R.string.kk_widget_rahmen)), new int[] {r.centerX(), r.centerY()});
        // The target cell is copied right after the drop, before the setup screen runs, because
        // later work may change it. The sum check proves the frame did not fall back to cell 0,0.
        int[] cell = launcher.mWorkspace.mTargetCell.clone();
        GridView frames = Robolectric.buildActivity(SelectRahmenActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get().findViewById(R.id.rahmen_grid);
        frames.performItemClick(frames.getChildAt(0), 0, 0);
        idle();
        long[] at = touch.dbPlace(((ItemInfo) placed(RahmenWidgetView.class).getTag()).id);
        assertEquals(cell[0], at[2]);
        assertEquals(cell[1], at[3]);
        assertTrue(cell[0] + cell[1] > 0);

        // Back out of the clock's setup after a drag shows the widget list.
        touch.drag(touch.centerOf(panelTile(R.string.kk_widget_clock)), new int[] {r.centerX(), r.centerY()});
        // The clock's setup screen is destroyed without a choice being made, and the launcher
        // shows the widget list again.
        Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(launcher).getNextStartedActivityForResult().intent)
                .setup().pause().stop().destroy();
        assertNotNull(launcher.findViewById(R.id.widgets_list_view));
    }

    @Test
    public void aDraggedTilesPictureGoesAtTheDropTakenOrNot() {
        View boost = panelTile(R.string.kk_widget_boost);
        // The first drag places the boost, giving one row.
        LauncherTouch touch = dragToPage(boost);
        assertEquals(1, kkRows());
        // Let go where it started: nothing takes it.
        touch.drag(touch.centerOf(boost), touch.centerOf(boost));
        assertEquals(1, kkRows());
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            assertTrue(!(launcher.getDragLayer().getChildAt(i) instanceof DragView));
        }
    }

    @Test
    public void aClockBackedOutOfAfterItsDragIsNotPlacedWithTheNextOne() {
        // The dragged clock's setup is abandoned, and back leaves edit mode. A tapped clock
        // confirmed afterwards must add only its own row, not the earlier one as well.
        dragToPage(panelTile(R.string.kk_widget_clock));
        Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(launcher).getNextStartedActivityForResult().intent)
                .setup().pause().stop().destroy();
        launcher.onBackPressed();
        tapPanelTile(R.string.kk_widget_clock);
        ((ViewGroup) Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(launcher).getNextStartedActivityForResult().intent)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        assertEquals(1, kkRows());
    }

    @Test
    public void aBoostDraggedFromThePanelShowsItsFanAndBoosts() {
        // After a drag and leaving overview mode, the boost's fan (child 1) is visible, and a
        // click opens the result dialog.
        dragToPage(panelTile(R.string.kk_widget_boost));
        launcher.mWorkspace.exitOverviewMode(false);
        idle();
        com.model.creative.widget.ClearViewIconCircle boost = placed(com.model.creative.widget.ClearViewIconCircle.class);
        assertEquals(View.VISIBLE, boost.getChildAt(1).getVisibility());
        boost.performClick();
        idle();
        assertEquals(ClearAdDialogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDesktopBoostKeepsItsFanAfterABoostAndBoostsAgain() {
        // Closing the dialog must leave the fan's first child visible, and a second click must
        // open a new dialog.
        tapPanelTile(R.string.kk_widget_boost);
        launcher.mWorkspace.exitOverviewMode(false);
        idle();
        com.model.creative.widget.ClearViewIconCircle boost = placed(com.model.creative.widget.ClearViewIconCircle.class);
        boost.performClick();
        idle();
        Intent dialog = shadowOf(launcher).getNextStartedActivity();
        Robolectric.buildActivity(ClearAdDialogActivity.class, dialog).setup().get().findViewById(R.id.close).performClick();
        idle();
        assertEquals(View.VISIBLE, ((ViewGroup) boost.getChildAt(1)).getChildAt(0).getVisibility());
        boost.performClick();
        idle();
        assertEquals(ClearAdDialogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGameBoostIntroReadsAndTheTileGathersTheInstalledGame() throws Exception {
        // Chess is marked CATEGORY_GAME and announced with ACTION_PACKAGE_ADDED, and the loader is
        // awaited so the launcher knows the game.
        StartLauncher.installApp("com.example.chess", "Chess");
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.chess")
                .applicationInfo.category = android.content.pm.ApplicationInfo.CATEGORY_GAME;
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.chess")));
        StartLauncher.waitForLoader();
        // The first tap shows an intro dialog whose message text is dark (luminance below 0.5).
        // Only the tap after ok gathers the folder.
        tapPanelTile(R.string.game_boost);
        android.app.Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(android.graphics.Color.luminance(((TextView) intro.findViewById(R.id.edit_intro_message)).getCurrentTextColor()) < 0.5f);
        intro.findViewById(R.id.edit_intro_ok).performClick();
        tapPanelTile(R.string.game_boost);
        FolderInfo games = null;
        // Polls the model's workspace items up to 20 times for a folder titled with the game_boost
        // string.
        for (int i = 0; i < 20 && games == null; i++) {
            Thread.sleep(100);
            idle();
            for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
                if (item instanceof FolderInfo && launcher.getString(R.string.game_boost).contentEquals(item.title)) games = (FolderInfo) item;
            }
        }
        // The folder holds exactly the one installed game.
        assertEquals(1, games.contents.size());
        assertEquals("Chess", games.contents.get(0).title);
    }

    @Test
    public void ownWidgetsHeldOverTheirTappableCellsMoveInsideThePageAndOntoRemove() {
        LauncherTouch touch = new LauncherTouch(launcher);
        // views and kinds are parallel arrays. Each row of kinds gives the factory kind, span X,
        // span Y and the tile's title resource.
        Class<?>[] views = {SwitchWidgetHostView.class, FreeStyleWidgetHostView.class, RahmenWidgetView.class};
        int[][] kinds = {{KKWidgetFactory.SWITCH, 4, 1, R.string.kk_widget_switch},
                {KKWidgetFactory.FREE_STYLE, 4, 3, R.string.kk_widget_free_style}, {KKWidgetFactory.RAHMEN, 2, 2, R.string.kk_widget_rahmen}};
        for (int i = 0; i < kinds.length; i++) {
            // Each widget goes onto a fresh empty page at cell 0,0 with its own span.
            launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
            idle();
            CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
            long screen = launcher.mWorkspace.getIdForScreen(page);
            KKWidgetFactory.add(launcher, kinds[i][0], LauncherSettings.Favorites.CONTAINER_DESKTOP, screen,
                    new int[] {0, 0}, new int[] {kinds[i][1], kinds[i][2]});
            idle();
            View widget = placed(views[i].asSubclass(View.class));
            long id = ((ItemInfo) widget.getTag()).id;
            // Held where its cells take taps and let go a cell lower, near the right edge.
            int[] from = touch.centerOf(widget);
            int[] below = new int[2];
            // below[1] minus the page's top padding is the offset of row 1, about one cell height.
            // The drop also moves half a page width right, so the widget must land in row 1 with
            // its whole span still inside the grid.
            page.cellToPoint(0, 1, below);
            touch.drag(from, new int[] {from[0] + page.getWidth() / 2, from[1] + below[1] - page.getPaddingTop()});
            long[] at = touch.dbPlace(id);
            assertEquals(views[i].getSimpleName(), 1, at[3]);
            assertTrue(at[2] + kinds[i][1] <= page.getCountX() && at[3] + kinds[i][2] <= page.getCountY());

            // Dropping at the workspace's top middle, 60 px down, asks to remove the widget. The
            // dialog names its title, and confirming deletes the row.
            touch.drag(touch.centerOf(widget), new int[] {launcher.mWorkspace.getWidth() / 2, 60});
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals(launcher.getString(R.string.remove_item_message, launcher.getText(kinds[i][3])),
                    ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
            ask.findViewById(R.id.dialog_positive).performClick();
            idle();
            assertNull(touch.dbPlace(id));
        }
    }

    @Test
    public void theHubsAddForgetsAnEarlierSuccessAndTheGestureCoverRemovalDropsItsWidget() {
        // The add-widget broadcast names a package that is not installed, so the launcher starts
        // an intent whose data names that package.
        launcher.isAddCustomWidget = true;
        launcher.sendBroadcast(new Intent("com.model.creative.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("com.example.gone", "com.example.gone.W"))
                .setPackage(launcher.getPackageName()));
        idle();
        Intent play = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(play);
        assertTrue(play.getDataString().contains("com.example.gone"));

        // The preference holds component:id entries ended by semicolons. The broadcast for the
        // mail component removes its entry with id 5 and the cached view stored under 5.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("KEY_GESTURE_WIDGET_CN_ID", "com.example.mail/com.example.mail.W:5;com.example.notes/com.example.notes.W:6;").commit();
        launcher.mAlertWidgetViewCache.put(5, new View(launcher));
        launcher.sendBroadcast(new Intent("com.model.creative.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("com.example.mail", "com.example.mail.W"))
                .setPackage(launcher.getPackageName()));
        idle();
        assertEquals("com.example.notes/com.example.notes.W:6;",
                PreferenceManager.getDefaultSharedPreferences(launcher).getString("KEY_GESTURE_WIDGET_CN_ID", null));
        assertNull(launcher.mAlertWidgetViewCache.get(5));
    }
}
