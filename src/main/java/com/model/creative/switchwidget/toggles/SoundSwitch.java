/*
 * Keeps no ringer state of its own: getPosition always reads AudioManager. The icon is redrawn
 * from that value after a tap and by a receiver for RINGER_MODE_CHANGED_ACTION, so changes made
 * elsewhere show too. bind must come before any redraw, because onItemMoved draws on the ImageView
 * bound there, and release pairs with bind to unregister the receiver.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

/**
 * Ringer mode tile. The position is the ringer mode (0 silent, 1 vibrate, 2 normal) and the icon
 * index; a tap cycles normal, vibrate, silent. From API 24, entering or leaving silent needs Do Not
 * Disturb access, and without it a tap opens the screen that grants it.
 */
public final class SoundSwitch extends SwitchAction {
    /**
     * Indexed by ringer mode, so the order must stay silent 0, vibrate 1, normal 2.
     */
    private int[] iconIds = {R.drawable.switch_sound_silent, R.drawable.switch_sound_vibrate,
            R.drawable.switch_sound_on};
    private final AudioManager audioManager;
    private ImageView icon;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ringer change, made here or elsewhere, redraws from the live mode; 0 is passed
            // as the from index.
            onItemMoved(0, getPosition());
        }
    };

    public SoundSwitch(Activity act) {
        super(act);
        audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        title = act.getResources().getString(R.string.switch_soundswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Access is checked only for moves into or out of silent; moves between normal and vibrate
        // need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted()
                && (pos == AudioManager.RINGER_MODE_SILENT || getPosition() == AudioManager.RINGER_MODE_SILENT)) {
            // Opens the screen that grants access and returns, leaving the ringer mode unchanged.
            getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        audioManager.setRingerMode(pos);
        // Redraws from the mode read back from AudioManager, not from pos.
        onItemMoved(0, getPosition());
        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        im.setImageResource(iconIds[getPosition()]);
        getContext().registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
    }

    @Override
    public final void toggle() {
        // normal (2) -> vibrate (1) -> silent (0) -> normal
        setPosition((getPosition() + 2) % 3);
    }

    @Override
    public final int getPosition() {
        return audioManager.getRingerMode();
    }

    @Override
    public final void release() {
        // Unregisters the receiver added in bind; Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        getContext().unregisterReceiver(receiver);
    }
}
