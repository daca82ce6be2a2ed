package com.model.creative.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.model.creative.launcher.blur.BlurWallpaperProvider;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.GestureActionUtil;
import com.model.creative.slidingmenu.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The home screen: the workspace pages and the dock over the wallpaper, with the side menu behind.
 * It binds what the launcher model loads and starts the apps its icons stand for.
 */
public class Launcher extends BaseActivity implements LauncherModel.Callbacks, View.OnClickListener {
    /** Set at start-up for screens of 4 inches or less. */
    public static boolean isSmallPhone;
    /** Set once the swipe left of the first page has opened a search. */
    public static boolean isGoogleNow;
    /** True when a swipe up on the dock opens the drawer by itself, not through the dock gestures. */
    public static boolean ALL_APPS_PULL_UP;
    /** True when dock icons carry swipe gestures. */
    public static boolean isGuesturesDock;
    public static boolean isGuesturesMakeCover;
    public static boolean isEnableAllowSwipeLeft;

    /** The page left of the first one, which opens search. */
    public interface CustomContentCallbacks {
        void onShow();
    }

    public Workspace mWorkspace;
    DragLayer mDragLayer;
    Hotseat mHotseat;
    LauncherModel mModel;
    IconCache mIconCache;
    AppsCustomizePagedView mAppsCustomizeContent;
    BlurWallpaperProvider mBlurWallpaperProvider;
    final DockGesturesInfo dockGesturesInfo = new DockGesturesInfo(this);
    ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();
    View statusBarFrameLayout;
    View statusBar;
    View mChayeLoadingLayout;
    boolean isShowStatusBarClone;

    final Handler mGAEveryDayHandler = new Handler();
    final Runnable mGAEveryDayRunnable = new Launcher$2(this);
    private Launcher$152 mTimeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).addLauncher(this);
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mBlurWallpaperProvider = new BlurWallpaperProvider(this);
        setContentView(R.layout.launcher);
        setupViews();
        getDeviceProfile().layout(this);
        // The system bars' insets reach the drag layer once the window has them; until then none.
        mDragLayer.setInsets(new Rect());

        isEnableAllowSwipeLeft = SettingData.getDesktopEnableAllowSwipeLeft(this);
        if (isEnableAllowSwipeLeft) {
            mWorkspace.addCustomContentPage(new Launcher$9(this));
        }
        mWorkspace.post(new RestartDockRunnable(mWorkspace));

        // The loading screen stays on top until the model has bound the home screen.
        LauncherLoadingRippleBackground ripple = (LauncherLoadingRippleBackground) findViewById(R.id.launcher_loading_ripple);
        mChayeLoadingLayout.post(new Launcher$162(this));
        mChayeLoadingLayout.post(new Launcher$42(this, ripple));
        mModel.startLoader(true, -1);

        LauncherApplication.post(new Launcher$3(this));
        LauncherApplication.post(new Launcher$141(this));
        getWindow().getDecorView().post(new Launcher$8(this));
        mGAEveryDayHandler.post(mGAEveryDayRunnable);

        mTimeReceiver = new Launcher$152(this);
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(mTimeReceiver, timeFilter);
    }

    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setup(this);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mHotseat.setup(this);
        mWorkspace.setup(this);
        statusBarFrameLayout = findViewById(R.id.status_bar_frame);
        statusBar = findViewById(R.id.status_bar);
        mChayeLoadingLayout = findViewById(R.id.launcher_loading_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGoogleNow = false;
        Workspace.mDoubleTapGestureOn = !TextUtils.equals("0",
                SettingData.getGuestureAction(this, GestureActionUtil.getGuestureKey(7)));
        if (SettingData.getDesktopHideNotificationBar(this)) {
            getWindow().getDecorView().post(new Launcher$142(this));
        }
        updateSearchTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGAEveryDayHandler.removeCallbacks(mGAEveryDayRunnable);
        unregisterReceiver(mTimeReceiver);
        mModel.stopLoader();
    }

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) tag).intent, tag);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            handleFolderClick((FolderIcon) v, false);
        }
    }

    /** Starts the app in a new task and counts it for the daily report. */
    boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        SettingData.setGaOnedayOpenappTimes(this, SettingData.getGaOnedayOpenappTimes(this) + 1);
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        String opened = SettingData.getGaOnedayOpenappNumString(this);
        if (pkg != null && !(";" + opened).contains(";" + pkg + ";")) {
            SettingData.setGaOnedayOpenappNumString(this, opened + pkg + ";");
            SettingData.setGaOnedayOpenappNum(this, SettingData.getGaOnedayOpenappNum(this) + 1);
        }
        return true;
    }

    void startVoice() {
        startActivitySafely(null, new Intent("android.speech.action.WEB_SEARCH"), null);
    }

    /** Opens the all-apps drawer. */
    public void showAllApps(boolean animated, boolean resetPageToZero) {
    }

    void handleFolderClick(FolderIcon folderIcon, boolean fromGesture) {
    }

    /** Hides the system status bar; the clone shows in its place when it is enabled. */
    void hideNotificationBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarCloneVisibility(isShowStatusBarClone);
    }

    void setStatusBarCloneVisibility(boolean visible) {
        statusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the time in the dock's search bar, for the search bar styles that carry it. */
    void updateSearchTime() {
        TextView time = (TextView) mDragLayer.findViewById(R.id.hotseat_search_time);
        if (time != null) {
            int style = SettingData.getSearchBarBg(this);
            time.setVisibility(style == 3 || style == 4 ? View.VISIBLE : View.GONE);
            time.setText(DateFormat.getTimeFormat(this).format(new Date()));
        }
    }

    /** Shows or hides the loading screen that covers the home screen while the model loads. */
    void handleIosModelLoadingBuffView(boolean show) {
        LauncherLoadingRippleBackground ripple = (LauncherLoadingRippleBackground) findViewById(R.id.launcher_loading_ripple);
        if (!show) {
            ripple.stopWaveAnimation();
        }
        mChayeLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Makes the view for a shortcut: its icon and label, opening the app on a tap. */
    View createShortcut(ViewGroup parent, ShortcutInfo info) {
        BubbleTextView favorite = new BubbleTextView(this);
        favorite.applyFromShortcutInfo(info, mIconCache);
        favorite.setOnClickListener(this);
        return favorite;
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    @Override
    public void startBinding() {
        mWorkspace.removeAllWorkspaceScreens();
        int dockPages = SettingData.getDockScreenNum(this);
        mHotseat.setScreenNum(dockPages);
        // The dock's first page sits in the middle of its pages (see Hotseat.setScreenNum).
        mHotseat.setCurrentPage(dockPages / 2);
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (Long screenId : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items, int start, int end) {
        for (int i = start; i < end; i++) {
            ItemInfo item = items.get(i);
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut(mWorkspace, (ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(this, mWorkspace, (FolderInfo) item, mIconCache);
                view.setOnClickListener(this);
            } else {
                continue;
            }
            mWorkspace.addInScreenFromBind(view, item.container, item.screenId, item.cellX, item.cellY,
                    item.spanX, item.spanY);
        }
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
    }

    @Override
    public void finishBindingItems() {
        mChayeLoadingLayout.post(new Launcher$161(this));
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mDrawerShowApps = new ArrayList<AppInfo>(apps);
    }

    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedItems) {
        bindScreens(newScreens);
        bindItems(addedItems, 0, addedItems.size());
        SettingData.setGaOnedayInstallAppTimes(this, SettingData.getGaOnedayInstallAppTimes(this) + 1);
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos) {
        mWorkspace.removeItemsByPackageName(packageNames);
        SettingData.setGaOnedayUninstallAppTimes(this, SettingData.getGaOnedayUnistallAppTimes(this) + 1);
    }
}
