/*
 * A SeekBar whose range is fixed at 0 to 100 when it is built from code.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.widget.SeekBar;

/** The icon scale bar: progress 0 to 100 is 50% to 150%. */
public class IconScaleSeekBar extends SeekBar {
    public IconScaleSeekBar(Context context) {
        super(context);
        setMax(100);
    }
}
