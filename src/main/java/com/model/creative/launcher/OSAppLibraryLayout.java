/*
 * Builds a full-screen app library: a search bar header, an overflow menu and a two-column grid of
 * folders. initUI assembles the ordered folder list and hands it to a new adapter. The list holds
 * a read-only suggestion folder first, then a new-install folder when it has apps, then the
 * model's non-empty library folders sorted by name with the configured "other" folder moved last.
 * refresh runs initUI and then creates and binds one Folder view per FolderInfo into mFolderMap,
 * the same map instance given to the adapter. A downward drag starting while the grid is at its
 * top is intercepted, and a fling down opens search.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.SearchItem;
import com.model.creative.net.EventReporter;
import com.model.creative.launcher.compat.LauncherActivityInfoCompat;
import com.model.creative.launcher.compat.LauncherAppsCompat;
import com.model.creative.launcher.compat.UserHandleCompat;
import com.model.creative.launcher.data.DrawerSortByFavoriteManager;
import com.model.creative.launcher.drawable.BezierRoundCornerDrawable;
import com.model.creative.launcher.gesture.FlingGesture;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.library.LibraryController;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.pref.LibrarySettingActivity;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.widget.SimpleDropDownAdapter;
import com.model.creative.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OSAppLibraryLayout extends FrameLayout implements Insettable, FlingGesture.FlingListener, LibraryController.LibraryLayoutImpl, SimpleSpinner.OnDropDownListener {
    /**
     * Used to start activities, report events, read the library shortcuts and supply the drag
     * controller for bound folders.
     */
    Launcher mLauncher;
    private FlingGesture mFlingGesture;
    private ArrayList<SearchItem> allApps = new ArrayList();

    /**
     * Replaced with a new instance on every initUI call.
     */
    OSAppLibraryFolderListAdapter adapter;
    RecyclerView recyclerView;

    // headers
    SimpleSpinner libraryMore;
    View searchDivider;
    View libraryLayout;
    View searchBar;
    View searchBarBg;
    TextView searchBarSummary;

    private ArrayList<String> folderPkgs1 = new ArrayList<>();
    private ArrayList<String> folderPkgs2 = new ArrayList<>();
    /**
     * Candidates for the suggestion folder, capped at 8 by every add. initUI clears it first;
     * initUI and addCommonSuggest fill it; initUI then copies it into suggestFolderInfo.
     */
    ArrayList<ShortcutInfo> infos = new ArrayList<ShortcutInfo>();
    BroadcastReceiver receiver;
    /**
     * Reused across rebuilds. Its id of -111, shared with newInstallFolderInfo, is what refresh
     * uses to mark a folder read-only.
     */
    FolderInfo suggestFolderInfo = new FolderInfo();
    FolderInfo newInstallFolderInfo = new FolderInfo();

    /**
     * Read only once, in the constructor, so a night-mode change is not reflected until the view
     * is recreated.
     */
    boolean isDark = false;

    public OSAppLibraryLayout(Launcher launcher) {
        super(launcher);

        mLauncher = launcher;
        ViewConfiguration configuration = ViewConfiguration.get(launcher);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        isDark = SettingData.getNightModeEnable(launcher);
        mInflater = (LayoutInflater) mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout directly into this FrameLayout, so the findViewById calls below
        // search that inflated tree.
        mInflater.inflate(R.layout.layout_os_app_library, this);

        libraryLayout = findViewById(R.id.library_layout);
        // Setting a listener makes the view clickable, so taps on its background are consumed here
        // and do nothing.
        libraryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.app_library_recyclerview);
        // Two columns; the item decoration below relies on this through pos % 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        libraryMore = (SimpleSpinner) findViewById(R.id.app_library_more);
        searchBar = findViewById(R.id.app_library_search);
        searchBarBg = findViewById(R.id.app_library_search_bg);
        searchBarBg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(launcher, "app_library_click_search");

                // Recent apps are pushed to the search page before search starts; OnFling repeats
                // the same two steps.
                mLauncher.setRecentAppsToSearchPage();

                SearchActivity.startSearch(launcher, false, false);
            }
        });

        searchBarSummary = (TextView) findViewById(R.id.app_library_search_summary);

        BezierRoundCornerDrawable bg = new BezierRoundCornerDrawable();
        bg.setRadius(getResources().getDimension(R.dimen.search_bar_round_corner));
        Drawable search_logo = getResources().getDrawable(R.drawable.library_search_logo);
        // Both themes apply the same tint to the search logo; only the dark theme tints the
        // overflow menu button.
        if (isDark) {
            bg.setColor(getResources().getColor(R.color.app_library_bg_color_dark));
            searchBarSummary.setTextColor(0xAAFFFFFF);
            search_logo.setColorFilter(0xb3ffffff, PorterDuff.Mode.SRC_IN);
            libraryMore.setColorFilter(0xAAFFFFFF, PorterDuff.Mode.SRC_IN);
        } else {
            bg.setColor(getResources().getColor(R.color.app_library_bg_color));
            searchBarSummary.setTextColor(Color.WHITE);
            search_logo.setColorFilter(0xb3ffffff, PorterDuff.Mode.SRC_IN);
        }

        searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(search_logo,null,null,null);
        searchBarBg.setBackgroundDrawable(bg);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int index = pos % 2;
                // The horizontal gap is 7.8% of the grid width, split so the two columns stay
                // equal. With a width of 1000 px, sub is 78: the left column gets left 0 and right
                // 39, the right column gets left 39 and right 0, leaving 78 px between them.
                int sub = (int) (recyclerView.getMeasuredWidth() * 0.078F);
                outRect.left = (index * sub) / 2;
                outRect.right = sub - (index + 1) * sub / 2;


                // The top offset is the gap minus 20 dp. At density 3, bottomY is 60, so with sub
                // 78 each row gets 18 px above it. The offset goes negative when sub is smaller
                // than bottomY.
                int bottomY = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
                if (bottomY > 0) {
                    outRect.top = sub - bottomY;
                }
            }
        });

        // Receives the events forwarded by onTouchEvent and calls back OnFling.
        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);

        searchDivider = findViewById(R.id.search_divider);
        // The divider starts invisible and fades in over the first 20 dp of scroll.
        searchDivider.setAlpha(0.0f);
        final float searchHeight = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int pos = getScrollYDistance(view);
                // Alpha is the scroll distance divided by 20 dp, clamped to 0..1. With
                // searchHeight 60 px, a 30 px scroll gives 0.5 and any scroll of 60 px or more
                // gives 1.
                float alpha = Math.max(0.0F, Math.min(1.0F, pos / searchHeight));
                searchDivider.setAlpha(alpha);
            }
        });

        if (libraryMore != null) {
            ArrayList<SimpleDropDownAdapter.DropDownItem> unHideAppsItem = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
            // The item ids are the LM_ constants that onDropDownItemClick dispatches on.
            unHideAppsItem.add(new SimpleDropDownAdapter.DropDownItem(LM_MODIFY_FOLDER, getResources().getString(R.string.menu_create_folder), true, R.drawable.menu_create_folder));
            unHideAppsItem.add(new SimpleDropDownAdapter.DropDownItem(LM_LIBRARY_SETTING, getResources().getString(R.string.action_settings), true, R.drawable.menu_drawersetting));
            SimpleDropDownAdapter hideAppsAdapter = new SimpleDropDownAdapter(mLauncher, unHideAppsItem);
            libraryMore.setSpinnerAdapter(hideAppsAdapter);
            libraryMore.setOnDropDownListener(this);
        }

        // Only the folder list and adapter are built here; Folder views are bound later by
        // refresh.
        initUI();
        // The action is built from this app's package name, so it matches only that refresh
        // broadcast. It reruns initUI alone, which clears mFolderMap without binding new Folder
        // views.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), getContext().getPackageName() + ".refresh_library")) {
                    initUI();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(getContext().getPackageName() + ".refresh_library");
        getContext().registerReceiver(receiver, filter);
    }


    private LayoutInflater mInflater;
    /**
     * Set at the end of every onInterceptTouchEvent call, so during a move they still hold the
     * previous event's position.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Paging touch slop, scaled for the display, used as the drag threshold in
     * onInterceptTouchEvent.
     */
    private int mTouchSlop;


    @Override
    public void setInsets(Rect insets) {
    }

    @Override
    public View getContent() {
        return null;
    }

    @Override
    public void OnFling(int gesture) {
        // A fling down opens search, the same action as tapping the search bar.
        if (gesture == FlingGesture.DOWN) {
            mLauncher.setRecentAppsToSearchPage();

            SearchActivity.startSearch(mLauncher, false, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps this view receiving the rest of the gesture, so FlingGesture sees
        // the whole stroke.
        super.onTouchEvent(event);
        mFlingGesture.ForwardTouchEvent(event);
        return true;
    }

    public static final int LM_MODIFY_FOLDER = 201;
    public static final int LM_LIBRARY_SETTING = 202;

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
        // Any id other than LM_MODIFY_FOLDER opens the library settings.
        if (item.id == LM_MODIFY_FOLDER) {
            EventReporter.reportEvent(mLauncher, "app_library_click_top_right_menu");
            ArrayList<ComponentName> items = new ArrayList<ComponentName>();
            // The app chooser starts with an empty selection and uses request code 72.
            ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, items, mLauncher.getString(R.string.select_drawer_folder_apps_title), 72);
        } else {
            LibrarySettingActivity.start(mLauncher);
        }
    }

    /**
     * Maps each displayed FolderInfo to its bound Folder view. initUI clears it and refresh fills
     * it.
     */
    private HashMap<FolderInfo, Folder> mFolderMap = new HashMap<>();
    /**
     * Ordered list backing the grid: suggestion, new installs, named folders, then the "other"
     * folder.
     */
    private ArrayList<FolderInfo> mFolderInfos = new ArrayList<>();


    /**
     * Sums the rows above the first visible view and that view's offset. With
     * position 3, a 200 px child and a top of -50, the distance is 3 * 200 + 50 = 650 px. It
     * returns 0 when there is no layout manager or no such child, and it assumes all rows share
     * that child's height.
     */
    public static int getScrollYDistance(RecyclerView recyclerView) {
        int position = 0;
        int distance = 0;
        GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            position = lm.findFirstVisibleItemPosition();
            View firstVisiableChildView = lm.findViewByPosition(position);
            if (firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                distance = (position) * itemHeight - firstVisiableChildView.getTop();
            }
        }
        return distance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Travel is measured from ACTION_DOWN to the previous event, and y below zero
                // means the finger moved down. With a slop of 16, a down at y 100 and a previous y
                // of 130 give y of -30 and a yDiff of 30, so the event is intercepted if the
                // horizontal travel stays under 16.
                final float y = mInitialMotionY - mLastMotionY;
                final float xDiff = Math.abs(mInitialMotionX - mLastMotionX);
                final float yDiff = Math.abs(y);
                int touchSlop = mTouchSlop;
                if (yDiff > touchSlop && y < 0 && xDiff < touchSlop) {
                    isIntercept = true;
                }
                break;
            }
        }
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();

        // Once the grid is scrolled away from its top, nothing is intercepted, so the drag scrolls
        // the list instead of triggering the fling.
        if (recyclerView.canScrollVertically(-1)) {
            isIntercept = false;
        }

        return isIntercept;
    }

    /**
     * Orders shortcuts newest install first. Equal times compare as 0.
     */
    private Comparator<ShortcutInfo> comparator = new Comparator<ShortcutInfo>() {
        public final int compare(ShortcutInfo infoA, ShortcutInfo infoB) {

            if (infoA.firstInstallTime > infoB.firstInstallTime) {
                return -1;
            } else if (infoA.firstInstallTime < infoB.firstInstallTime) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Resolves the intent for the current user and sets the resolved component on the passed
     * intent. Null intents, unresolvable intents and hidden apps add nothing. It loads the title
     * and icon before the size check, so it still resolves when the list is already full.
     */
    private void addCommonSuggest(IconCache iconCache, Intent intent) {
        if (intent != null) {
            LauncherActivityInfoCompat activityInfo = LauncherAppsCompat.getInstance(getContext()).resolveActivity(intent, UserHandleCompat.myUserHandle());
            if (activityInfo != null && activityInfo.getComponentName() != null) {
                ShortcutInfo info = new ShortcutInfo();
                intent.setComponent(activityInfo.getComponentName());
                info.intent = intent;
                info.user = activityInfo.getUser();
                List<App> hideapps = SettingData.getHideApps(getContext());
                for (App app : hideapps) {
                    if (app.equal(info)) {
                        return;
                    }
                }
                iconCache.getTitleAndIcon(info, activityInfo.getComponentName(), activityInfo, UserHandleCompat.myUserHandle(), false);
                if (infos.size() < 8) {
                    infos.add(info);
                }
            }
        }
    }

    /**
     * Fills the new-install folder with up to 8 apps that are not recent favorites and were
     * installed after a threshold. The threshold is this launcher's own install time, capped at
     * six hours ago. A launcher installed two days ago keeps its install time; one installed an
     * hour ago gets now minus six hours. If the lookup fails the threshold stays 0, so any app
     * with a positive install time qualifies.
     */
    private void initNewInstallFolder() {
        newInstallFolderInfo.contents.clear();
        newInstallFolderInfo.title = getResources().getString(R.string.library_new_install_folder);
        newInstallFolderInfo.id = -111;
        DrawerSortByFavoriteManager sortManager = DrawerSortByFavoriteManager.getInstance(mLauncher);
        List<String> favorites = sortManager.getRecentsFavoriteList(-1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < favorites.size(); i++) {
            builder.append(favorites.get(i));
            builder.append(";");
        }
        long firstInstallTime = 0L;
        try {
            PackageInfo info = mLauncher.getPackageManager().getPackageInfo(mLauncher.getPackageName(), 0);
            firstInstallTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        firstInstallTime = Math.min(firstInstallTime, System.currentTimeMillis() - 1000 * 60 * 60 * 6);
        // Favorites are matched as substrings of this ";"-joined string, so a package counts as a
        // favorite when its name appears anywhere in any entry.
        String favoriates = new String(builder);
        ArrayList<ShortcutInfo> apps = LauncherModel.getAppLibraryShortcuts(mLauncher);

        // Sorting newest first means the break at 8 keeps the most recent installs.
        Collections.sort(apps, comparator);

        for (int i = 0; i < apps.size(); i++) {
            if (newInstallFolderInfo.contents.size() >= 8) {
                break;
            }

            ShortcutInfo shortcutInfo = apps.get(i);
            String pkgName = shortcutInfo.intent.getComponent().getPackageName();
            if (!favoriates.contains(pkgName) && shortcutInfo.firstInstallTime > firstInstallTime) {
                // A new ShortcutInfo is built from the model's one and added instead of the model
                // instance.
                ShortcutInfo info = new ShortcutInfo(mLauncher, shortcutInfo);
                newInstallFolderInfo.add(info);
            }
        }
    }

    /**
     * Rebuilds infos, both fixed folders and mFolderInfos, then installs a new adapter. Each call
     * starts from cleared lists, so repeated calls do not accumulate entries.
     */
    public void initUI() {
        infos.clear();
        // Requests up to 16 recent favorites as flattened component strings.
        List<String> favorites = DrawerSortByFavoriteManager.getInstance(getContext()).getRecentsFavoriteList(16);
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        suggestFolderInfo.title = getResources().getString(R.string.library_suggest_folder);
        suggestFolderInfo.id = -111;

        if (favorites.size() > 0) {
            LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(getContext());
            ArrayList<ShortcutInfo> apps = LauncherModel.getAppLibraryShortcuts(mLauncher);
            for (int i = 0; i < favorites.size(); i++) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                // Malformed strings unflatten to null and are skipped.
                ComponentName componentName = ComponentName.unflattenFromString(favorites.get(i));
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (componentName != null) {
                    boolean isExsit = false;
                    Iterator<ShortcutInfo> it = infos.iterator();

                    while (true) {
                        if (!it.hasNext()) break;
                        ShortcutInfo shortcutInfoCompat = it.next();
                        // Entries whose intent or component is null throw here and are treated as
                        // non-matching.
                        try {
                            if (shortcutInfoCompat.intent.getComponent().equals(componentName)) {
                                isExsit = true;
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }

                    if (!isExsit) {
                        ShortcutInfo info = new ShortcutInfo();
                        intent.setComponent(componentName);
                        iconCache.getTitleAndIcon(info, componentName, launcherApps.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        info.intent = intent;
                        // A favorite is added only if its package appears among the library
                        // shortcuts, so apps missing from that list are dropped.
                        if (infos.size() < 8) {
                            Iterator<ShortcutInfo> iterator = apps.iterator();
                            while (iterator.hasNext()) {
                                ShortcutInfo shortcutInfo = iterator.next();
                                String pkgName = shortcutInfo.intent.getComponent().getPackageName();
                                if (pkgName.equals(info.intent.getComponent().getPackageName())) {
                                    infos.add(info);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Tops the list up with fixed shortcuts. Each add is guarded on its own: with 6 favorites,
        // settings and theme bring it to 8, and every common suggestion after that is rejected by
        // addCommonSuggest's size check.
        if (infos.size() < 8) {
            ShortcutInfo settingshortcutInfo = new ShortcutInfo();
            settingshortcutInfo.isUriShortcut = true;
            settingshortcutInfo.title = getContext().getResources().getString(R.string.launcher_setting);
            settingshortcutInfo.intent = AppUtil.getIntent("com.model.creative.launcher", "launcher_setting");
            settingshortcutInfo.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ios_theme_launcher_setting), getContext()));
            if (infos.size() < 8) {
                infos.add(settingshortcutInfo);
            }
            ShortcutInfo themeshortcutInfo = new ShortcutInfo();
            themeshortcutInfo.isUriShortcut = true;
            themeshortcutInfo.title = getContext().getResources().getString(R.string.theme);
            themeshortcutInfo.intent = AppUtil.getIntent("com.model.creative.launcher", "theme");
            themeshortcutInfo.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ios_theme_themes), getContext()));
            if (infos.size() < 8) {
                infos.add(themeshortcutInfo);
            }
            PackageManager packageManager = getContext().getPackageManager();
            Intent galleryIntent = AppUtil.getGalleryIntent(packageManager);
            if (galleryIntent != null) {
                addCommonSuggest(iconCache, galleryIntent);
            }
            Intent calendarIntent = AppUtil.getCalenderIntent(packageManager);
            if (calendarIntent != null) {
                addCommonSuggest(iconCache, calendarIntent);
            }
            Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
            if (cameraIntent != null) {
                addCommonSuggest(iconCache, cameraIntent);
            }
            Intent emailIntent = AppUtil.getEmailIntent(packageManager);
            if (emailIntent != null) {
                addCommonSuggest(iconCache, emailIntent);
            }
            // These two are passed without a null check; addCommonSuggest ignores a null intent.
            addCommonSuggest(iconCache, AppUtil.getMusicIntent());
            addCommonSuggest(iconCache, AppUtil.getGPIntent());
        }

        initNewInstallFolder();
        mFolderInfos.clear();
        mFolderMap.clear();
        // HashMap.clone is shallow, so the FolderInfo objects iterated and edited below are the
        // model's own instances.
        HashMap folderMap = (HashMap) LauncherModel.sAppLibraryFolders.clone();
        Collection<FolderInfo> folderCollection = (Collection<FolderInfo>) folderMap.values();
        Iterator<FolderInfo> folderIt = folderCollection.iterator();
        while (folderIt.hasNext()) {
            FolderInfo info = folderIt.next();
            if (info.contents.size() > 0) {
                mFolderInfos.add(info);
            }
        }
        Collections.sort(mFolderInfos, LauncherModel.getAppNameComparator());

        // The configured "other" folder is moved to the end. Its "Other" title is renamed to
        // "Other Apps" on the model's instance.
        long otherFolderId = SettingData.getAppLibraryOtherFolderId(getContext());
        int index = -1;
        for (int i = 0; i < mFolderInfos.size(); i++) {
            if (otherFolderId == mFolderInfos.get(i).id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            FolderInfo other = mFolderInfos.remove(index);
            if (TextUtils.equals(other.title, "Other")) {
                other.title = "Other Apps";
            }
            mFolderInfos.add(other);
        }

        // Both insertions at index 0 leave the suggestion folder first and the new-install folder
        // second.
        if (newInstallFolderInfo.contents.size() != 0) {
            mFolderInfos.add(0, newInstallFolderInfo);
        }

        suggestFolderInfo.contents.clear();
        for (int i = 0; i < infos.size(); i++) {
            suggestFolderInfo.add(infos.get(i));
        }

        mFolderInfos.add(0, suggestFolderInfo);

        // mFolderMap is empty at this point; refresh fills it after this call returns.
        adapter = new OSAppLibraryFolderListAdapter(mFolderMap, mFolderInfos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the list, then creates one Folder per FolderInfo, wired to the launcher's drag
     * controller and bound to its info.
     */
    public void refresh() {
        initUI();
        for (int i = 0; i < mFolderInfos.size(); i++) {
            FolderInfo folderInfo = mFolderInfos.get(i);
            Folder folder;
            if (folderInfo == null) {
                folder = null;
            } else {
                folder = Folder.fromXml(mLauncher);
                folder.isOSAppLibraryFolder = true;
                // suggest and new-install folders are read-only
                if (folderInfo.id == -111) {
                    folder.isOnlyRead = true;
                }
                folder.setDragController(mLauncher.getDragController());
                folder.bind(folderInfo);
            }
            // Keyed by the same FolderInfo objects held in mFolderInfos.
            mFolderMap.put(mFolderInfos.get(i), folder);
        }
    }
}
