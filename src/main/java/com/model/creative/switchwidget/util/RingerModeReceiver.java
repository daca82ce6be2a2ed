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
        // 0, 1 and 2 are the silent, vibrate and normal ringer modes; any other value leaves the
        // bar unchanged.
        switch (ringerMode)
        {
            default:
                return;
            case 0: // '\0'
            case 1: // '\001'
            case 2: // '\002'
                volume = seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                seekBar.progressBar.setProgress(volume);
                return;
        }
    }
}
