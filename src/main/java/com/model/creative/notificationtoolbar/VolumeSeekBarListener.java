package com.model.creative.notificationtoolbar;

import android.media.AudioManager;
import android.os.Build;
import android.widget.SeekBar;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    VolumeSeekBarListener(NotificationAdapter.MediaViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act; progress set from code is ignored.
        if (fromUser) {
            try {
                // With a media controller, a volume up key is sent and the method returns before
                // touching the stream volume.
                if (Build.VERSION.SDK_INT >= 21 && ShowBadgeListenerService.myService.getMediaController() != null) {
                    // 24 = volume up
                    ShowBadgeListenerService.myService.sendMusicKeyEvent(24);
                    return;
                }

                // Below API 21 or without a controller, the bar's progress becomes the music
                // stream volume directly, with no flags. It is read from volumeSeekBar, not from
                // the argument.
                AudioManager audioManager = (AudioManager) holder.adapter.context.getSystemService("audio");
                // 3 = music stream
                if (audioManager != null)
                    audioManager.setStreamVolume(3, holder.volumeSeekBar.getProgress(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
