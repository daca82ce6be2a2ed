/*
 * The media volume slider: a StreamSeekBar on the music stream that handles its own drags and
 * follows outside volume changes.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/** The media volume slider of the switch settings screen. */
public class MediaSeekBar extends StreamSeekBar {

	public MediaSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, AudioManager.STREAM_MUSIC);
		followStream();
	}
}
