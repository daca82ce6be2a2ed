/*
 * Runs as a sticky foreground service whose start, bind calls and notification tap all go through
 * startInForeground, which posts the notification once per instance. onCreate always registers the
 * show/hide receiver but adds the overlay handle only when overlays are allowed. That is why
 * onDestroy unregisters the receiver unconditionally but removes the handle only when it exists.
 * The handle's click and a start carrying ACTION_OPEN both end in openControlCenter.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.model.creative.launcher.R;

/**
 * Keeps the control centre at hand: a small handle over other apps (with the overlay permission)
 * and an ongoing notification, either of which brings the launcher to the front with its control
 * centre open. The handle hides while the launcher's panel is open (the hub's
 * ".hide_control_center_button" / ".show_control_center_button" broadcasts).
 */
public class ControlCenterService extends Service {
    private static final String CHANNEL = "control_center";
    private static final int NOTIFICATION_ID = 1;
    /** The notification's tap. */
    private static final String ACTION_OPEN = "open";

    /**
     * Null when overlays were not allowed at creation; every use checks for that.
     */
    private View mHandle;
    /**
     * Set by the first startInForeground call and never cleared, so later starts and binder calls
     * post nothing new.
     */
    private boolean mForeground;
    private final BroadcastReceiver mButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHandle != null) {
                // Only the two registered actions arrive here, so any action not ending in the
                // show suffix is treated as hide.
                boolean show = intent.getAction().endsWith(".show_control_center_button");
                mHandle.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    };

    /** The launcher's hold on the service once bound: each call puts it in the foreground. */
    public final class ControlCenterBinder extends Binder {
        public void startService() {
            startInForeground();
        }

        public void onForegroundStarted() {
            startInForeground();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(getPackageName() + ".show_control_center_button");
        filter.addAction(getPackageName() + ".hide_control_center_button");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mButtonReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mButtonReceiver, filter);
        }
        // Before API 23 there is no runtime overlay check, so the handle is always added there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            mHandle = new View(this);
            mHandle.setBackgroundResource(R.drawable.control_center_handle);
            mHandle.setOnClickListener(v -> openControlCenter());
            int size = getResources().getDimensionPixelSize(R.dimen.control_center_handle_size);
            // The handle is three sizes wide and one size tall, pinned to the top end corner.
            // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from API 26, and
            // NOT_FOCUSABLE lets key input pass to the window beneath.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size * 3, size,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP | Gravity.END;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mHandle, lp);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs first on every start, so the service is in the foreground before anything else
        // happens.
        startInForeground();
        if (intent != null && ACTION_OPEN.equals(intent.getAction())) {
            openControlCenter();
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above allows for.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind; it keeps no state and only calls back into this service.
        return new ControlCenterBinder();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mButtonReceiver);
        if (mHandle != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mHandle);
        }
        super.onDestroy();
    }

    /** The launcher comes to the front and opens its control centre. */
    private void openControlCenter() {
        // The home intent is limited to this package so no other launcher is chosen. NEW_TASK is
        // needed because a service has no task of its own.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Sent after the activity start and limited to this package, so only receivers in this app
        // get the open request.
        sendBroadcast(new Intent(getPackageName() + ".open_control_center").setPackage(getPackageName()));
    }

    private void startInForeground() {
        if (mForeground) {
            return;
        }
        mForeground = true;
        // Channels exist from API 26; creating one that already exists changes nothing, and
        // IMPORTANCE_MIN keeps the ongoing notice quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.control_center), NotificationManager.IMPORTANCE_MIN));
        }
        // A tap on the notification restarts this service with ACTION_OPEN, which onStartCommand
        // turns into openControlCenter. FLAG_IMMUTABLE is required for pending intents from API
        // 31.
        Intent open = new Intent(this, ControlCenterService.class).setAction(ACTION_OPEN);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.control_center_handle)
                .setContentTitle(getString(R.string.control_center))
                .setContentText(getString(R.string.control_center_notification))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getService(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
