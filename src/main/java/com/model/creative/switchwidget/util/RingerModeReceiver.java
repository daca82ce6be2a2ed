/*
 * Broadcast receiver that, on any non-null intent, reads the ringer mode from the seek bar's audio
 * manager. For silent, vibrate or normal mode, it sets the bar's progress to the current ring
 * stream volume.
 */
package com.model.creative.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {

    final RingtoneSeekBar seekBar;

    RingerModeReceiver(RingtoneSeekBar ringtoneseekbar)
    {
        super();
        this.seekBar = ringtoneseekbar;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        int ringerMode = seekBar.audioManager.getRingerMode();
        int volume;
        // Any value other than the silent, vibrate and normal ringer modes leaves the bar
        // unchanged.
        switch (ringerMode)
        {
            default:
                return;
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_NORMAL:
                // The bar takes the reported ring stream volume in each accepted mode; the mode
                // only decides whether the bar is updated, not what value it gets.
                volume = seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                seekBar.progressBar.setProgress(volume);
                return;
        }
    }
}
