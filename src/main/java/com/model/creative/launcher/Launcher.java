/*
 * The launcher's main activity. onCreate finds the drag layer, workspace, dock, drawer and
 * edit-mode panel, registers its receivers and starts the model's loader. The model's callbacks
 * (startBinding, bindScreens, bindItems, finishBindingItems, bindAllApplications) then fill the
 * pages and the drawer. Taps on icons go through onClick to startActivitySafely or the folder
 * code. onBackPressed closes the topmost open layer. Fields such as mOpenFolder, mAllAppsShown,
 * mStateAnimation, mCurOverviewEditMode and mRootBlurView record which layer is open, so each show
 * method and its hide method can undo one another. The time, night-mode, eye-protection, badge and
 * hub receivers registered in onCreate are unregistered in onDestroy.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.CheckBox;

import com.charging.dialog.ConfirmDialog;
import com.launcher.sidebar.utils.EyeProtectionUtil;
import com.launcher.sidebar.view.EyeProtectionManager;
import com.launcher.sidebar.view.EyeProtectionToast;
import com.model.creative.launcher.compat.LauncherAppsCompat;
import com.model.creative.launcher.dialog.ChooseAppsLayout;
import com.model.creative.launcher.guide.HomePageGestureGuide;
import android.Manifest;
import android.animation.Animator;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import com.launcher.controlcenter.ControlCenterPanel;
import com.lib.callback.StringCallback;
import com.model.creative.ad.PopupAdView;
import com.model.creative.common.BackgroundExecutor;
import com.model.creative.launcher.notificationbadge.badge.PackageKey;
import com.model.creative.launcher.util.AutoChangeColorUtil;
import com.model.creative.launcher.util.ColorModeHelper;
import com.model.creative.launcher.widget.PendingAddWidgetInfo;
import com.model.creative.launcher.widget.WidgetsListAdapter;
import com.model.creative.launcher.widget.WidgetsRecyclerView;
import com.model.creative.launcher.mode.WidgetsModel;
import services.ControlCenterService;
import com.example.search.model.SearchItem;
import com.model.creative.launcher.blur.BlurWallpaperProvider;
import com.model.creative.launcher.blur.LauncherRootBlurView;
import com.model.creative.launcher.data.DrawerSortByFavoriteManager;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.library.LibraryController;
import com.model.creative.launcher.notificationbadge.BadgeCountReceiver;
import com.model.creative.launcher.notificationbadge.BadgeDataProvider;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.GestureActionUtil;
import com.model.creative.slidingmenu.BaseActivity;
import com.reveal.widget.RevealBackgroundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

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
    /**
     * Read once in onCreate. When true, a custom content page goes in before the first page, so a
     * change of the setting shows only when the activity is created again.
     */
    public static boolean isEnableAllowSwipeLeft;

    /** The page left of the first one, which opens search. */
    public interface CustomContentCallbacks {
        void onShow();
    }

    /**
     * Public and read directly by other classes such as KKWidgetFactory. It is set in setupViews,
     * so it is null until onCreate has run that.
     */
    public Workspace mWorkspace;
    /** The sidebar widget that asked for a permission; refreshed with the answer. */
    public com.model.creative.widget.BaseOsWidget mPermissionReqBaseView;
    /**
     * The root container. Folders, the folder icon's picture, the blur view, the widgets list, the
     * choose-apps list and the teaching view are all added to it.
     */
    DragLayer mDragLayer;
    DragController mDragController;
    /** The bar with the Remove target, at the top while an item is dragged. */
    SearchDropTargetBar mSearchDropTargetBar;
    /**
     * How long exitSpringLoadedDragModeDelayed waits: 300 ms normally and 100 ms with extraShort.
     */
    private static final int EXIT_SPRINGLOADED_DELAY = 300;
    private static final int EXIT_SPRINGLOADED_SHORT_DELAY = 100;
    Hotseat mHotseat;
    LauncherModel mModel;
    IconCache mIconCache;
    /**
     * The drawer's paged view, taken from the tab host in setupViews.
     */
    AppsCustomizePagedView mAppsCustomizeContent;
    /** The all-apps drawer over the desktop, and the move between the two while one runs. */
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    /**
     * The drawer's open or close set while it runs, null otherwise. cancelStateAnimation stops it
     * and clearStateAnimation forgets it.
     */
    AnimatorSet mStateAnimation;
    /**
     * Guards showAllApps and showWorkspace, so each acts only from the other's state. It flips
     * when the move starts, not when it ends.
     */
    private boolean mAllAppsShown;
    /** Whether the drawer opens and closes as a circle (the "Circle" drawer transition). */
    static boolean isCircle;
    private static final int ALL_APPS_DURATION = 300;
    /**
     * The non-circle move scales the drawer between 90% and full size while it fades.
     */
    private static final float ALL_APPS_ZOOM_SCALE = 0.9f;
    /** The App Library past the last page, in the iOS model only (else both null). */
    OSAppLibraryLayout mAppLibrary;
    LibraryController mLibraryController;
    /** The request code of the App Library menu's app chooser: its apps make a drawer folder. */
    private static final int REQUEST_LIBRARY_FOLDER_APPS = 72;
    /** How many of the apps launched most the search screen gets. */
    private static final int RECENT_SEARCH_APPS = 8;
    BlurWallpaperProvider mBlurWallpaperProvider;
    final DockGesturesInfo dockGesturesInfo = new DockGesturesInfo(this);
    /**
     * The drawer's apps. bindAllApplications replaces the list and bindDrawerAppsChanged refills
     * it in place. It feeds the add-to-folder list, the choose-apps list and the search recents.
     */
    ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();
    View statusBarFrameLayout;
    StatusBarClone statusBar;
    View mChayeLoadingLayout;
    /**
     * Whether hideNotificationBar shows the status bar clone in place of the hidden system bar.
     */
    boolean isShowStatusBarClone;

    /** How long an edit panel button waits before it acts, so its press shows first. */
    static final int SCALE_ANIMATION_DELAYED = 150;
    /**
     * 250 ms, shared by the edit panel, blur, desktop fade and desktop slide, so they end
     * together.
     */
    private static final int EDIT_FADE_DURATION = 250;
    /** Edit (overview) mode's panel, and its DIY bar's align and create-folder buttons. */
    View mOverviewPanel;
    View mOverviewDragPageTip;
    View mOverviewCreateFolderTip;
    OverviewEditPanel mOverviewEditPanel;
    public EditModePagedView mEditModePagedView;
    /**
     * The DIY bar's controller, built in setupOverviewPanel around the bar's view.
     */
    EditItemInfo mEditItemInfo;
    /** Alternates the align button: false spreads the icons right and down, true packs them. */
    boolean[] leftUp = {false};
    /** 0 in plain edit mode, 1 in DIY mode. */
    int mCurOverviewEditMode;
    /** True while edit mode opens from a long press on the desktop. */
    boolean isLongClickEditMode;
    /** Set by a long press on an edit panel button: the next drag deletes a folder. */
    boolean mFolderDeleteDropTarget;
    /** The folder open over the desktop, and the picture of its icon in the drag layer. */
    Folder mOpenFolder;
    /**
     * Created on the first folder open and reused for every later one.
     */
    android.widget.ImageView mFolderIconImageView;
    private static final int FOLDER_ICON_ANIM_DURATION = 300;
    /** True while the "desktop locked" dialog shows. */
    public boolean isAlreadyOpenLockDialog;
    /** The folder left with one app that the open dialog asks about, while it asks. */
    FolderInfo mSingleAppFolder;
    /**
     * True from the dialog's show until its dismiss listener runs. While it is set,
     * confirmRemoveSingleAppFolder returns, so the dialogs do not stack.
     */
    private boolean mSingleAppFolderAsking;
    /** The most apps a folder holds: four rows of four. */
    static final int FOLDER_MAX_APPS = 16;
    /** The desktop layer, moved down by moveY while the DIY bar shows above it. */
    ViewGroup mLauncherView;
    /**
     * The desktop's current downward offset in pixels. moveDesktop animates only the difference
     * from it.
     */
    int moveY;
    /**
     * True from the start of a slide until clearMovingDesktop.
     */
    private boolean mMovingDesktop;
    /**
     * At most one blur view at a time; null when none shows.
     */
    private LauncherRootBlurView mRootBlurView;
    private ValueAnimator mWorkspaceFade;

    final Handler mGAEveryDayHandler = new Handler();
    /**
     * Posted once in onCreate and removed in onDestroy, so it does not run after the activity is
     * gone.
     */
    final Runnable mGAEveryDayRunnable = new Launcher$2(this);
    private Launcher$152 mTimeReceiver;
    /**
     * Kept for the activity's life. finishBindingItems and the badge methods read its keys to
     * refresh the icons.
     */
    private final BadgeDataProvider mBadgeDataProvider = new BadgeDataProvider();
    private BadgeCountReceiver mBadgeReceiver;

    /** The home screen's broadcast hub (Launcher$5), for the actions below, while the launcher lives. */
    private Launcher$5 mReceiver;
    /**
     * registerHubReceiver puts the fixed prefix "com.model.creative.launcher." before each of
     * these. Their order does not matter.
     */
    private static final String[] HUB_ACTIONS = {"ACTION_DRAWER_ADD_FOLDER_EVENT", "ACTION_HIDE_APPS_CHANGE",
            "ACTION_GESTURE_COVER_WIDGET_EVENT", "ACTION_ADD_CUSTOM_WIDGET_EVENT", "ACTION_APPLY_THEME",
            "ACTION_UNLOCK_GUEST_MODE", "ACTION_UPDATE_UNREAD", "ACTION_UNREAD_UPDATE_APP", "ACTION_GROUPS_CHANGE",
            "ACTION_ALL_APPS", "action_register_notification_listener", "wallpaper_save_w_h_ACTION",
            "refreshwallpaper1", "refreshwallpaper2", "themerefresh", "request_camera_permisson",
            "remove_control_center_panel", "open_control_center", "open_control_center_service",
            "open_control_center_setting", "show_request_dialog_ios", "show_set_default_dialog_ios", "customSort",
            "control_center_change_dark_mode"};
    /** The hub's actions named after the launcher's package. */
    private static final String[] HUB_PACKAGE_ACTIONS = {".VERSION_CONTROL_ACTION",
            ".UPDATE_DESKTOP_DRAWER_AD.ACTION", ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION", "_ACTION_FOCUS_STATE",
            ".ACTION_SEND_TO_DESKTOP", ".ACTION_PISITIONING"};
    /** The side menu's colour wallpaper, with the colour as an int extra under the key. */
    public static final String ACTION_UPDATA_COLOR_WALLPAPER = "com.model.creative.launcher.ACTION_UPDATA_COLOR_WALLPAPER";
    public static final String ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY = "extra_color_wallpaper";
    /** The package the guest-mode switch opens: the launcher's own, which comes to the front. */
    static final String URI_SCHEMA = "com.model.creative.launcher";
    /** Set when the drawer's groups changed, for its page indicator to start afresh. */
    static boolean isAllResetIndicator;
    /** The apps (flattened components) showing missed calls and unread SMS, and their dock defaults. */
    static String phone_icon_name, phone_icon_name_default, sms_icon_name, sms_icon_name_default;
    /** The ad popup may show only while this is not above 0. */
    public static int mClickAppItemTimes;
    public PopupAdView mPopupAdView;
    ColorModeHelper colorModeHelper;
    /** The control centre's service once started; mControlCenterForeground once asked into the foreground. */
    Intent controlCenterService;
    private boolean mControlCenterForeground;
    boolean isAddCustomWidget;
    int[] addCustomWidgetCell;
    boolean isVerticalBarLayout;
    /** Whether the window, and the theme screen (its broadcast), have the focus. */
    boolean mHasFocus, mThemeHasFocus;
    /**
     * Created in onCreate. It receives widget updates only between onStart and onStop.
     */
    LauncherAppWidgetHost mAppWidgetHost;
    /** The widget waiting for its configure screen: where it goes, its provider and its id. */
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    /**
     * Only container, screenId, cellX, cellY, spanX and spanY are used. addAppWidgetFromDrop fills
     * them and completeAddAppWidget reads the cell and span back, possibly after a configure
     * screen has returned in between.
     */
    final ItemInfo mPendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    /**
     * -1 when no configure screen is awaited.
     */
    private int mPendingAddWidgetId = -1;
    /** The list form of the installed widgets, while it shows. */
    private WidgetsRecyclerView mWidgetsView;
    /** The widgets of the gesture covers: their own host, and their views by widget id. */
    private static final int GESTURE_WIDGET_HOST_ID = 1025;
    private AppWidgetHost mGestureWidgetHost;
    final HashMap<Integer, View> mAlertWidgetViewCache = new HashMap<Integer, View>();
    private static final int REQUEST_STORAGE_PERMISSION = 102;
    /** The unlock screen before guest mode goes on (1105) or off (1106); the custom drawer sort (301). */
    static final int REQUEST_GUEST_MODE_ON = 1105, REQUEST_GUEST_MODE_OFF = 1106, REQUEST_CUSTOM_SORT = 301;
    /** Eye protection's tint, as a toast window (MIUI 8) or an overlay; and its schedule's receiver. */
    EyeProtectionToast mEyeViewToast;
    EyeProtectionManager mManager;
    private Launcher$153 mEyeProtectionReceiver;
    /** Switches night mode on and off by its schedule, on the time ticks. */
    private Launcher$154 mNightModeReceiver;
    /** How often "later" was chosen in the play-link dialog, in this process. */
    static int laterCount;
    /**
     * Non-null while the overlay shows; showTeachingView returns while it is set.
     */
    View mTeachingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).addLauncher(this);
        LauncherAppState app = LauncherAppState.getInstance();
        // The model and icon cache are fetched before the layout is set, so both exist when the
        // views are built below.
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mBlurWallpaperProvider = new BlurWallpaperProvider(this);
        // The layout must be set before setupViews, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.launcher);
        setupViews();
        // The views are sized by the device profile first, because the drawer button's margin
        // below is worked out from the page indicator's laid-out params.
        getDeviceProfile().layout(this);
        // The drawer button sits just above the page indicator.
        FrameLayout.LayoutParams indicatorLp =
                (FrameLayout.LayoutParams) findViewById(R.id.page_indicator).getLayoutParams();
        View allAppsButton = findViewById(R.id.all_apps_button);
        ((FrameLayout.LayoutParams) allAppsButton.getLayoutParams()).bottomMargin =
                indicatorLp.bottomMargin + indicatorLp.height;
        // The button is hidden in the iOS model or when the drawer is disabled; showAllApps also
        // refuses to open in the second case.
        allAppsButton.setVisibility(Utilities.IS_IOS_LAUNCHER || AppsCustomizePagedView.DISABLE_ALL_APPS
                ? View.GONE : View.VISIBLE);
        // The system bars' insets reach the drag layer once the window has them; until then none.
        mDragLayer.setInsets(new Rect());
        // Only the iOS model has the App Library. Elsewhere mLibraryController stays null, which
        // dispatchTouchEvent and onBackPressed check for.
        if (Utilities.IS_IOS_LAUNCHER) {
            mAppLibrary = new OSAppLibraryLayout(this);
            mLibraryController = new LibraryController(this, mAppLibrary);
        }

        isEnableAllowSwipeLeft = SettingData.getDesktopEnableAllowSwipeLeft(this);
        if (isEnableAllowSwipeLeft) {
            mWorkspace.addCustomContentPage(new Launcher$9(this));
        }
        // View.post runs the runnable only once the workspace is attached to the window, after the
        // current main-thread message.
        mWorkspace.post(new RestartDockRunnable(mWorkspace));

        // The loading screen stays on top until the model has bound the home screen.
        LauncherLoadingRippleBackground ripple = (LauncherLoadingRippleBackground) findViewById(R.id.launcher_loading_ripple);
        // Both go to the same view's queue, so Launcher$162 runs before Launcher$42.
        mChayeLoadingLayout.post(new Launcher$162(this));
        mChayeLoadingLayout.post(new Launcher$42(this, ripple));
        // Loading starts here, and its results arrive through the bind callbacks further down.
        mModel.startLoader(true, -1);

        // These two are queued with LauncherApplication rather than on a view, so they run off the
        // main thread.
        LauncherApplication.post(new Launcher$3(this));
        LauncherApplication.post(new Launcher$141(this));
        getWindow().getDecorView().post(new Launcher$8(this));
        // Starts the daily runnable right away; onDestroy removes it.
        mGAEveryDayHandler.post(mGAEveryDayRunnable);

        colorModeHelper = new ColorModeHelper(this);
        // Read once here, so it keeps the device profile's answer from creation time.
        isVerticalBarLayout = getDeviceProfile().isVerticalBarLayout();
        // The host exists before onStart, the first place that calls startListening.
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        // mReceiver is set here, and onResume and closeControlCenter build objects around it. It
        // therefore has to exist before onResume, which always follows onCreate.
        registerHubReceiver();
        if (SettingData.isEnableNotificationCenter(this)) {
            com.model.creative.notificationtoolbar.OverlayHolder.attach(mDragLayer);
        }
        // The service starts only in the iOS model with the control centre on and, from
        // Marshmallow, with the overlay permission. Otherwise controlCenterService stays null and
        // onResume skips its bind.
        if (Utilities.IS_IOS_LAUNCHER && SettingData.getControlCenterEnable(this)
                && (!Utilities.ATLEAST_MARSHMALLOW || Settings.canDrawOverlays(this))) {
            startControlCenterService();
        }

        // The time and night-mode receivers share one filter. ACTION_TIME_TICK comes every minute
        // and only to receivers registered in code, as these are.
        mTimeReceiver = new Launcher$152(this);
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(mTimeReceiver, timeFilter);
        mNightModeReceiver = new Launcher$154(this);
        registerReceiver(mNightModeReceiver, timeFilter);
        mEyeProtectionReceiver = new Launcher$153(this);
        IntentFilter eyeFilter = new IntentFilter(EyeProtectionUtil.ACTION_EYE_PROTECTION_REGULAR);
        // From Tiramisu, RECEIVER_NOT_EXPORTED keeps broadcasts of other apps away from this
        // receiver; the same split is made for the badge and hub receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mEyeProtectionReceiver, eyeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mEyeProtectionReceiver, eyeFilter);
        }
        EyeProtectionUtil.initialize(this);
        // The notification counts ShowBadgeListenerService sends become the icons' badges.
        mBadgeReceiver = new BadgeCountReceiver(this);
        IntentFilter badgeFilter = new IntentFilter(ShowBadgeListenerService.getBadgeAction(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBadgeReceiver, badgeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBadgeReceiver, badgeFilter);
        }
    }

    private void setupViews() {
        // The drag controller exists before the drop bar's setup, which is handed it.
        mDragController = new DragController(this);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setup(this);
        mSearchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.drop_target_bar);
        mSearchDropTargetBar.setup(this, mDragController);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mHotseat.setup(this);
        mWorkspace.setup(this);
        statusBarFrameLayout = findViewById(R.id.status_bar_frame);
        statusBar = (StatusBarClone) findViewById(R.id.status_bar);
        mChayeLoadingLayout = findViewById(R.id.launcher_loading_layout);
        // mLauncherView is the drag layer itself, so moveDesktop slides the whole layer and the
        // gesture guide is added to it.
        mLauncherView = mDragLayer;
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = mAppsCustomizeTabHost.mPagedView;
        // A tap opens the drawer animated and back at its first page.
        findViewById(R.id.all_apps_button).setOnClickListener(v -> showAllApps(true, true));
        setupOverviewPanel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer, granted or refused, refreshes the asking widget once. The field is then
        // cleared, so a later answer to another request refreshes nothing.
        if (mPermissionReqBaseView != null) {
            mPermissionReqBaseView.refresh();
            mPermissionReqBaseView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared whenever the home screen comes back, so the swipe to search counts afresh.
        isGoogleNow = false;
        // Any stored action other than "0", including none at all, leaves the desktop's double-tap
        // on, since TextUtils.equals with null is false.
        Workspace.mDoubleTapGestureOn = !TextUtils.equals("0",
                SettingData.getGuestureAction(this, GestureActionUtil.getGuestureKey(7)));
        if (SettingData.getDesktopHideNotificationBar(this)) {
            getWindow().getDecorView().post(new Launcher$142(this));
        }
        updateSearchTime();
        // The hub only binds the control centre's service; back home, it goes into the foreground.
        if (controlCenterService != null && !mControlCenterForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mControlCenterForeground = true;
            bindService(controlCenterService, new Launcher$5$3(mReceiver), BIND_AUTO_CREATE);
        }
        // Asked again from the settings; on the first start it follows the gesture guide instead.
        if (!SettingData.getIsShowGestureGuide(this) && SettingData.getIsShowTeachingView(this)) {
            mWorkspace.post(new Launcher$21(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The daily runnable is removed first, so it cannot fire on a torn-down activity.
        mGAEveryDayHandler.removeCallbacks(mGAEveryDayRunnable);
        // Each receiver registered in onCreate is unregistered here. A receiver added there needs
        // its line here too, or the activity would be leaked with it.
        unregisterReceiver(mTimeReceiver);
        unregisterReceiver(mNightModeReceiver);
        unregisterReceiver(mEyeProtectionReceiver);
        unregisterReceiver(mBadgeReceiver);
        unregisterReceiver(mReceiver);
        if (mAppLibrary != null) {
            unregisterReceiver(mAppLibrary.receiver);
        }
        // The model stops loading for this activity.
        mModel.stopLoader();
    }

    /** The desktop's widgets are updated while the launcher shows. */
    @Override
    protected void onStart() {
        super.onStart();
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pair to onStart's startListening.
        mAppWidgetHost.stopListening();
    }

    /** While the App Library is pulled in or out, the pull's touches are its own. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The controller sees every touch before any child view. Returning true consumes it, so
        // the workspace does not also scroll with the pull.
        if (mLibraryController != null && mLibraryController.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The apps picked in the App Library menu's chooser make a drawer folder. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful chooser result that carries data makes a folder; a cancel leaves
        // nothing behind.
        if (requestCode == REQUEST_LIBRARY_FOLDER_APPS && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra(ABCChoseAppsActivity.INTENT_KEY_APPS);
            if (apps != null) {
                // The new drawer folder takes the default folder name.
                addFolderFromDrawer(apps, getString(R.string.folder_name));
            }
        }
        // After either unlock screen answers OK, guest mode is flipped from whatever it is now.
        if ((requestCode == REQUEST_GUEST_MODE_ON || requestCode == REQUEST_GUEST_MODE_OFF) && resultCode == RESULT_OK) {
            setGuestModeEnabled();
        } else if (requestCode == REQUEST_CUSTOM_SORT && resultCode == RESULT_OK) {
            mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
        } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
            // The configure screen may return no data or no id extra. The id kept by
            // addAppWidgetFromDrop is then used.
            int appWidgetId = data != null
                    ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAddWidgetId) : mPendingAddWidgetId;
            // Cleared at once, so a later result cannot reuse the id.
            mPendingAddWidgetId = -1;
            // On OK the view is made now and placed once the current main-thread work is done.
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                AppWidgetHostView layout = mAppWidgetHost.createView(this, appWidgetId, mPendingAddWidgetInfo);
                mWorkspace.post(new Launcher$15(this, appWidgetId, layout, resultCode));
            } else {
                if (appWidgetId != -1) {
                    // On a cancel the allocated id is handed back to the host, so it is not left
                    // bound without a view.
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                mWorkspace.post(new Launcher$16(this, resultCode));
            }
        }
    }

    public static DeviceProfile getDeviceProfile() {
        // Static, so it can be called from code with no activity at hand.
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

    public DragController getDragController() {
        return mDragController;
    }

    /** While an item is dragged the pages show their backgrounds, to be seen as places to drop. */
    void enterSpringLoadedDragMode() {
        // Only from NORMAL; a drag started in edit mode, or while already spring-loaded, changes
        // nothing.
        if (mWorkspace.mState == Workspace.State.NORMAL) {
            mWorkspace.mState = Workspace.State.SPRING_LOADED;
            mWorkspace.fadeBackgroundAlpha(1f);
        }
    }

    /**
     * Leaves the drag's state a little after the drop, whether it succeeded or not (sooner with
     * extraShort), unless another drag has started meanwhile.
     */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extraShort) {
        // Returns at once when not spring-loaded, so a drop in edit mode keeps that state.
        if (mWorkspace.mState != Workspace.State.SPRING_LOADED) {
            return;
        }
        mWorkspace.postDelayed(() -> {
            // Checked again when the wait ends. If another drag began during the 100 or 300 ms
            // wait, the pages stay highlighted.
            if (mWorkspace.mState == Workspace.State.SPRING_LOADED && !mDragController.isDragging()) {
                mWorkspace.mState = Workspace.State.NORMAL;
                mWorkspace.fadeBackgroundAlpha(0f);
            }
        }, extraShort ? EXIT_SPRINGLOADED_SHORT_DELAY : EXIT_SPRINGLOADED_DELAY);
    }

    /** The badges of the apps with notifications. */
    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    /** Runs the runnable on the main thread once the workspace has done what it was given. */
    static void postToWorkspace(Launcher launcher, Runnable runnable) {
        launcher.mWorkspace.post(runnable);
    }

    /**
     * Lists the apps that are not in the folder, with check boxes; OK puts the checked ones in
     * it, saved, unless they would pass its room: then the "folder full" dialog says so.
     */
    public void requestAddAppsToFolder(FolderInfo info) {
        // A folder with 16 apps goes straight to the full dialog, with no list.
        if (info.contents.size() >= FOLDER_MAX_APPS) {
            showFolderFullDialog();
            return;
        }
        // Apps are matched by target component, so a shortcut in the folder aiming at an app also
        // keeps that app off the list.
        HashSet<ComponentName> inFolder = new HashSet<ComponentName>();
        for (ShortcutInfo item : info.contents) {
            inFolder.add(item.getTargetComponent());
        }
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (AppInfo app : mDrawerShowApps) {
            if (!inFolder.contains(app.componentName)) {
                apps.add(app);
            }
        }
        // The list is sorted by name, and apps and labels share their indexes. The OK handler
        // relies on this to map checked rows back to apps.
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (AppInfo app : apps) {
            labels.add(app.title);
        }
        // The dialog's card is white: its rows take a light theme's dark text.
        Context light = new ContextThemeWrapper(this, R.style.FolderAddAppsList);
        ListView list = new ListView(light);
        // Multiple choice, so getCheckedItemPositions holds every row the user checked.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(light,
                android.R.layout.simple_list_item_multiple_choice, labels));
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.folder_add_apps_title)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, v -> dialog.dismiss())
                .setPositiveButton(android.R.string.ok, v -> {
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    ArrayList<AppInfo> chosen = new ArrayList<AppInfo>();
                    for (int i = 0; i < apps.size(); i++) {
                        if (checked.get(i)) {
                            chosen.add(apps.get(i));
                        }
                    }
                    // Checked again with the picks counted: 14 apps plus 3 picked is 17, more than
                    // 16, so nothing is added. The list dialog also stays open under the full
                    // dialog, since dismiss is not reached.
                    if (info.contents.size() + chosen.size() > FOLDER_MAX_APPS) {
                        showFolderFullDialog();
                        return;
                    }
                    for (AppInfo app : chosen) {
                        ShortcutInfo item = app.makeShortcut();
                        // The rank is the folder's size before the add, so the picks of a 14-app
                        // folder get ranks 14 and 15.
                        item.rank = info.contents.size();
                        info.add(item);
                        // Saved with the folder's id as the container, screen 0 and the rank as
                        // cellX.
                        LauncherModel.addItemToDatabase(this, item, info.id, 0, item.rank, 0);
                    }
                    // The folder and its icon show the new apps.
                    FolderIcon icon = mWorkspace.getFolderIconForId((int) info.id);
                    if (icon != null) {
                        icon.mFolder.bind(this, icon, info);
                    }
                    dialog.dismiss();
                });
        dialog.show();
    }

    /** Says that the folder has no room for more apps. */
    private void showFolderFullDialog() {
        MaterialDialog full = new MaterialDialog(this);
        // The message is formatted with FOLDER_MAX_APPS, so it names 16.
        full.setTitle(R.string.folder_full_title)
                .setMessage(getString(R.string.folder_full_message, FOLDER_MAX_APPS))
                .setPositiveButton(android.R.string.ok, new Launcher$14(this, full));
        full.show();
    }

    /**
     * Asks whether the folder, closed with one app left, gives way to that app: OK replaces it
     * (handleFolderDialogPositive), Cancel keeps it. Not asked again while the dialog shows.
     */
    void confirmRemoveSingleAppFolder(FolderInfo info) {
        // Also returns unless exactly one app is left; an empty or fuller folder is never offered.
        if (mSingleAppFolderAsking || info.contents.size() != 1) {
            return;
        }
        // Kept in a field because the button handlers run later and read the folder from there.
        mSingleAppFolder = info;
        mSingleAppFolderAsking = true;
        // The iOS model uses the launcher's own dialog and the others the material-dialogs
        // builder; both clear the asking flag when dismissed.
        if (Utilities.IS_IOS_LAUNCHER) {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.folder_single_app_title)
                    .setMessage(R.string.folder_single_app_message)
                    .setPositiveButton(android.R.string.ok, new Launcher$30(this, dialog))
                    .setNegativeButton(android.R.string.cancel, new Launcher$29(this, dialog))
                    .setOnDismissListener(d -> mSingleAppFolderAsking = false);
            dialog.show();
        } else {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .title(R.string.folder_single_app_title)
                    .content(R.string.folder_single_app_message)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(new Launcher$28(this))
                    .dismissListener(d -> mSingleAppFolderAsking = false)
                    .show();
        }
    }

    /** Puts the folder's one app in the folder's place, on screen and in the database. */
    static void handleFolderDialogPositive(Launcher launcher) {
        // Read and cleared first, so a second call finds null and does nothing.
        FolderInfo folder = launcher.mSingleAppFolder;
        launcher.mSingleAppFolder = null;
        // The folder may have changed while the dialog showed; it is replaced only if it still
        // holds one app.
        if (folder == null || folder.contents.size() != 1) {
            return;
        }
        ShortcutInfo app = folder.contents.get(0);
        FolderIcon icon = launcher.mWorkspace.getFolderIconForId((int) folder.id);
        // With no icon, or no page for it, only the data and database change.
        CellLayout layout = icon != null ? launcher.mWorkspace.getParentCellLayoutForView(icon) : null;
        if (layout != null) {
            layout.removeView(icon);
        }
        // The app leaves the folder's contents before the folder's row is deleted.
        folder.remove(app);
        LauncherModel.deleteItemFromDatabase(launcher, folder);
        // The app takes the folder's rank, container, screen and cell, so it lands exactly where
        // the folder was.
        app.rank = folder.rank;
        LauncherModel.moveItemInDatabase(launcher, app, folder.container, folder.screenId,
                folder.cellX, folder.cellY);
        if (layout != null) {
            // A new 1×1 view for the app fills the cell that removing the folder icon above has
            // freed.
            launcher.mWorkspace.addInScreen(launcher.createShortcut(layout, app), folder.container,
                    folder.screenId, folder.cellX, folder.cellY, 1, 1);
        }
    }

    /** Keeps the folder. */
    static void handleFolderDialogNegative(Launcher launcher) {
        launcher.mSingleAppFolder = null;
    }

    /**
     * Asks how to sort the desktop: A-Z, or folders first. Either choice re-lays the desktop in
     * the database on the worker thread and ends the process, so the next start shows it.
     */
    public void showClassifyDialog() {
        // An array, so the button lambdas and Launcher$26 can change it. It stays true unless a
        // button was pressed.
        boolean[] noClassify = {true};
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.classify_title)
                .setPositiveButton(R.string.classify_a_z, v -> {
                    noClassify[0] = false;
                    dialog.dismiss();
                    // The re-lay runs through LauncherApplication, off the main thread, after the
                    // dialog is gone.
                    LauncherApplication.post(new Launcher$27(this));
                })
                .setNegativeButton(R.string.classify_folders_first, v -> {
                    noClassify[0] = false;
                    dialog.dismiss();
                    LauncherApplication.post(new Launcher$31(this));
                });
        // The cancel listener goes on the underlying dialog, and Launcher$26 is handed the same
        // flag.
        dialog.getDialog().setOnCancelListener(new Launcher$26(this, noClassify));
        // Cancelled, the desktop stays as it is and the first-run guides follow; a choice ends the
        // process, and the next start shows them.
        dialog.setOnDismissListener(d -> {
            if (noClassify[0]) {
                showFirstRunGuide();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (mWorkspace.isInOverviewMode()) {
            // In edit mode a tap selects an app's icon, or lets it go, instead of opening it.
            if (tag instanceof ShortcutInfo && v instanceof BubbleTextView && mDragController != null) {
                // toggleSelected marks or unmarks the icon, and reShow brings the DIY bar up to
                // date with the selection.
                mDragController.toggleSelected(v);
                mEditItemInfo.reShow();
            }
            return;
        }
        // Checked before launching, so the icon of an app that is gone opens the list of installed
        // apps instead of a launch that would fail.
        if (tag instanceof ShortcutInfo && isAppMissing((ShortcutInfo) tag)) {
            showChooseApps(v);
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) tag).intent, tag);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            handleFolderClick((FolderIcon) v, false);
        }
    }

    /** Starts the app in a new task and counts it for the daily report. */
    boolean startActivitySafely(View v, Intent intent, Object tag) {
        // A null intent starts and counts nothing.
        if (intent == null) {
            return false;
        }
        // Each app starts in a task of its own rather than on top of the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Every successful launch adds one to the day's open count.
        SettingData.setGaOnedayOpenappTimes(this, SettingData.getGaOnedayOpenappTimes(this) + 1);
        if (intent.getComponent() != null) {
            // Only launches with an explicit component feed the favourites sort.
            DrawerSortByFavoriteManager.getInstance(this).onAppLaunched(intent.getComponent());
        }
        // The package comes from the component, else from the intent's package. An intent with
        // neither, such as startVoice's, counts no app.
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        String opened = SettingData.getGaOnedayOpenappNumString(this);
        // The day's list is package names, each followed by ";". The leading ";" makes the match
        // whole-name: in "com.a;com.ab;", "com.a" is found as ";com.a;", while "com.b" is missing.
        // It is then appended, giving "com.a;com.ab;com.b;", and the distinct-app count rises by
        // one.
        if (pkg != null && !(";" + opened).contains(";" + pkg + ";")) {
            SettingData.setGaOnedayOpenappNumString(this, opened + pkg + ";");
            SettingData.setGaOnedayOpenappNum(this, SettingData.getGaOnedayOpenappNum(this) + 1);
        }
        return true;
    }

    /** Finds edit mode's panel and gives its buttons their jobs. */
    private void setupOverviewPanel() {
        mOverviewPanel = findViewById(R.id.overview_panel);
        mOverviewEditPanel = (OverviewEditPanel) findViewById(R.id.overview_edit_panel);
        mEditModePagedView = (EditModePagedView) findViewById(R.id.edit_mode_paged_view);
        mOverviewDragPageTip = findViewById(R.id.overview_drag_page_tip);
        mOverviewCreateFolderTip = findViewById(R.id.overview_create_folder_tip);
        // The DIY bar's controller is made here, so every edit-mode method finds mEditItemInfo
        // set.
        mEditItemInfo = new EditItemInfo(this, findViewById(R.id.overview_diy_bar));

        findViewById(R.id.overview_done).setOnClickListener(v -> mWorkspace.post(new Launcher$41(this)));
        findViewById(R.id.overview_add_screen).setOnClickListener(new Workspace$7(mWorkspace));
        mOverviewDragPageTip.setOnClickListener(new Launcher$43(this));
        mOverviewCreateFolderTip.setOnClickListener(new Launcher$44(this));
        View widgets = findViewById(R.id.overview_widgets);
        widgets.setOnClickListener(new Launcher$45(this));
        widgets.setOnLongClickListener(new Launcher$51(this));
        View wallpaper = findViewById(R.id.overview_wallpaper);
        wallpaper.setOnClickListener(new Launcher$46(this));
        wallpaper.setOnLongClickListener(new Launcher$52(this));
        View settings = findViewById(R.id.overview_settings);
        settings.setOnClickListener(new Launcher$47(this));
        settings.setOnLongClickListener(new Launcher$48(this));
        View diy = findViewById(R.id.overview_diy);
        diy.setOnClickListener(new Launcher$49(this));
        diy.setOnLongClickListener(new Launcher$53(this));
        View settingsIcon = findViewById(R.id.overview_settings_icon);
        settingsIcon.setOnClickListener(new Launcher$50(this));
        settingsIcon.setOnLongClickListener(new Launcher$54(this));
    }

    /** Edit mode opens: its panel fades in over the blurred wallpaper, in plain (not DIY) mode. */
    void showOverviewPanel(boolean animated) {
        // Each entry resets plain mode, the align toggle and the folder-delete flag, so nothing
        // carries over from the last time.
        mCurOverviewEditMode = 0;
        leftUp[0] = false;
        mFolderDeleteDropTarget = false;
        mEditItemInfo.hide();
        mOverviewEditPanel.setVisibility(View.GONE);
        mOverviewDragPageTip.setVisibility(View.VISIBLE);
        mOverviewCreateFolderTip.setVisibility(View.GONE);
        // Index 0 puts the blur behind all the drag layer's other children.
        addBlurWorkspace(0);
        // A fade-out still running from hideOverviewPanel is cancelled; its end action would
        // otherwise hide the panel just shown.
        mOverviewPanel.animate().cancel();
        mOverviewPanel.setVisibility(View.VISIBLE);
        if (animated) {
            mOverviewPanel.setAlpha(0f);
            mOverviewPanel.animate().alpha(1f).setDuration(EDIT_FADE_DURATION).start();
        } else {
            mOverviewPanel.setAlpha(1f);
        }
    }

    /** Edit mode closes: the open section and DIY mode end and the selected icons are let go. */
    void hideOverviewPanel(boolean animated) {
        // The section closes first, fading the desktop back in. DIY mode ends next, sliding the
        // desktop up, and the selections are let go last.
        closeOverviewSection(animated);
        if (mCurOverviewEditMode == 1) {
            leaveAddEdit();
        }
        if (mDragController != null) {
            mDragController.clearSelected();
        }
        mOverviewPanel.animate().cancel();
        if (animated) {
            // The panel is hidden only when the fade ends; showOverviewPanel cancels the fade if
            // edit mode reopens first.
            mOverviewPanel.animate().alpha(0f).setDuration(EDIT_FADE_DURATION)
                    .withEndAction(() -> mOverviewPanel.setVisibility(View.GONE)).start();
            removeBlurWorkspace();
        } else {
            mOverviewPanel.setVisibility(View.GONE);
            removeBlurWorkspaceImmediately();
        }
    }

    /** Shows the widget section of the edit panel. */
    void openWidgetAction() {
        openOverviewSection(EditModePagedView.SECTION_WIDGETS);
    }

    /** Shows the wallpaper section of the edit panel. */
    void showWallpaper() {
        openOverviewSection(EditModePagedView.SECTION_WALLPAPER);
    }

    /** The section takes the panel's full height and the desktop fades out behind it. */
    private void openOverviewSection(int section) {
        // Sections exist only in edit mode.
        if (!mWorkspace.isInOverviewMode()) {
            return;
        }
        // DIY mode and a section do not show together, so the desktop slides back up first.
        if (mCurOverviewEditMode == 1) {
            leaveAddEdit();
        }
        if (section == EditModePagedView.SECTION_WIDGETS) {
            mEditModePagedView.showWidgets();
        } else {
            mEditModePagedView.showWallpapers();
        }
        mOverviewEditPanel.updateSectionKey();
        // The desktop fades out only when the panel was hidden; switching from widgets to
        // wallpapers does not fade again.
        if (mOverviewEditPanel.getVisibility() != View.VISIBLE) {
            mOverviewEditPanel.setVisibility(View.VISIBLE);
            fadeWorkspace(false);
        }
    }

    /** Closes the open section, the desktop fading back in; false when none was open. */
    private boolean closeOverviewSection(boolean animated) {
        // False tells onBackPressed that nothing was closed, so back moves on to DIY mode or edit
        // mode.
        if (mOverviewEditPanel.getVisibility() != View.VISIBLE) {
            return false;
        }
        mOverviewEditPanel.setVisibility(View.GONE);
        mEditModePagedView.clearSection();
        mOverviewEditPanel.updateSectionKey();
        fadeWorkspace(true);
        if (!animated) {
            // end() jumps the fade just started to full alpha, for a close with no animation.
            mWorkspaceFade.end();
        }
        return true;
    }

    /** Fades the desktop and its page indicator out (Launcher$75) or back in (Launcher$77). */
    void fadeWorkspace(boolean show) {
        if (mWorkspaceFade != null) {
            // A fade still running is cancelled, and the new one starts from the desktop's current
            // alpha, for example 0.4 when reversed half-way, so nothing jumps.
            mWorkspaceFade.cancel();
        }
        mWorkspaceFade = ValueAnimator.ofFloat(mWorkspace.getAlpha(), show ? 1f : 0f);
        mWorkspaceFade.addUpdateListener(show ? new Launcher$77(this) : new Launcher$75(this));
        mWorkspaceFade.setDuration(EDIT_FADE_DURATION);
        mWorkspaceFade.start();
    }

    /** DIY mode: the bar to add a screen, align icons and make a folder shows above the desktop. */
    void overviewModeWithAddEdit() {
        if (!mWorkspace.isInOverviewMode()) {
            return;
        }
        // Any open section closes first. The desktop then slides down by the bar's height so the
        // bar does not cover it.
        closeOverviewSection(true);
        mCurOverviewEditMode = 1;
        mEditItemInfo.reShow();
        moveDesktop(mEditItemInfo.getHeight());
    }

    /** Back to plain edit mode: the DIY bar goes and the desktop moves back up. */
    private void leaveAddEdit() {
        mCurOverviewEditMode = 0;
        mEditItemInfo.hide();
        moveDesktop(0);
    }

    /** The DIY bar. */
    EditItemInfo getEditItemInfo() {
        return mEditItemInfo;
    }

    /** Opens the launcher's own settings screen. */
    void startSettings() {
        startActivity(new Intent(this, LauncherSetting.class));
    }

    /** Whether the S10-like launcher model is chosen. */
    static boolean isGalaxySTheme() {
        // A missing setting does not equal the key, so the answer is false.
        return TextUtils.equals(SettingData.getLauncherModel(LauncherApplication.getContext()),
                "launcher_model_s10");
    }

    void setFolderDeleteDropTarget() {
        mFolderDeleteDropTarget = true;
    }

    /** Puts the games found in a Game boost folder on the current page; none found, a toast. */
    void addGameBoostFolder(ArrayList<AppInfo> games) {
        if (games == null || games.isEmpty()) {
            Toast.makeText(this, R.string.no_game_found, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
        for (AppInfo game : games) {
            // Each game becomes a new shortcut item, and the folder gets them in the list's order.
            contents.add(game.makeShortcut());
        }
        addFolderToCurrentPage(getText(R.string.game_boost), contents);
    }

    /** A new folder in the current page's first free cell; a full page gets a toast instead. */
    FolderIcon addFolderToCurrentPage(CharSequence title, ArrayList<ShortcutInfo> contents) {
        View page = mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        // -1 marks a current page that is not a CellLayout; the check below treats that like a
        // full page.
        long screenId = page instanceof CellLayout ? mWorkspace.getIdForScreen((CellLayout) page) : -1;
        int[] cell = new int[2];
        // The short-circuit keeps the cast from running when the page is not a CellLayout.
        if (screenId < 0 || !((CellLayout) page).findCellForSpan(cell, 1, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return null;
        }
        return mWorkspace.addFolder(LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell[0],
                cell[1], title, contents);
    }

    /** Lays the blurred wallpaper into the desktop layer at the child index, fading it in. */
    void addBlurWorkspace(int index) {
        // One blur view at a time; a second call while it shows does nothing.
        if (mRootBlurView != null) {
            return;
        }
        mRootBlurView = new LauncherRootBlurView(this, mBlurWallpaperProvider, mWorkspace);
        mRootBlurView.setAlpha(0f);
        // The index is clamped to the child count: 0 puts the blur behind everything, and a larger
        // index puts it on top.
        mDragLayer.addView(mRootBlurView, Math.min(index, mDragLayer.getChildCount()),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        mRootBlurView.animate().alpha(1f).setDuration(EDIT_FADE_DURATION).start();
    }

    /** Fades the blurred wallpaper out and takes it away (Launcher$157). */
    void removeBlurWorkspace() {
        LauncherRootBlurView view = mRootBlurView;
        if (view == null) {
            return;
        }
        // Cleared before the fade, so addBlurWorkspace can add a new view while this one is still
        // fading away.
        mRootBlurView = null;
        // Stops a fade-in started by addBlurWorkspace, which would otherwise fight this fade-out.
        view.animate().cancel();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
        fade.setDuration(EDIT_FADE_DURATION);
        fade.addListener(new Launcher$157(this, view));
        fade.start();
    }

    /** Takes the blurred wallpaper away at once (Launcher$158). */
    void removeBlurWorkspaceImmediately() {
        LauncherRootBlurView view = mRootBlurView;
        if (view == null) {
            return;
        }
        mRootBlurView = null;
        view.animate().cancel();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
        // A zero-length fade ended at once runs Launcher$158's end handling now, the same path the
        // animated removal takes later.
        fade.setDuration(0);
        fade.addListener(new Launcher$158(this, view));
        fade.start();
        fade.end();
    }

    /**
     * Slides the desktop layer to dy below its place; once the slide ends the move lasts through
     * its margins (Launcher$78).
     */
    void moveDesktop(int dy) {
        if (mMovingDesktop) {
            // A slide still running lands at once, so that the new one starts from its end.
            new Launcher$78(this).run();
        }
        // Nothing to do when the offset is unchanged, as when leaveAddEdit runs with the desktop
        // not moved.
        if (dy == moveY) {
            return;
        }
        // The slide covers only the change. From 0 to a 120 px bar it moves 120 px down, and back
        // to 0 it moves 120 px up.
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, dy - moveY);
        slide.setDuration(EDIT_FADE_DURATION);
        // Keeps the layer drawn at the end point until its margins take the offset over.
        slide.setFillAfter(true);
        slide.setAnimationListener(new MoveDesktopListener(this));
        // moveY is updated before the slide ends, so a call during the slide measures from the new
        // target.
        moveY = dy;
        mMovingDesktop = true;
        mLauncherView.startAnimation(slide);
    }

    void onMoveDesktopEnd() {
        // Acts only while a slide is marked running. Launcher$78 is posted rather than run inside
        // the animation's callback.
        if (mMovingDesktop) {
            mLauncherView.post(new Launcher$78(this));
        }
    }

    /** The desktop's slide is over. */
    static void clearMovingDesktop(Launcher launcher) {
        launcher.mMovingDesktop = false;
    }

    @Override
    public void onBackPressed() {
        // Back closes, in this order, the widgets list, the control centre, the open folder, the
        // drawer, the App Library and then edit mode. Each press closes only the first one found.
        if (mWidgetsView != null) {
            showWidgetsView(false);
            return;
        }
        ControlCenterPanel controlCenter = (ControlCenterPanel) mDragLayer.findViewById(R.id.control_center_panel);
        if (controlCenter != null && controlCenter.isOpen()) {
            closeControlCenter(controlCenter);
            return;
        }
        if (mOpenFolder != null) {
            // Back ends renaming the open folder, else closes it.
            if (mOpenFolder.isEditingName()) {
                mOpenFolder.doneEditingFolderName();
            } else {
                closeFolder();
            }
            return;
        }
        if (mAllAppsShown) {
            showWorkspace(true);
            return;
        }
        // hide() returning false means the library was not showing, so back moves on.
        if (mLibraryController != null && mLibraryController.hide()) {
            return;
        }
        if (mWorkspace.isInOverviewMode()) {
            // Back closes the open section, else DIY mode, else edit mode.
            if (!closeOverviewSection(true)) {
                if (mCurOverviewEditMode == 1) {
                    leaveAddEdit();
                } else {
                    mWorkspace.exitOverviewMode(true);
                }
            }
            return;
        }
        // Reached only when nothing is open.
        super.onBackPressed();
    }

    void startVoice() {
        // The view and tag are passed null, and startActivitySafely reads neither.
        startActivitySafely(null, new Intent("android.speech.action.WEB_SEARCH"), null);
    }

    /**
     * Opens the all-apps drawer over the desktop, laid out afresh; resetPageToZero shows its first
     * page. Animated, it zooms in (Launcher$84 step, $85 end) or grows as a circle from the
     * bottom ($82 end), started by $86 after the next layout ($87).
     */
    public void showAllApps(boolean animated, boolean resetPageToZero) {
        // Nothing happens in edit mode or when the drawer is already open.
        if (mAllAppsShown || AppsCustomizePagedView.DISABLE_ALL_APPS || mWorkspace.isInOverviewMode()) {
            return;
        }
        // Set before the animation, so a second call while the drawer opens stops at the guard.
        mAllAppsShown = true;
        // A close still running is stopped first.
        cancelStateAnimation();
        // Read at each open and kept in the static isCircle. The close uses the same effect even
        // if the setting changes while the drawer is open.
        isCircle = "Circle".equals(SettingData.getDrawerTransitionAnimation(this));
        boolean circle = animated && isCircle;
        AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        View fromView = mWorkspace;
        toView.applyStyle();
        toView.setVisibility(View.VISIBLE);
        // Puts the drawer above the desktop among its siblings.
        toView.bringToFront();
        mAppsCustomizeContent.refreshAppsView();
        if (resetPageToZero) {
            mAppsCustomizeContent.setCurrentPage(0);
        }
        AnimatorSet set = mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        ObjectAnimator step;
        if (circle) {
            toView.setAlpha(1f);
            toView.setScaleX(1f);
            toView.setScaleY(1f);
            Drawable tabContainerBg = toView.getBackground();
            // The tab host's own background is hidden, and the reveal view draws the growing
            // circle instead.
            tabContainerBg.setAlpha(0);
            View page = mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage());
            RevealBackgroundView reveal = prepareReveal(toView, true);
            // The radius grows from 0 to the distance from the bottom centre to a top corner. A
            // 1080×1920 drawer gives hypot(540, 1920) ≈ 1994 px, which covers all of it.
            set.play(ObjectAnimator.ofFloat(reveal, "revealRadius", 0f, revealRadius(toView)));
            step = LauncherAnimUtils.ofPropertyValuesHolder(toView.mContent,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
            // The content starts invisible so it fades in with the circle.
            toView.mContent.setAlpha(0f);
            // Hardware layers while it runs; Launcher$82 takes them off.
            reveal.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (page != null) {
                page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            toView.mContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            set.addListener(new Launcher$82(this, fromView, toView, tabContainerBg, reveal, page,
                    toView.mContent, mAppsCustomizeContent));
        } else {
            toView.mContent.setAlpha(1f);
            toView.mRevealView.setVisibility(View.INVISIBLE);
            step = LauncherAnimUtils.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, ALL_APPS_ZOOM_SCALE, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, ALL_APPS_ZOOM_SCALE, 1f));
            // Opening without animation shows the drawer at full alpha at once, yet
            // runStateAnimationNow still runs the set's listeners.
            toView.setAlpha(animated ? 0f : 1f);
            set.addListener(new Launcher$85(this, toView, fromView, animated));
        }
        // Eases the open to a slow finish.
        step.setInterpolator(new DecelerateInterpolator(1.5f));
        step.addUpdateListener(new Launcher$84(this, fromView, toView));
        set.play(step);
        if (animated) {
            set.setDuration(ALL_APPS_DURATION);
            // The set starts from Launcher$86 once Launcher$87 sees the next layout pass, so it
            // begins after the refreshed drawer is laid out.
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$87(this,
                    new Launcher$86(this, set, fromView, true, toView), toView));
        } else {
            runStateAnimationNow(fromView, toView);
        }
    }

    /**
     * Closes the all-apps drawer, back to the desktop. Animated, it zooms out (Launcher$88 step,
     * $89 end, started by $90 with its pivots after the next layout, $91) or shrinks as a circle
     * ($79 end, started by $80); $81 then hides it and gives the desktop back its focus.
     */
    public void showWorkspace(boolean animated) {
        if (!mAllAppsShown) {
            return;
        }
        mAllAppsShown = false;
        cancelStateAnimation();
        // Uses the isCircle kept by the last showAllApps.
        boolean circle = animated && isCircle;
        AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        View toView = mWorkspace;
        AnimatorSet set = mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        ObjectAnimator step;
        if (circle) {
            fromView.getBackground().setAlpha(0);
            RevealBackgroundView reveal = prepareReveal(fromView, false);
            // The circle shrinks from full size to 0 at the bottom centre.
            set.play(ObjectAnimator.ofFloat(reveal, "revealRadius", revealRadius(fromView), 0f));
            step = LauncherAnimUtils.ofPropertyValuesHolder(fromView.mContent,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
            set.addListener(new Launcher$79(this, fromView, toView));
        } else {
            step = LauncherAnimUtils.ofPropertyValuesHolder(fromView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, ALL_APPS_ZOOM_SCALE),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, ALL_APPS_ZOOM_SCALE));
            set.addListener(new Launcher$89(this, fromView, toView, animated));
        }
        step.addUpdateListener(new Launcher$88(this, toView, fromView));
        set.play(step);
        // Launcher$81 goes on both kinds of close.
        set.addListener(new Launcher$81(this, fromView, toView, null));
        if (!animated) {
            runStateAnimationNow(fromView, toView);
        } else if (circle) {
            set.setDuration(ALL_APPS_DURATION);
            // The circle close is started by a post. The zoom close waits for a layout pass, which
            // requestLayout below makes sure happens.
            mWorkspace.post(new Launcher$80(this, set, fromView, toView));
        } else {
            set.setDuration(ALL_APPS_DURATION);
            fromView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$91(this,
                    new Launcher$90(this, set, fromView, ALL_APPS_ZOOM_SCALE, toView, true), fromView));
            // Forces a layout pass, so the global layout listener above fires.
            fromView.requestLayout();
        }
    }

    /** Runs the state animation through to its end at once (Launcher$83 starts it). */
    private void runStateAnimationNow(View fromView, View toView) {
        AnimatorSet set = mStateAnimation;
        // A zero duration plus end() runs the set's listeners at once, so a switch without
        // animation ends in the same state as an animated one.
        set.setDuration(0);
        dispatchOnLauncherTransitionStart(fromView, false, false);
        dispatchOnLauncherTransitionStart(toView, false, false);
        new Launcher$83(this, set).run();
        set.end();
    }

    /** Stops the move under way; a duration of 0 tells a pending start that it is void. */
    private void cancelStateAnimation() {
        AnimatorSet set = mStateAnimation;
        if (set != null) {
            set.setDuration(0);
            set.cancel();
            mStateAnimation = null;
        }
    }

    /** The drawer's reveal circle, centred at the bottom middle, where the dock and the button are. */
    private static RevealBackgroundView prepareReveal(AppsCustomizeTabHost tabHost, boolean grow) {
        RevealBackgroundView reveal = tabHost.mRevealView;
        // The centre is the bottom middle: a 1080×1920 drawer gives (540, 1920).
        reveal.setRevealCenter(tabHost.getWidth() / 2f, tabHost.getHeight());
        reveal.setRevealRadius(grow ? 0f : revealRadius(tabHost));
        reveal.setVisibility(View.VISIBLE);
        return reveal;
    }

    private static float revealRadius(View tabHost) {
        // From the bottom middle, the top corners are the farthest points, so this radius covers
        // the whole view.
        return (float) Math.hypot(tabHost.getWidth() / 2f, tabHost.getHeight());
    }

    void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        // Only views that implement LauncherTransitionable are told; the others are skipped.
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(animated, toWorkspace);
        }
    }

    static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(animated, toWorkspace);
        }
    }

    /** The state animation is over. */
    static void clearStateAnimation(Launcher launcher) {
        launcher.mStateAnimation = null;
    }

    /** After the drawer closed: the desktop shows and has the focus. */
    static void showAndFocusWorkspace(Launcher launcher) {
        launcher.mWorkspace.setVisibility(View.VISIBLE);
        launcher.mWorkspace.requestFocus();
    }

    /** A zoom scales the view about its centre. */
    static void setPivotsForZoom(View view) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }

    /**
     * A drawer folder (container -200) of the picked apps, saved with them; the drawer shows it
     * first. Nothing is made when none of the apps is left.
     */
    public void addFolderFromDrawer(ArrayList<ComponentName> apps, String title) {
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
        for (ComponentName cn : apps) {
            // Null components are skipped.
            if (cn != null) {
                items.add(new ShortcutInfo(cn, mIconCache));
            }
        }
        // With no usable apps, for example an empty or all-null list, no folder row is written.
        if (items.isEmpty()) {
            return;
        }
        FolderInfo folder = new FolderInfo();
        // A null title is saved as an empty one.
        folder.title = title == null ? "" : title;
        // The folder row goes in first, because its apps below are saved with folder.id as their
        // container.
        LauncherModel.addItemToDatabase(this, folder, LauncherModel.CONTAINER_DRAWER, 0, 0, 0);
        for (ShortcutInfo item : items) {
            // The rank is the size before the add, so the apps get 0, 1, 2 and so on.
            item.rank = folder.contents.size();
            LauncherModel.addItemToDatabase(this, item, folder.id, 0, item.rank, 0);
            folder.add(item);
        }
        // Only the drawer is refreshed, since a drawer folder has no desktop view.
        mAppsCustomizeContent.refreshAppsView();
    }

    /**
     * Puts the apps (ComponentNames) back in the folder, saved, as when they leave the hidden
     * apps; those already in it are skipped. Its views show them, a drawer folder's through the
     * drawer. They come back without animation either way.
     */
    void addAppsToFolder(FolderInfo folder, List<ComponentName> apps, boolean animate) {
        if (folder == null || apps == null) {
            return;
        }
        HashSet<ComponentName> inFolder = new HashSet<ComponentName>();
        for (ShortcutInfo item : folder.contents) {
            inFolder.add(item.getTargetComponent());
        }
        for (ComponentName cn : apps) {
            // HashSet.add returns false for a component already there, so duplicates in the folder
            // or in apps are skipped. With A in the folder, {A, B, A} adds only B.
            if (cn != null && inFolder.add(cn)) {
                ShortcutInfo item = new ShortcutInfo(cn, mIconCache);
                item.rank = folder.contents.size();
                LauncherModel.addItemToDatabase(this, item, folder.id, 0, item.rank, 0);
                folder.add(item);
            }
        }
        FolderIcon icon = mWorkspace.getFolderIconForId((int) folder.id);
        // A folder with an icon on the workspace rebinds its view. Otherwise a drawer folder
        // refreshes the drawer, and any other folder only has its data changed.
        if (icon != null) {
            icon.mFolder.bind(this, icon, folder);
        } else if (folder.container == LauncherModel.CONTAINER_DRAWER) {
            mAppsCustomizeContent.refreshAppsView();
        }
    }

    /**
     * Shows where the app (componentString, or cn in the OS14 model) is on the desktop or in the
     * dock: the desktop snaps to its icon's page and the icon pulses (Launcher$143). In a folder,
     * the folder's icon pulses on its page (Launcher$145), then the folder opens and the app
     * pulses in it: Launcher$144 where the folder has pages; a folder of one scrolling page opens
     * once the folder icon's pulse is over.
     */
    public void positioningApp(String componentString, boolean isOs14, ComponentName cn) {
        // With isOs14 and a non-null cn, the string is not read. Otherwise
        // "ComponentInfo{pkg/cls}" is stripped to "pkg/cls" for unflattenFromString.
        ComponentName target = isOs14 && cn != null ? cn : ComponentName.unflattenFromString(
                componentString.replace("ComponentInfo{", "").replace("}", ""));
        // A string that doesn't parse gives null, and nothing happens.
        if (target == null) {
            return;
        }
        // The drawer and any open folder close at once so the desktop shows.
        showWorkspace(false);
        closeFolder();
        // The containers are searched in the order the workspace returns them. The first match
        // wins and the method returns.
        for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
            // A dock icon has no desktop page: the desktop stays where it is.
            int page = mWorkspace.indexOfChild((View) container.getParent());
            int snapPage = page >= 0 ? page : mWorkspace.getCurrentPage();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getTag() instanceof ShortcutInfo
                        && target.equals(((ShortcutInfo) child.getTag()).getTargetComponent())) {
                    // Repeat 2, so the icon pulses three times.
                    mWorkspace.post(new Launcher$143(this, snapPage, createPositioningAnim(child, 2)));
                    return;
                }
                if (!(child instanceof FolderIcon)) {
                    continue;
                }
                FolderIcon folderIcon = (FolderIcon) child;
                for (View item : folderIcon.mFolder.getItemsInReadingOrder()) {
                    if (!target.equals(((ShortcutInfo) item.getTag()).getTargetComponent())) {
                        continue;
                    }
                    // Repeat 0, so the folder icon pulses once.
                    AnimatorSet anim = createPositioningAnim(folderIcon, 0);
                    FolderPagedView pager = folderIcon.mFolder.mFolderPagedView;
                    if (pager != null) {
                        anim.addListener(new Launcher$144(this, folderIcon, item,
                                pager.indexOfChild((View) item.getParent().getParent()), pager));
                    } else {
                        // The delay is the pulse's total length, 800 ms of delay plus one 1000 ms
                        // cycle, so the folder opens 1800 ms later.
                        mWorkspace.postDelayed(() -> {
                            openFolder(folderIcon);
                            createPositioningAnim(item, 2).start();
                        }, anim.getTotalDuration());
                    }
                    mWorkspace.post(new Launcher$145(this, snapPage, anim));
                    return;
                }
            }
        }
    }

    /** The view grows half again and back, repeat + 1 times, once the page snap has mostly run. */
    private static AnimatorSet createPositioningAnim(View view, int repeat) {
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        // Each cycle scales 1 → 1.5 → 1 over 1000 ms, and the 800 ms start delay is paid once.
        // Repeat 2 thus lasts 800 + 3 × 1000 = 3800 ms.
        ObjectAnimator pulse = LauncherAnimUtils.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f));
        pulse.setDuration(1000);
        pulse.setStartDelay(800);
        pulse.setRepeatCount(repeat);
        pulse.setInterpolator(new SmoothPagedView.OvershootInterpolator());
        set.play(pulse);
        return set;
    }

    /** Opens the folder, closing another one open; a tap on the open folder's icon does nothing. */
    void handleFolderClick(FolderIcon folderIcon, boolean fromGesture) {
        if (mOpenFolder != folderIcon.mFolder) {
            closeFolder();
            openFolder(folderIcon);
        }
    }

    /**
     * Opens the folder over the drag layer: a picture of its icon grows and fades away while the
     * folder grows out of it, the icon's cell keeping an empty preview square.
     */
    void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.mFolder;
        // A folder still attached elsewhere is detached first; addView throws
        // IllegalStateException for a child that already has a parent.
        if (folder.getParent() != null) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        mDragLayer.addView(folder, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
        mOpenFolder = folder;
        // Only an icon inside a page's container, whose parent is the CellLayout, leaves a preview
        // square in its cell.
        if (folderIcon.getParent() != null && folderIcon.getParent().getParent() instanceof CellLayout) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folderIcon.getLayoutParams();
            ((CellLayout) folderIcon.getParent().getParent()).setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        }
        // The picture takes the icon's place: the icon hides while the picture grows to 1.5× and
        // fades over 300 ms.
        copyFolderIconToImage(folderIcon);
        folderIcon.setVisibility(View.INVISIBLE);
        mFolderIconImageView.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f)
                .setDuration(FOLDER_ICON_ANIM_DURATION).start();
        folder.animateOpen();
        // Adds one to the day's folder-open count.
        SettingData.setGaOnedayOpenFolderTimes(this, SettingData.getGaOnedayOpenFolderTimes(this) + 1);
    }

    /**
     * Closes the open folder: it shrinks into its icon while the icon's picture comes back
     * (Launcher$74 shows the icon again at the end).
     */
    public void closeFolder() {
        Folder folder = mOpenFolder;
        if (folder == null) {
            return;
        }
        // Cleared before the animation, so onBackPressed and handleFolderClick see no open folder
        // at once.
        mOpenFolder = null;
        folder.animateClosed();
        FolderIcon folderIcon = folder.mFolderIcon;
        if (mFolderIconImageView == null || folderIcon == null || !(folderIcon.getParent() instanceof ViewGroup)) {
            mDragLayer.removeView(mFolderIconImageView);
            return;
        }
        mFolderIconImageView.animate().cancel();
        // Brings the picture back from its grown, faded state to full size and alpha over the same
        // 300 ms.
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
        shrink.setDuration(FOLDER_ICON_ANIM_DURATION);
        shrink.addListener(new Launcher$74(this, folderIcon, (ViewGroup) folderIcon.getParent().getParent()));
        shrink.start();
    }

    /** Puts a picture of the folder icon over it in the drag layer, below the folder. */
    void copyFolderIconToImage(FolderIcon folderIcon) {
        // At least 1 px, since createBitmap throws for a zero width or height, as an icon not yet
        // measured would have.
        int width = Math.max(1, folderIcon.getMeasuredWidth());
        int height = Math.max(1, folderIcon.getMeasuredHeight());
        if (mFolderIconImageView == null) {
            mFolderIconImageView = new android.widget.ImageView(this);
            mFolderIconImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        folderIcon.draw(new android.graphics.Canvas(picture));
        mFolderIconImageView.setImageBitmap(picture);
        Rect rect = new Rect();
        // This gives the icon's rect in drag-layer coordinates and its scale there. An 80×90 icon
        // on a page scaled 0.9 gives a 72×81 picture at the rect's corner.
        float scale = mDragLayer.getDescendantRectRelativeToSelf(folderIcon, rect);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams((int) (scale * width), (int) (scale * height));
        lp.customPosition = true;
        lp.x = rect.left;
        lp.y = rect.top;
        // Removed first so the re-add never meets the one-parent rule, and so the picture lands on
        // top.
        mDragLayer.removeView(mFolderIconImageView);
        mDragLayer.addView(mFolderIconImageView, lp);
        // The open folder is then brought back above the picture.
        if (folderIcon.mFolder.getParent() == mDragLayer) {
            folderIcon.mFolder.bringToFront();
        }
    }

    /** The folders hint, the first time a folder opens; null otherwise. */
    Cling showFirstRunFoldersCling() {
        return Cling.showFolderCling(this);
    }

    /** Removes the tip of a toolbox folder; no toolbox folder exists, so there is none. */
    boolean removeToolboxTip() {
        return false;
    }

    /** Hides the system status bar; the clone shows in its place when it is enabled. */
    void hideNotificationBar() {
        // FLAG_FULLSCREEN hides the system status bar over the window.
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
            // The text below is set even while the time is hidden, so it is current when a style
            // shows it.
            time.setVisibility(style == 3 || style == 4 ? View.VISIBLE : View.GONE);
            // Uses the user's 12- or 24-hour setting.
            time.setText(DateFormat.getTimeFormat(this).format(new Date()));
        }
    }

    /** Shows or hides the loading screen that covers the home screen while the model loads. */
    void handleIosModelLoadingBuffView(boolean show) {
        LauncherLoadingRippleBackground ripple = (LauncherLoadingRippleBackground) findViewById(R.id.launcher_loading_ripple);
        if (!show) {
            // The ripple's wave stops before the loading layout is hidden.
            ripple.stopWaveAnimation();
        }
        mChayeLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && Utilities.IS_IOS_LAUNCHER) {
            // The iOS model's dock, hidden from its construction, shows once the loading is over.
            mHotseat.setVisibility(View.VISIBLE);
        }
    }

    /** Offers to make this launcher the home app (Launcher$17 on Go). */
    static void showDefaultLauncherDialog(Launcher launcher) {
        SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(launcher);
        dialog.setOnGoButtonOnclickListener(new Launcher$17(launcher, dialog));
        dialog.show();
    }

    /** Tells how the apps of a parallel space show (Launcher$18 closes it). */
    void showParallelSpaceTipsDialog() {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(this);
        dialog.setOnGoButtonOnclickListener(new Launcher$18(this, dialog));
        dialog.show();
    }

    /**
     * Offers to put the desktop's unused apps in a folder, the rarely used ones too when the box
     * is checked (saved by Launcher$22): OK tidies (Launcher$24), Cancel leaves them (Launcher$23).
     */
    void showTidyUnusedAppsDialog() {
        // A light theme gives the box dark text on the dialog's card.
        CheckBox rarely = new CheckBox(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light));
        rarely.setText(R.string.tidy_unused_apps_rarely);
        // The box starts from the saved choice.
        rarely.setChecked(SettingData.getTidyIconWithRarely(this));
        rarely.setOnCheckedChangeListener(new Launcher$22(this, rarely));
        FrameLayout.LayoutParams rarelyLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Half the dialog padding on each side.
        rarelyLp.leftMargin = rarelyLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_padding) / 2;
        rarely.setLayoutParams(rarelyLp);
        Launcher$24 tidy = new Launcher$24(this, rarely);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.tidy_unused_apps_title).setMessage(R.string.tidy_unused_apps_message)
                .setView(rarely)
                .setNegativeButton(android.R.string.cancel, new Launcher$23(this, dialog))
                .setPositiveButton(android.R.string.ok, v -> {
                    dialog.dismiss();
                    tidy.onClick(v);
                });
        dialog.show();
    }

    /**
     * Puts the desktop's apps not launched for 30 days (counted from their install when never
     * launched), with rarely also those launched fewer than 3 times, in a new "Unused apps" folder
     * at the first one's place; a toast when there are none.
     */
    void tidyUnusedApps(boolean rarely) {
        DrawerSortByFavoriteManager usage = DrawerSortByFavoriteManager.getInstance(this);
        // since is now minus 30 days. An app is unused when the later of its last launch and its
        // install time is before that: installed 40 days ago and never launched, it goes;
        // installed 10 days ago, it stays.
        long since = System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS;
        ArrayList<View> unused = new ArrayList<View>();
        for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                ShortcutInfo info = v.getTag() instanceof ShortcutInfo ? (ShortcutInfo) v.getTag() : null;
                // Only application items placed straight on the desktop count; the dock, folders
                // and widgets are skipped.
                ComponentName cn = info != null && info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                        && info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                        ? info.getTargetComponent() : null;
                // With rarely, fewer than 3 launches is enough too, for example an app opened
                // twice yesterday.
                if (cn != null && (Math.max(usage.getLastLaunchTime(cn), info.firstInstallTime) < since
                        || rarely && usage.getLaunchCount(cn) < 3)) {
                    unused.add(v);
                }
            }
        }
        if (unused.isEmpty()) {
            Toast.makeText(this, R.string.tidy_no_unused_apps, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
        for (View v : unused) {
            // Each view leaves its page first, freeing its cell before the folder goes in.
            mWorkspace.getParentCellLayoutForView(v).removeView(v);
            contents.add((ShortcutInfo) v.getTag());
        }
        // The folder goes to the first found app's screen and cell, which that app's removal has
        // just freed.
        ShortcutInfo first = contents.get(0);
        mWorkspace.addFolder(LauncherSettings.Favorites.CONTAINER_DESKTOP, first.screenId, first.cellX,
                first.cellY, getText(R.string.tidy_unused_apps_folder), contents);
        // Pages left empty by the moves are removed.
        mWorkspace.stripEmptyScreens();
    }

    /** An app's icon whose app is not installed (any more). */
    private boolean isAppMissing(ShortcutInfo info) {
        // Only application items with an intent are checked, so other kinds of items are never
        // treated as missing.
        return info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION && info.intent != null
                && LauncherAppsCompat.getInstance(this).resolveActivity(info.intent, info.user) == null;
    }

    /** Lists the apps to open in place of the icon's missing one, over the desktop (Launcher$25). */
    void showChooseApps(View v) {
        // A sorted copy, so the drawer's own list keeps its order.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mDrawerShowApps);
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        ChooseAppsLayout layout = new ChooseAppsLayout(this, apps);
        layout.setOnItemClickListener(new Launcher$25(this, apps, layout, v));
        mDragLayer.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Asks to open the link in Google Play (Launcher$155); "later" is counted (Launcher$156). */
    public static void showPlayLinkDialog(Activity activity, String link) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.play_link_title).setMessage(R.string.play_link_message)
                .setNegativeButton(R.string.play_link_later, new Launcher$156(dialog))
                .setPositiveButton(android.R.string.ok, new Launcher$155(activity, link, dialog));
        dialog.show();
    }

    /** Until the teaching view has shown once: the gestures guide, then the teaching view (Launcher$55). */
    void showFirstRunGuide() {
        // Nothing shows while the guide flag is off; showTeachingView clears it.
        if (SettingData.getIsShowGestureGuide(this)) {
            HomePageGestureGuide guide = new HomePageGestureGuide(this);
            guide.setOnCloseListener(new Launcher$55(this, guide, new Launcher$21(this)));
            mLauncherView.addView(guide, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** The overlay with the home screen's gestures, once until asked again; a tap closes it. */
    void showTeachingView() {
        if (mTeachingView != null) {
            return;
        }
        // Both flags are cleared at once, so neither the guide nor onResume's teaching view comes
        // back until the settings set them again.
        SettingData.setIsShowGestureGuide(this, false);
        SettingData.setIsShowTeachingView(this, false);
        // Inflated with the drag layer for its layout params but not attached, then added on the
        // next line.
        mTeachingView = getLayoutInflater().inflate(R.layout.teaching_view, mDragLayer, false);
        mTeachingView.setOnClickListener(v -> {
            mDragLayer.removeView(mTeachingView);
            mTeachingView = null;
        });
        mDragLayer.addView(mTeachingView);
    }

    /** Today's eye-protection schedule is done: tomorrow's is set. */
    static void scheduleNextEyeProtection(Launcher launcher, Context context) {
        EyeProtectionUtil.scheduleNext(context);
    }

    /** Whether h2:m2 is later in the day than h1:m1. */
    static boolean isBigger(int h1, int m1, int h2, int m2) {
        // The minutes are compared only when the hours tie: (9, 30, 9, 45) is true, (9, 30, 8, 59)
        // false, and equal times are false.
        return h2 > h1 || h2 == h1 && m2 > m1;
    }

    /** Registers the hub (Launcher$5) for all its actions. */
    private void registerHubReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        for (String action : HUB_ACTIONS) {
            // Plain actions get the fixed prefix, while package actions use the running package's
            // name.
            filter.addAction("com.model.creative.launcher." + action);
        }
        for (String suffix : HUB_PACKAGE_ACTIONS) {
            filter.addAction(getPackageName() + suffix);
        }
        filter.addAction("com.model.creative.launcher_editinfo_action");
        filter.addAction(ACTION_UPDATA_COLOR_WALLPAPER);
        mReceiver = new Launcher$5(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    /**
     * After a wallpaper change, off the main thread: the blurred wallpaper is built again
     * (Launcher$5$1), and its palette sets the light or dark colours (Launcher$40), which the
     * desktop's labels and own widgets then take.
     */
    void autoColorModeByWallpaperChange() {
        // Both handlers are built on the main thread; only their work is run in the background.
        Runnable buildBlur = new Launcher$5$1(mReceiver);
        Launcher$40 colors = new Launcher$40(this);
        // Once the palette is set, the page indicator and every desktop label and own widget take
        // the new colours.
        StringCallback recolour = wallpaper -> {
            colors.onWallpaperChanged(wallpaper);
            mWorkspace.getPageIndicator().setColor(SettingData.getPageIndicatorColor(this));
            for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof BubbleTextView) {
                        ((BubbleTextView) container.getChildAt(i)).applyLabelStyle();
                    } else if (container.getChildAt(i) instanceof LauncherKKWidgetHostView) {
                        ((LauncherKKWidgetHostView) container.getChildAt(i)).onWallpaperChange();
                    }
                }
            }
        };
        BackgroundExecutor.execute(() -> {
            // The blur is rebuilt before the palette is read, within the same background task.
            buildBlur.run();
            AutoChangeColorUtil.updateWallpaperPalette(this, recolour);
        });
    }

    /** The host of the widgets the gesture covers show. */
    AppWidgetHost getGestureWidgetHost() {
        // Made on first use and then kept.
        if (mGestureWidgetHost == null) {
            mGestureWidgetHost = new AppWidgetHost(this, GESTURE_WIDGET_HOST_ID);
        }
        return mGestureWidgetHost;
    }

    /**
     * Puts the widget at the cell: a new id from the launcher's widget host, bound to the provider
     * when the system allows it without asking (else the id is given back and nothing is added),
     * its view in the cell and its row saved.
     */
    void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        // The place is kept in mPendingAddInfo because completeAddAppWidget reads the cell and
        // span from there, perhaps only after a configure screen returns.
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = span[0];
        mPendingAddInfo.spanY = span[1];
        int appWidgetId;
        if (info.boundWidget != null) {
            // Bound and made by the edit panel already.
            appWidgetId = info.boundWidget.getAppWidgetId();
        } else {
            appWidgetId = mAppWidgetHost.allocateAppWidgetId();
            // bindAppWidgetIdIfAllowed returns false when this app may not bind widgets without
            // asking the user; the id is then freed.
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                return;
            }
        }
        // With no configure screen, the widget is placed now.
        if (info.providerInfo.configure == null) {
            completeAddAppWidget(appWidgetId, container, screenId, info.boundWidget, info.providerInfo);
            return;
        }
        // The widget is placed once its configure screen answers OK (onActivityResult).
        if (info.boundWidget != null) {
            // A premade view is dropped; after configuring, onActivityResult makes a new view for
            // the id.
            mDragLayer.removeView(info.boundWidget);
            info.boundWidget = null;
        }
        mPendingAddWidgetInfo = info.providerInfo;
        mPendingAddWidgetId = appWidgetId;
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.setComponent(info.providerInfo.configure);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            // No app handles the configure screen: the id is freed and nothing stays pending.
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            mPendingAddWidgetId = -1;
        }
    }

    /**
     * Saves the bound widget at mPendingAddInfo's cell and size and puts its view there (the one
     * given, taken from where it waited, or a new one).
     */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            AppWidgetProviderInfo appWidgetInfo) {
        if (appWidgetInfo == null) {
            // Looked up from the system when no provider info is given.
            appWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, appWidgetInfo.provider);
        item.spanX = mPendingAddInfo.spanX;
        item.spanY = mPendingAddInfo.spanY;
        // The container and screen come from the arguments, the cell and span from
        // mPendingAddInfo.
        LauncherModel.addItemToDatabase(this, item, container, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        if (hostView == null) {
            hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
        } else if (hostView.getParent() != null) {
            ((ViewGroup) hostView.getParent()).removeView(hostView);
            // A view that waited elsewhere is detached and loses its old layout params before it
            // goes on the page.
            hostView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
        hostView.setVisibility(View.VISIBLE);
        hostView.setTag(item);
        mWorkspace.addInScreen(hostView, container, screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** A widget from the edit panel goes to a free cell of the current page. */
    void addWidgetToCurrentPage(PendingAddWidgetInfo info) {
        View page = mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        // With no room, a premade view is removed and its id freed, so nothing stays bound.
        if (!(page instanceof CellLayout) || !((CellLayout) page).findCellForSpan(cell, info.spanX, info.spanY)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            if (info.boundWidget != null) {
                mDragLayer.removeView(info.boundWidget);
                mAppWidgetHost.deleteAppWidgetId(info.boundWidget.getAppWidgetId());
                info.boundWidget = null;
            }
            return;
        }
        addAppWidgetFromDrop(info, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                mWorkspace.getIdForScreen((CellLayout) page), cell, new int[] {info.spanX, info.spanY});
    }

    /** An own widget dropped at the cell: saved and its view put there. */
    void addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        // The kind is the pending item's appWidgetId, and the dropped span is used over the
        // panel's.
        KKWidgetFactory.add(this, info.info.appWidgetId, container, screenId, cell, span);
    }

    /** The list of the installed widgets to pick from. */
    void pickWidgetInLowSdk() {
        showWidgetsView(true);
    }

    /** The system's chooser of the apps' shortcut actions. */
    public void pickActionInLowSdk() {
        processShortcutFromDrop(null, LauncherSettings.Favorites.CONTAINER_DESKTOP, -1, null);
    }

    /** Starts the shortcut-making screen of the component (or a chooser of them). */
    void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(componentName);
        try {
            // With no component, the system's chooser lists the apps that offer shortcuts.
            startActivity(componentName != null ? intent : Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // No app makes shortcuts.
        }
    }

    LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** Shows (true) or hides the list of the installed widgets, a row of previews per app. */
    public void showWidgetsView(boolean show) {
        if (!show) {
            // Hiding removes the list, and the next show inflates a new one.
            if (mWidgetsView != null) {
                mDragLayer.removeView(mWidgetsView);
                mWidgetsView = null;
            }
            return;
        }
        // A single list: a repeated show reuses it but builds the model and adapter again, so
        // newly installed widgets appear.
        if (mWidgetsView == null) {
            mWidgetsView = (WidgetsRecyclerView) getLayoutInflater().inflate(R.layout.widgets_view, mDragLayer, false);
            mDragLayer.addView(mWidgetsView);
        }
        WidgetsModel model = new WidgetsModel(this);
        mWidgetsView.setWidgets(model);
        mWidgetsView.setAdapter(new WidgetsListAdapter(this, model));
        mWidgetsView.setVisibility(View.VISIBLE);
    }

    /** Turns guest mode on when it is off, off when it is on. */
    void setGuestModeEnabled() {
        SettingData.setCommonEnableGuestMode(this, !SettingData.getCommonEnableGuestMode(this));
    }

    /** Shows the kept notification counts on the icons again (the apps that show them changed). */
    void firstIsUnreadNotification(boolean animate) {
        mWorkspace.updateIconBadges(mBadgeDataProvider.getPackageKeys());
    }

    /** Shows the kept count of the app (a flattened component) on its icons again. */
    void uploadUnreadNum(String component) {
        ComponentName cn = component != null ? ComponentName.unflattenFromString(component) : null;
        // A null or unparseable component does nothing.
        if (cn == null) {
            return;
        }
        HashSet<PackageKey> keys = new HashSet<PackageKey>();
        // Matched by package, so every kept key of that package is refreshed.
        for (PackageKey key : mBadgeDataProvider.getPackageKeys()) {
            if (cn.getPackageName().equals(key.mPackageName)) {
                keys.add(key);
            }
        }
        mWorkspace.updateIconBadges(keys);
    }

    /** Has the badge listener connected again; without notification access, opens where it is given. */
    void registerBadgeListener() {
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists from N; below N, nothing is done once access is granted.
            NotificationListenerService.requestRebind(new ComponentName(this, ShowBadgeListenerService.class));
        }
    }

    /**
     * An icon edited elsewhere: the item with the id extra "extra_item_id" takes the label
     * "extra_title" and the icon "extra_icon" (a Bitmap) given, is saved, and its view shows them.
     */
    void refreshBubbleTextView(Intent intent) {
        // A missing id, whose default is -1, or an item that isn't a shortcut does nothing.
        ItemInfo item = LauncherModel.sBgItemsIdMap.get(intent.getLongExtra("extra_item_id", -1));
        if (!(item instanceof ShortcutInfo)) {
            return;
        }
        ShortcutInfo info = (ShortcutInfo) item;
        if (intent.hasExtra("extra_title")) {
            info.title = intent.getStringExtra("extra_title");
        }
        Bitmap icon = intent.getParcelableExtra("extra_icon");
        if (icon != null) {
            info.setIcon(icon);
        }
        LauncherModel.updateItemInDatabase(this, info);
        for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                // Compared by identity: only views whose tag is this same item object are updated.
                if (container.getChildAt(i).getTag() == info) {
                    ((BubbleTextView) container.getChildAt(i)).applyFromShortcutInfo(info, mIconCache);
                }
            }
        }
    }

    /** Asks for the storage permission the wallpaper's blur and colours read it with. */
    void showRequestPermisson() {
        // Asked only when not already granted; the answer arrives in onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        }
    }

    /** Starts the control centre's service: bound, then into the foreground (Launcher$19); before O, started. */
    void startControlCenterService() {
        controlCenterService = new Intent(this, ControlCenterService.class);
        // Set here so onResume does not bind the service a second time.
        mControlCenterForeground = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bindService(controlCenterService, new Launcher$19(this), BIND_AUTO_CREATE);
        } else {
            startService(controlCenterService);
        }
    }

    /** Closes the control centre as the hub does; Launcher$5$2 takes it away at the end. */
    private void closeControlCenter(ControlCenterPanel panel) {
        removeBlurWorkspace();
        Animator close = panel.createCloseAnimator();
        close.addListener(new Launcher$5$2(mReceiver, panel));
        panel.startAnimation(close);
        // With the control centre still enabled its button shows again, and the broadcast is kept
        // inside this package.
        if (SettingData.getControlCenterEnable(this)) {
            sendBroadcast(new Intent(getPackageName() + ".show_control_center_button").setPackage(getPackageName()));
        }
    }

    /** Makes the home screen again from the settings, after the main thread's queue (Launcher$140). */
    public void reloadLauncher() {
        mWorkspace.post(new Launcher$140(this));
    }

    /** Ends the process after the main thread's queue; the system starts the home screen again (Launcher$20). */
    public void restartLauncher() {
        mWorkspace.post(new Launcher$20(this));
    }

    /** The same after delay ms (Launcher$151). */
    public void restartLauncher(long delay) {
        mWorkspace.postDelayed(new Launcher$151(this), delay);
    }

    /** The same once the worker thread's queued work, such as database writes, is done (Launcher$160). */
    public void restartLauncherAfterWork() {
        LauncherApplication.post(new Launcher$160(this));
    }

    /** Makes the view for a shortcut: its icon and label, opening the app on a tap. */
    View createShortcut(ViewGroup parent, ShortcutInfo info) {
        BubbleTextView favorite = new BubbleTextView(this);
        // The view is sized for its parent before the item's icon and label are applied.
        favorite.applyPlaceSizes(parent, info);
        favorite.applyFromShortcutInfo(info, mIconCache);
        // The activity is the listener, so taps reach onClick.
        favorite.setOnClickListener(this);
        return favorite;
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    @Override
    public void startBinding() {
        // All pages are removed before bindScreens adds them again.
        mWorkspace.removeAllWorkspaceScreens();
        // dockPages / 2 truncates: 3 pages start at page 1, 4 pages at page 2, and 1 page at page
        // 0.
        int dockPages = SettingData.getDockScreenNum(this);
        mHotseat.setScreenNum(dockPages);
        // The dock's first page sits in the middle of its pages (see Hotseat.setScreenNum).
        mHotseat.setCurrentPage(dockPages / 2);
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        // Pages are inserted in the given order, which becomes their order on screen.
        for (Long screenId : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items, int start, int end) {
        // end is exclusive: start 0 and end 3 bind items 0, 1 and 2.
        for (int i = start; i < end; i++) {
            ItemInfo item = items.get(i);
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut(mWorkspace, (ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(this, mWorkspace, (FolderInfo) item, mIconCache);
                view.setOnClickListener(this);
            } else if (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET) {
                view = KKWidgetFactory.createView(this, (LauncherAppWidgetInfo) item);
                if (view == null) {
                    // A kind createView cannot build is skipped, and its row stays in the
                    // database.
                    continue;
                }
            } else if (item instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
                AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
                // A widget id the system no longer knows is skipped.
                if (provider == null) {
                    continue;
                }
                widget.providerName = provider.provider;
                view = mAppWidgetHost.createView(this, widget.appWidgetId, provider);
                view.setTag(widget);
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
        // Icons bound again show the badges their apps already have.
        mWorkspace.updateIconBadges(mBadgeDataProvider.getPackageKeys());
        mChayeLoadingLayout.post(new Launcher$161(this));
        // The first start offers to sort the desktop.
        if (SettingData.getIsFirstRunWelcome(this)) {
            // Cleared before the dialog shows, so the sort is offered only once.
            SettingData.setIsFirstRunWelcome(this, false);
            showClassifyDialog();
        } else {
            showFirstRunGuide();
        }
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // A copy of the model's list, so refilling mDrawerShowApps later does not change the list
        // the model passed in.
        mDrawerShowApps = new ArrayList<AppInfo>(apps);
        mAppsCustomizeContent.setApps(mDrawerShowApps);
        ((LauncherApplication) getApplication()).setAllApps(toSearchItems(apps));
    }

    /** The search screen's entries for the apps. */
    private static ArrayList<SearchItem> toSearchItems(List<AppInfo> apps) {
        ArrayList<SearchItem> items = new ArrayList<SearchItem>();
        for (AppInfo app : apps) {
            items.add(new SearchItem(app.title, app.intent, app.iconBitmap));
        }
        return items;
    }

    /** Hands the search screen the apps launched most (those still installed). */
    void setRecentAppsToSearchPage() {
        List<String> recents = DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList(RECENT_SEARCH_APPS);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        // The outer loop keeps the recents' order. A component no longer among the drawer's apps
        // finds no match and drops out, leaving at most 8.
        for (String recent : recents) {
            for (AppInfo app : mDrawerShowApps) {
                if (app.componentName.flattenToString().equals(recent)) {
                    apps.add(app);
                }
            }
        }
        ((LauncherApplication) getApplication()).setRecentApps(toSearchItems(apps));
    }

    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedItems) {
        bindScreens(newScreens);
        bindItems(addedItems, 0, addedItems.size());
        // Adds one to the day's install count.
        SettingData.setGaOnedayInstallAppTimes(this, SettingData.getGaOnedayInstallAppTimes(this) + 1);
        // The new apps leave the system folder and the page is tidied.
        mWorkspace.post(new Launcher$159(this, addedItems));
        bindDrawerAppsChanged();
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos) {
        mWorkspace.removeItemsByPackageName(packageNames);
        SettingData.setGaOnedayUninstallAppTimes(this, SettingData.getGaOnedayUnistallAppTimes(this) + 1);
        bindDrawerAppsChanged();
    }

    /** The drawer's apps follow an install or removal; Workspace$3 lays the drawer out again. */
    private void bindDrawerAppsChanged() {
        mDrawerShowApps.clear();
        // Refilled in place, so the list object itself stays the same.
        mDrawerShowApps.addAll(mModel.mBgAllAppsList.data);
        mWorkspace.post(new Workspace$3(mWorkspace));
    }
}
