/*
 * Drives the launcher activity under Robolectric on a fixed screen size and checks home screen
 * behaviour end to end. It covers icons built from the installed apps and stored in the favorites
 * database, taps, swipes between workspace and dock pages, gestures, package install and removal,
 * start-up work and the loading screen. Each test gets the fake apps in setup, then start() builds
 * the activity and waits for the loader before any view is searched. findIcon walks the view tree
 * by label and HubTest uses it too. swipe and doubleTap feed synthetic touch streams and then run
 * the main looper so animations and posted work finish. A restart is simulated by terminating the
 * application and calling start() again.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The fixed screen qualifiers set the workspace and dock sizes that the touch coordinates below
 * are given in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeScreenTest {
    /**
     * Set by start(), or directly by the loading-screen test; every test reaches views through it.
     */
    private Launcher launcher;

    @Before
    public void installApps() {
        // Runs before every test so the package manager already holds the fake apps when the
        // launcher first queries it; tests that need more apps install them before calling
        // start().
        StartLauncher.installApps();
    }

    /**
     * Builds the activity through create, start and resume, then blocks until the loader has bound
     * the model, so icons exist when the caller looks for them. Calling it again after onTerminate
     * replaces the field with a fresh activity.
     */
    private Launcher start() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
        return launcher;
    }

    /**
     * Depth-first search that returns the first BubbleTextView whose text equals label exactly, or
     * null if none does. contentEquals is used because getText returns a CharSequence. Children
     * are visited in index order, so with duplicate labels the earliest one in the tree wins.
     */
    static BubbleTextView findIcon(View root, String label) {
        if (root instanceof BubbleTextView && label.contentEquals(((BubbleTextView) root).getText())) {
            return (BubbleTextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                BubbleTextView found = findIcon(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts every row of the favorites table through the content provider; the try block closes
     * the cursor.
     */
    private int favoritesCount() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * The component the tests expect for a fake app: its package plus .MainActivity, compared
     * against the intents the launcher starts.
     */
    private static ComponentName component(String pkg) {
        return new ComponentName(pkg, pkg + ".MainActivity");
    }

    /** A finger moving from one point to another over the view, in steps. */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        // All events share this down time so the view sees them as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Five moves, 10 ms apart, each a fifth further along: from x 900 to 100 they land at 740,
        // 580, 420, 260 and 100, so the up event repeats the last position.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, toY, 0));
        // Two seconds of main looper time let the page snap animation and posted callbacks run
        // before the caller reads the current page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void firstStartFillsTheDatabaseFromTheAppsAndTheNextStartReadsItBack() throws Exception {
        start();
        assertNotNull(findIcon(launcher.mWorkspace, "Notes"));
        for (String dock : new String[] {"Camera", "Mail", "Maps", "Music"}) {
            assertNotNull(dock, findIcon(launcher.getHotseat(), dock));
        }
        // One workspace icon and four dock icons make the five rows the first start writes.
        assertEquals(5, favoritesCount());

        // Move Notes in the database: the next start shows it where the database says.
        ShortcutInfo notes = (ShortcutInfo) findIcon(launcher.mWorkspace, "Notes").getTag();
        ContentValues values = new ContentValues();
        values.put("cellX", 2);
        values.put("cellY", 3);
        // Writes the new cell straight to the provider, past the in-memory model, so only a reload
        // from the database can show it.
        RuntimeEnvironment.getApplication().getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI,
                values, "_id=?", new String[] {String.valueOf(notes.id)});
        // A new process: the launcher's state is made again and reads the database.
        RuntimeEnvironment.getApplication().onTerminate();
        // The second start must read the row back rather than rebuild it from the apps: same id,
        // the new cell, and still five rows, so no duplicate was added.
        start();
        ShortcutInfo again = (ShortcutInfo) findIcon(launcher.mWorkspace, "Notes").getTag();
        assertEquals(notes.id, again.id);
        assertEquals(2, again.cellX);
        assertEquals(3, again.cellY);
        assertEquals(5, favoritesCount());
    }

    @Test
    public void tappingAnIconStartsItsApp() throws Exception {
        start();
        // The click handler starts the app, and the shadow records the intent instead of launching
        // it. getNextStartedActivity consumes that intent, so the second assertion sees only the
        // Mail launch.
        findIcon(launcher.mWorkspace, "Notes").performClick();
        assertEquals(component("com.example.notes"), shadowOf(launcher).getNextStartedActivity().getComponent());
        findIcon(launcher.getHotseat(), "Mail").performClick();
        assertEquals(component("com.example.mail"), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void swipingMovesBetweenPagesAndTheIndicatorFollows() throws Exception {
        // Thirty extra apps overflow the first page, so a page to its right exists, as the
        // assertion below checks.
        for (int i = 0; i < 30; i++) {
            StartLauncher.installApp("com.example.app" + i, "App " + i);
        }
        start();
        Workspace workspace = launcher.mWorkspace;
        int first = workspace.getCurrentPage();
        assertTrue(workspace.getChildCount() > first + 1);
        int width = workspace.getWidth();
        // Right to left across 80% of the width moves one page forward. The page indicator's
        // private mActive field is read by reflection to check that it followed.
        swipe(workspace, width * 0.9f, 600, width * 0.1f, 600);
        assertEquals(first + 1, workspace.getCurrentPage());
        assertEquals(first + 1, (int) ReflectionHelpers.getField(workspace.getPageIndicator(), "mActive"));
        swipe(workspace, width * 0.1f, 600, width * 0.9f, 600);
        assertEquals(first, workspace.getCurrentPage());
    }

    @Test
    public void theDockHasItsPagesASwipeAlongItTurnsThemAndASwipeUpOnADockIconRunsItsGesture() throws Exception {
        // Two dock pages are stored before start so the hotseat is built with two pages.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_dock_screen_num", 2).commit();
        start();
        assertEquals(2, launcher.getHotseat().getChildCount());
        Hotseat hotseat = launcher.getHotseat();
        int page = hotseat.getCurrentPage();
        // Left to right goes to the previous dock page, so the test expects the dock to start on a
        // page that has one before it.
        swipe(hotseat, 100, 50, 900, 50);
        assertEquals(page - 1, hotseat.getCurrentPage());
        swipe(hotseat, 900, 50, 100, 50);
        assertEquals(page, hotseat.getCurrentPage());

        // Swiping up on Mail opens Notes (action 5 starts the app named in the record).
        BubbleTextView mail = findIcon(launcher.getHotseat(), "Mail");
        // The record joins the Mail icon's id, the fields 3 and 5 and the target component with
        // semicolons; RestartDockRunnable rereads the preferences and must then set
        // isGuesturesDock.
        long id = ((ItemInfo) mail.getTag()).id;
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_dock_app_up_and_down",
                id + ";3;5;" + component("com.example.notes").flattenToString() + ";0").commit();
        new RestartDockRunnable(launcher.mWorkspace).run();
        assertTrue(Launcher.isGuesturesDock);
        // With a gesture recorded a swipe along the dock still turns its page.
        swipe(hotseat, 100, 50, 900, 50);
        assertEquals(page - 1, hotseat.getCurrentPage());
        swipe(hotseat, 900, 50, 100, 50);
        assertEquals(page, hotseat.getCurrentPage());

        int[] at = new int[2];
        mail.getLocationInWindow(at);
        int[] hotseatAt = new int[2];
        launcher.getHotseat().getLocationInWindow(hotseatAt);
        // Mail's centre in hotseat coordinates: its window position minus the hotseat's, plus half
        // its size, because the events go to the hotseat itself.
        float x = at[0] - hotseatAt[0] + mail.getWidth() / 2f;
        float y = at[1] - hotseatAt[1] + mail.getHeight() / 2f;
        // A 400 pixel upward swipe from that centre is the gesture the record binds to Mail.
        swipe(launcher.getHotseat(), x, y, x, y - 400);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(component("com.example.notes"), started.getComponent());
    }

    @Test
    public void theLoadingScreenShowsWhileTheModelLoads() throws Exception {
        // A task posted through LauncherApplication.post waits on this latch, and the test expects
        // it to hold back the loader, so the loading layout is still visible right after setup.
        CountDownLatch hold = new CountDownLatch(1);
        LauncherApplication.post(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(View.VISIBLE, launcher.mChayeLoadingLayout.getVisibility());
        // Releasing the latch lets the queued loader work run; waitForLoader then blocks until the
        // model is bound and the loading layout is gone.
        hold.countDown();
        StartLauncher.waitForLoader();
        assertEquals(View.GONE, launcher.mChayeLoadingLayout.getVisibility());
    }

    @Test
    public void anUninstalledAppLeavesAndAnInstalledAppGetsAnIcon() throws Exception {
        start();
        // A copy of Weather in the System folder leaves it for good once Weather is installed.
        ShortcutInfo copy = launcher.mDrawerShowApps.get(0).makeShortcut();
        copy.intent.setComponent(component("com.example.weather"));
        copy.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
        ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
        contents.add(copy);
        launcher.addFolderToCurrentPage(launcher.getString(R.string.system_folder), contents);
        RuntimeEnvironment.getApplication().onTerminate();
        start();

        // "Add new apps to the desktop" is off at first: a new app stays off the desktop; on, it lands there.
        StartLauncher.installApp("com.example.radio", "Radio");
        // The broadcast tells the launcher's package receiver about Radio, and waitForLoader waits
        // for the model update it causes.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.radio")));
        StartLauncher.waitForLoader();
        // The add-to-desktop preference was still unset when Radio arrived, so it gets no icon.
        assertNull(findIcon(launcher.mWorkspace, "Radio"));
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_add_new_apps_to_desktop", true).commit();
        StartLauncher.installApp("com.example.weather", "Weather");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        StartLauncher.waitForLoader();
        // With the preference on, Weather gets a desktop icon that launches it.
        BubbleTextView weather = findIcon(launcher.mWorkspace, "Weather");
        assertNotNull(weather);
        weather.performClick();
        assertEquals(component("com.example.weather"), shadowOf(launcher).getNextStartedActivity().getComponent());
        RuntimeEnvironment.getApplication().onTerminate();
        start();
        // After another restart the System-folder copy has no place left in the database: dbPlace
        // gives null for its id.
        assertNull(new LauncherTouch(launcher).dbPlace(copy.id));

        ShortcutInfo notes = (ShortcutInfo) findIcon(launcher.mWorkspace, "Notes").getTag();
        // Removing the package from the shadow package manager first lets the launcher see Notes
        // as gone when the broadcast arrives. Both the icon and its database row must go.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.notes");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        StartLauncher.waitForLoader();
        assertNull(findIcon(launcher.mWorkspace, "Notes"));
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "_id=?", new String[] {String.valueOf(notes.id)}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void theStartUpRunnablesDoTheirWork() throws Exception {
        // Puts start-up on the first launch of a new day with 47 app opens counted. The tracked
        // date is yesterday, or 2 when today is day 1, so it always differs from today.
        android.content.Context app = RuntimeEnvironment.getApplication();
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
        SettingData.setGaAlreadyTrackDate(app, today == 1 ? 2 : today - 1);
        SettingData.setGaOnedayOpenappTimes(app, 47);
        // The first-run record is day-of-year;hour;v1 for eight days ago, past both the one-day
        // and seven-day marks checked below.
        java.util.Calendar firstRun = java.util.Calendar.getInstance();
        firstRun.add(java.util.Calendar.DAY_OF_YEAR, -8);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("ga_first_run_day_and_hour", firstRun.get(java.util.Calendar.DAY_OF_YEAR) + ";"
                        + firstRun.get(java.util.Calendar.HOUR_OF_DAY) + ";v1")
                .putInt("key_default_primary_version", -1)
                .putBoolean("pref_desktop_hide_notification_bar", true)
                .putInt("pref_search_bar_bg", 3).commit();
        // All of the state above must be stored before the activity starts, because start-up reads
        // it.
        start();

        // The daily report went out and the day's counters start again.
        assertEquals(today, SettingData.getGaAlreadyTrackDate(app));
        // The day's open counter is reset to zero once the new day's report has gone.
        assertEquals(0, SettingData.getGaOnedayOpenappTimes(app));
        // The first run was eight days ago: both retention events went out.
        assertTrue(com.umeng.analytics.MobclickAgent.EVENTS.contains("v1__1"));
        assertTrue(com.umeng.analytics.MobclickAgent.EVENTS.contains("v1__7"));
        // The old user's current version is recorded.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("key_current_version"));
        // The notification bar is hidden.
        assertTrue((launcher.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The time shows in the search bar and follows the time broadcasts.
        android.widget.TextView time = (android.widget.TextView) launcher.findViewById(R.id.hotseat_search_time);
        // The text is cleared first so the assertions show that the tick broadcast wrote it, not
        // start-up.
        time.setText("");
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Runs the work the time receiver posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, time.getVisibility());
        assertFalse(time.getText().toString().isEmpty());
    }

    @Test
    public void swipingLeftOfTheFirstPageOpensSearch() throws Exception {
        start();
        Workspace workspace = launcher.mWorkspace;
        // Custom content occupies page 0, so the launcher opens on page 1.
        assertTrue(workspace.hasCustomContent());
        assertEquals(1, workspace.getCurrentPage());
        // The flag is cleared so that only the swipe can set it.
        Launcher.isGoogleNow = false;
        // Left to right from page 1 would reach the custom page; instead search must open and the
        // workspace must stay on page 1.
        swipe(workspace, workspace.getWidth() * 0.1f, 600, workspace.getWidth() * 0.9f, 600);
        assertTrue(Launcher.isGoogleNow);
        assertEquals(1, workspace.getCurrentPage());
    }

    @Test
    public void aDoubleTapOnEmptySpaceRunsTheGesture() throws Exception {
        start();
        Workspace workspace = launcher.mWorkspace;
        // With no gesture set, the gesture settings open.
        doubleTap(workspace, workspace.getWidth() / 2f, 1200);
        assertEquals(new ComponentName(launcher,
                        com.model.creative.launcher.setting.pref.ABCGestureAndButtonsPrefActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        // Set to open the side menu, the double tap opens it.
        SettingData.setGuestureAction(launcher, "pref_guesture_double_tap", "4");
        // The static switch is turned on next to the stored action so the workspace treats the
        // double tap as this gesture.
        Workspace.mDoubleTapGestureOn = true;
        doubleTap(workspace, workspace.getWidth() / 2f, 1200);
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
    }

    /**
     * Each tap is a down and an up 30 ms later, and the second tap starts 100 ms after the first.
     * All times are explicit, so the sequence reads as a double tap. One second of looper idling
     * then runs what it triggers.
     */
    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            long down = t + i * 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aLongPressOnAnIconShowsTheQuickAction() throws Exception {
        start();
        // The long click must show the quick action popup. idle runs its posted show, and the
        // application shadow keeps the most recent popup.
        findIcon(launcher.mWorkspace, "Notes").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }

    @Test
    public void dockIdsEncodePageAndCell() {
        // The hotseat packs page and position into one id. The test pins 1203 to page 2 and screen
        // 3 and 1215 to cell x 5, and it checks that a small desktop id such as 7 is left
        // unchanged.
        ItemInfo info = new ItemInfo();
        info.screenId = 1203;
        Hotseat.decodeScreenIdAndPageId(info);
        assertEquals(2, info.mCurrentHotseatPageId);
        assertEquals(3, info.screenId);
        assertEquals(5, Hotseat.getCellXFromOrder(1215));
        ItemInfo desktop = new ItemInfo();
        desktop.screenId = 7;
        Hotseat.decodeScreenIdAndPageId(desktop);
        assertEquals(7, desktop.screenId);
    }

    @Test
    public void theFiltersPickTheItemsOfRemovedPackages() {
        java.util.HashSet<String> packages = new java.util.HashSet<String>();
        packages.add("com.example.notes");
        java.util.HashSet<ComponentName> found = new java.util.HashSet<ComponentName>();
        // The package filter matches any component whose package is in the set and adds each match
        // to found. Mail's package is not in the set, so found ends with one entry.
        ComponentNameFilter byPackage = new ComponentNameFilter(null, packages, found);
        assertTrue(byPackage.filterItem(null, null, component("com.example.notes")));
        assertFalse(byPackage.filterItem(null, null, component("com.example.mail")));
        assertEquals(1, found.size());

        FolderInfo folder = new FolderInfo();
        ShortcutInfo child = new ShortcutInfo();
        java.util.HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderApps = new java.util.HashMap<>();
        ArrayList<View> loose = new ArrayList<View>();
        java.util.HashMap<ItemInfo, View> views = new java.util.HashMap<>();
        ShortcutInfo top = new ShortcutInfo();
        View topView = new View(RuntimeEnvironment.getApplication());
        views.put(top, topView);
        // The children filter takes found as the components to match. A match inside a folder
        // files the child under that folder in folderApps. A match whose parent is the item itself
        // counts as loose, and its view is looked up in views and added to loose.
        FolderChildrenFilter children = new FolderChildrenFilter(null, found, folderApps, loose, views);
        assertTrue(children.filterItem(folder, child, component("com.example.notes")));
        assertTrue(children.filterItem(top, top, component("com.example.notes")));
        assertFalse(children.filterItem(folder, child, component("com.example.mail")));
        assertEquals(child, folderApps.get(folder).get(0));
        assertEquals(topView, loose.get(0));
    }
}
