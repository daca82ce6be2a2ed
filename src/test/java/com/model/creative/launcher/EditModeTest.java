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
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EditModeTest {
    private Launcher launcher;
    private long downTime;

    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        StartLauncher.installApp("com.example.zoo", "Zoo");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int[] centerOf(View v) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(v, r);
        return new int[] {r.centerX(), r.centerY()};
    }

    private int[] cellCenter(CellLayout page, int x, int y) {
        int[] at = new int[2];
        page.cellToPoint(x, y, at);
        int[] c = {at[0] + 30, at[1] + 30};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, c);
        return c;
    }

    private void send(int action, float x, float y) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInWindow(loc);
        launcher.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + loc[0], y + loc[1], 0));
    }

    /** Long-presses at from, then moves to to and lets go. */
    private void drag(int[] from, int[] to) {
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(1000);
        for (int i = 1; i <= 10; i++) {
            send(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10f, from[1] + (to[1] - from[1]) * i / 10f);
            idle(20);
        }
        send(MotionEvent.ACTION_UP, to[0], to[1]);
        idle(2000);
    }

    private long[] dbPlace(long id) {
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "_id=?",
                new String[] {String.valueOf(id)}, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new long[] {c.getLong(c.getColumnIndexOrThrow("container")),
                    c.getLong(c.getColumnIndexOrThrow("screen")), c.getLong(c.getColumnIndexOrThrow("cellX")),
                    c.getLong(c.getColumnIndexOrThrow("cellY"))};
        }
    }

    private CellLayout currentPage() {
        return (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
    }

    private BubbleTextView icon(String label) {
        return HomeScreenTest.findIcon(launcher.getDragLayer(), label);
    }

    @Test
    public void aLongPressOnEmptySpaceEntersEditModeAndBackLeavesIt() {
        int[] empty = cellCenter(currentPage(), 3, 4);
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        idle(1000);
        send(MotionEvent.ACTION_UP, empty[0], empty[1]);
        idle(1000);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.overview_panel).getVisibility());
        assertEquals(View.INVISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(0.8f, launcher.mWorkspace.getScaleX(), 0.01f);

        launcher.onBackPressed();
        idle(1000);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0.01f);
    }

    @Test
    public void theEditPanelButtonsDoTheirJobs() {
        launcher.mWorkspace.enterOverviewMode(false);
        int pages = launcher.mWorkspace.getChildCount();
        launcher.findViewById(R.id.overview_add_screen).performClick();
        idle(1000);
        assertEquals(pages + 1, launcher.mWorkspace.getChildCount());

        // In DIY mode two selected icons make a folder with both inside.
        launcher.mWorkspace.snapToPage(1);
        launcher.findViewById(R.id.overview_diy).performClick();
        idle(1000);
        launcher.onClick(icon("Notes"));
        launcher.onClick(icon("Zoo"));
        launcher.findViewById(R.id.overview_create_folder_tip).performClick();
        idle(1000);
        int folders = 0;
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "itemType=2", null, null)) {
            folders = c.getCount();
        }
        assertEquals(1, folders);

        launcher.findViewById(R.id.overview_settings).performClick();
        idle(1000);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.findViewById(R.id.overview_wallpaper).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.overview_edit_panel).getVisibility());
    }

    @Test
    public void draggingAnIconMovesItAndADropWithNoRoomIsRefused() {
        BubbleTextView notes = icon("Notes");
        ShortcutInfo info = (ShortcutInfo) notes.getTag();
        drag(centerOf(notes), cellCenter(currentPage(), 2, 3));
        long[] moved = dbPlace(info.id);
        assertEquals(2, moved[2]);
        assertEquals(3, moved[3]);
        assertEquals(View.VISIBLE, notes.getVisibility());

        // The dock is full: the icon goes back.
        drag(centerOf(notes), centerOf(icon("Mail")));
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(moved, dbPlace(info.id));
    }

    @Test
    public void removingAnIconAsksFirst() {
        BubbleTextView notes = icon("Notes");
        ShortcutInfo info = (ShortcutInfo) notes.getTag();
        int[] removeTarget = {launcher.mWorkspace.getWidth() / 2, 60};
        drag(centerOf(notes), removeTarget);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_negative).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertNotNull(dbPlace(info.id));

        drag(centerOf(notes), removeTarget);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idle(1000);
        assertNull(icon("Notes"));
        assertNull(dbPlace(info.id));
    }

    @Test
    public void aBadgeCountShowsOnTheIconAndOnItsFolder() {
        // Notes and Zoo go into a folder; Maps stays in the dock.
        launcher.mWorkspace.enterOverviewMode(false);
        launcher.overviewModeWithAddEdit();
        launcher.onClick(icon("Notes"));
        launcher.onClick(icon("Zoo"));
        launcher.findViewById(R.id.overview_create_folder_tip).performClick();
        launcher.mWorkspace.exitOverviewMode(false);
        idle(1000);

        for (String[] count : new String[][] {{"com.example.notes", "3"}, {"com.example.zoo", "2"},
                {"com.example.maps", "4"}}) {
            launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_UNREAD_BADGE")
                    .putExtra("package", count[0]).putExtra("count", Integer.parseInt(count[1])));
        }
        idle(1000);
        assertEquals(4, launcher.getBadgeDataProvider()
                .getBadgeInfoForItem((ItemInfo) icon("Maps").getTag()).getNotificationCount());
        FolderIcon folder = null;
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            if (item instanceof FolderInfo) {
                folder = launcher.mWorkspace.getFolderIconForId((int) item.id);
            }
        }
        FolderBadgeInfo badge = ReflectionHelpers.getField(folder, "mBadgeInfo");
        assertEquals(5, badge.getNotificationCount());
    }

    @Test
    public void sortingTheDesktopReLaysItAndNewAppsLeaveTheSystemFolder() throws Exception {
        // "Folders first", then the process restarts.
        new Launcher$31(launcher).run();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShortcutInfo notes = (ShortcutInfo) icon("Notes").getTag();
        long[] place = dbPlace(notes.id);
        assertEquals(launcher.mWorkspace.getScreenIdForPageIndex(1), place[1]);
        assertEquals(0, place[2]);
        assertEquals(0, place[3]);

        // The colour wallpaper chosen in edit mode is kept.
        new KKColorWallpaperChangeListener(new EditModePagedView(launcher, null)).onPreferenceChange(null, 0x80FF0000);
        assertEquals(0x80FF0000, SettingData.getDesktopKKColorWallpaper(launcher));
    }

    @Test
    public void theDesktopFadesMovesAndTheBlurGoes() {
        launcher.fadeWorkspace(false);
        idle(1000);
        assertEquals(0f, launcher.mWorkspace.getAlpha(), 0.01f);
        launcher.fadeWorkspace(true);
        idle(1000);
        assertEquals(1f, launcher.mWorkspace.getAlpha(), 0.01f);

        launcher.moveDesktop(120);
        launcher.onMoveDesktopEnd();
        idle(1000);
        assertEquals(120, ((FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams()).topMargin);

        int children = launcher.getDragLayer().getChildCount();
        launcher.addBlurWorkspace(0);
        assertEquals(children + 1, launcher.getDragLayer().getChildCount());
        launcher.removeBlurWorkspace();
        idle(1000);
        assertEquals(children, launcher.getDragLayer().getChildCount());
    }
}
