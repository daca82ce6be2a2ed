package com.model.creative.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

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
                // The bar's progress becomes the music stream volume directly, with no flags,
                // whether or not a player has a session. It is read from volumeSeekBar, not from
                // the argument.
                AudioManager audioManager = (AudioManager) holder.adapter.context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, holder.volumeSeekBar.getProgress(), 0);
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
