/*
 * Loads, binds and updates the home screen's data, kept in static lists and maps guarded by
 * sBgLock. startLoader posts a LoaderTask to the worker thread. The task loads the apps, the
 * widget providers and the favourites database (writing a default layout on first run) into the
 * statics. bindWorkspace then posts snapshots to the main thread through Callbacks: the current
 * page and the dock first, and the rest when the workspace calls bindRemainingSynchronousPages.
 * Package broadcasts reach onReceive and go to updatePackage on the worker thread, which changes
 * the statics and the database and then posts the result. The static database helpers write a row
 * first and then bring the in-memory lists in step.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.model.creative.launcher.LauncherSettings.Favorites;
import com.model.creative.launcher.LauncherSettings.WorkspaceScreens;
import com.model.creative.launcher.compat.LauncherActivityInfoCompat;
import com.model.creative.launcher.compat.LauncherAppsCompat;
import com.model.creative.launcher.compat.UserHandleCompat;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The home screen's data: the installed apps and the items of the launcher's database, loaded on
 * the launcher's worker thread and bound to the launcher on the main thread. As the receiver of
 * the package broadcasts it keeps both in step with the apps installed, removed and changed.
 */
public class LauncherModel extends BroadcastReceiver {
    /** How many items one bindItems call gets. */
    private static final int ITEMS_CHUNK = 6;
    /** The container of the folders in the all-apps drawer. */
    static final long CONTAINER_DRAWER = -200;

    /**
     * These are the three requests a package broadcast can make of updatePackage; a package
     * replaced by a new version counts as an update.
     */
    private static final int OP_ADD = 1;
    private static final int OP_UPDATE = 2;
    private static final int OP_REMOVE = 3;

    /** Guards the statics below, which the worker thread writes and the main thread reads. */
    private static final Object sBgLock = new Object();
    /** Every item loaded or added, folders and their contents too, by id. */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();
    /** The items on the desktop and in the dock; not the folders' contents. */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    /** Every folder, those of the drawer too, by id. */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /** The drawer's folders, by id. */
    static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<Long, FolderInfo>();
    /** The desktop screens' ids, in order. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();
    /**
     * The App Library's category folders by id, made on the main thread and kept in memory only:
     * "Other" has the id -1000, the category c (ApplicationInfo.category, 0 to 7) has -1001 - c.
     */
    static final HashMap<Long, FolderInfo> sAppLibraryFolders = new HashMap<Long, FolderInfo>();
    /**
     * The category folders' ids count down from this one. updateAppLibraryFolders derives them and
     * reports this id to SettingData.
     */
    private static final long APP_LIBRARY_OTHER_ID = -1000;
    /** The installed widget providers by package, filled when the apps load. */
    static final HashMap<String, List<android.appwidget.AppWidgetProviderInfo>> sWidgetCache =
            new HashMap<String, List<android.appwidget.AppWidgetProviderInfo>>();

    /**
     * Implemented by the launcher, since bindWorkspace casts it to Launcher. Every call goes
     * through mHandler on the main thread, except getCurrentWorkspaceScreen, which bindWorkspace
     * calls on the worker thread.
     */
    public interface Callbacks {
        int getCurrentWorkspaceScreen();

        void startBinding();

        void bindScreens(ArrayList<Long> orderedScreenIds);

        void bindItems(ArrayList<ItemInfo> items, int start, int end);

        void bindFolders(HashMap<Long, FolderInfo> folders);

        void finishBindingItems();

        void bindAllApplications(ArrayList<AppInfo> apps);

        void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedItems);

        void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos);
    }

    /**
     * filterItemInfos asks this for each shortcut it meets; returning true keeps that shortcut.
     */
    public interface ItemInfoFilter {
        /**
         * @param parent the folder holding info, or info itself when it is not in a folder
         * @param cn the component info starts
         */
        boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
    }

    private final Context mContext;
    private final IconCache mIconCache;
    /**
     * Its data list is read and written under sBgLock, like the statics.
     */
    final AllAppsList mBgAllAppsList = new AllAppsList();

    /**
     * Every binding call is posted here and runs on the main thread in the order it was posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This lock guards mCallbacks and mLoaderTask.
     */
    private final Object mLock = new Object();
    /**
     * When the weak reference is cleared, getCallbacks returns null and binding is skipped.
     */
    private WeakReference<Callbacks> mCallbacks;
    private LoaderTask mLoaderTask;
    /**
     * These flags are set on the worker thread and read on other threads. Nothing here sets them
     * back to false, so later startLoader calls only bind again.
     */
    private volatile boolean mAllAppsLoaded;
    private volatile boolean mWorkspaceLoaded;
    /** What is bound after the first page, run by bindRemainingSynchronousPages. */
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<Runnable>();

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    /** The launcher the model binds to from now on; it is held weakly. */
    public void initialize(Callbacks callbacks) {
        synchronized (mLock) {
            // A new reference makes every runnable posted for the previous launcher fail
            // whileBound's identity check.
            mCallbacks = new WeakReference<Callbacks>(callbacks);
        }
    }

    private Callbacks getCallbacks() {
        synchronized (mLock) {
            return mCallbacks != null ? mCallbacks.get() : null;
        }
    }

    public boolean isAllAppsLoaded() {
        return mAllAppsLoaded;
    }

    /**
     * Loads what is not loaded yet on the worker thread, then binds it all to the launcher.
     *
     * @param synchronousBindPage the page bound first, or -1 for the launcher's current page
     */
    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            // Nothing is loaded while no launcher is bound. Any running task is stopped first, so
            // only the newest one binds.
            if (getCallbacks() != null) {
                stopLoader();
                mLoaderTask = new LoaderTask(synchronousBindPage);
                LauncherApplication.post(mLoaderTask);
            }
        }
    }

    /** What the running loader has not bound yet is dropped. */
    public void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                // The task reads this flag only before binding and inside each posted runnable. A
                // load already under way therefore runs to its end, and only its binding is
                // dropped.
                mLoaderTask.mStopped = true;
            }
        }
        synchronized (mDeferredBindRunnables) {
            // Pages held back for the stopped task are dropped, so a later
            // bindRemainingSynchronousPages cannot bind them.
            mDeferredBindRunnables.clear();
        }
    }

    /**
     * Binds the pages after the first one. The workspace posts it once the first page is bound;
     * later calls find nothing left to bind.
     */
    public void bindRemainingSynchronousPages() {
        ArrayList<Runnable> deferred;
        synchronized (mDeferredBindRunnables) {
            // The list is taken and cleared under the lock and posted outside it. Each deferred
            // runnable is therefore posted once, even if this method is called twice.
            deferred = new ArrayList<Runnable>(mDeferredBindRunnables);
            mDeferredBindRunnables.clear();
        }
        for (Runnable r : deferred) {
            mHandler.post(r);
        }
    }

    private final class LoaderTask implements Runnable {
        private final int mFirstPage;
        /**
         * The flag is written on whatever thread calls stopLoader and read on the worker and main
         * threads.
         */
        volatile boolean mStopped;

        LoaderTask(int firstPage) {
            mFirstPage = firstPage;
        }

        @Override
        public void run() {
            // Apps load before the workspace because fillDefaultWorkspace builds the first layout
            // from mBgAllAppsList.
            if (!mAllAppsLoaded) {
                loadAllApps();
                loadWidgets();
                mAllAppsLoaded = true;
                // The App Library is rebuilt on the main thread once the apps are in.
                mHandler.post(LauncherModel.this::updateAppLibraryFolders);
            }
            if (!mWorkspaceLoaded) {
                loadWorkspace();
                mWorkspaceLoaded = true;
            }
            // A task stopped during loading still keeps what it loaded; only its binding is
            // skipped.
            if (!mStopped) {
                bindWorkspace(this, mFirstPage);
            }
        }
    }

    private void loadAllApps() {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<LauncherActivityInfoCompat> infos = LauncherAppsCompat.getInstance(mContext).getActivityList(null, user);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (LauncherActivityInfoCompat info : infos) {
            apps.add(new AppInfo(mContext, info, user, mIconCache));
        }
        // The list is built outside the lock and swapped in under it, so readers never see it half
        // filled.
        synchronized (sBgLock) {
            mBgAllAppsList.data.clear();
            mBgAllAppsList.data.addAll(apps);
        }
    }

    private void loadWidgets() {
        HashMap<String, List<android.appwidget.AppWidgetProviderInfo>> widgets =
                new HashMap<String, List<android.appwidget.AppWidgetProviderInfo>>();
        for (android.appwidget.AppWidgetProviderInfo info
                : android.appwidget.AppWidgetManager.getInstance(mContext).getInstalledProviders()) {
            // Providers are grouped by package name, each stored as a copy made by
            // fromProviderInfo. For example, two widgets of one package give one key with a list
            // of two.
            widgets.computeIfAbsent(info.provider.getPackageName(), pkg -> new ArrayList<>())
                    .add(LauncherAppWidgetProviderInfo.fromProviderInfo(info));
        }
        synchronized (sBgLock) {
            sWidgetCache.clear();
            sWidgetCache.putAll(widgets);
        }
    }

    private void loadWorkspace() {
        ContentResolver cr = mContext.getContentResolver();
        // An empty favourites table is filled with the default layout before it is read.
        if (isFavoritesEmpty(cr)) {
            fillDefaultWorkspace(cr);
        }

        ArrayList<Long> screens = new ArrayList<Long>();
        // Screen ids come back sorted by rank, which is their order on the desktop.
        Cursor sc = cr.query(WorkspaceScreens.CONTENT_URI, null, null, null, WorkspaceScreens.SCREEN_RANK);
        try {
            int idIndex = sc.getColumnIndexOrThrow(WorkspaceScreens._ID);
            while (sc.moveToNext()) {
                screens.add(sc.getLong(idIndex));
            }
        } finally {
            sc.close();
        }

        HashMap<Long, ItemInfo> itemsIdMap = new HashMap<Long, ItemInfo>();
        ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        HashMap<Long, FolderInfo> appsFolders = new HashMap<Long, FolderInfo>();
        // This collects rows whose intent cannot be parsed or whose app no longer resolves. They
        // are deleted once the cursor is closed.
        ArrayList<Long> itemsToRemove = new ArrayList<Long>();
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(mContext);

        Cursor c = cr.query(Favorites.CONTENT_URI, null, null, null, null);
        try {
            int idIndex = c.getColumnIndexOrThrow(Favorites._ID);
            int titleIndex = c.getColumnIndexOrThrow(Favorites.TITLE);
            int intentIndex = c.getColumnIndexOrThrow(Favorites.INTENT);
            int containerIndex = c.getColumnIndexOrThrow(Favorites.CONTAINER);
            int screenIndex = c.getColumnIndexOrThrow(Favorites.SCREEN);
            int cellXIndex = c.getColumnIndexOrThrow(Favorites.CELLX);
            int cellYIndex = c.getColumnIndexOrThrow(Favorites.CELLY);
            int spanXIndex = c.getColumnIndexOrThrow(Favorites.SPANX);
            int spanYIndex = c.getColumnIndexOrThrow(Favorites.SPANY);
            int itemTypeIndex = c.getColumnIndexOrThrow(Favorites.ITEM_TYPE);
            int rankIndex = c.getColumnIndexOrThrow(Favorites.RANK);
            int iconIndex = c.getColumnIndexOrThrow(Favorites.ICON);

            while (c.moveToNext()) {
                long id = c.getLong(idIndex);
                long container = c.getLong(containerIndex);
                int itemType = c.getInt(itemTypeIndex);
                ItemInfo item;
                if (itemType == Favorites.ITEM_TYPE_APPLICATION || itemType == Favorites.ITEM_TYPE_SHORTCUT) {
                    String intentDescription = c.getString(intentIndex);
                    Intent intent;
                    try {
                        // A null or unparsable intent leaves nothing to start, so the row is
                        // dropped.
                        intent = intentDescription != null ? Intent.parseUri(intentDescription, 0) : null;
                    } catch (URISyntaxException e) {
                        intent = null;
                    }
                    if (intent == null) {
                        itemsToRemove.add(id);
                        continue;
                    }
                    ShortcutInfo info = new ShortcutInfo();
                    info.itemType = itemType;
                    info.intent = intent;
                    if (itemType == Favorites.ITEM_TYPE_APPLICATION) {
                        ComponentName cn = intent.getComponent();
                        // An intent without a component is not resolved, so it counts as a missing
                        // app as well.
                        LauncherActivityInfoCompat activity = cn != null
                                ? launcherApps.resolveActivity(intent, info.user) : null;
                        // The app is gone: its item goes too.
                        if (activity == null) {
                            itemsToRemove.add(id);
                            continue;
                        }
                        mIconCache.getTitleAndIcon(info, cn, activity, info.user, false);
                        info.firstInstallTime = activity.getFirstInstallTime();
                    } else {
                        // Shortcuts keep the title and icon stored in their own row.
                        info.title = c.getString(titleIndex);
                        byte[] icon = c.getBlob(iconIndex);
                        if (icon != null) {
                            info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                        }
                    }
                    // Any other container is a folder id. The folder is made here if its row has
                    // not been read yet, and its own row fills in the title later.
                    if (container != Favorites.CONTAINER_DESKTOP && container != Favorites.CONTAINER_HOTSEAT) {
                        findOrMakeFolder(folders, container).add(info);
                    }
                    item = info;
                } else if (itemType == Favorites.ITEM_TYPE_FOLDER) {
                    // The folder may already exist if one of its shortcuts came first in the
                    // cursor; the contents gathered so far are kept.
                    FolderInfo folder = findOrMakeFolder(folders, id);
                    folder.title = c.getString(titleIndex);
                    // Drawer folders also stay in folders, so they are sorted and land in
                    // sBgFolders like the rest.
                    if (container == CONTAINER_DRAWER) {
                        appsFolders.put(id, folder);
                    }
                    item = folder;
                } else if (itemType == Favorites.ITEM_TYPE_APPWIDGET || itemType == Favorites.ITEM_TYPE_KK_WIDGET) {
                    // Its provider is asked from the widget manager when it is bound; an own widget's id is its kind.
                    item = new LauncherAppWidgetInfo(
                            c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID)), null);
                    item.itemType = itemType;
                } else {
                    // Rows of any other type are skipped but left in the database.
                    continue;
                }
                item.id = id;
                item.container = container;
                item.screenId = c.getLong(screenIndex);
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                item.spanX = c.getInt(spanXIndex);
                item.spanY = c.getInt(spanYIndex);
                item.rank = c.getInt(rankIndex);
                // Every kept item, folder contents included, can be found by id. Only desktop and
                // dock items go into the workspace list.
                itemsIdMap.put(id, item);
                if (container == Favorites.CONTAINER_DESKTOP || container == Favorites.CONTAINER_HOTSEAT) {
                    workspaceItems.add(item);
                }
            }
        } finally {
            c.close();
        }

        // The rows dropped while reading are deleted now that the cursor is closed.
        for (long id : itemsToRemove) {
            cr.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, Favorites._ID + "=?",
                    new String[] { Long.toString(id) });
        }
        for (FolderInfo folder : folders.values()) {
            // Contents are put in order of their stored rank, whatever order the rows came in. For
            // example, ranks 2, 0, 1 become 0, 1, 2.
            Collections.sort(folder.contents, (a, b) -> a.rank - b.rank);
        }

        // All statics are replaced together under one lock, so a reader sees either the whole old
        // load or the whole new one.
        synchronized (sBgLock) {
            sBgItemsIdMap.clear();
            sBgItemsIdMap.putAll(itemsIdMap);
            sBgWorkspaceItems.clear();
            sBgWorkspaceItems.addAll(workspaceItems);
            sBgFolders.clear();
            sBgFolders.putAll(folders);
            sAppsFolders.clear();
            sAppsFolders.putAll(appsFolders);
            sBgWorkspaceScreens.clear();
            sBgWorkspaceScreens.addAll(screens);
        }

        String systemFolderTitle = mContext.getString(R.string.system_folder);
        // The id is reset first, so a folder removed since the last load is not kept. When several
        // titles match, HashMap order decides which one wins.
        LauncherProvider.S_SYSTEM_FOLDER_ID = -1;
        for (FolderInfo folder : folders.values()) {
            if (folder.title != null && systemFolderTitle.contentEquals(folder.title)) {
                LauncherProvider.S_SYSTEM_FOLDER_ID = folder.id;
                break;
            }
        }

        // A desktop item on a screen the screens table lacks gets its screen back, at the end.
        boolean screensChanged = false;
        for (ItemInfo item : workspaceItems) {
            // Dock items are left out here; only desktop items name a desktop screen.
            if (item.container == Favorites.CONTAINER_DESKTOP && !screens.contains(item.screenId)) {
                screens.add(item.screenId);
                screensChanged = true;
            }
        }
        if (screensChanged) {
            // sBgWorkspaceScreens got a copy of the list before the missing screens were appended.
            // This call rewrites both the screens table and that static with the full list.
            updateWorkspaceScreenOrder(mContext, screens);
        }
    }

    private static boolean isFavoritesEmpty(ContentResolver cr) {
        Cursor c = cr.query(Favorites.CONTENT_URI, new String[] { Favorites._ID }, null, null, null);
        try {
            // The cursor holds only the id column, and a count of 0 means no favourites.
            return c.getCount() == 0;
        } finally {
            c.close();
        }
    }

    /**
     * The first run's home screen: the launchable apps sorted by label, the launcher's own left
     * out. The first ones fill the dock's first page, the rest the desktop pages in reading order.
     */
    private void fillDefaultWorkspace(ContentResolver cr) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // One desktop page holds columns times rows cells; for example, 4 × 5 = 20.
        int columns = (int) grid.numColumns;
        int cellsPerPage = columns * (int) grid.numRows;

        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        synchronized (sBgLock) {
            for (AppInfo app : mBgAllAppsList.data) {
                // The launcher's own package is matched by name and left out.
                if (!mContext.getPackageName().equals(app.componentName.getPackageName())) {
                    apps.add(app);
                }
            }
        }
        Collections.sort(apps, getAppNameComparator());

        // At least one desktop page is written, even when every app fits in the dock.
        int pages = 1;
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo info = apps.get(i).makeShortcut();
            if (i < grid.numHotseatIcons) {
                // Dock page 0, cell i (see Hotseat.decodeScreenIdAndPageId)
                info.container = Favorites.CONTAINER_HOTSEAT;
                // For example, i = 2 gives screenId 1002 and cell (2, 0).
                info.screenId = 1000 + i;
                info.cellX = i;
                info.cellY = 0;
            } else {
                // With 5 dock icons, 4 columns and 20 cells a page, app 27 gets index 22, which is
                // page 1, cell 2: screenId 2 at (2, 0).
                int index = i - grid.numHotseatIcons;
                int page = index / cellsPerPage;
                int cell = index % cellsPerPage;
                info.container = Favorites.CONTAINER_DESKTOP;
                // Desktop pages get ids 1, 2 and so on, matching the screen rows written below.
                info.screenId = page + 1;
                info.cellX = cell % columns;
                info.cellY = cell / columns;
                // Apps come in order, so the last one sets the number of pages.
                pages = page + 1;
            }
            ContentValues values = new ContentValues();
            info.onAddToDatabase(mContext, values);
            // The new row's id is not read back, because loadWorkspace reads all rows right after
            // this.
            cr.insert(Favorites.CONTENT_URI_NO_NOTIFICATION, values);
        }

        // Old screen rows are cleared, so the screens are exactly ids 1 to pages with ranks
        // starting at 0.
        cr.delete(WorkspaceScreens.CONTENT_URI, null, null);
        for (int page = 0; page < pages; page++) {
            ContentValues values = new ContentValues();
            values.put(WorkspaceScreens._ID, page + 1);
            values.put(WorkspaceScreens.SCREEN_RANK, page);
            cr.insert(WorkspaceScreens.CONTENT_URI, values);
        }
    }

    /**
     * Binds in this order: startBinding, bindScreens, the first page's and the dock's items, then,
     * from bindRemainingSynchronousPages, the other pages' items, bindFolders,
     * finishBindingItems and bindAllApplications.
     */
    private void bindWorkspace(LoaderTask task, int firstPage) {
        final Callbacks callbacks = getCallbacks();
        // Without a launcher nothing is posted, and the deferred list is left as it was.
        if (callbacks == null) {
            return;
        }
        final ArrayList<ItemInfo> workspaceItems;
        final ArrayList<Long> screens;
        final HashMap<Long, FolderInfo> folders;
        final ArrayList<AppInfo> apps;
        // The lists are copied under the lock, so the main thread binds a fixed snapshot while the
        // worker goes on changing the statics. The items themselves are not copied and are shared
        // with the statics.
        synchronized (sBgLock) {
            workspaceItems = new ArrayList<ItemInfo>(sBgWorkspaceItems);
            screens = new ArrayList<Long>(sBgWorkspaceScreens);
            folders = new HashMap<Long, FolderInfo>(sBgFolders);
            apps = new ArrayList<AppInfo>(mBgAllAppsList.data);
        }

        // A value of -1 asks the launcher for its current page, here on the worker thread.
        int currentPage = firstPage >= 0 ? firstPage : callbacks.getCurrentWorkspaceScreen();
        long currentScreenId = -1;
        // An out-of-range page falls back to the first screen. With no screens, currentScreenId
        // stays -1 and the first batch holds the dock items.
        if (currentPage >= 0 && currentPage < screens.size()) {
            currentScreenId = screens.get(currentPage);
        } else if (!screens.isEmpty()) {
            currentScreenId = screens.get(0);
        }
        ArrayList<ItemInfo> currentItems = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> otherItems = new ArrayList<ItemInfo>();
        for (ItemInfo item : workspaceItems) {
            // Dock items always go in the first batch, along with the current page's items.
            if (item.container == Favorites.CONTAINER_HOTSEAT || item.screenId == currentScreenId) {
                currentItems.add(item);
            } else {
                otherItems.add(item);
            }
        }

        // These are posted to the main looper in order and run in that order, ahead of anything
        // deferred.
        mHandler.post(whileBound(task, callbacks, callbacks::startBinding));
        mHandler.post(whileBound(task, callbacks, () -> callbacks.bindScreens(screens)));
        for (Runnable r : itemChunks(task, callbacks, currentItems)) {
            mHandler.post(r);
        }

        // These are held back until the workspace calls bindRemainingSynchronousPages. Folders,
        // finishBindingItems and the apps come after the other pages' items.
        ArrayList<Runnable> rest = itemChunks(task, callbacks, otherItems);
        rest.add(whileBound(task, callbacks, () -> callbacks.bindFolders(folders)));
        rest.add(whileBound(task, callbacks, callbacks::finishBindingItems));
        rest.add(whileBound(task, callbacks, () -> callbacks.bindAllApplications(apps)));
        synchronized (mDeferredBindRunnables) {
            // Whatever an earlier task left deferred is replaced.
            mDeferredBindRunnables.clear();
            mDeferredBindRunnables.addAll(rest);
        }
        // Last in the first batch, this asks the workspace to schedule the rest; the cast needs
        // the callbacks to be a Launcher.
        mHandler.post(whileBound(task, callbacks,
                () -> ((Launcher) callbacks).mWorkspace.postBindRemainingPages()));
    }

    /**
     * Splits items into ITEMS_CHUNK-sized ranges of the same shared list. For example, 14 items
     * give [0,6), [6,12) and [12,14), and an empty list gives no runnables.
     */
    private ArrayList<Runnable> itemChunks(LoaderTask task, Callbacks callbacks, ArrayList<ItemInfo> items) {
        ArrayList<Runnable> chunks = new ArrayList<Runnable>();
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            final int start = i;
            final int end = Math.min(i + ITEMS_CHUNK, items.size());
            chunks.add(whileBound(task, callbacks, () -> callbacks.bindItems(items, start, end)));
        }
        return chunks;
    }

    /** r runs only while the loader is not stopped and the launcher is still the one bound. */
    private Runnable whileBound(LoaderTask task, Callbacks callbacks, Runnable r) {
        return () -> {
            // The check runs when the runnable runs, not when it is posted, so a stop or a new
            // launcher in between drops it. The identity test fails once initialize binds another
            // launcher or the old one is collected.
            if (!task.mStopped && callbacks == getCallbacks()) {
                r.run();
            }
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // The package name is the URI's scheme-specific part; for example, "package:a.b" gives
        // "a.b".
        final String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        final int op;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = OP_UPDATE;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // A new version of an installed app
            op = replacing ? OP_UPDATE : OP_ADD;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            op = OP_REMOVE;
        } else {
            return;
        }
        // The work goes to the worker thread, off the main thread that delivers the broadcast.
        LauncherApplication.post(() -> updatePackage(op, packageName));
    }

    /**
     * Runs on the worker thread. Added and changed packages: the activities the package gained
     * are added to the apps (with a desktop shortcut when new apps go to the desktop), those it
     * lost are removed with their items, the others get their titles and icons again. Removed
     * packages: their apps and items are removed.
     */
    private void updatePackage(int op, String packageName) {
        // Before the first load there is nothing to update; the load sees the package as it is.
        if (!mAllAppsLoaded || !mWorkspaceLoaded) {
            return;
        }
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        // The package's cached icons are dropped before titles and icons are fetched again below.
        mIconCache.removeIconsForPkg(packageName, user);
        // For a removal no activity is looked up, so every app of the package counts as lost
        // below.
        List<LauncherActivityInfoCompat> matches = op == OP_REMOVE ? new ArrayList<LauncherActivityInfoCompat>()
                : LauncherAppsCompat.getInstance(mContext).getActivityList(packageName, user);

        final ArrayList<AppInfo> added = new ArrayList<AppInfo>();
        final ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
        synchronized (sBgLock) {
            // Apps of the package that still have an activity are refreshed; the others are taken
            // out of the list and collected as removed.
            Iterator<AppInfo> it = mBgAllAppsList.data.iterator();
            while (it.hasNext()) {
                AppInfo app = it.next();
                if (!packageName.equals(app.componentName.getPackageName())) {
                    continue;
                }
                LauncherActivityInfoCompat info = findActivity(matches, app.componentName);
                if (info == null) {
                    it.remove();
                    removed.add(app);
                } else {
                    mIconCache.getTitleAndIcon(app, info);
                }
            }
            // Activities not yet in the list are new apps.
            for (LauncherActivityInfoCompat info : matches) {
                if (findApp(mBgAllAppsList.data, info.getComponentName()) == null) {
                    AppInfo app = new AppInfo(mContext, info, user, mIconCache);
                    mBgAllAppsList.data.add(app);
                    added.add(app);
                }
            }
            // This covers application shortcuts anywhere, folder contents included, since all of
            // them are in sBgItemsIdMap. Those that start a still-present activity of the package
            // get its new title and icon.
            for (ItemInfo item : sBgItemsIdMap.values()) {
                if (item.itemType == Favorites.ITEM_TYPE_APPLICATION && item instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) item;
                    ComponentName cn = shortcut.getTargetComponent();
                    LauncherActivityInfoCompat info = cn != null && packageName.equals(cn.getPackageName())
                            ? findActivity(matches, cn) : null;
                    if (info != null) {
                        mIconCache.getTitleAndIcon(shortcut, cn, info, user, false);
                    }
                }
            }
        }

        // The items of what is gone, folder contents too
        final HashSet<ComponentName> removedComponents = new HashSet<ComponentName>();
        for (AppInfo app : removed) {
            removedComponents.add(app.componentName);
        }
        ArrayList<ItemInfo> itemsToRemove;
        synchronized (sBgLock) {
            // For a removal, every shortcut into the package goes, even one whose app was not in
            // the list. For a change, only shortcuts to the lost components go.
            itemsToRemove = filterItemInfos(sBgItemsIdMap.values(), (parent, info, cn) ->
                    op == OP_REMOVE ? packageName.equals(cn.getPackageName()) : removedComponents.contains(cn));
            // The items are also taken out of the folders that hold them, since
            // deleteItemsFromDatabase leaves folder contents alone. filterItemInfos returns only
            // shortcuts, which is why the cast holds.
            for (ItemInfo info : itemsToRemove) {
                FolderInfo folder = sBgFolders.get(info.container);
                if (folder != null) {
                    folder.remove((ShortcutInfo) info);
                }
            }
        }
        // This runs outside the lock, because deleteItemsFromDatabase takes sBgLock itself for
        // each item.
        deleteItemsFromDatabase(mContext, itemsToRemove);

        final ArrayList<Long> newScreens = new ArrayList<Long>();
        final ArrayList<ItemInfo> addedItems = new ArrayList<ItemInfo>();
        for (AppInfo app : added) {
            // The setting is read for each app. When it is off, no shortcut is made, yet
            // bindAppsAdded is still called below with empty lists.
            if (!SettingData.isAddNewAppsToDesktop(mContext)) {
                break;
            }
            ShortcutInfo info = app.makeShortcut();
            // Each app fills the next free cell, and any screens this adds are collected for
            // bindAppsAdded.
            addToDesktop(info, newScreens);
            addedItems.add(info);
        }

        final ArrayList<String> removedPackages = new ArrayList<String>();
        if (op == OP_REMOVE) {
            removedPackages.add(packageName);
        }
        // The library is rebuilt even when no launcher is bound. A changed package that lost
        // activities reports them with an empty package list.
        mHandler.post(() -> {
            updateAppLibraryFolders();
            Callbacks callbacks = getCallbacks();
            if (callbacks == null) {
                return;
            }
            if (!added.isEmpty()) {
                callbacks.bindAppsAdded(newScreens, addedItems);
            }
            if (!removedPackages.isEmpty() || !removed.isEmpty()) {
                callbacks.bindComponentsRemoved(removedPackages, removed);
            }
        });
    }

    private static LauncherActivityInfoCompat findActivity(List<LauncherActivityInfoCompat> infos, ComponentName cn) {
        for (LauncherActivityInfoCompat info : infos) {
            if (info.getComponentName().equals(cn)) {
                return info;
            }
        }
        return null;
    }

    private static AppInfo findApp(List<AppInfo> apps, ComponentName cn) {
        for (AppInfo app : apps) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Saves the item in the first free cell of the desktop, screen by screen in reading order. When
     * every screen is full a new screen is added at the end, and its id goes to newScreens.
     */
    void addToDesktop(ItemInfo info, ArrayList<Long> newScreens) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int columns = (int) grid.numColumns;
        int rows = (int) grid.numRows;
        synchronized (sBgLock) {
            // Negative screen ids are skipped, just as updateWorkspaceScreenOrder leaves them out.
            for (long screenId : sBgWorkspaceScreens) {
                if (screenId < 0) {
                    continue;
                }
                // occupied[x][y] is rebuilt for each screen from the desktop items on it.
                boolean[][] occupied = new boolean[columns][rows];
                for (ItemInfo item : sBgWorkspaceItems) {
                    if (item.container != Favorites.CONTAINER_DESKTOP || item.screenId != screenId) {
                        continue;
                    }
                    // Spans are clipped to the grid. For example, cellX 3 with spanX 2 on 4
                    // columns marks only column 3.
                    for (int x = Math.max(0, item.cellX); x < Math.min(columns, item.cellX + item.spanX); x++) {
                        for (int y = Math.max(0, item.cellY); y < Math.min(rows, item.cellY + item.spanY); y++) {
                            occupied[x][y] = true;
                        }
                    }
                }
                // Cells are scanned row by row, left to right, and the first free one is taken.
                for (int y = 0; y < rows; y++) {
                    for (int x = 0; x < columns; x++) {
                        if (!occupied[x][y]) {
                            // addItemToDatabase takes sBgLock again, which the thread holding it
                            // may do. The item joins sBgWorkspaceItems there, so the next call
                            // sees this cell as taken.
                            addItemToDatabase(mContext, info, Favorites.CONTAINER_DESKTOP, screenId, x, y);
                            return;
                        }
                    }
                }
            }
            ContentValues values = new ContentValues();
            // The new screen's rank is the current count, which puts it last. Its id is the one
            // the insert returns.
            values.put(WorkspaceScreens.SCREEN_RANK, sBgWorkspaceScreens.size());
            Uri uri = mContext.getContentResolver().insert(WorkspaceScreens.CONTENT_URI, values);
            long screenId = ContentUris.parseId(uri);
            sBgWorkspaceScreens.add(screenId);
            newScreens.add(screenId);
            // A new screen is empty, so its first cell is free.
            addItemToDatabase(mContext, info, Favorites.CONTAINER_DESKTOP, screenId, 0, 0);
        }
    }

    /**
     * The items among infos, and the shortcuts in the folders among them, that the filter
     * matches. The filter gets the folder as parent for a folder's shortcuts, the item itself
     * otherwise.
     */
    static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, ItemInfoFilter f) {
        // The set keeps first-seen order and drops repeats. A folder's shortcut can be met both on
        // its own and inside its folder, since sBgItemsIdMap holds both.
        LinkedHashSet<ItemInfo> filtered = new LinkedHashSet<ItemInfo>();
        for (ItemInfo i : infos) {
            if (i instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) i;
                ComponentName cn = info.getTargetComponent();
                // A shortcut without a target component is never matched.
                if (cn != null && f.filterItem(info, info, cn)) {
                    filtered.add(info);
                }
            } else if (i instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) i;
                for (ShortcutInfo info : folder.contents) {
                    ComponentName cn = info.getTargetComponent();
                    if (cn != null && f.filterItem(folder, info, cn)) {
                        filtered.add(info);
                    }
                }
            }
        }
        return new ArrayList<ItemInfo>(filtered);
    }

    /** Orders items by title, as the user's language sorts them. */
    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        // Titles are trimmed, and a null title compares as empty, so it sorts before named items.
        return (a, b) -> collator.compare(a.title != null ? a.title.toString().trim() : "",
                b.title != null ? b.title.toString().trim() : "");
    }

    /** New shortcuts to the apps the launcher knows, except the hidden ones. */
    public static ArrayList<ShortcutInfo> getAppLibraryShortcuts(Launcher launcher) {
        return launcher.getModel().appLibraryShortcuts();
    }

    private ArrayList<ShortcutInfo> appLibraryShortcuts() {
        List<App> hidden = SettingData.getHideApps(mContext);
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        // The list is read under sBgLock because the worker thread replaces it.
        synchronized (sBgLock) {
            for (AppInfo app : mBgAllAppsList.data) {
                ShortcutInfo info = app.makeShortcut();
                boolean isHidden = false;
                for (App h : hidden) {
                    // Every hidden entry is tested, and a single match is enough to hide the app.
                    isHidden |= h.equal(info);
                }
                if (!isHidden) {
                    shortcuts.add(info);
                }
            }
        }
        return shortcuts;
    }

    /**
     * On the main thread: sorts the apps that are not hidden, by title, into the App Library's
     * folders by their ApplicationInfo.category (game, audio, video, image, social, news, maps,
     * productivity; "Other" for the rest and before Android 8), then has the library rebuild.
     */
    private void updateAppLibraryFolders() {
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        ArrayList<ShortcutInfo> apps = appLibraryShortcuts();
        Collections.sort(apps, getAppNameComparator());
        PackageManager pm = mContext.getPackageManager();
        for (ShortcutInfo app : apps) {
            int category = ApplicationInfo.CATEGORY_UNDEFINED;
            // Below this version the category is not read, so every app goes to Other and
            // getCategoryTitle is never reached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    category = pm.getApplicationInfo(app.getTargetComponent().getPackageName(), 0).category;
                } catch (PackageManager.NameNotFoundException e) {
                    // Gone meanwhile: "Other" until the package broadcast removes it.
                }
            }
            boolean known = category >= ApplicationInfo.CATEGORY_GAME
                    && category <= ApplicationInfo.CATEGORY_PRODUCTIVITY;
            // For example, category 2 gives -1003, while an undefined category gives -1000.
            long id = known ? APP_LIBRARY_OTHER_ID - 1 - category : APP_LIBRARY_OTHER_ID;
            FolderInfo folder = folders.get(id);
            if (folder == null) {
                folder = new FolderInfo();
                folder.id = id;
                folder.title = known ? ApplicationInfo.getCategoryTitle(mContext, category) : "Other";
                folders.put(id, folder);
            }
            // container and rank are set on these shortcuts, which appLibraryShortcuts makes for
            // each call. Because apps are sorted, ranks in each folder follow title order, with
            // the first app at 0.
            app.container = id;
            app.rank = folder.contents.size();
            folder.add(app);
        }
        // Only this method writes the map, and it always runs through mHandler on the main thread.
        sAppLibraryFolders.clear();
        sAppLibraryFolders.putAll(folders);
        SettingData.setAppLibraryOtherFolderId(mContext, APP_LIBRARY_OTHER_ID);
        // setPackage limits delivery to this app's own receivers.
        mContext.sendBroadcast(new Intent(mContext.getPackageName() + ".refresh_library")
                .setPackage(mContext.getPackageName()));
    }

    static FolderInfo findFolderById(long folderId) {
        synchronized (sBgLock) {
            return sBgFolders.get(folderId);
        }
    }

    /** The folder with the id, made and put in folders when it is not there yet. */
    private static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folder = folders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folders.put(id, folder);
        }
        return folder;
    }

    /** Saves the item as a new row at the given place; it gets its id. */
    static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // The place is set before onAddToDatabase so the row includes it. The id is then parsed
        // from the URI the insert returns.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(context, values);
        Uri uri = context.getContentResolver().insert(Favorites.CONTENT_URI_NO_NOTIFICATION, values);
        item.id = ContentUris.parseId(uri);
        // The item then joins the id map, the folder map if it is a folder, and the desktop list
        // or drawer folders according to its container.
        synchronized (sBgLock) {
            sBgItemsIdMap.put(item.id, item);
            if (item instanceof FolderInfo) {
                sBgFolders.put(item.id, (FolderInfo) item);
            }
            updateItemArraysLocked(item);
        }
    }

    /** Saves a new item, or moves an item saved before. */
    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // A container of -1 marks an item that has never been saved.
        if (item.container == -1) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        // Only the place and rank columns are written; the row's other columns stay as they were.
        values.put(Favorites.CONTAINER, item.container);
        values.put(Favorites.SCREEN, item.screenId);
        values.put(Favorites.CELLX, item.cellX);
        values.put(Favorites.CELLY, item.cellY);
        values.put(Favorites.RANK, item.rank);
        updateItemInDatabase(context, item, values);
    }

    /** Saves every column of the item. */
    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(context, values);
        updateItemInDatabase(context, item, values);
    }

    private static void updateItemInDatabase(Context context, ItemInfo item, ContentValues values) {
        // The row is written first; the in-memory maps follow under the lock, on the caller's
        // thread.
        context.getContentResolver().update(Favorites.CONTENT_URI_NO_NOTIFICATION, values,
                Favorites._ID + "=?", new String[] { Long.toString(item.id) });
        synchronized (sBgLock) {
            // An item made anew for a saved row takes the place of the one held under its id, in
            // its folder too.
            ItemInfo old = sBgItemsIdMap.put(item.id, item);
            if (old != null && old != item) {
                // The old instance leaves the desktop list, and updateItemArraysLocked below adds
                // the new one if it is on the desktop or dock. A folder keeps the new shortcut at
                // the old one's position.
                sBgWorkspaceItems.remove(old);
                FolderInfo folder = sBgFolders.get(old.container);
                int at = folder == null ? -1 : folder.contents.indexOf(old);
                if (at >= 0) {
                    folder.contents.set(at, (ShortcutInfo) item);
                }
            }
            updateItemArraysLocked(item);
        }
    }

    /** The desktop and dock list, and the drawer's folders, follow the item's container. */
    private static void updateItemArraysLocked(ItemInfo item) {
        if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
            // The contains check keeps an item that is saved again in the same place from being
            // listed twice.
            if (!sBgWorkspaceItems.contains(item)) {
                sBgWorkspaceItems.add(item);
            }
        } else {
            sBgWorkspaceItems.remove(item);
        }
        if (item instanceof FolderInfo) {
            // A folder moved out of the drawer leaves sAppsFolders.
            if (item.container == CONTAINER_DRAWER) {
                sAppsFolders.put(item.id, (FolderInfo) item);
            } else {
                sAppsFolders.remove(item.id);
            }
        }
    }

    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(item);
        deleteItemsFromDatabase(context, items);
    }

    /** Deletes the items' rows; a folder's contents are deleted by the caller. */
    static void deleteItemsFromDatabase(Context context, ArrayList<ItemInfo> items) {
        ContentResolver cr = context.getContentResolver();
        for (ItemInfo item : items) {
            // Each row is deleted and its in-memory entries dropped one item at a time, taking the
            // lock for each.
            cr.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, Favorites._ID + "=?",
                    new String[] { Long.toString(item.id) });
            synchronized (sBgLock) {
                sBgItemsIdMap.remove(item.id);
                sBgWorkspaceItems.remove(item);
                if (item instanceof FolderInfo) {
                    sBgFolders.remove(item.id);
                    sAppsFolders.remove(item.id);
                }
            }
        }
    }

    /**
     * Saves the order of the desktop screens. Negative ids stand for pages that are not saved
     * (the search page left of the first one) and are left out.
     */
    static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        ArrayList<Long> screensCopy = new ArrayList<Long>();
        for (Long id : screens) {
            // For example, [-1, 5, 2] saves screen 5 with rank 0 and screen 2 with rank 1.
            if (id >= 0) {
                screensCopy.add(id);
            }
        }
        ContentResolver cr = context.getContentResolver();
        // All rows are deleted and written again. Ids are kept, and ranks run from 0 with no gaps.
        cr.delete(WorkspaceScreens.CONTENT_URI, null, null);
        for (int rank = 0; rank < screensCopy.size(); rank++) {
            ContentValues values = new ContentValues();
            values.put(WorkspaceScreens._ID, screensCopy.get(rank));
            values.put(WorkspaceScreens.SCREEN_RANK, rank);
            cr.insert(WorkspaceScreens.CONTENT_URI, values);
        }
        synchronized (sBgLock) {
            // The static ends up with the saved ids only, in the same order, with the negative ids
            // gone.
            sBgWorkspaceScreens.clear();
            sBgWorkspaceScreens.addAll(screensCopy);
        }
    }
}
