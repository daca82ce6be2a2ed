/*
 * On create it marks OverlayHolder as floating and adds a transparent, unfocusable strip, half the
 * screen wide and 24dp tall, at the top-left of a system overlay window. A click on the strip
 * builds or reuses this service's own panel through OverlayHolder.open. isShown becomes true only
 * if addView succeeds. onDestroy removes the strip, releases the panel, clears the shared flags
 * and nulls instance, so OverlayHolder.getCenterView falls back to the launcher's panel.
 */
package com.model.creative.notificationtoolbar;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.model.creative.launcher.Utilities;

/**
 * The notification center over other apps: a floating strip over the left of the status bar opens
 * the panel, which is then a window of its own.
 */
public class OverlayService extends Service {
    public static OverlayService instance;
    public View toolbarView;
    NotificationCenterView centerView;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OverlayHolder.isFloatingWindow = true;
        toolbarView = new View(this);
        toolbarView.setOnClickListener(v -> centerView = OverlayHolder.open(this, centerView));
        // TYPE_APPLICATION_OVERLAY is used from Android O on and TYPE_PHONE below it.
        // FLAG_NOT_FOCUSABLE keeps the strip from taking key input from the app underneath, and
        // FLAG_LAYOUT_IN_SCREEN lets it sit over the status bar area.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                getResources().getDisplayMetrics().widthPixels / 2,
                Utilities.pxFromDp(24, getResources().getDisplayMetrics()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        try {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(toolbarView, lp);
            OverlayHolder.isShown = true;
        } catch (Exception e) {
            // No overlay permission: no toolbar.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeView throws if the strip was never added in onCreate, and that exception is
        // ignored here.
        try {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(toolbarView);
        } catch (Exception e) {
        }
        if (centerView != null) {
            centerView.release();
        }
        OverlayHolder.isShown = false;
        OverlayHolder.isFloatingWindow = false;
        instance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started service only: binding is answered with a null binder.
        return null;
    }
}
