/*
 * Drives the launcher activity under Robolectric through edit mode: entering and leaving it, its
 * panel buttons, dragging icons between cells, the dock and the remove target, removing a pinned
 * shortcut, unread badges, desktop sorting, and the fade, move and blur effects. Every test starts
 * from the state built in start(), and touches go through LauncherTouch, which also reads an
 * item's stored place back from the favorites table. Most checks compare what the views show with
 * what that table holds. Tests that switch Utilities.IS_IOS_LAUNCHER or device profile fields
 * restore them in finally blocks, because those values are global and would otherwise leak into
 * later tests.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.model.creative.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;


/**
 * The fixed width, height and density keep cell positions and icon pixel sizes the same on every
 * run, which the coordinate and size checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EditModeTest {
    private Launcher launcher;
    private LauncherTouch touch;

    @Before
    public void start() throws Exception {
        // The apps are installed before the activity is built so the loader finds them on its
        // first pass.
        StartLauncher.installApps();
        StartLauncher.installApp("com.example.zoo", "Zoo");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Icons are bound after setup returns, so icon() could return null if this wait were
        // skipped.
        StartLauncher.waitForLoader();
        touch = new LauncherTouch(launcher);
    }



    /**
     * Takes the point cellToPoint gives for cell (x, y) and shifts it 30 pixels right and down, so
     * a point of (100, 200) becomes (130, 230). It then maps that point from page coordinates into
     * drag-layer coordinates, rewriting c in place.
     */
    private int[] cellCenter(CellLayout page, int x, int y) {
        int[] at = new int[2];
        page.cellToPoint(x, y, at);
        int[] c = {at[0] + 30, at[1] + 30};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, c);
        return c;
    }




    private CellLayout currentPage() {
        return (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
    }

    /**
     * Searches the whole drag layer, so it finds icons on the desktop, in the dock and in an open
     * folder; the remove test relies on it returning null once the icon is gone.
     */
    private BubbleTextView icon(String label) {
        return HomeScreenTest.findIcon(launcher.getDragLayer(), label);
    }

    @Test
    public void aLongPressOnEmptySpaceEntersEditModeAndBackLeavesIt() {
        // Cell (3, 4) is assumed to be empty on the page shown after loading.
        int[] empty = cellCenter(currentPage(), 3, 4);
        touch.send(MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        // Holding the press for 1000 ms before the up makes it a long press; the idle after the up
        // lets the edit-mode transition finish before the checks.
        LauncherTouch.idle(1000);
        touch.send(MotionEvent.ACTION_UP, empty[0], empty[1]);
        LauncherTouch.idle(1000);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.overview_panel).getVisibility());
        assertEquals(View.INVISIBLE, launcher.getHotseat().getVisibility());
        // In edit mode the workspace is shrunk to 0.8 of its size, and the hotseat is hidden while
        // the panel is shown.
        assertEquals(0.8f, launcher.mWorkspace.getScaleX(), 0.01f);

        launcher.onBackPressed();
        LauncherTouch.idle(1000);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0.01f);
    }

    @Test
    public void theEditPanelButtonsDoTheirJobs() {
        // Enters edit mode directly, without a long press, so the panel buttons can be clicked at
        // once.
        launcher.mWorkspace.enterOverviewMode(false);
        int pages = launcher.mWorkspace.getChildCount();
        launcher.findViewById(R.id.overview_add_screen).performClick();
        LauncherTouch.idle(1000);
        assertEquals(pages + 1, launcher.mWorkspace.getChildCount());

        // In DIY mode two selected icons make a folder with both inside.
        launcher.mWorkspace.snapToPage(1);
        // The DIY button changes what a tap on an icon does: the two onClick calls below select
        // icons instead of launching them.
        launcher.findViewById(R.id.overview_diy).performClick();
        LauncherTouch.idle(1000);
        launcher.onClick(icon("Notes"));
        launcher.onClick(icon("Zoo"));
        launcher.findViewById(R.id.overview_create_folder_tip).performClick();
        LauncherTouch.idle(1000);
        int folders = 0;
        // Counts rows of itemType 2; exactly one row means the two selected icons became a single
        // folder.
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "itemType=2", null, null)) {
            folders = c.getCount();
        }
        assertEquals(1, folders);

        launcher.findViewById(R.id.overview_settings).performClick();
        LauncherTouch.idle(1000);
        // getNextStartedActivity returns the intent that the settings button recorded, and it must
        // name LauncherSetting.
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.overview_wallpaper).performClick();
        LauncherTouch.idle(1000);
        // The wallpaper button must leave the edit panel visible.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.overview_edit_panel).getVisibility());
    }

    @Test
    public void draggingAnIconMovesItAndADropWithNoRoomIsRefused() {
        BubbleTextView notes = icon("Notes");
        ShortcutInfo info = (ShortcutInfo) notes.getTag();
        touch.drag(touch.centerOf(notes), cellCenter(currentPage(), 2, 3));
        // dbPlace returns the stored place as an array: index 0 is the container, 1 the screen id,
        // 2 cellX and 3 cellY, or null when the row is gone.
        long[] moved = touch.dbPlace(info.id);
        assertEquals(2, moved[2]);
        assertEquals(3, moved[3]);
        assertEquals(View.VISIBLE, notes.getVisibility());

        // The dock is full: the icon goes back.
        touch.drag(touch.centerOf(notes), touch.centerOf(icon("Mail")));
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        // The whole stored place must be unchanged after the refused drop.
        assertArrayEquals(moved, touch.dbPlace(info.id));

        // A dock icon let go on the desktop takes the desktop's icon size.
        SettingData.setDesktopIconScale(launcher, 1.2f);
        BubbleTextView mail = icon("Mail");
        touch.drag(touch.centerOf(mail), cellCenter(currentPage(), 3, 3));
        // The expected width is the profile icon size times 1.2, rounded; an icon size of 144
        // would give 172.8, which rounds to 173.
        assertEquals(Math.round(Launcher.getDeviceProfile().iconSizePx * 1.2f), mail.getIcon().getBounds().width());
    }

    @Test
    public void removingAnIconAsksFirst() {
        BubbleTextView notes = icon("Notes");
        ShortcutInfo info = (ShortcutInfo) notes.getTag();
        // The remove target is taken as the horizontal middle of the workspace, 60 pixels from the
        // top.
        int[] removeTarget = {launcher.mWorkspace.getWidth() / 2, 60};
        touch.drag(touch.centerOf(notes), removeTarget);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels the removal: the view stays visible and its row stays in the
        // database.
        dialog.findViewById(R.id.dialog_negative).performClick();
        LauncherTouch.idle(1000);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertNotNull(touch.dbPlace(info.id));

        // The second drag confirms, which removes both the view and the database row.
        touch.drag(touch.centerOf(notes), removeTarget);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        LauncherTouch.idle(1000);
        assertNull(icon("Notes"));
        assertNull(touch.dbPlace(info.id));
    }

    @Test
    public void inTheIosModelRemovingOneOfTwoCopiesOfAPinnedShortcutKeepsItPinned() {
        LauncherApps apps = launcher.getSystemService(LauncherApps.class);
        // Registers a dynamic shortcut with the id "compose" in the LauncherApps shadow, so the
        // two desktop copies below can refer to it by that id.
        shadowOf(apps).addDynamicShortcut(new android.content.pm.ShortcutInfo.Builder(launcher, "compose")
                .setShortLabel("Compose").setIntent(new Intent(Intent.ACTION_VIEW)).build());
        // Two copies of a pinned shortcut on the page shown.
        ArrayList<ItemInfo> copies = new ArrayList<ItemInfo>();
        // The loop makes one copy at cell (2, 3) and one at cell (3, 3) on the page shown.
        for (int x = 2; x < 4; x++) {
            ShortcutInfo copy = new ShortcutInfo();
            copy.itemType = 1;
            copy.title = "Compose";
            // The DEEP_SHORTCUT action and the shortcut_id extra tie each copy to the "compose"
            // shortcut.
            copy.intent = new Intent("com.model.creative.launcher.DEEP_SHORTCUT")
                    .setPackage(launcher.getPackageName()).putExtra("shortcut_id", "compose");
            // Each copy is written to the database before it is bound, so it carries an id that
            // dbPlace can look up later.
            LauncherModel.addItemToDatabase(launcher, copy, -100L,
                    launcher.mWorkspace.getScreenIdForPageIndex(launcher.mWorkspace.getCurrentPage()), x, 3);
            copies.add(copy);
        }
        launcher.bindItems(copies, 0, copies.size());
        LauncherTouch.idle(1000);
        // The iOS model removes at once, with an Undo popup that closes after three seconds.
        BubbleTextView removed = icon("Compose");
        Utilities.IS_IOS_LAUNCHER = true;
        try {
            touch.drag(touch.centerOf(removed), new int[] {launcher.mWorkspace.getWidth() / 2, 60});
            // Idling for 4000 ms outlasts the three-second Undo popup, so the removal is final
            // before the checks run.
            LauncherTouch.idle(4000);
        } finally {
            Utilities.IS_IOS_LAUNCHER = false;
        }
        // The dragged copy's row is gone, but the other copy's view stays on the page.
        assertNull(touch.dbPlace(((ItemInfo) removed.getTag()).id));
        assertNotNull(icon("Compose"));
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setQueryFlags(
                LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        // The query counts dynamic and pinned shortcuts together; one result means "compose" is
        // still listed after one copy was removed.
        assertEquals(1, apps.getShortcuts(query, android.os.Process.myUserHandle()).size());
    }

    @Test
    public void aBadgeCountShowsOnTheIconAndOnItsFolder() {
        // Notes and Zoo go into a folder; Maps stays in the dock.
        launcher.mWorkspace.enterOverviewMode(false);
        // Sets edit mode to the state in which the taps below select icons, as in FolderTest's
        // setup.
        launcher.overviewModeWithAddEdit();
        launcher.onClick(icon("Notes"));
        launcher.onClick(icon("Zoo"));
        launcher.findViewById(R.id.overview_create_folder_tip).performClick();
        launcher.mWorkspace.exitOverviewMode(false);
        LauncherTouch.idle(1000);

        // Each pair is a package name and an unread count, sent in a broadcast with the
        // ACTION_UNREAD_BADGE action under the launcher's own package.
        for (String[] count : new String[][] {{"com.example.notes", "3"}, {"com.example.zoo", "2"},
                {"com.example.maps", "4"}}) {
            launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_UNREAD_BADGE")
                    .putExtra("package", count[0]).putExtra("count", Integer.parseInt(count[1])));
        }
        LauncherTouch.idle(1000);
        assertEquals(4, launcher.getBadgeDataProvider()
                .getBadgeInfoForItem((ItemInfo) icon("Maps").getTag()).getNotificationCount());
        FolderIcon folder = null;
        // The loop keeps the last FolderInfo it meets; that is the right folder only because this
        // test makes just one.
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            if (item instanceof FolderInfo) {
                folder = launcher.mWorkspace.getFolderIconForId((int) item.id);
            }
        }
        // mBadgeInfo is private, so it is read by reflection.
        FolderBadgeInfo badge = ReflectionHelpers.getField(folder, "mBadgeInfo");
        // The folder's count is the sum of its apps' counts: Notes 3 plus Zoo 2 gives 5, and Maps'
        // 4 is not included because Maps is outside the folder.
        assertEquals(5, badge.getNotificationCount());
    }

    @Test
    public void sortingTheDesktopReLaysItAndNewAppsLeaveTheSystemFolder() throws Exception {
        // "Folders first", then the process restarts.
        new Launcher$31(launcher).run();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShortcutInfo notes = (ShortcutInfo) icon("Notes").getTag();
        long[] place = touch.dbPlace(notes.id);
        // After sorting, Notes is expected on page 1 at cell (0, 0).
        assertEquals(launcher.mWorkspace.getScreenIdForPageIndex(1), place[1]);
        assertEquals(0, place[2]);
        assertEquals(0, place[3]);

        // A-Z leaves the launcher's own app off the desktop.
        new Launcher$27(launcher).run();
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "intent LIKE ?", new String[] {"%component=" + launcher.getPackageName() + "/%"}, null)) {
            assertEquals(0, c.getCount());
        }

        // The colour wallpaper chosen in edit mode is kept.
        new KKColorWallpaperChangeListener(new EditModePagedView(launcher, null)).onPreferenceChange(null, 0x80FF0000);
        assertEquals(0x80FF0000, SettingData.getDesktopKKColorWallpaper(launcher));
    }

    @Test
    public void inTheIosModelSortingLeavesEachPagesLastRowFree() {
        // Seven apps on the desktop and a three by three grid, as the grid setting sets it: the
        // iOS model's pages take six.
        for (int i = 0; i < 5; i++) {
            StartLauncher.installApp("com.example.app" + i, "App " + i);
            LauncherModel.addItemToDatabase(launcher, new ShortcutInfo(new android.content.ComponentName(
                    "com.example.app" + i, "com.example.app" + i + ".MainActivity"), launcher.mIconCache),
                    -100L, launcher.mWorkspace.getScreenIdForPageIndex(1), i % 4, 3 + i / 4);
        }
        // The grid size is saved here so the finally block can restore it for later tests.
        DeviceProfile grid = Launcher.getDeviceProfile();
        float rows = grid.numRows;
        float columns = grid.numColumns;
        Utilities.IS_IOS_LAUNCHER = true;
        // With 3 rows and 3 columns, leaving the last row free gives 3 x 2 = 6 places on each
        // page.
        grid.numRows = 3;
        grid.numColumns = 3;
        try {
            new Launcher$31(launcher).run();
        } finally {
            Utilities.IS_IOS_LAUNCHER = false;
            grid.numRows = rows;
            grid.numColumns = columns;
        }
        // Desktop rows outside page 0 number more than six, so sorting must have used at least two
        // pages, and every cellY below 2 shows that row 2 was left empty on each page.
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "container=-100 and screen<>?",
                new String[] {String.valueOf(launcher.mWorkspace.getScreenIdForPageIndex(0))}, null)) {
            assertTrue(c.getCount() > 6);
            while (c.moveToNext()) {
                assertTrue(c.getInt(c.getColumnIndexOrThrow("cellY")) < 2);
            }
        }
    }

    @Test
    public void theDesktopFadesMovesAndTheBlurGoes() {
        // fadeWorkspace(false) takes the alpha to 0, and fadeWorkspace(true) brings it back to 1.
        launcher.fadeWorkspace(false);
        LauncherTouch.idle(1000);
        assertEquals(0f, launcher.mWorkspace.getAlpha(), 0.01f);
        launcher.fadeWorkspace(true);
        LauncherTouch.idle(1000);
        assertEquals(1f, launcher.mWorkspace.getAlpha(), 0.01f);

        launcher.moveDesktop(120);
        // onMoveDesktopEnd keeps the 120-pixel offset as the top margin of the launcher view.
        launcher.onMoveDesktopEnd();
        LauncherTouch.idle(1000);
        assertEquals(120, ((FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams()).topMargin);

        int children = launcher.getDragLayer().getChildCount();
        // addBlurWorkspace adds exactly one child to the drag layer; the count is checked after an
        // idle, so a removal that is posted to the main looper is counted too.
        launcher.addBlurWorkspace(0);
        assertEquals(children + 1, launcher.getDragLayer().getChildCount());
        launcher.removeBlurWorkspace();
        LauncherTouch.idle(1000);
        assertEquals(children, launcher.getDragLayer().getChildCount());
    }
}
