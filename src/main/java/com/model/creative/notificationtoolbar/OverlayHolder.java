/*
 * Keeps the launcher-side notification center. attach adds an invisible toggle strip, half the
 * screen wide and 24dp tall, to the top-left of the root view, and a click on it builds the panel
 * once through open and reuses it afterwards. open is shared with OverlayService, which keeps a
 * panel of its own. getCenterView prefers the service's panel and otherwise returns this holder's.
 * The static fields are where other code finds the current holder and the overlay flags.
 */
package com.model.creative.notificationtoolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Hosts the notification center inside the launcher: a strip over the left of the status bar is its
 * toggle, and the panel is added to the root view the first time it opens.
 */
public final class OverlayHolder {
    /** The panel is a window of its own (OverlayService), not a child of rootView. */
    public static boolean isFloatingWindow;
    /** OverlayService's toolbar is on screen. */
    public static boolean isShown;
    /**
     * attach sets both instance and overlay to the newest holder, so a second attach replaces the
     * first in both.
     */
    public static OverlayHolder instance;
    public static OverlayHolder overlay;
    public ViewGroup rootView;
    public View toggleView;
    /**
     * Null until the toggle is first clicked; open's return value is written back here so later
     * clicks reuse the same panel.
     */
    NotificationCenterView centerView;

    public static void attach(ViewGroup rootView) {
        OverlayHolder holder = new OverlayHolder();
        Context context = rootView.getContext();
        holder.rootView = rootView;
        holder.toggleView = new View(context);
        holder.toggleView.setId(com.model.creative.launcher.R.id.notification_center_toggle);
        holder.toggleView.setOnClickListener(v -> holder.centerView = open(context, holder.centerView));
        // The strip is width/2 by 24dp, for example 540 px wide on a 1080 px screen, anchored
        // top-start.
        rootView.addView(holder.toggleView, new FrameLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels / 2,
                Utilities.pxFromDp(24, context.getResources().getDisplayMetrics()), Gravity.TOP | Gravity.START));
        instance = overlay = holder;
    }

    /** Builds the panel on the first call, then slides it down; returns it. */
    static NotificationCenterView open(Context context, NotificationCenterView view) {
        // view is null only on the first open, so building and reattaching happen once per holder
        // or service, and the reattach runs before the post below is queued.
        if (view == null) {
            view = new NotificationCenterView(context);
            view.setFocusableInTouchMode(true);
            view.reattachToWindow();
        }
        final NotificationCenterView panel = view;
        // After the re-attach's own runnable has parked it above the screen. The media row follows
        // the session playing now.
        panel.post(() -> {
            // When the listener service is not running, the row is rebound without registering the
            // callback again.
            if (ShowBadgeListenerService.myService != null) {
                ShowBadgeListenerService.myService.registerCallbackAgain();
            }
            // Rebinds adapter row 0 once the callback has been registered again.
            panel.getAdapter().notifyItemChanged(0);
            panel.setVisibility(View.VISIBLE);
            panel.requestFocus();
            // Visibility and focus are set before setExpanded starts the slide.
            panel.setExpanded(true);
        });
        return panel;
    }

    /** The panel the notification listener feeds, or null while none is built. */
    public static NotificationCenterView getCenterView() {
        // While OverlayService has a built panel, that panel is returned and the launcher holder's
        // panel is not fed.
        if (OverlayService.instance != null && OverlayService.instance.centerView != null) {
            return OverlayService.instance.centerView;
        }
        return instance != null ? instance.centerView : null;
    }
}
