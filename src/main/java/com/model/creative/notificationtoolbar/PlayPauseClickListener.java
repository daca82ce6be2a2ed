/*
 * Click handler that toggles playback based on the session's current state. If the session is
 * playing it pauses, and otherwise it plays. In either case it posts the matching key event 400 ms
 * later on the adapter's handler.
 */
package com.model.creative.notificationtoolbar;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.View;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class PlayPauseClickListener implements View.OnClickListener {
    PlayPauseClickListener(NotificationAdapter.MediaViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaController mediaController = ShowBadgeListenerService.myService.getMediaController();
                // Any state other than playing, such as paused, stopped or buffering, leads to
                // play. A null playback state throws, the exception is swallowed, and nothing is
                // posted.
                if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    mediaController.getTransportControls().pause();
                    holder.adapter.handler.postDelayed(new PauseKeyRunnable(this), 400L);
                } else {
                    mediaController.getTransportControls().play();
                    holder.adapter.handler.postDelayed(new PlayKeyRunnable(this), 400L);
                }
            }
        } catch (Exception ex) { }
    }

    final NotificationAdapter.MediaViewHolder holder;
    final NotificationAdapter outer;
}
