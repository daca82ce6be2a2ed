/*
 * Boots the launcher process and holds state shared by launcher screens. A static background
 * thread is started when the class loads, and any code can queue work on it through post. onCreate
 * first applies default preferences and launcher-mode flags and sets up analytics and the charging
 * and offer services. It then finds the name of the running process, and only in the package's own
 * process does it run launcher setup: screen-size detection, first-install defaults and the
 * sidebar service check. It also keeps search app lists, recent apps, dock icons and weak
 * references to live Launcher instances that other components read and replace.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.jalriza.RewardVideoManager;
import com.charging.controller.ChargingController;
import com.charging.model.MobiOfferService;
import com.example.search.SearchAppsProvider;
import com.example.search.model.SearchItem;
import com.facebook.ads.AudienceNetworkAds;
import com.launcher.controlcenter.ControlCenterPanel;
import com.launcher.theme.store.RateCallback;
import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.service.MixAdIntentService;
import com.model.creative.ad.billing.BillingGate;
import com.model.creative.cleanupwidget.CleanupFormatter;
import com.model.creative.cleanupwidget.CleanupWidgetHelper;
import com.model.creative.launcher.alive.AliveJobService;
import com.model.creative.launcher.data.DrawerSortByFavoriteManager;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.util.OsUtil;
import com.model.creative.net.EventReporter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application implements RateCallback, SearchAppsProvider {

    /**
     * The thread is started in the static block below, before the first post, so the handler can
     * be bound to its looper.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    private static final Handler sWorker;

    static {
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Set in attachBaseContext, which runs before onCreate, so getContext is usable from onCreate
     * onward.
     */
    static Context mApplication;
    /**
     * Weak references let Launcher activities be collected even while they are still listed here;
     * checkLauncher prunes the cleared ones.
     */
    public ArrayList<WeakReference<Launcher>> mLauncherList = new ArrayList<WeakReference<Launcher>>();
    private ArrayList<SearchItem> mApps = new ArrayList<SearchItem>();
    private ArrayList<SearchItem> mRecentApps = new ArrayList<SearchItem>();
    private boolean isShowRecent = false;
    private Map<Integer, Drawable> mDockIcons = new HashMap<Integer, Drawable>();
    private boolean mHasDockFolder = false;

    public static Context getContext() {
        return mApplication;
    }

    /**
     * Defaults to true when the key has never been written, so a fresh install reads as new until
     * setIsNewInstall runs.
     */
    public static Boolean getIsNewInstall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true);
    }

    /**
     * Every runnable goes to the single worker thread, so posted tasks run one after another in
     * the order they were posted.
     */
    public static void post(final Runnable runnable) {
        sWorker.post(runnable);
    }

    /**
     * Uses commit, so the flag is written before this returns, not in the background.
     */
    public static void setIsNewInstall(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
    }

    public final void addLauncher(Launcher launcher) {
        mLauncherList.add(new WeakReference<Launcher>(launcher));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned before the multidex install so the static context exists as early as possible.
        mApplication = this;
        MultiDex.install(base);
    }

    @Override
    public final void checkHasRate(Context context) {
        BillingGate.checkHasRate(context);
    }

    /**
     * Returns true if at least one registered Launcher is still alive, and removes every cleared
     * reference as a side effect.
     */
    public final boolean checkLauncher() {
        boolean hasLauncher = false;
        // Walks backward so that removing an entry does not shift the indexes still to be visited.
        for (int i = mLauncherList.size() - 1; i >= 0; i--) {
            WeakReference<Launcher> ref = mLauncherList.get(i);
            Launcher launcher = ref.get();
            if (launcher == null) {
                mLauncherList.remove(ref);
                continue;
            }
            hasLauncher = true;
        }
        return hasLauncher;
    }

    @Override
    public final ArrayList<SearchItem> getAllApps() {
        return mApps;
    }

    /**
     * Returns the current map, which setDockIcons replaces outright rather than filling.
     */
    public final Map<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    public final boolean getHasDockFolder() {
        return mHasDockFolder;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate() {
        // Loading the class here runs its static initialization on the thread calling onCreate;
        // any failure is swallowed.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // Ignored
        }

        super.onCreate();

        // Default preferences are applied before the launcher model is read below, and a failure
        // here does not stop startup.
        try {
            LauncherProvider.preSetDefaultPreferences(this, false, null);
        } catch (Exception e) {
            /* ignore */
        }

        // In the iOS-style model the all-apps drawer stays enabled and the global iOS flag is set,
        // which later steps in this method check.
        boolean isIosModel = TextUtils.equals(SettingData.getLauncherModel(this), "launcher_model_ios");
        if(isIosModel) {
            AppsCustomizePagedView.DISABLE_ALL_APPS = false;
            Utilities.IS_IOS_LAUNCHER = true;
        }

        // Analytics is set up before any event is reported further down.
        UMConfigure.init(this, 1, null);
        UMConfigure.setEncryptEnabled(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        // The badge listener service is registered only for the iOS-style model on KitKat or
        // later.
        if(Utilities.IS_IOS_LAUNCHER && Utilities.ATLEAST_KITKAT) {
            ControlCenterPanel.badgeServiceClass = ShowBadgeListenerService.class;
        }

        ChargingVersionService.setControlVersionUrl("https://assets.example/creative_cfg.txt");

        if(Utilities.IS_IOS_LAUNCHER) {
            ChargingVersionService.setCommonProduct("native", "ii");
        }

        MobiOfferService.init("creative_launcher", "creative",
                "creative_launcher_battery_charging",
                "PLACEMENT_ID_1", "PLACEMENT_ID_2", "PLACEMENT_ID_3");

        // Stays null if the process list cannot be read or has no entry with this pid; then both
        // the main-process block and the final ad setup are skipped.
        String currentProcessName = null;

        final int pid = android.os.Process.myPid();
        final ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the fixed package name is assumed, so this case is treated as
        // the main process.
        if (manager == null) {
            currentProcessName = "com.model.creative.launcher";
        } else {
            final List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.pid == pid) {
                        currentProcessName = processInfo.processName;
                        break;
                    }
                }
            }
        }
        final String mainProcessName = getPackageName();
        // Launcher setup runs only in the process named after the package; other processes of the
        // app skip it and continue with the shared steps after the block.
        if (mainProcessName.equals(currentProcessName)) {
            if (ChargingVersionService.isLoadVersionData(mApplication)) {
                ChargingVersionService.startService(mApplication);
            }

            // 开启推广offer
            if (MobiOfferService.isEnabled(mApplication)
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                            || OsUtil.isSelfFrontProcess(mApplication))) {
                // Any exception from starting the offer service is ignored so startup continues.
                try {
                    MobiOfferService.start(mApplication);
                } catch (Exception e) {
                }
            }

            ChargingController.getInstance(mApplication).init(mApplication);

            com.charging.model.ChargingInitializer.init(mApplication);
            // The listener copies the sidebar's current state flag into each state the charging
            // controller asks about.
            ChargingController.getInstance(mApplication).setStateListener(new ChargingController.StateListener() {
                @Override
                public final void setStateFlag(ChargingController.StateHolder state) {
                    state.flag = com.model.creative.sidebar.state.SidebarState.stateFlag;
                }
            });

            // The context must be set before getInstance creates the shared launcher state.
            LauncherAppState.setApplicationContext(this);
            LauncherAppState.getInstance();
            EventReporter.reportEvent(getApplicationContext(), "launcher_process_start");
            HashMap<String, String> value = new HashMap<String, String>();
            value.put("type0", Build.MODEL);
            value.put("type1", CleanupFormatter.format(CleanupWidgetHelper.getInfo()));
            MobclickAgent.onEvent(mApplication, "launcher_process_start_para", value);

            /*
             * 用于适配4英寸以及以下的手机 Launcher.isSmallPhone = true
             */
            {
                // Estimates the screen diagonal in inches from pixels and dpi. For example,
                // 480x800 at 240 dpi gives about 933 pixels, or 3.89 inches, so the phone counts
                // as small.
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int density = displayMetrics.densityDpi;
                float diagonalPixels = (float) Math.sqrt((displayMetrics.widthPixels * displayMetrics.widthPixels)
                        + (displayMetrics.heightPixels * displayMetrics.heightPixels));
                float inches = diagonalPixels / density;
                if (inches <= 4.0) {// 4 英寸
                    Launcher.isSmallPhone = true;
                } else {
                    Launcher.isSmallPhone = false;
                }
            }

            // Reads the new-install flag directly; nothing in this method clears it, so it stays
            // true until setIsNewInstall is called.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isNewInstall = sp.getBoolean("key_new_install", true);
            // On first install, records the version code and install time and writes grid and
            // notification defaults. A small phone gets 4 rows instead of the resource value, and
            // in iOS mode the row default is left alone.
            if(isNewInstall) {
                sp.edit()
                        .putInt("key_default_primary_version", AppUtil.getVersionCode(mApplication))
                        .putLong("key_current_version_install_time", System.currentTimeMillis())
                        .commit();

                if(!Utilities.IS_IOS_LAUNCHER) {
                    SettingData.setDesktopGridRowDefault(this, Launcher.isSmallPhone ? 4
                            : getResources().getInteger(R.integer.config_desktop_grid_new_row));
                }
                SettingData.setDesktopGridColumnDefault(this, getResources().getInteger(R.integer.config_desktop_grid__new_column));
                SettingData.setNotificationEnableMissedCall(this, false);
                SettingData.setNotificationEnableMissedCallDefault(this);

                SettingData.setNotificationEnableUnreadSMS(this, false);
                SettingData.setNotificationEnableUnreadSMSDefault(this);
            }

            // New installs get the welcome screen and the swipe-left default, and start the upload
            // job on Lollipop MR1 or later; existing installs are checked as old users instead.
            if(isNewInstall) {
                SettingData.setIsFirstRunWelcome(this, true);
                SettingData.setDesktopEnableAllowSwipeLeftDefault(this);

                if(Utilities.ATLEAST_LOLLIPOP_MR1) {
                    AliveJobService.startUploadService(mApplication);
                }
            } else {
                AppUtil.isOldUser(this);
            }

            // Runs on the worker thread so the permission and preference checks do not block
            // startup.
            LauncherApplication.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean allow = ChargingController.isAllowed(mApplication);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApplication);

                        // The sidebar service starts only when the charging controller allows it
                        // and both the sidebar setting and the drag-handle preference are on;
                        // otherwise the drag-handle preference is switched off.
                        if (allow) {
                            boolean dragHandleEnabled = prefs.getBoolean("drag_handle_enable", false);
                            if(SettingData.getDesktopEnableSideBar(LauncherApplication.getContext()) && dragHandleEnabled) {
                                Intent lpService = new Intent("com.model.creative.launcher.LauncherService.ACTION_SIDEBAR").setClass(mApplication, LauncherService.class);
                                lpService.setFlags(300);
                                startService(lpService);
                            }
                        } else {
                            prefs.edit().putBoolean("drag_handle_enable", false).commit();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            DrawerSortByFavoriteManager.getInstance(this);

            com.liblauncher.util.LibInitializer.init();

            AudienceNetworkAds.initialize(this);
        }

        // The steps from here on run in every process, whatever the process-name check found.
        com.charging.core.ChargingCore.init(getApplicationContext());

        // Users who are not prime have the reward video flag turned off globally.
        if (!AppUtil.isPrimeUser(this)) {
            RewardVideoManager.GlobalFlag.setEnabled(false);
        }

        EventReporter.reportEvent(this, "abtest_userguide_app_oncreate");

        AdManager.verifyPackageAsset(this);

        MixAdIntentService.configUrl = "https://assets.example/creative_ad_cfg.txt";
        MixAdIntentService.start(this);

        // The ad manager is created in the launcher's own process and in any process whose name
        // contains "theme".
        if(currentProcessName != null &&
                (currentProcessName.contains("theme") || TextUtils.equals(currentProcessName, "com.model.creative.launcher"))) {
            AdManager.getInstance(this);
        }
    }

    @Override
    public void onTerminate() {
        // Shuts down the shared launcher state and releases the charging controller.
        super.onTerminate();
        LauncherAppState.getInstance().onTerminate();
        ChargingController.getInstance(getApplicationContext()).release();
    }

    public final void setAllApps(ArrayList<SearchItem> apps) {
        // The control center broadcast goes out before Marshmallow, or later only when overlay
        // drawing is permitted.
        if (!Utilities.ATLEAST_MARSHMALLOW || Settings.canDrawOverlays(this)) {
            sendBroadcast(new Intent(getPackageName() + ".open_control_center_service"));
        }

        // Copies the contents into the existing list, so references returned earlier by getAllApps
        // see the new apps.
        if (mApps != null) {
            mApps.clear();
            mApps.addAll(apps);
        }
    }

    /**
     * Clears the previous map and then adopts the caller's map itself, so later changes by the
     * caller show through getDockIcons.
     */
    public final void setDockIcons(Map<Integer, Drawable> dockIcons) {
        if (mDockIcons.size() != 0) {
            mDockIcons.clear();
        }
        mDockIcons = dockIcons;
    }

    public final void setHasDockFolder(boolean hasDockFolder) {
        mHasDockFolder = hasDockFolder;
    }

    /**
     * Like setAllApps, this refills the existing list in place instead of swapping references.
     */
    public final void setRecentApps(ArrayList<SearchItem> recentApps) {
        if (mRecentApps != null) {
            mRecentApps.clear();
            mRecentApps.addAll(recentApps);
        }
    }

    @Override
    public final boolean showPrimeRateDialog(Activity activity) {
        return BillingGate.showPrimeRateDialog(activity);
    }

    @Override
    public void startActivity(Intent intent) {
        // A non-empty browser application-id extra notifies the charging controller before the
        // activity is launched normally.
        String fromCardHouse = null;
        if (intent != null) {
            fromCardHouse = intent.getStringExtra("com.android.browser.application_id");
        }
        if (!TextUtils.isEmpty(fromCardHouse)) {
            ChargingController.getInstance(this).onBrowserStart();
        }
        super.startActivity(intent);
    }

}
