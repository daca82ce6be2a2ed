package com.model.creative.launcher;

import android.Manifest;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.launcher.controlcenter.ControlCenterPanel;
import com.launcher.theme.store.util.WallpaperUtils;
import com.liblauncher.prefs.LauncherPrefs;
import com.garnolia.ad.AdItem;
import com.garnolia.ad.AdManager;
import com.model.creative.ad.PopupAdView;
import com.model.creative.common.BackgroundExecutor;
import com.model.creative.net.EventReporter;
import com.model.creative.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.locker.UnlockPatternActivity;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.util.UsageStaUtil;
import com.model.creative.launcher.widget.PendingAddWidgetInfo;
import com.model.creative.slidingmenu.BaseActivity;
import com.model.creative.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import services.ControlCenterService;

final class Launcher$5 extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$5(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = 2;
        if (intent != null) {
            String action = intent.getAction();
            ComponentName componentName;
            if (TextUtils.equals(action, "com.model.creative.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                ArrayList<ComponentName> stringArrayListExtra = intent.getParcelableArrayListExtra("intent_key_apps");
                String stringExtra = intent.getStringExtra("intent_key_title");
                ArrayList arrayList = new ArrayList();
                for (ComponentName componentName2 : stringArrayListExtra) {
                    if (componentName2 != null) {
                        arrayList.add(new ShortcutInfo(componentName2, launcher.mIconCache));
                    }
                }
                int size = arrayList.size();
                if (size > 0) {
                    FolderInfo addFolder = new FolderInfo();
                    if (stringExtra == null) {
                        addFolder.title = "";
                    } else {
                        addFolder.title = stringExtra;
                    }
                    LauncherModel.addItemToDatabase(launcher, addFolder, LauncherModel.CONTAINER_DRAWER, 0L, 0, 0);
                    // Folder grid gets wider as the folder holds more apps
                    if (size >= 5) {
                        i = size < 10 ? 3 : 4;
                    }
                    for (int i2 = 0; i2 < size; i2++) {
                        int i3 = i2 / i;
                        int i4 = i2 % i;
                        ShortcutInfo shortcutInfo = (ShortcutInfo) arrayList.get(i2);
                        LauncherModel.addOrMoveItemInDatabase(launcher, shortcutInfo, addFolder.id, 0, i4, i3);
                        addFolder.add(shortcutInfo);
                    }
                    LauncherModel.sAppsFolders.put(addFolder.id, addFolder);
                    if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                        launcher.mAppsCustomizeContent.refreshAppsView();
                    } else {
                        launcher.mAppsCustomizeContent.refreshAfterChangeFolderItem(stringArrayListExtra, new ArrayList());
                    }
                }
            } else if (action.equals("com.model.creative.launcher.ACTION_HIDE_APPS_CHANGE")) {
                List<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                if (!(integerArrayListExtra == null || integerArrayListExtra.size() == 0)) {
                    ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                    int i5 = 0;
                    while (i5 < integerArrayListExtra.size()) {
                        launcher.addAppsToFolder(LauncherModel.findFolderById(integerArrayListExtra.get(i5).intValue()), (List) parcelableArrayListExtra.get(i5), false);
                        i5++;
                    }
                }
            } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            WallpaperUtils.saveWallpaperWidthAndHeight(Launcher$5.this.launcher);
                            Launcher$5.this.launcher.colorModeHelper.getColor(false);
                            Launcher$5.this.launcher.colorModeHelper.getColor(true);
                        } catch (Exception unused) {
                        }
                    }
                });
                Intent intent3 = new Intent();
                intent3.setAction(launcher.getPackageName() + "_action_wallpaper_change");
                launcher.sendBroadcast(intent3);
                SettingData.setDesktopKKColorWallpaper(launcher, 16777215);
                launcher.setDesktopColorWallpaper();
                launcher.autoColorModeByWallpaperChange();
                if (launcher.mBlurWallpaperProvider != null) {
                    launcher.mBlurWallpaperProvider.updateAsync();
                }
            } else if (action.equals("com.model.creative.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                ComponentName componentName3 = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
                String string = PreferenceManager.getDefaultSharedPreferences(launcher).getString("KEY_GESTURE_WIDGET_CN_ID", "");
                String flattenToShortString = componentName3.flattenToString();
                if (string.indexOf(flattenToShortString) >= 0) {
                    // Stored as "component:widgetId;" entries; drop the entry of this component
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] split = string.split(";");
                    for (i = 0; i < split.length; i++) {
                        String[] split2 = split[i].split(":");
                        if (split2.length == 2) {
                            if (!split2[0].equals(flattenToShortString)) {
                                stringBuilder.append(split[i]).append(";");
                            } else {
                                int parseInt = Integer.parseInt(split2[1]);
                                launcher.getGestureWidgetHost().deleteAppWidgetId(parseInt);
                                launcher.mAlertWidgetViewCache.remove(Integer.valueOf(parseInt));
                            }
                        }
                    }
                    LauncherPrefs.getInstance(launcher).putString(LauncherPrefs.getPrefName(launcher), "KEY_GESTURE_WIDGET_CN_ID", stringBuilder.toString());
                }
            } else {
                AppWidgetProviderInfo appWidgetProviderInfo;
                PendingAddWidgetInfo pendingAddWidgetInfo;
                if (action.equals("com.model.creative.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                    componentName = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
                    if (componentName != null) {
                        launcher.isAddCustomWidget = false;
                        List<AppWidgetProviderInfo> widgetInfos = LauncherModel.sWidgetCache.get(componentName.getPackageName());
                        if (widgetInfos != null) {
                            Iterator<AppWidgetProviderInfo> it = widgetInfos.iterator();
                            while (it.hasNext()) {
                                appWidgetProviderInfo = it.next();
                                if (TextUtils.equals(componentName.toString(), appWidgetProviderInfo.provider.toString())) {
                                    pendingAddWidgetInfo = new PendingAddWidgetInfo(launcher, (LauncherAppWidgetProviderInfo) appWidgetProviderInfo);
                                    long longExtra = intent.getLongExtra("extra_widget_screen", -1);
                                    int[] intArrayExtra = intent.getIntArrayExtra("extra_widget_cell");
                                    int[] intArrayExtra2 = intent.getIntArrayExtra("extra_widget_span");
                                    if (longExtra != -1 && intArrayExtra2.length == 2 && intArrayExtra.length == 2) {
                                        launcher.isAddCustomWidget = true;
                                        launcher.addCustomWidgetCell = intArrayExtra;
                                        launcher.addAppWidgetFromDrop(pendingAddWidgetInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP, longExtra, intArrayExtra, intArrayExtra2);
                                    }
                                    break;
                                }
                            }
                        }
                        if (!launcher.isAddCustomWidget) {
                            AppUtil.gotoGooglePlay(launcher, componentName.getPackageName());
                        }
                    }
                } else if (action.equals("com.model.creative.launcher.ACTION_APPLY_THEME")) {
                    String stringExtra1 = intent.getStringExtra("EXTRA_THEME_PKG");
                    String stringExtra2 = intent.getStringExtra("EXTRA_THEME_NAME");
                    if (TextUtils.equals("com.model.creative.launcher.androidL", stringExtra1)) {
                        SettingData.setDrawerTransitionAnimation(launcher, "SlideUp");
                    }
                    if (TextUtils.equals(stringExtra2, "Ocean World")) {
                        SettingData.setFolderBackgroundColor(launcher, -13407359);
                    } else if (SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                        SettingData.setFolderBackgroundColor(context, context.getResources().getColor(R.color.setting_item_color));
                    } else if (!Utilities.IS_S10_LAUNCHER) {
                        SettingData.setFolderBackgroundColor(context, 16777215);
                    } else {
                        SettingData.setFolderBackgroundColor(context, Color.WHITE);
                    }
                    String stringExtra3 = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                    SettingData.setThemePackageName(launcher, stringExtra1);
                    SettingData.setThemeFileName(context, stringExtra3);
                    SettingData.setThemeAppName(launcher, stringExtra2);
                    SettingData.setThemeApplyFinish(launcher, Boolean.valueOf(true));
                } else if (action.equals("com.model.creative.launcher.ACTION_UNLOCK_GUEST_MODE")) {
                    AppUtil.openPackageWithAppLock(launcher, Launcher.URI_SCHEMA);
                    String commonSetHiddenAppsForGuestMode = SettingData.getCommonSetHiddenAppsForGuestMode(launcher);
                    if (commonSetHiddenAppsForGuestMode == null || commonSetHiddenAppsForGuestMode.isEmpty()) {
                        launcher.setGuestModeEnabled();
                        EventReporter.reportEventWithType(launcher.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
                    } else {
                        if (SettingData.getCommonEnableGuestMode(launcher)) {
                            UnlockPatternActivity.startUnlockActivity(launcher, Launcher.REQUEST_GUEST_MODE_OFF, null, null);
                        } else {
                            UnlockPatternActivity.startUnlockActivity(launcher, Launcher.REQUEST_GUEST_MODE_ON, null, null);
                        }
                        EventReporter.reportEventWithType(launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
                    }
                } else if (action.equals("com.model.creative.launcher.ACTION_UPDATE_UNREAD")) {
                    Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_missed_call_count_string");
                    Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(launcher);
                    Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_unread_sms_count_string");
                    Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(launcher);
                    launcher.firstIsUnreadNotification(false);
                } else if (action.equals("com.model.creative.launcher.ACTION_UNREAD_UPDATE_APP")) {
                    launcher.uploadUnreadNum(intent.getStringExtra("extra_app_componentname"));
                } else if (action.equals("com.model.creative.launcher.ACTION_GROUPS_CHANGE")) {
                    if (!(launcher.mAppsCustomizeTabHost == null || launcher.mAppsCustomizeContent == null)) {
                        Launcher.isAllResetIndicator = true;
                        launcher.mAppsCustomizeContent.setApps(new ArrayList(launcher.mModel.mBgAllAppsList.data));
                        launcher.mAppsCustomizeContent.snapToPage(0, 0, true);
                    }
                } else if (action.equals("com.model.creative.launcher.ACTION_ALL_APPS")) {
                    launcher.showAllApps(true, true);
                } else if (action.equals(launcher.getPackageName() + ".VERSION_CONTROL_ACTION")) {
                    // Nothing to do for this action.
                } else if (action.equals(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
                    if (launcher.mDragLayer != null) {
                        try {
                            UsageStaUtil.checkDesktopScreenShot(launcher, launcher.mDragLayer);
                        } catch (Exception unused) {
                        }
                    }
                    AdManager.getInstance(launcher).preloadAds(launcher);
                    try {
                        UsageStaUtil.checkSendUsageInfo(launcher);
                    } catch (Exception unused2) {
                    }
                } else if (action.equals(launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
                    if (launcher.isVerticalBarLayout) {
                        return;
                    }
                    if (launcher.mHasFocus) {
                        AdItem pollAd = AdManager.getInstance(launcher).pollAd(launcher);
                        if (pollAd != null) {
                            launcher.mPopupAdView = PopupAdView.createWithAd(launcher, launcher.mDragLayer, pollAd);
                        }
                        EventReporter.reportEventWithType(context, "ad_unlock_delay_1s_lost_focus_p", "no");
                    } else {
                        EventReporter.reportEventWithType(context, "ad_unlock_delay_1s_lost_focus_p", "yes");
                    }
                } else if (action.equals("com.model.creative.launcher_editinfo_action")) {
                    launcher.refreshBubbleTextView(intent);
                } else if (TextUtils.equals(action, "com.model.creative.launcher.action_register_notification_listener")) {
                    launcher.registerBadgeListener();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.wallpaper_save_w_h_ACTION")) {
                    WallpaperUtils.clearWallpaperCache();
                } else if (TextUtils.equals(action, launcher.getPackageName() + "_ACTION_FOCUS_STATE")) {
                    launcher.mThemeHasFocus = intent.getBooleanExtra("has_focus", false);
                } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
                    InstallShortcutReceiver.sendToDeskTop(launcher, intent);
                } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_PISITIONING")) {
                    String stringExtra4 = intent.getStringExtra("componentName");
                    String stringExtra5 = intent.getStringExtra("packageName");
                    if (stringExtra5 != null) {
                        // Hidden apps are shown in their own screen instead of being located
                        for (App app : SettingData.getHideApps(launcher)) {
                            if (TextUtils.equals(stringExtra5, app.getPackageName())) {
                                HideAppsShowActivity.startActivity(launcher, 1001);
                                return;
                            }
                        }
                    }
                    if (stringExtra4 != null) {
                        componentName = null;
                        if (Utilities.IS_OS14_LAUNCHER) {
                            String[] split3 = stringExtra4.split("/");
                            if (split3.length == 2 && stringExtra5 != null) {
                                componentName = new ComponentName(stringExtra5, split3[1].replace("}", ""));
                            }
                        }
                        launcher.positioningApp(stringExtra4, Utilities.IS_OS14_LAUNCHER, componentName);
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.refreshwallpaper1")) {
                    launcher.recreate();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.refreshwallpaper2")) {
                    MobclickAgent.onKillProcess(launcher.getApplicationContext());
                    Process.killProcess(Process.myPid());
                } else if (TextUtils.equals(action, "com.model.creative.launcher.themerefresh")) {
                    launcher.recreate();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.request_camera_permisson")) {
                    String[] permissions = new String[1];
                    String str = Manifest.permission.CAMERA;
                    permissions[0] = str;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(LauncherApplication.getContext(), str) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(launcher, permissions, 101);
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.remove_control_center_panel")) {
                    if (Utilities.IS_IOS_LAUNCHER) {
                        ControlCenterPanel controlCenterPanel = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
                        if (controlCenterPanel != null && controlCenterPanel.isOpen()) {
                            launcher.removeBlurWorkspace();
                            Animator createCloseAnimator = controlCenterPanel.createCloseAnimator();
                            createCloseAnimator.addListener(new AnimatorListener() {
                                @Override
                                public final void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public final void onAnimationRepeat(Animator animator) {
                                }

                                @Override
                                public final void onAnimationEnd(Animator animator) {
                                    Launcher$5.this.launcher.mDragLayer.removeView(controlCenterPanel);
                                }

                                @Override
                                public final void onAnimationCancel(Animator animator) {
                                    Launcher$5.this.launcher.mDragLayer.removeView(controlCenterPanel);
                                }
                            });
                            controlCenterPanel.startAnimation(createCloseAnimator);
                        }
                        if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                            Intent intent6 = new Intent(launcher.getPackageName() + ".show_control_center_button");
                            launcher.sendBroadcast(intent6);
                        }
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.open_control_center")) {
                    if (Utilities.IS_IOS_LAUNCHER) {
                        ControlCenterPanel controlCenterPanel2 = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
                        if (controlCenterPanel2 == null) {
                            launcher.removeBlurWorkspace();
                            launcher.addBlurWorkspace(0);
                            controlCenterPanel2 = new ControlCenterPanel(context, false);
                            controlCenterPanel2.setId(R.id.control_center_panel);
                        } else {
                            launcher.removeBlurWorkspace();
                            launcher.mDragLayer.removeView(controlCenterPanel2);
                            launcher.addBlurWorkspace(0);
                        }
                        controlCenterPanel2.setAlpha(0.0f);
                        launcher.mDragLayer.addView(controlCenterPanel2);
                        controlCenterPanel2.show();
                        if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                            Intent intent4 = new Intent(launcher.getPackageName() + ".hide_control_center_button");
                            launcher.sendBroadcast(intent4);
                        }
                        EventReporter.reportEvent(launcher, "202006_enter_control_panel");
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.open_control_center_service")) {
                    if (Utilities.IS_IOS_LAUNCHER && SettingData.getControlCenterEnable(LauncherApplication.getContext()) && launcher.controlCenterService == null) {
                        launcher.controlCenterService = new Intent(launcher, ControlCenterService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                launcher.bindService(launcher.controlCenterService, new Launcher$5$3(this), Context.BIND_AUTO_CREATE);
                            } catch (Exception unused3) {
                                launcher.startForegroundService(launcher.controlCenterService);
                            }
                        } else {
                            launcher.startService(launcher.controlCenterService);
                        }
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.open_control_center_setting")) {
                    LauncherSetting.startLauncherSetting(launcher, "pref_control_center", Boolean.valueOf(true));
                } else if (TextUtils.equals(action, "com.model.creative.launcher.show_request_dialog_ios")) {
                    launcher.showRequestPermisson();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.show_set_default_dialog_ios")) {
                    launcher.showDefaultLauncherDialog(launcher);
                } else if (TextUtils.equals(action, "com.model.creative.launcher.customSort")) {
                    Intent intent5 = new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class);
                    launcher.startActivityForResult(intent5, Launcher.REQUEST_CUSTOM_SORT);
                    launcher.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.control_center_change_dark_mode")) {
                    if (SettingData.getNightModeEnable(context)) {
                        SettingData.setNightModeEnable(context, true);
                    } else {
                        SettingData.setNightModeEnable(context, false);
                    }
                    MobclickAgent.onKillProcess(launcher.getApplicationContext());
                    Process.killProcess(Process.myPid());
                } else if (TextUtils.equals(action, Launcher.ACTION_UPDATA_COLOR_WALLPAPER)) {
                    int intExtra = intent.getIntExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, -1);
                    BaseActivity activity = launcher;
                    SlidingMenu slidingMenu = activity.getSlidingMenu();
                    SettingData.setDesktopKKColorWallpaper(activity, intExtra);
                    activity.tempAlpha = Color.alpha(intExtra);
                    slidingMenu.setBackgroundColor(intExtra);
                }
            }
        }
    }
}
