/*
 * Finishes the activity it holds on any intent at all, since the action is not checked. Which
 * broadcasts reach it depends on how it is registered.
 */
package com.model.creative.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the exit-launcher broadcast and finishes the activity.
 */
final class ExitReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
