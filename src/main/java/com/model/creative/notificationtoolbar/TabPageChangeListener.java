/*
 * Keeps the tab row's selected state in step with the ViewPager's current page.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

// Mark the tab of the selected page as selected
final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    // Enclosing class
    private final TabBarController tabs;

    TabPageChangeListener(TabBarController tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageSelected(int pos) {
        // Child order in linearLayoutTab matches page index because addTab appends tabs in page
        // order. The child at pos is selected and every other child is cleared.
        for (int i = 0; i < tabs.linearLayoutTab.getChildCount(); i++) {
            View tab = tabs.linearLayoutTab.getChildAt(i);
            tab.setSelected(i == pos);
        }
    }
}
