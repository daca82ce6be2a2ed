/*
 * Binds a StreamSeekBar to the alarm stream and calls followStream right after construction.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/** The alarm volume slider of the switch settings screen. */
public class AlarmsSeekBar extends StreamSeekBar {

	public AlarmsSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, AudioManager.STREAM_ALARM);
		followStream();
	}
}
