/*
 * The ring volume slider. Unlike the media bar, it hands drags to RingerSeekListener and follows
 * settings changes through a VolumeObserver. It also registers for ringer mode broadcasts. The
 * receiver is registered in the constructor and dropped in release, so each bar must be released
 * exactly once.
 */
package com.model.creative.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * The ring volume slider. Drags go through RingerSeekListener; ringer mode broadcasts and settings
 * changes move the bar to the ring volume.
 */
public class RingtoneSeekBar extends StreamSeekBar {
	private final BroadcastReceiver receiver = new RingerModeReceiver(this);

	public RingtoneSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, AudioManager.STREAM_RING);
		// followStream is not called, since it would make this bar the listener and register a
		// plain observer instead of VolumeObserver.
		progressBar.setOnSeekBarChangeListener(new RingerSeekListener(this));
		follow(new VolumeObserver(this, new Handler()));
		context.registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
	}

	/** Tells the user why the ring volume is not heard. */
	static void showModeNotice(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void release() {
		super.release();
		// Pairs with the registration in the constructor; a second release would throw, as the
		// receiver is no longer registered.
		getContext().unregisterReceiver(receiver);
	}
}
