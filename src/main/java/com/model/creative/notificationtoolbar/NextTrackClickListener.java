/*
 * Click handler for the next-track button. On API 21 and up it asks the session's transport
 * controls to skip forward, then sends a next key event 400 ms later. Any exception is swallowed,
 * and a throw at skipToNext means nothing is posted.
 */
package com.model.creative.notificationtoolbar;

import android.os.Build;
import android.view.View;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class NextTrackClickListener implements View.OnClickListener {
    NextTrackClickListener(NotificationAdapter.MediaViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ShowBadgeListenerService.myService.getMediaController().getTransportControls().skipToNext();
                holder.adapter.handler.postDelayed(new NextKeyRunnable(this), 400L);
            }
        } catch (Exception ex) { }
    }

    final NotificationAdapter.MediaViewHolder holder;
    final NotificationAdapter outer;
}
