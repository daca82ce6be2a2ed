/*
 * Runs as a short-lived started service that handles one command per intent and then asks to be
 * stopped. For the toolbar action, buildToolbar takes up to five components from getTools. It
 * draws each activity icon into a bitmap with toBitmap and wires a launch PendingIntent to each
 * slot of a RemoteViews layout. The result is posted under NOTIFICATION_TOOLBAR_ID, so posting
 * again replaces it and cancelling that id removes it. The sidebar action only hands off to the
 * sidebar controller. getTools, getLaunchableApps and toBitmap are static, so they work without a
 * running service.
 */
package com.model.creative.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the notification toolbar: action ACTION_NOTIFICATION_TOOLBAR with operation 100 posts (or
 * refreshes) the ongoing notification that holds the five chosen tools, 101 removes it; action
 * ACTION_SIDEBAR puts the sidebar's edge handle on screen.
 */
public class LauncherService extends Service {
    public static final String ACTION_NOTIFICATION_TOOLBAR = "com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR";
    public static final String ACTION_SIDEBAR = "com.model.creative.launcher.LauncherService.ACTION_SIDEBAR";
    public static final String EXTRA_OPERATION = "extra_tools_notify_operation";
    public static final int NOTIFICATION_TOOLBAR_ID = 1013;
    /**
     * Slot view ids in the toolbar layout. The array's length of five caps how many tools appear,
     * even when more are saved.
     */
    private static final int[] TOOL_IDS = {R.id.toolbar_tool_1, R.id.toolbar_tool_2, R.id.toolbar_tool_3,
            R.id.toolbar_tool_4, R.id.toolbar_tool_5};

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unrecognised action does nothing except fall through to the stop
        // below.
        if (intent != null && ACTION_NOTIFICATION_TOOLBAR.equals(intent.getAction())) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A missing extra reads as 0, which matches neither 100 nor 101, so nothing is posted
            // or removed.
            if (intent.getIntExtra(EXTRA_OPERATION, 0) == 100) {
                // Notifying with a fixed id replaces a toolbar that is already shown, which is how
                // a refresh works.
                nm.notify(NOTIFICATION_TOOLBAR_ID, buildToolbar(nm));
            } else if (intent.getIntExtra(EXTRA_OPERATION, 0) == 101) {
                nm.cancel(NOTIFICATION_TOOLBAR_ID);
            }
        } else if (intent != null && ACTION_SIDEBAR.equals(intent.getAction())) {
            com.model.creative.sidebar.SidebarController.getInstance(this).start();
        }
        // stopSelf(startId) stops only if no newer command has arrived since this one. The posted
        // notification belongs to NotificationManager and stays after the service stops.
        // START_NOT_STICKY means the service is not recreated after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private Notification buildToolbar(NotificationManager nm) {
        Notification.Builder builder;
        // Channels exist only from API 26. Creating the same channel id again keeps a single
        // channel, so this can run on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("notification_toolbar",
                    getString(R.string.notification_toolbar_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "notification_toolbar");
        } else {
            builder = new Notification.Builder(this);
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_toolbar);
        List<ComponentName> tools = getTools(this);
        // Stops at whichever is smaller, five slots or the tools found. Slots past the last tool
        // keep the layout's own content.
        for (int i = 0; i < TOOL_IDS.length && i < tools.size(); i++) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(tools.get(i)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The icon lookup throws when the component no longer exists, and the slot then falls
            // back to the generic app icon.
            try {
                views.setImageViewBitmap(TOOL_IDS[i], toBitmap(getPackageManager().getActivityIcon(tools.get(i))));
            } catch (Exception e) {
                views.setImageViewResource(TOOL_IDS[i], android.R.drawable.sym_def_app_icon);
            }
            // Request code i keeps the five PendingIntents apart. FLAG_UPDATE_CURRENT refreshes an
            // existing one with the same code, and FLAG_IMMUTABLE gives the explicit mutability
            // that newer Android versions require.
            views.setOnClickPendingIntent(TOOL_IDS[i], PendingIntent.getActivity(this, i, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setOngoing(true)
                .setContent(views).build();
    }

    /** The saved five tools ("a;b;c;d;e;"), or the first launchable apps while none are saved. */
    public static List<ComponentName> getTools(Context context) {
        ArrayList<ComponentName> tools = new ArrayList<ComponentName>();
        // split drops the trailing empty piece of "a;b;c;d;e;". unflattenFromString returns null
        // for a piece without '/', so malformed entries are skipped rather than failing.
        for (String tool : SettingData.getNotificationToolbarMore(context).split(";")) {
            ComponentName cn = ComponentName.unflattenFromString(tool);
            if (cn != null) tools.add(cn);
        }
        // The fallback runs only when nothing valid was saved. It takes the first five launcher
        // activities in the order the package manager returns them. A saved list is not capped
        // here, so it can be longer than five.
        if (tools.isEmpty()) {
            for (ResolveInfo info : getLaunchableApps(context)) {
                if (tools.size() == 5) break;
                tools.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        return tools;
    }

    public static List<ResolveInfo> getLaunchableApps(Context context) {
        return context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }

    /**
     * Intrinsic size is -1 for drawables without a fixed size, such as a plain colour, and
     * createBitmap rejects non-positive sizes, so each side is at least 1 pixel.
     */
    public static Bitmap toBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
