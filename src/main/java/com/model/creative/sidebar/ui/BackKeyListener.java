/*
 * Closes the overlay sidebar on the Back key, but only while its owning window reports it is
 * shown, by asking the owner's controller to hide it.
 */
package com.model.creative.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    /*
         SidebarWindow clickk Back
         jika sedang aktif maka sidebar dihide
    */
    final SidebarWindow owner;

    BackKeyListener(SidebarWindow window) {
        owner = window;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the first key-down counts, so holding Back cannot hide twice; any other key falls
        // through unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getRepeatCount() == 0 &&
                owner.shown) {
            owner.callback.hideSidebar();
            return true;
        }
        return false;
    }
}
