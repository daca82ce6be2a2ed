/*
 * Builds the drawer's pages from scratch on every refresh. Folders come from
 * LauncherModel.sAppsFolders, apps from the list handed to setApps, hidden apps from SettingData,
 * and the order from getComparator. Every public refresh method funnels into refreshAppsView,
 * which does nothing while the view isn't shown, so changes made while the drawer is closed show
 * up the next time it refreshes while visible. Label colour and page background settings are
 * stored here and applied to each view as it is made.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.creative.launcher.data.DrawerSortByFavoriteManager;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The all-apps drawer's pages: the drawer's folders first, then every launchable app that is
 * neither hidden nor in one of those folders, in the order the settings give, rows x columns of
 * icons a page. A tap on an icon starts its app, on a folder opens it.
 */
public class AppsCustomizePagedView extends PagedView {
    /** When true the launcher has no all-apps drawer. */
    public static boolean DISABLE_ALL_APPS = false;

    private final Launcher mLauncher;
    private ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    private boolean mPageBackgroundsVisible = true;
    private int mLabelColor = Color.WHITE;
    private boolean mLabelShadow = true;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be the Launcher, since folder icons, shortcuts and taps all go through
        // it.
        mLauncher = (Launcher) context;
    }

    /** The drawer shows the list it is given, and follows changes to it at the next refresh. */
    public void setApps(ArrayList<AppInfo> apps) {
        // Keeps the caller's list itself rather than a copy, which is why later changes to it show
        // up at a refresh.
        mApps = apps;
        refreshAppsView();
    }

    /** The labels' colour from the next refresh on; a shadow suits light labels only. */
    void setLabelColor(int color, boolean shadow) {
        mLabelColor = color;
        mLabelShadow = shadow;
    }

    /**
     * Lays the drawer's folders and apps out again after they changed. Pages exist only while
     * the drawer shows: it makes them each time it opens.
     */
    public void refreshAppsView() {
        // Skipping the work while hidden avoids building pages nobody sees.
        if (!isShown()) {
            return;
        }
        Context context = getContext();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(LauncherModel.sAppsFolders.values());
        // Folders are ordered by id, oldest first, and always come before any app.
        Collections.sort(items, (a, b) -> Long.compare(a.id, b.id));
        HashSet<ComponentName> inFolders = new HashSet<ComponentName>();
        for (ItemInfo folder : items) {
            for (ShortcutInfo item : ((FolderInfo) folder).contents) {
                // Apps inside a drawer folder are left off the main pages so that each appears
                // once.
                inFolders.add(item.getTargetComponent());
            }
        }
        List<App> hidden = SettingData.getHideApps(context);
        ArrayList<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
        for (AppInfo app : mApps) {
            ShortcutInfo item = app.makeShortcut();
            boolean leaveOut = inFolders.contains(app.componentName);
            for (App h : hidden) {
                // Each hidden entry is tested against every app, so one match anywhere leaves the
                // app out.
                leaveOut |= h.equal(item);
            }
            if (!leaveOut) {
                apps.add(item);
            }
        }
        Collections.sort(apps, getComparator(context));
        items.addAll(apps);

        // Read before removeAllViews so the user stays on the same page number after the rebuild.
        int currentPage = getCurrentPage();
        removeAllViews();
        int countX = SettingData.getDrawerGridColumn(context);
        int countY = SettingData.getDrawerGridRow(context);
        int perPage = countX * countY;
        CellLayout page = null;
        for (int i = 0; i < items.size(); i++) {
            // With 4 columns and 5 rows a page holds 20. Item 25 goes on page 1 with rank 5, which
            // is cell x 1, y 1.
            int rank = i % perPage;
            // A new page starts at every multiple of perPage, so page is never null when an item
            // is placed.
            if (rank == 0) {
                page = new CellLayout(context);
                page.setGridSize(countX, countY);
                page.setBackgroundAlpha(mPageBackgroundsVisible ? 1f : 0f);
                addView(page, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            ItemInfo item = items.get(i);
            // FolderInfo becomes a folder icon; everything else is taken to be a ShortcutInfo.
            View view = item instanceof FolderInfo
                    ? FolderIcon.fromXml(mLauncher, page, (FolderInfo) item, mLauncher.mIconCache)
                    : mLauncher.createShortcut(page, (ShortcutInfo) item);
            // The Launcher handles the tap, starting the app or opening the folder.
            view.setOnClickListener(mLauncher);
            page.addViewToCellLayout(view, -1, View.NO_ID,
                    new CellLayout.LayoutParams(rank % countX, rank / countX, 1, 1), true);
            // Runs after the view is built, so it replaces whatever label colour the view had.
            applyLabelColor(view);
        }
        // If the rebuild made fewer pages, the saved index may point past the last page.
        setCurrentPage(currentPage);
    }

    /** Lays the drawer out again after apps went into (added) or out of (removed) a drawer folder. */
    public void refreshAfterChangeFolderItem(List<ComponentName> added, List<ComponentName> removed) {
        // Both lists are ignored; the rebuild reads folder contents afresh from LauncherModel.
        refreshAppsView();
    }

    /** Lays the drawer out again in the order the settings now give. */
    public void refreshAppsViewAfterChangeSort() {
        refreshAppsView();
    }

    /**
     * "install time": newest first; "most used": most launched first; "custom": the order saved by
     * the custom sort screen, apps not in it last; else (and on ties) A-Z.
     */
    private static Comparator<ItemInfo> getComparator(Context context) {
        Comparator<ItemInfo> byName = LauncherModel.getAppNameComparator();
        String mode = SettingData.getDrawerSortMode(context);
        if ("custom".equals(mode)) {
            // "a/.A;b/.B;" gives index 0 for a/.A and 1 for b/.B; apps not in the order get
            // Integer.MAX_VALUE.
            List<String> order = java.util.Arrays.asList(SettingData.getDrawerCustomSort(context).split(";"));
            Comparator<ItemInfo> byOrder = Comparator.comparingInt(item -> {
                int i = order.indexOf(((ShortcutInfo) item).getTargetComponent().flattenToString());
                return i < 0 ? Integer.MAX_VALUE : i;
            });
            return byOrder.thenComparing(byName);
        }
        if ("install time".equals(mode)) {
            // b is compared with a, so the larger firstInstallTime, the newer app, comes first.
            // This comparator compares only install time.
            return (a, b) -> Long.compare(((ShortcutInfo) b).firstInstallTime,
                    ((ShortcutInfo) a).firstInstallTime);
        }
        if ("most used".equals(mode)) {
            HashMap<String, Integer> order = new HashMap<String, Integer>();
            for (String component : DrawerSortByFavoriteManager.getInstance(context).getRecentsFavoriteList(-1)) {
                // The first component in the list gets 0, so the list's order becomes the sort
                // order. Components not in the list fall back to Integer.MAX_VALUE and then to
                // name order.
                order.put(component, order.size());
            }
            Comparator<ItemInfo> byUse = Comparator.comparingInt(item -> order.getOrDefault(
                    ((ShortcutInfo) item).getTargetComponent().flattenToString(), Integer.MAX_VALUE));
            return byUse.thenComparing(byName);
        }
        return byName;
    }

    private void applyLabelColor(View view) {
        if (view instanceof TextView) {
            TextView label = (TextView) view;
            label.setTextColor(mLabelColor);
            if (!mLabelShadow) {
                // A zero radius removes the shadow; with shadow true the view keeps the shadow it
                // was made with.
                label.setShadowLayer(0, 0, 0, 0);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyLabelColor(group.getChildAt(i));
            }
        }
    }

    /** Keeps the current page in place after the drawer's size or pages changed. */
    public void updateCurrentPageScroll() {
        setCurrentPage(getCurrentPage());
    }

    /** The pages' card backgrounds; hidden over the blurred wallpaper. */
    public void setPageBackgroundsVisible(boolean visible) {
        // Stored so that pages made by later refreshes get the same alpha.
        mPageBackgroundsVisible = visible;
        for (int i = 0; i < getPageCount(); i++) {
            ((CellLayout) getPageAt(i)).setBackgroundAlpha(visible ? 1f : 0f);
        }
    }
}
