/*
 * Click handler for a placeholder row whose onClick is empty, so clicks on that row are accepted
 * and nothing happens.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener(NotificationAdapter.PlaceholderViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
    }

    final NotificationAdapter.PlaceholderViewHolder holder;
    final NotificationAdapter outer;
}
