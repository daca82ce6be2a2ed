/*
 * Routes the launcher's broadcasts to the single Launcher activity it holds. onReceive compares
 * the intent action with fixed strings and with strings built from the package name, and only the
 * first match runs. Each branch reads extras from the intent, then writes settings through
 * SettingData or preferences, updates LauncherModel's static folder and widget caches, or calls
 * back into Launcher to change views. For a wallpaper change, cache and color work runs on
 * BackgroundExecutor, while the broadcast and the color settings run on the receiving thread.
 */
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
import com.model.creative.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import services.ControlCenterService;

final class Launcher$5 extends BroadcastReceiver {
    /**
     * The activity that every branch reads and changes; all view, model and settings calls go
     * through it.
     */
    final Launcher launcher;

    Launcher$5(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored as a whole; no branch runs.
        if (intent != null) {
            String action = intent.getAction();
            ComponentName componentName;
            if (TextUtils.equals(action, "com.model.creative.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                // Component names of the apps that go into the new drawer folder; null entries are
                // skipped below, so the folder holds only real components.
                ArrayList<ComponentName> apps = intent.getParcelableArrayListExtra("intent_key_apps");
                String title = intent.getStringExtra("intent_key_title");
                ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
                for (ComponentName app : apps) {
                    if (app != null) {
                        items.add(new ShortcutInfo(app, launcher.mIconCache));
                    }
                }
                // If no usable component remains, no folder is created and nothing is written to
                // the database.
                int size = items.size();
                if (size > 0) {
                    FolderInfo folder = new FolderInfo();
                    // A missing title is stored as an empty string, so folder.title is never null.
                    if (title == null) {
                        folder.title = "";
                    } else {
                        folder.title = title;
                    }
                    // The folder is written before its items, because each item is then stored
                    // with folder.id as its container.
                    LauncherModel.addItemToDatabase(launcher, folder, LauncherModel.CONTAINER_DRAWER, 0L, 0, 0);
                    // Folder grid gets wider as the folder holds more apps
                    int columns = 2;
                    // Column count by item count: 1 to 4 apps give 2 columns, 5 to 9 give 3, and
                    // 10 or more give 4.
                    if (size >= 5) {
                        columns = size < 10 ? 3 : 4;
                    }
                    for (int index = 0; index < size; index++) {
                        // Items fill the grid row by row; with 3 columns, index 7 lands at cellX
                        // 1, cellY 2.
                        int cellY = index / columns;
                        int cellX = index % columns;
                        ShortcutInfo shortcutInfo = items.get(index);
                        LauncherModel.addOrMoveItemInDatabase(launcher, shortcutInfo, folder.id, 0, cellX, cellY);
                        folder.add(shortcutInfo);
                    }
                    // Registers the finished folder in the static map by its id, so model code can
                    // find it through sAppsFolders.
                    LauncherModel.sAppsFolders.put(folder.id, folder);
                    // The extra picks either a full rebuild of the drawer view or an update that
                    // gets the moved components and an empty second list.
                    if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                        launcher.mAppsCustomizeContent.refreshAppsView();
                    } else {
                        launcher.mAppsCustomizeContent.refreshAfterChangeFolderItem(apps, new ArrayList<ComponentName>());
                    }
                }
            } else if (action.equals("com.model.creative.launcher.ACTION_HIDE_APPS_CHANGE")) {
                // Folder ids and folder contents are parallel lists: entry i of the contents goes
                // into the folder with id i. The contents list must hold at least as many entries
                // as the id list.
                List<Integer> folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                if (!(folderIds == null || folderIds.size() == 0)) {
                    ArrayList folderContents = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                    int i = 0;
                    while (i < folderIds.size()) {
                        launcher.addAppsToFolder(LauncherModel.findFolderById(folderIds.get(i)), (List) folderContents.get(i), false);
                        i++;
                    }
                }
            } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
                // Wallpaper size and colors are recomputed off the receiving thread.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Any exception is dropped, so if saving the size fails, the two color
                        // reads after it are skipped for this change.
                        try {
                            WallpaperUtils.saveWallpaperWidthAndHeight(Launcher$5.this.launcher);
                            // getColor is called once with false and once with true, so both
                            // variants are computed after every wallpaper change.
                            Launcher$5.this.launcher.colorModeHelper.getColor(false);
                            Launcher$5.this.launcher.colorModeHelper.getColor(true);
                        } catch (Exception unused) {
                        }
                    }
                });
                // Passes the change on under an action prefixed with the package name, so other
                // receivers of this app can react.
                launcher.sendBroadcast(new Intent(launcher.getPackageName() + "_action_wallpaper_change"));
                // Resets the stored desktop color wallpaper to a fixed value before the launcher
                // re-applies it and re-picks its color mode.
                SettingData.setDesktopKKColorWallpaper(launcher, 16777215);
                launcher.setDesktopColorWallpaper();
                launcher.autoColorModeByWallpaperChange();
                // The blur provider may be absent; the blurred wallpaper is refreshed only when it
                // exists.
                if (launcher.mBlurWallpaperProvider != null) {
                    launcher.mBlurWallpaperProvider.updateAsync();
                }
            } else if (action.equals("com.model.creative.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                ComponentName widget = intent.getParcelableExtra("extra_widget_componentname");
                // The stored value is a chain of "component:widgetId;" entries read from the
                // default shared preferences.
                String stored = PreferenceManager.getDefaultSharedPreferences(launcher).getString("KEY_GESTURE_WIDGET_CN_ID", "");
                String flattened = widget.flattenToString();
                // The substring test is only a quick filter; the exact comparison per entry
                // happens when the entries are split.
                if (stored.indexOf(flattened) >= 0) {
                    // Stored as "component:widgetId;" entries; drop the entry of this component
                    StringBuilder kept = new StringBuilder();
                    String[] entries = stored.split(";");
                    for (int i = 0; i < entries.length; i++) {
                        String[] parts = entries[i].split(":");
                        // An entry that does not split into exactly two parts on ":" is neither
                        // kept nor deleted, so it drops out of the rewritten string.
                        if (parts.length == 2) {
                            if (!parts[0].equals(flattened)) {
                                kept.append(entries[i]).append(";");
                            } else {
                                // A non-numeric id makes Integer.parseInt throw
                                // NumberFormatException, which leaves onReceive before the prefs
                                // are rewritten. Example: stored "a/.W:5;b/.X:7;" with widget a/.W
                                // deletes id 5 and keeps "b/.X:7;".
                                int widgetId = Integer.parseInt(parts[1]);
                                launcher.getGestureWidgetHost().deleteAppWidgetId(widgetId);
                                launcher.mAlertWidgetViewCache.remove(widgetId);
                            }
                        }
                    }
                    // Saves the rebuilt string, which holds only the entries of other components.
                    LauncherPrefs.getInstance(launcher).putString(LauncherPrefs.getPrefName(launcher), "KEY_GESTURE_WIDGET_CN_ID", kept.toString());
                }
            } else {
                AppWidgetProviderInfo appWidgetProviderInfo;
                PendingAddWidgetInfo pendingAddWidgetInfo;
                if (action.equals("com.model.creative.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                    componentName = intent.getParcelableExtra("extra_widget_componentname");
                    if (componentName != null) {
                        // The flag is cleared first. It becomes true only when a matching provider
                        // is found and a valid screen, cell and span are given, and the store
                        // fallback below depends on it.
                        launcher.isAddCustomWidget = false;
                        // The widget cache is keyed by package name, so only that package's
                        // providers are scanned.
                        List<AppWidgetProviderInfo> widgetInfos = LauncherModel.sWidgetCache.get(componentName.getPackageName());
                        if (widgetInfos != null) {
                            Iterator<AppWidgetProviderInfo> it = widgetInfos.iterator();
                            while (it.hasNext()) {
                                appWidgetProviderInfo = it.next();
                                // Providers are matched on the toString form of both component
                                // names.
                                if (TextUtils.equals(componentName.toString(), appWidgetProviderInfo.provider.toString())) {
                                    pendingAddWidgetInfo = new PendingAddWidgetInfo(launcher, (LauncherAppWidgetProviderInfo) appWidgetProviderInfo);
                                    long screenId = intent.getLongExtra("extra_widget_screen", -1);
                                    int[] cell = intent.getIntArrayExtra("extra_widget_cell");
                                    int[] span = intent.getIntArrayExtra("extra_widget_span");
                                    // A screen of -1 means none was given, and cell and span must
                                    // each be an [x, y] pair; otherwise nothing is placed.
                                    if (screenId != -1 && span.length == 2 && cell.length == 2) {
                                        launcher.isAddCustomWidget = true;
                                        launcher.addCustomWidgetCell = cell;
                                        launcher.addAppWidgetFromDrop(pendingAddWidgetInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell, span);
                                    }
                                    // The scan stops at the first matching provider, even when
                                    // that provider could not be placed.
                                    break;
                                }
                            }
                        }
                        // When no widget was placed, the package name is passed to
                        // AppUtil.gotoGooglePlay instead.
                        if (!launcher.isAddCustomWidget) {
                            AppUtil.gotoGooglePlay(launcher, componentName.getPackageName());
                        }
                    }
                } else if (action.equals("com.model.creative.launcher.ACTION_APPLY_THEME")) {
                    String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
                    String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
                    // One theme package also switches the drawer transition to "SlideUp".
                    if (TextUtils.equals("com.model.creative.launcher.androidL", themePackage)) {
                        SettingData.setDrawerTransitionAnimation(launcher, "SlideUp");
                    }
                    // Folder background precedence: the "Ocean World" theme first, then night
                    // mode, then whether the build is the S10 variant.
                    if (TextUtils.equals(themeName, "Ocean World")) {
                        SettingData.setFolderBackgroundColor(launcher, -13407359);
                    } else if (SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                        SettingData.setFolderBackgroundColor(context, context.getResources().getColor(R.color.setting_item_color));
                    } else if (!Utilities.IS_S10_LAUNCHER) {
                        SettingData.setFolderBackgroundColor(context, 16777215);
                    } else {
                        SettingData.setFolderBackgroundColor(context, Color.WHITE);
                    }
                    // Theme package, file and display name are stored before the apply-finished
                    // flag, so the flag is set only after all three are written.
                    String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                    SettingData.setThemePackageName(launcher, themePackage);
                    SettingData.setThemeFileName(context, themeFileName);
                    SettingData.setThemeAppName(launcher, themeName);
                    SettingData.setThemeApplyFinish(launcher, true);
                } else if (action.equals("com.model.creative.launcher.ACTION_UNLOCK_GUEST_MODE")) {
                    AppUtil.openPackageWithAppLock(launcher, Launcher.URI_SCHEMA);
                    String commonSetHiddenAppsForGuestMode = SettingData.getCommonSetHiddenAppsForGuestMode(launcher);
                    // With no hidden-app list saved, guest mode is switched on directly. Otherwise
                    // the unlock screen is shown, with a request code that turns guest mode off or
                    // on depending on its current state.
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
                    // Refreshes the static phone and SMS package names, plus their dock defaults,
                    // before the unread state is recomputed.
                    Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_missed_call_count_string");
                    Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(launcher);
                    Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_unread_sms_count_string");
                    Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(launcher);
                    launcher.firstIsUnreadNotification(false);
                } else if (action.equals("com.model.creative.launcher.ACTION_UNREAD_UPDATE_APP")) {
                    launcher.uploadUnreadNum(intent.getStringExtra("extra_app_componentname"));
                } else if (action.equals("com.model.creative.launcher.ACTION_GROUPS_CHANGE")) {
                    // Both drawer views must exist. The drawer is then reloaded from a copy of the
                    // model's app list and sent back to page 0.
                    if (!(launcher.mAppsCustomizeTabHost == null || launcher.mAppsCustomizeContent == null)) {
                        Launcher.isAllResetIndicator = true;
                        // The copy keeps the view from holding the model's own list.
                        launcher.mAppsCustomizeContent.setApps(new ArrayList(launcher.mModel.mBgAllAppsList.data));
                        launcher.mAppsCustomizeContent.snapToPage(0, 0, true);
                    }
                } else if (action.equals("com.model.creative.launcher.ACTION_ALL_APPS")) {
                    launcher.showAllApps(true, true);
                } else if (action.equals(launcher.getPackageName() + ".VERSION_CONTROL_ACTION")) {
                    // Nothing to do for this action.
                } else if (action.equals(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
                    // The screenshot check needs the drag layer; it is skipped without one, and
                    // its failures are swallowed.
                    if (launcher.mDragLayer != null) {
                        try {
                            UsageStaUtil.checkDesktopScreenShot(launcher, launcher.mDragLayer);
                        } catch (Exception unused) {
                        }
                    }
                    // The ad preload always runs, whatever happens in the screenshot check; the
                    // usage check after it is also allowed to fail silently.
                    AdManager.getInstance(launcher).preloadAds(launcher);
                    try {
                        UsageStaUtil.checkSendUsageInfo(launcher);
                    } catch (Exception unused2) {
                    }
                } else if (action.equals(launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
                    // In the vertical bar layout nothing is shown and no event is reported.
                    if (launcher.isVerticalBarLayout) {
                        return;
                    }
                    // A popup ad is built only while the launcher window has focus; the event
                    // records "yes" when focus was lost.
                    if (launcher.mHasFocus) {
                        AdItem pollAd = AdManager.getInstance(launcher).pollAd(launcher);
                        // If pollAd returns null, no popup is created, but the event is still
                        // reported.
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
                    // Stores the focus state that comes with the broadcast, defaulting to false
                    // when the extra is absent.
                    launcher.mThemeHasFocus = intent.getBooleanExtra("has_focus", false);
                } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
                    InstallShortcutReceiver.sendToDeskTop(launcher, intent);
                } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_PISITIONING")) {
                    String component = intent.getStringExtra("componentName");
                    String packageName = intent.getStringExtra("packageName");
                    // Hidden apps are checked first: a match opens the hidden apps screen with
                    // request code 1001 and returns without locating anything.
                    if (packageName != null) {
                        // Hidden apps are shown in their own screen instead of being located
                        for (App app : SettingData.getHideApps(launcher)) {
                            if (TextUtils.equals(packageName, app.getPackageName())) {
                                HideAppsShowActivity.startActivity(launcher, 1001);
                                return;
                            }
                        }
                    }
                    if (component != null) {
                        componentName = null;
                        // On the OS14 build, the name is rebuilt from the given package and the
                        // part after "/" with "}" removed. Example:
                        // "ComponentInfo{com.a/com.a.Main}" with package com.a gives
                        // com.a/com.a.Main.
                        if (Utilities.IS_OS14_LAUNCHER) {
                            String[] parts = component.split("/");
                            if (parts.length == 2 && packageName != null) {
                                componentName = new ComponentName(packageName, parts[1].replace("}", ""));
                            }
                        }
                        // componentName stays null on other builds, or when the string does not
                        // split into exactly two parts or the package is missing.
                        launcher.positioningApp(component, Utilities.IS_OS14_LAUNCHER, componentName);
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.refreshwallpaper1")) {
                    // Recreating the activity rebuilds its views, so the refreshed wallpaper is
                    // used.
                    launcher.recreate();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.refreshwallpaper2")) {
                    // The analytics agent handles the kill before the current process is ended.
                    MobclickAgent.onKillProcess(launcher.getApplicationContext());
                    Process.killProcess(Process.myPid());
                } else if (TextUtils.equals(action, "com.model.creative.launcher.themerefresh")) {
                    launcher.recreate();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.request_camera_permisson")) {
                    String[] permissions = {Manifest.permission.CAMERA};
                    // The runtime permission request applies only from Android M on. Code 101
                    // identifies this request in the permission result callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(LauncherApplication.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(launcher, permissions, 101);
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.remove_control_center_panel")) {
                    // Control center actions act only on the iOS-style build.
                    if (Utilities.IS_IOS_LAUNCHER) {
                        // The panel is found by its id inside the drag layer; when it is missing
                        // or closed, no close animation runs.
                        ControlCenterPanel controlCenterPanel = launcher.mDragLayer.findViewById(R.id.control_center_panel);
                        if (controlCenterPanel != null && controlCenterPanel.isOpen()) {
                            launcher.removeBlurWorkspace();
                            Animator close = controlCenterPanel.createCloseAnimator();
                            // The panel is removed from the drag layer both when the close
                            // animation ends and when it is cancelled, so it never stays attached
                            // after closing.
                            close.addListener(new AnimatorListener() {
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
                            controlCenterPanel.startAnimation(close);
                        }
                        // When the control center is enabled, a broadcast asks for its button to
                        // be shown again.
                        if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                            launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".show_control_center_button"));
                        }
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.open_control_center")) {
                    if (Utilities.IS_IOS_LAUNCHER) {
                        ControlCenterPanel controlCenterPanel = launcher.mDragLayer.findViewById(R.id.control_center_panel);
                        // A new panel is created with the fixed id, so later lookups by id find
                        // it. An existing panel is removed and added again, which puts it last
                        // among the drag layer's children. The workspace blur is rebuilt in both
                        // cases.
                        if (controlCenterPanel == null) {
                            launcher.removeBlurWorkspace();
                            launcher.addBlurWorkspace(0);
                            controlCenterPanel = new ControlCenterPanel(context, false);
                            controlCenterPanel.setId(R.id.control_center_panel);
                        } else {
                            launcher.removeBlurWorkspace();
                            launcher.mDragLayer.removeView(controlCenterPanel);
                            launcher.addBlurWorkspace(0);
                        }
                        // The panel starts at zero alpha, is added to the drag layer, and then
                        // show() is called.
                        controlCenterPanel.setAlpha(0.0f);
                        launcher.mDragLayer.addView(controlCenterPanel);
                        controlCenterPanel.show();
                        // When the control center is enabled, a broadcast asks for its button to
                        // be hidden while the panel is open.
                        if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                            launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".hide_control_center_button"));
                        }
                        EventReporter.reportEvent(launcher, "202006_enter_control_panel");
                    }
                } else if (TextUtils.equals(action, "com.model.creative.launcher.open_control_center_service")) {
                    // The service intent is stored on the launcher, so once it is set, later
                    // broadcasts of this action start nothing.
                    if (Utilities.IS_IOS_LAUNCHER && SettingData.getControlCenterEnable(LauncherApplication.getContext()) && launcher.controlCenterService == null) {
                        launcher.controlCenterService = new Intent(launcher, ControlCenterService.class);
                        // From Android O the service is bound, with a start as a foreground
                        // service if binding throws; earlier versions start it directly.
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
                    LauncherSetting.startLauncherSetting(launcher, "pref_control_center", true);
                } else if (TextUtils.equals(action, "com.model.creative.launcher.show_request_dialog_ios")) {
                    launcher.showRequestPermisson();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.show_set_default_dialog_ios")) {
                    launcher.showDefaultLauncherDialog(launcher);
                } else if (TextUtils.equals(action, "com.model.creative.launcher.customSort")) {
                    // The sort screen is opened for a result. The drawer is refreshed right away,
                    // without waiting for that result.
                    launcher.startActivityForResult(new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class),
                            Launcher.REQUEST_CUSTOM_SORT);
                    launcher.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
                } else if (TextUtils.equals(action, "com.model.creative.launcher.control_center_change_dark_mode")) {
                    // The night mode setting is written back with the value just read, and the
                    // process is then ended.
                    if (SettingData.getNightModeEnable(context)) {
                        SettingData.setNightModeEnable(context, true);
                    } else {
                        SettingData.setNightModeEnable(context, false);
                    }
                    MobclickAgent.onKillProcess(launcher.getApplicationContext());
                    Process.killProcess(Process.myPid());
                } else if (TextUtils.equals(action, Launcher.ACTION_UPDATA_COLOR_WALLPAPER)) {
                    // The color defaults to -1 when the extra is missing. Its alpha is kept apart,
                    // e.g. 0x80FF0000 gives wallpaperAlpha 128.
                    int color = intent.getIntExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, -1);
                    SlidingMenu slidingMenu = launcher.getSlidingMenu();
                    SettingData.setDesktopKKColorWallpaper(launcher, color);
                    launcher.wallpaperAlpha = Color.alpha(color);
                    // The sliding menu gets the full color, alpha included.
                    slidingMenu.setBackgroundColor(color);
                }
            }
        }
    }
}
