/*
 * Switches the pager to the page index that addTab stored in tabIndices for the clicked tab view.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    // Enclosing class
    private final TabBarController tabs;

    TabClickListener(TabBarController tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        tabs.viewPager.setCurrentItem(tabs.tabIndices.get(v));
    }
}
