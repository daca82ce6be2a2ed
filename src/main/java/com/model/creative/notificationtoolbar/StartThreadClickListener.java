/*
 * Click handler for a placeholder row that starts a new PlaceholderClickThread on every click, so
 * that thread's work runs off the calling thread.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;

final class StartThreadClickListener implements View.OnClickListener {
    StartThreadClickListener(NotificationAdapter.PlaceholderViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        new PlaceholderClickThread(this).start();
    }

    final NotificationAdapter.PlaceholderViewHolder holder;
    final NotificationAdapter outer;
}
