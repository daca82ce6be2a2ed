/*
 * Checks the app drawer and the iOS-style app library on a launched Launcher. Each test first
 * installs the shared sample apps plus Zoo. start builds the activity and waits for the loader, so
 * anything needed at load time (hidden apps, extra apps, the iOS model) is set before calling it.
 * idle advances the main looper 2 s so opening, closing and posted work finish. Icons are found by
 * label through HomeScreenTest.findIcon.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.search.SearchActivity;
import com.model.creative.launcher.data.DrawerSortByFavoriteManager;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DrawerTest {
    private Launcher launcher;

    @Before
    public void installApps() {
        StartLauncher.installApps();
        // Zoo sorts after Camera, Mail, Maps, Music and Notes, giving the A-Z check a last item.
        StartLauncher.installApp("com.example.zoo", "Zoo");
    }

    private void start() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ComponentName component(String pkg) {
        // Builds the pkg.MainActivity component that each sample app is checked against.
        return new ComponentName(pkg, pkg + ".MainActivity");
    }

    private BubbleTextView drawerIcon(String label) {
        // Searches only mAppsCustomizeContent, so only drawer icons count; returns null when no
        // icon has the label.
        return HomeScreenTest.findIcon(launcher.mAppsCustomizeContent, label);
    }

    @Test
    public void theDrawerShowsEveryAppAndStartsTheTappedOne() throws Exception {
        start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        for (String label : new String[] {"Camera", "Mail", "Maps", "Music", "Notes", "Zoo"}) {
            assertNotNull(label, drawerIcon(label));
        }
        // A-Z: Camera comes before Zoo in reading order.
        int[] camera = new int[2];
        int[] zoo = new int[2];
        // getLocationInWindow puts x at [0] and y at [1]. A smaller y, or the same row with a
        // smaller x, means earlier in reading order.
        drawerIcon("Camera").getLocationInWindow(camera);
        drawerIcon("Zoo").getLocationInWindow(zoo);
        assertTrue(camera[1] < zoo[1] || (camera[1] == zoo[1] && camera[0] < zoo[0]));
        drawerIcon("Zoo").performClick();
        assertEquals(component("com.example.zoo"), shadowOf(launcher).getNextStartedActivity().getComponent());
        // An install and a removal while the drawer is open show in it.
        StartLauncher.installApp("com.example.weather", "Weather");
        // The test changes the shadow package manager itself and sends the matching package
        // broadcasts by hand.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.weather")));
        shadowOf(launcher.getPackageManager()).removePackage("com.example.zoo");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.zoo")));
        // Waits for the loader to handle both changes before the drawer is checked.
        StartLauncher.waitForLoader();
        assertNotNull(drawerIcon("Weather"));
        assertNull(drawerIcon("Zoo"));

        // Back must close the drawer; 2 s of looper time lets the closing finish before the GONE
        // check.
        launcher.onBackPressed();
        idle();
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
    }

    @Test
    public void hiddenAppsLeaveTheDrawer() throws Exception {
        // Written before start, so the first load already hides Zoo; the JSON names both the
        // package and the class.
        SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(),
                "[{\"packageName\":\"com.example.zoo\",\"className\":\"com.example.zoo.MainActivity\"}]");
        start();
        launcher.showAllApps(false, true);
        idle();
        assertNotNull(drawerIcon("Notes"));
        assertNull(drawerIcon("Zoo"));
    }

    @Test
    public void aFolderOfPickedAppsIsSavedAndShownInTheDrawer() throws Exception {
        start();
        ArrayList<ComponentName> picked = new ArrayList<ComponentName>();
        picked.add(component("com.example.notes"));
        picked.add(component("com.example.zoo"));
        // The picker's answer is fed in directly, with RESULT_OK and the picked list under
        // intent_key_apps.
        launcher.onActivityResult(72, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", picked));
        // The next start reads it back from the database and shows it first in the drawer.
        RuntimeEnvironment.getApplication().onTerminate();
        start();
        // sAppsFolders is static, so its single entry after the restart is the folder read back.
        assertEquals(1, LauncherModel.sAppsFolders.size());
        launcher.showAllApps(false, true);
        idle();
        FolderInfo folder = LauncherModel.sAppsFolders.values().iterator().next();
        assertEquals(2, folder.contents.size());
        // Zoo is inside the folder, so it has no icon of its own in the drawer, while Camera,
        // which was not picked, still has one.
        assertNull(drawerIcon("Zoo"));
        assertNotNull(drawerIcon("Camera"));
    }

    @Test
    public void locatingAnAppSnapsToItsPage() throws Exception {
        // 30 extra apps fill more than one workspace page, so Zoo is off the current page, as the
        // assertion below checks first.
        for (int i = 0; i < 30; i++) {
            StartLauncher.installApp("com.example.app" + i, "App " + i);
        }
        start();
        BubbleTextView zoo = HomeScreenTest.findIcon(launcher.mWorkspace, "Zoo");
        // Zoo's page is the index of the CellLayout holding its icon.
        int page = launcher.mWorkspace.indexOfChild(launcher.mWorkspace.getParentCellLayoutForView(zoo));
        assertTrue(page != launcher.mWorkspace.getCurrentPage());
        // Only the outcome is checked: the workspace ends on Zoo's page.
        launcher.positioningApp(component("com.example.zoo").flattenToString(), false, component("com.example.zoo"));
        idle();
        assertEquals(page, launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void theAppLibraryShowsItsFoldersAndSearches() throws Exception {
        // Both the setting and the static flag are set before start; the flag is restored in
        // finally.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(SettingData.PREF_LAUNCHER_MODEL, "launcher_model_ios").commit();
        Utilities.IS_IOS_LAUNCHER = true;
        // Zoo has a second launcher activity, and it was opened lately.
        ActivityInfo second = new ActivityInfo();
        // A second exported activity with its own MAIN/LAUNCHER filter gives Zoo two launcher
        // entries.
        second.packageName = "com.example.zoo";
        second.name = "com.example.zoo.Second";
        second.applicationInfo = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.example.zoo", 0);
        second.exported = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(second);
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.example.zoo", second.name), launcherFilter);
        // Zoo is recorded as launched, so the library has a recent app to suggest.
        DrawerSortByFavoriteManager.getInstance(RuntimeEnvironment.getApplication()).onAppLaunched(component("com.example.zoo"));
        try {
            start();
            // The dock shows, its search bar above it: a tap on a dock icon opens its app.
            LauncherTouch touch = new LauncherTouch(launcher);
            // The tap is sent as a down then an up at the icon's centre, so it goes through the
            // launcher's touch handling.
            int[] mail = touch.centerOf(HomeScreenTest.findIcon(launcher.getHotseat(), "Mail"));
            touch.send(MotionEvent.ACTION_DOWN, mail[0], mail[1]);
            touch.send(MotionEvent.ACTION_UP, mail[0], mail[1]);
            idle();
            assertEquals(component("com.example.mail"), shadowOf(launcher).getNextStartedActivity().getComponent());
            // A pull left on the last page brings the library in.
            Workspace workspace = launcher.mWorkspace;
            workspace.snapToPage(workspace.getPageCount() - 1);
            idle();
            long down = SystemClock.uptimeMillis();
            // A swipe from x 1000 to 200: ten moves of 80 px each, 16 ms apart (1000 - 10 * 80 =
            // 200), then the up 200 ms after the down.
            float y = 600;
            launcher.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1000, y, 0));
            for (int i = 1; i <= 10; i++) {
                launcher.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                        1000 - i * 80, y, 0));
            }
            launcher.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 200, y, 0));
            idle();
            assertEquals(View.VISIBLE, launcher.findViewById(R.id.app_library_container).getVisibility());

            OSAppLibraryLayout library = launcher.mAppLibrary;
            // The recent app is suggested once.
            int zoo = 0;
            for (ShortcutInfo info : library.infos) {
                // Counts only Zoo's MainActivity component; Second has another class name, so it
                // does not match.
                zoo += component("com.example.zoo").equals(info.intent.getComponent()) ? 1 : 0;
            }
            assertEquals(1, zoo);
            // Suggestions first, then the category folders.
            assertTrue(library.recyclerView.getAdapter().getItemCount() >= 2);
            // A tap on the search bar background is expected to start this package's
            // SearchActivity.
            library.searchBarBg.performClick();
            assertEquals(new ComponentName(launcher, SearchActivity.class),
                    shadowOf(launcher).getNextStartedActivity().getComponent());
        } finally {
            // Restored even when an assertion fails, because the flag is static and later tests
            // expect it off.
            Utilities.IS_IOS_LAUNCHER = false;
        }
    }
}
