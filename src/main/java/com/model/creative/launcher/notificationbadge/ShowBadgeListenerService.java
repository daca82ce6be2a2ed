/*
 * Other code reaches the running instance through a static field. Each posted or removed
 * notification triggers a fresh count of that package's active notifications, sent as a broadcast
 * to this app, plus an update to the notification center when one exists. A callback on the first
 * active media session redraws the center's first row when playback or metadata changes, and
 * registerCallbackAgain switches it to whichever session is active now.
 */
package com.model.creative.launcher.notificationbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.view.KeyEvent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.model.creative.notificationtoolbar.NotificationCenterView;
import com.model.creative.notificationtoolbar.OverlayHolder;

import java.util.HashSet;
import java.util.List;

/**
 * Notification listener that feeds the launcher's unread badges. Whenever an app's notifications
 * change it counts that app's active notifications and tells the launcher in a broadcast
 * (getBadgeAction) with the app's package and the count. It also feeds the notification center
 * and gives it the playing media session.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_COUNT = "count";
    /** The running listener, null while notification access is off. */
    public static ShowBadgeListenerService myService;
    private MediaController mediaController;
    /**
     * Both changes redraw the same row, so a new track and a play or pause both show.
     */
    private final MediaController.Callback mediaCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            refreshMediaRow();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            refreshMediaRow();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and again in onListenerConnected, and cleared in onDestroy once the media
        // callback is gone.
        myService = this;
    }

    @Override
    public void onDestroy() {
        // The media callback is unregistered before the reference is dropped, so the session stops
        // calling into the ended service.
        closeMpController();
        myService = null;
        super.onDestroy();
    }

    /** The first active media session, or null when none plays or access is off. */
    public MediaController getMediaController() {
        try {
            // The query is made through this listener's own component. Without notification access
            // the system throws SecurityException, which is returned as null.
            List<MediaController> sessions = ((MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE))
                    .getActiveSessions(new ComponentName(this, ShowBadgeListenerService.class));
            // When several sessions are active, the first in the returned list is used.
            return sessions.isEmpty() ? null : sessions.get(0);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Presses and releases a media key: to the playing session, else to the system. */
    public void sendMusicKeyEvent(int keyCode) {
        MediaController controller = getMediaController();
        // Two passes, because ACTION_DOWN and ACTION_UP are consecutive values: each key is
        // pressed, then released.
        for (int action = KeyEvent.ACTION_DOWN; action <= KeyEvent.ACTION_UP; action++) {
            KeyEvent event = new KeyEvent(action, keyCode);
            try {
                if (controller != null) {
                    controller.dispatchMediaButtonEvent(event);
                } else {
                    ((AudioManager) getSystemService(AUDIO_SERVICE)).dispatchMediaKeyEvent(event);
                }
            } catch (Exception e) {
                // The session went away.
            }
        }
    }

    /** Stops following the playing session. */
    public void closeMpController() {
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaCallback);
            mediaController = null;
        }
    }

    /** Follows the playing session again, so the media row shows its state. */
    public void registerCallbackAgain() {
        // The old session is dropped first, so the callback is never registered twice or left on a
        // session that is no longer followed.
        closeMpController();
        mediaController = getMediaController();
        if (mediaController != null) {
            mediaController.registerCallback(mediaCallback);
        }
    }

    private void refreshMediaRow() {
        NotificationCenterView centerView = OverlayHolder.getCenterView();
        if (centerView != null) {
            // Posted to the view's thread because the media callback may run on another thread.
            // Item 0 is the media row.
            centerView.post(() -> centerView.getAdapter().notifyItemChanged(0));
        }
    }

    /** The action of the launcher's badge broadcast: the launcher's package + ".ACTION_UNREAD_BADGE". */
    public static String getBadgeAction(Context context) {
        // Sender and receivers both build the action from the package name, so they agree without
        // a shared constant.
        return context.getPackageName() + ".ACTION_UNREAD_BADGE";
    }

    /** The notifications showing when the listener starts give the first counts. */
    @Override
    public void onListenerConnected() {
        myService = this;
        registerCallbackAgain();
        // A set, so a package with several notifications sends one broadcast instead of one per
        // notification.
        HashSet<String> packages = new HashSet<String>();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            packages.add(sbn.getPackageName());
        }
        for (String packageName : packages) {
            sendBadgeCount(packageName);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The count is taken after the change, over all active notifications, so the receiver gets
        // an absolute number, not a step up or down.
        sendBadgeCount(sbn.getPackageName());
        NotificationCenterView centerView = OverlayHolder.getCenterView();
        if (centerView != null) {
            centerView.postUpdate(sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sendBadgeCount(sbn.getPackageName());
        NotificationCenterView centerView = OverlayHolder.getCenterView();
        if (centerView != null) {
            // A removal reloads the center's whole list in the background instead of updating one
            // entry.
            centerView.startBackgroundLoad();
        }
    }

    private void sendBadgeCount(String packageName) {
        int count = 0;
        // Example: three active notifications from one package give 3. After the last is removed,
        // 0 is still sent.
        for (StatusBarNotification sbn : getActiveNotifications()) {
            if (packageName.equals(sbn.getPackageName())) {
                count++;
            }
        }
        Intent intent = new Intent(getBadgeAction(this));
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_PACKAGE, packageName);
        intent.putExtra(EXTRA_COUNT, count);
        sendBroadcast(intent);
    }
}
