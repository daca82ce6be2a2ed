/*
 * Click handler that makes the adapter of a clear-row holder refresh itself and does nothing else.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    ClearClickListener(NotificationAdapter.ClearViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // This uses holder.adapter, not outer, so the refresh acts on whichever adapter the holder
        // points to.
        holder.adapter.refresh();
    }

    final NotificationAdapter.ClearViewHolder holder;
    final NotificationAdapter outer;
}
