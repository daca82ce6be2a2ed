/*
 * Click handler for a clear-row holder whose onClick is empty, so clicks on that view are taken
 * and cause no action.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(NotificationAdapter.ClearViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
    }

    final NotificationAdapter.ClearViewHolder holder;
    final NotificationAdapter outer;
}
