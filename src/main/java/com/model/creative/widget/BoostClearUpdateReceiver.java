/*
 * Hides the given ClearViewIconCircle when a broadcast arrives carrying the launcher's boost-clear
 * update action, and ignores every other action.
 */
package com.model.creative.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class BoostClearUpdateReceiver extends BroadcastReceiver {

    final ClearViewIconCircle circle;

    BoostClearUpdateReceiver(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // TextUtils.equals accepts null, so an intent with no action just falls through.
        if (TextUtils.equals(intent.getAction(), "com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA")) {
            circle.hide();
        }
    }
}
