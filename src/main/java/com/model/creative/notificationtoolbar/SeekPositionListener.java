package com.model.creative.notificationtoolbar;

import android.os.Build;
import android.widget.SeekBar;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Seeks the current media session when the user drags the position bar.
 */
final class SeekPositionListener implements SeekBar.OnSeekBarChangeListener {
    SeekPositionListener(NotificationAdapter.MediaViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    /**
     * Only user drags seek. Below API 21, without the listener service or with a null controller,
     * the change is not applied. Example: progress 75 seeks to 75000 ms.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is in seconds, seekTo expects milliseconds
        if (fromUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ShowBadgeListenerService.myService != null
                && ShowBadgeListenerService.myService.getMediaController() != null)
            ShowBadgeListenerService.myService.getMediaController().getTransportControls().seekTo(progress * 1000);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    final NotificationAdapter.MediaViewHolder holder;
    final NotificationAdapter outer;
}
