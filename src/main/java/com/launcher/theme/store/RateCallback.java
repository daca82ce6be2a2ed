package com.launcher.theme.store;

import android.app.Activity;
import android.content.Context;

/**
 * Implemented by the host application so the theme store can reach its rate and prime prompts.
 */
public interface RateCallback {

    void checkHasRate(Context context);

    /** Returns true when the dialog was shown. */
    boolean showPrimeRateDialog(Activity activity);
}
