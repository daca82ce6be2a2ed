/*
 * Exercises launcher folders under Robolectric: opening and closing them, renaming, the folder
 * menu, dragging apps out of a folder and within it, the choice of app offered for an uninstalled
 * one, sizing in the dock, and paging in the iOS model. Every test starts with the folder that
 * start() makes from Notes and Zoo through edit mode's selection, reached through folderIcon.
 * open() taps that icon and returns launcher.mOpenFolder. Tests that rebuild the activity must
 * look folderIcon up again by the folder id before calling open().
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
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.SimpleDropDownAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FolderTest {
    /**
     * The controller is kept so that, after the theme refresh broadcast, controller.get() can give
     * back the launcher activity to use from then on.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private FolderIcon folderIcon;
    private LauncherTouch touch;

    /** Starts the launcher and makes a folder of Notes and Zoo in edit mode's DIY mode. */
    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        StartLauncher.installApp("com.example.zoo", "Zoo");
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        StartLauncher.waitForLoader();
        touch = new LauncherTouch(launcher);
        launcher.mWorkspace.enterOverviewMode(false);
        launcher.overviewModeWithAddEdit();
        launcher.onClick(icon("Notes"));
        launcher.onClick(icon("Zoo"));
        launcher.findViewById(R.id.overview_create_folder_tip).performClick();
        launcher.mWorkspace.exitOverviewMode(false);
        LauncherTouch.idle(1000);
        // Keeps the last FolderInfo found; setup makes only one folder, so that is the Notes and
        // Zoo folder.
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            if (item instanceof FolderInfo) {
                folderIcon = launcher.mWorkspace.getFolderIconForId((int) item.id);
            }
        }
    }


    private BubbleTextView icon(String label) {
        return HomeScreenTest.findIcon(launcher.getDragLayer(), label);
    }

    /**
     * The idle lets the open finish; the result is null if the tap opened no folder.
     */
    private Folder open() {
        folderIcon.performClick();
        LauncherTouch.idle(1000);
        return launcher.mOpenFolder;
    }





    @Test
    public void tappingAFolderOpensItAndBackClosesIt() {
        Folder folder = open();
        assertNotNull(folder);
        // An open folder is attached to the drag layer, and its icon is hidden while it is open.
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertNotNull(HomeScreenTest.findIcon(folder, "Notes"));
        assertNotNull(HomeScreenTest.findIcon(folder, "Zoo"));
        assertEquals(View.INVISIBLE, folderIcon.getVisibility());

        launcher.onBackPressed();
        LauncherTouch.idle(1000);
        assertNull(launcher.mOpenFolder);
        // Closing detaches the folder view and shows the icon again.
        assertNull(folder.getParent());
        assertEquals(View.VISIBLE, folderIcon.getVisibility());
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheIcon() {
        Folder folder = open();
        EditText name = (EditText) folder.findViewById(R.id.folder_name);
        name.performClick();
        name.setText("Games");
        // The Done action commits the name: both the in-memory title and the title column of the
        // folder's row must read "Games".
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LauncherTouch.idle(500);
        FolderInfo info = folderIcon.getFolderInfo();
        assertEquals("Games", info.title.toString());
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "_id=?",
                new String[] {String.valueOf(info.id)}, null)) {
            c.moveToFirst();
            assertEquals("Games", c.getString(c.getColumnIndexOrThrow("title")));
        }
    }

    @Test
    public void theMenuSortsAndItsPrimeActionsStayLocked() {
        Folder folder = open();
        FolderInfo info = folderIcon.getFolderInfo();
        // Sort is free: the apps go A-Z and the folder keeps sorting.
        new Folder$5(folder).onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(1, "Sort", true, 0));
        assertTrue(com.model.creative.launcher.setting.data.SettingData.getFolderSortSet(launcher)
                .contains(String.valueOf(info.id)));
        // After an A-Z sort, Notes comes before Zoo.
        assertEquals("Notes", info.contents.get(0).title.toString());

        // Adding apps is a prime feature: for an unpaid user the prompt shows and no app list opens.
        folder.findViewById(R.id.folder_add).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The contents still hold two apps, which shows that no app list was opened and nothing
        // was added.
        assertEquals(2, info.contents.size());
        prompt.dismiss();
        // Cover mode and the colour are locked too.
        new Folder$5(folder).onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(2, "Cover", true, 0));
        assertTrue(info.isMakefolder);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void draggingAnAppOutLandsItOnTheDesktopAndTheOneAppFolderCanGo() {
        Folder folder = open();
        BubbleTextView notes = HomeScreenTest.findIcon(folder, "Notes");
        ShortcutInfo info = (ShortcutInfo) notes.getTag();
        // The drop point is 40 pixels from the workspace's right edge and 700 above its bottom, a
        // desktop spot outside the open folder.
        touch.drag(touch.centerOf(notes), new int[] {launcher.mWorkspace.getWidth() - 40, launcher.mWorkspace.getHeight() - 700});
        assertNull(launcher.mOpenFolder);
        assertEquals(LauncherSettings.Favorites.CONTAINER_DESKTOP, touch.dbPlace(info.id)[0]);
        assertEquals(1, folderIcon.getFolderInfo().contents.size());

        // The folder left with one app asks whether to go; OK puts its app in its place.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        LauncherTouch.idle(1000);
        // OK deletes the folder's row and moves Zoo's row to the desktop container.
        assertNull(touch.dbPlace(folderIcon.getFolderInfo().id));
        ShortcutInfo zoo = (ShortcutInfo) icon("Zoo").getTag();
        assertEquals(LauncherSettings.Favorites.CONTAINER_DESKTOP, touch.dbPlace(zoo.id)[0]);
    }

    @Test
    public void alwaysOpenOnAGoneAppInAFolderPutsThePickedAppThereAlsoAfterARefresh() {
        // Removing Zoo's package makes a tap on its icon open the app chooser instead of launching
        // it.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.zoo");
        HomeScreenTest.findIcon(open(), "Zoo").performClick();
        ((CheckBox) launcher.findViewById(R.id.choose_apps_set_default)).setChecked(true);
        ListView apps = (ListView) launcher.findViewById(R.id.choose_apps_list);
        // Scans the chooser list, one position at a time, for the entry titled Mail.
        int mail = 0;
        while (!"Mail".contentEquals(((AppInfo) apps.getItemAtPosition(mail)).title)) {
            mail++;
        }
        apps.performItemClick(null, mail, 0);
        // The id is saved first because the refresh rebuilds the views and folderIcon must be
        // found again.
        long folderId = folderIcon.getFolderInfo().id;
        launcher.sendBroadcast(new Intent("com.model.creative.launcher.themerefresh"));
        LauncherTouch.idle(2000);
        launcher = controller.get();
        folderIcon = launcher.mWorkspace.getFolderIconForId((int) folderId);
        Folder folder = open();
        assertNull(HomeScreenTest.findIcon(folder, "Zoo"));
        // Starts recorded so far are cleared, so the next check reads only the start made by the
        // tap on Mail.
        shadowOf(launcher).clearNextStartedActivities();
        HomeScreenTest.findIcon(folder, "Mail").performClick();
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aFolderMovedIntoTheDockTakesTheDocksIconSize() {
        SettingData.setDockIconSize(launcher, 0.8f);
        BubbleTextView mail = HomeScreenTest.findIcon(launcher.getHotseat(), "Mail");
        int[] dockCell = touch.centerOf(mail);
        // Mail is first dragged out of the dock to desktop cell (3, 4), using the same 30-pixel
        // offset as EditModeTest.cellCenter, which frees its dock cell for the folder.
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage());
        int[] free = new int[2];
        page.cellToPoint(3, 4, free);
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, free);
        touch.drag(dockCell, new int[] {free[0] + 30, free[1] + 30});
        touch.drag(touch.centerOf(folderIcon), dockCell);
        assertEquals(LauncherSettings.Favorites.CONTAINER_HOTSEAT, touch.dbPlace(folderIcon.getFolderInfo().id)[0]);
        // The first child of the folder icon must be as wide as the profile icon size times the
        // dock size of 0.8, rounded.
        assertEquals(Math.round(Launcher.getDeviceProfile().iconSizePx * 0.8f), folderIcon.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void draggingInsideAFolderReordersItsApps() {
        Folder folder = open();
        BubbleTextView notes = HomeScreenTest.findIcon(folder, "Notes");
        BubbleTextView zoo = HomeScreenTest.findIcon(folder, "Zoo");
        ShortcutInfo notesInfo = (ShortcutInfo) notes.getTag();
        int before = notesInfo.rank;
        // Dropping Notes on Zoo changes Notes' rank and puts Zoo first in reading order, while
        // Notes' row stays in the folder's container.
        touch.drag(touch.centerOf(notes), touch.centerOf(zoo));
        assertFalse(before == notesInfo.rank);
        assertEquals(folderIcon.getFolderInfo().id, touch.dbPlace(notesInfo.id)[0]);
        assertEquals(new ComponentName("com.example.zoo", "com.example.zoo.MainActivity"),
                ((ShortcutInfo) folder.getItemsInReadingOrder().get(0).getTag()).getTargetComponent());

        // Sort A-Z moves the views back at once.
        new Folder$5(folder).onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(1, "Sort", true, 0));
        LauncherTouch.idle(500);
        assertTrue(notes.getLeft() < zoo.getLeft());
    }

    @Test
    public void inTheIosModelAFolderPagesAndLocatingAnAppOpensItsPage() throws Exception {
        // The flag is set before the activity is rebuilt so the new folder view is paged; finally
        // clears it for later tests.
        Utilities.IS_IOS_LAUNCHER = true;
        try {
            FolderInfo info = folderIcon.getFolderInfo();
            ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
            for (int i = 0; i < 8; i++) {
                StartLauncher.installApp("com.example.app" + i, "App " + i);
                apps.add(new ComponentName("com.example.app" + i, "com.example.app" + i + ".MainActivity"));
            }
            // The next start makes the folder's view in pages of 3 x 3.
            RuntimeEnvironment.getApplication().onTerminate();
            launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            StartLauncher.waitForLoader();
            folderIcon = launcher.mWorkspace.getFolderIconForId((int) info.id);
            // Eight apps added to the two already there make ten; with nine places on a 3 x 3
            // page, the folder needs two pages.
            launcher.addAppsToFolder(folderIcon.getFolderInfo(), apps, false);
            Folder folder = open();
            assertEquals(2, folder.mFolderPagedView.getPageCount());
            launcher.onBackPressed();

            // App 7, the tenth app, is on the second page: the folder opens on it.
            launcher.positioningApp(apps.get(7).flattenToString(), false, apps.get(7));
            // The long idle lets positioningApp open the folder and move it to the page holding
            // App 7.
            LauncherTouch.idle(5000);
            assertSame(folder, launcher.mOpenFolder);
            assertEquals(1, folder.mFolderPagedView.getCurrentPage());
            // The icon's parent's parent must be the second page of the paged view.
            assertSame(folder.mFolderPagedView.getPageAt(1),
                    HomeScreenTest.findIcon(folder, "App 7").getParent().getParent());
            launcher.onBackPressed();
            LauncherTouch.idle(1000);
            assertEquals(View.VISIBLE, folderIcon.getVisibility());
        } finally {
            Utilities.IS_IOS_LAUNCHER = false;
        }
    }
}
