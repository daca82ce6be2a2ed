/*
 * Dismisses the reward dialog when its root is tapped, except while the loading spinner is
 * visible, so a dialog waiting for a load stays up.
 */
package com.jalriza;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final RewardVideoManager manager;

    RootClickListener(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        if (manager.loadingView.getVisibility() != View.VISIBLE){
            manager.dismiss();
        }
    }
}
