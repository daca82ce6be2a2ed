/*
 * Base slider for one audio stream. The constructor builds the SeekBar and reads the stream's
 * range and level. A subclass then wires drags and outside changes, either through followStream or
 * with its own listener plus follow. A drag writes the level to AudioManager and then shows the
 * level the stream really took; the observer stays registered until the owner calls release.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A slider for one audio stream's volume. A drag sets the volume, and a change of the system
 * settings moves the bar to the volume the stream has then.
 */
class StreamSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	final AudioManager audioManager;
	final SeekBar progressBar;
	final int stream;
	/**
	 * The one observer from follow; null before follow and after release.
	 */
	private ContentObserver observer;

	StreamSeekBar(Context context, AttributeSet attrs, int stream) {
		super(context, attrs);
		this.stream = stream;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		progressBar = new SeekBar(context);
		// Width 0 with weight 1 makes the bar take the whole row.
		addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// The max is set before the progress, since a SeekBar clamps progress to its current max.
		progressBar.setMax(audioManager.getStreamMaxVolume(stream));
		progressBar.setProgress(audioManager.getStreamVolume(stream));
	}

	/** For the media and alarm bars: this bar handles the drags, an observer the outside changes. */
	final void followStream() {
		progressBar.setOnSeekBarChangeListener(this);
		follow(new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				progressBar.setProgress(audioManager.getStreamVolume(stream));
			}
		});
	}

	final void follow(ContentObserver contentObserver) {
		observer = contentObserver;
		// Watches every System setting and its descendants, so any change, not only a volume
		// change, makes the observer read the level again.
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
	}

	public void release() {
		// The null check lets release run more than once, or before follow, without error.
		if (observer != null) {
			getContext().getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress calls from code arrive with fromUser false; returning on them keeps the
		// observer and the line below from writing the volume back.
		if (!fromUser)
			return;
		audioManager.setStreamVolume(stream, progress, 0);
		// Shows the level the stream actually holds after the call, which may differ from the
		// dragged value.
		progressBar.setProgress(audioManager.getStreamVolume(stream));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
