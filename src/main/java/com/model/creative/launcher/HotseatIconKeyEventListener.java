/*
 * Handles arrow keys for dock icons. onKey finds the focused icon whether the listener sits on an
 * icon or on a container. On key down it asks findNeighbour for the closest visible sibling in the
 * wanted direction, using a row-first cell order.
 */
package com.model.creative.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the focus between the dock's icons with the arrow keys: left and up to the icon before,
 * right and down to the icon after. Other keys are left to the view.
 */
final class HotseatIconKeyEventListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int step;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
                step = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                step = 1;
                break;
            default:
                return false;
        }
        // The listener sits on the dock itself or on one of its icons.
        View icon = v.getParent() instanceof ShortcutAndWidgetContainer ? v
                : v instanceof ViewGroup ? ((ViewGroup) v).findFocus() : null;
        if (icon == null || !(icon.getParent() instanceof ShortcutAndWidgetContainer)) {
            // Not a dock icon: false leaves the key to other handlers.
            return false;
        }
        // Only key down moves the focus, but key up also returns true, so both halves of a handled
        // arrow press are consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View target = findNeighbour((ShortcutAndWidgetContainer) icon.getParent(), icon, step);
            if (target != null) {
                target.requestFocus();
            }
        }
        // True even when there is no neighbour, so focus stays on the first or last icon instead
        // of leaving the dock.
        return true;
    }

    /** The icon next to the given one in reading order of their cells, before or after it. */
    private static View findNeighbour(ShortcutAndWidgetContainer container, View icon, int step) {
        int from = order(icon);
        View best = null;
        int bestOrder = 0;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            int childOrder = order(child);
            boolean onSide = step < 0 ? childOrder < from : childOrder > from;
            if (child != icon && onSide && child.getVisibility() == View.VISIBLE
                    && (best == null || Math.abs(childOrder - from) < Math.abs(bestOrder - from))) {
                best = child;
                bestOrder = childOrder;
            }
        }
        return best;
    }

    private static int order(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // Row first: cell (3,0) gives 3 and cell (0,1) gives 1000, so left from (0,1) reaches the
        // row above's last icon. This holds while there are fewer than 1000 columns.
        return lp.cellY * 1000 + lp.cellX;
    }
}
