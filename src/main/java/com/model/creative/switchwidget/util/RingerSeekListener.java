/*
 * Seek bar listener that turns user drags into ring stream volume changes and keeps the bar in
 * step with the volume the system applied. On API 24 and up it checks Do Not Disturb policy access
 * first. Touching the bar without access opens the policy access settings screen with a toast, and
 * a drag without access snaps the bar back. After a change it shows a notice if the ringer is in
 * vibrate or silent mode.
 */
package com.model.creative.switchwidget.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.widget.SeekBar;
import android.widget.Toast;

final class RingerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final RingtoneSeekBar seekBar;

    RingerSeekListener(RingtoneSeekBar ringtoneseekbar)
    {
        this.seekBar = ringtoneseekbar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        NotificationManager notificationmanager = (NotificationManager) seekBar.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        int volume;
        // Only the user's drags set the volume; outside changes just move the bar.
        if (!fromUser) {
            return;
        }
        // From API 24, ring volume changes need Do Not Disturb policy access; without it the bar
        // goes back to the ring volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(!notificationmanager.isNotificationPolicyAccessGranted()){
                seekBar.progressBar.setProgress(seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                return;
            }
        }

        // Flags of 0 change the volume without asking the system to show its volume panel or play
        // a sound.
        seekBar.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
        // Reads the volume back so the bar shows what the system actually applied, which may
        // differ from progress.
        volume = seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        seekBar.progressBar.setProgress(volume);
        // Vibrate is checked before silent, and the method returns after at most one notice;
        // normal mode shows none.
        if(seekBar.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
        {
            RingtoneSeekBar.showModeNotice(seekBar.getContext(), "You are currently in vibration mode.");
            return;
        }
        if(seekBar.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
        {
            RingtoneSeekBar.showModeNotice(seekBar.getContext(), "You are currently in silent mode.");
            return;
        }
    }

    /**
     * Runs when a touch starts, before any progress change. Without policy access it sends the
     * user to the settings screen, and onProgressChanged undoes each drag step until access is
     * granted.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        NotificationManager notificationManager = (NotificationManager) seekBar.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(!notificationManager.isNotificationPolicyAccessGranted()){
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                seekBar.getContext().startActivity(intent);
                Toast.makeText(seekBar.getContext(), "Please allow Do Not Disturb Access permission for this Launcher!", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Nothing is needed on release because each progress step has already applied the volume.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
