/*
 * Sets up ItemTouchHelper for left and right swipes with no drag, limits swiping to certain rows
 * through getSwipeDirs, and passes a finished swipe to NotificationAdapter.dismiss.
 */
package com.model.creative.notificationtoolbar;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A sideways swipe on a single notification's row dismisses it, without opening it.
 */
final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    private final NotificationAdapter adapter;

    SwipeCallback(NotificationAdapter adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Only positions 1 to notifications.size() can be swiped. For example, with 3
        // notifications, positions 1 to 3 swipe, while 0 and 4 onward do not; an unbound holder's
        // -1 also returns 0.
        return position > 0 && position <= adapter.notifications.size() ? super.getSwipeDirs(recyclerView, holder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.dismiss(holder.getAdapterPosition());
    }
}
