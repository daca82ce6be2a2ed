package com.model.creative.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class VolumeObserver extends ContentObserver {

    final RingtoneSeekBar seekBar;

    VolumeObserver(RingtoneSeekBar ringtoneseekbar, Handler handler)
    {
        super(handler);
        this.seekBar = ringtoneseekbar;
    }

    /**
     * Any observed change resyncs the bar with the ring volume; selfChange is ignored.
     */
    @Override
    public final void onChange(boolean selfChange)
    {
        int volume = seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        seekBar.progressBar.setProgress(volume);
    }
}
