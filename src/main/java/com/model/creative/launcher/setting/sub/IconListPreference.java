/*
 * A ListPreference whose summary is the "%s" pattern, which ListPreference fills in with the
 * current entry each time it shows the summary.
 */
package com.model.creative.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** A list setting; its summary is the chosen entry. */
public class IconListPreference extends ListPreference {
    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSummary("%s");
    }
}
