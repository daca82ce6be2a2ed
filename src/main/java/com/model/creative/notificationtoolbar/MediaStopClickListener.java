/*
 * Click handler for the media stop button. It tries three ways to stop playback, each in its own
 * try block so that a failure in one does not block the next. It closes the service's media
 * controller, sends stop and close through the session controller, and dispatches stop and close
 * key events through AudioManager. Afterwards it schedules CallbackRegisterRunnable one second
 * later on the holder's delay handler.
 */
package com.model.creative.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class MediaStopClickListener implements View.OnClickListener {
    MediaStopClickListener(NotificationAdapter.MediaViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ShowBadgeListenerService.myService != null)
                ShowBadgeListenerService.myService.closeMpController();
        } catch (Exception ex) { }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This block has no null check on the service, so a missing service or controller
                // throws here and the exception is swallowed.
                ShowBadgeListenerService.myService.getMediaController().getTransportControls().stop();
                ShowBadgeListenerService.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                ShowBadgeListenerService.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
            }
        } catch (Exception e) { }

        try {
            AudioManager audioManager = (AudioManager) holder.adapter.context.getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
            }
        } catch (Exception e) {
            // If the AudioManager lookup or a dispatch throws, the method returns early and the
            // callback re-registration is never posted.
            return;
        }
        // This is still reached below API 19, where no key events are sent. The runnable itself
        // checks for API 21.
        holder.delayHandler.postDelayed(new CallbackRegisterRunnable(this), 1000L);
    }

    final NotificationAdapter.MediaViewHolder holder;
    final NotificationAdapter outer;
}
