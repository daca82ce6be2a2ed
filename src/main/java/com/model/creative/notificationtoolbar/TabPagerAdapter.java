/*
 * Pager adapter over views already placed in the ViewPager: the page count is the number of tabs,
 * and each page is the child found by its stored list view id.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

final class TabPagerAdapter extends PagerAdapter {

    // Enclosing class
    private final TabBarController tabs;

    TabPagerAdapter(TabBarController tabs) {
        this.tabs = tabs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not removed from the container, and instantiateItem never adds them, so they
        // remain in the pager.
        return;
    }

    @Override
    public int getCount() {
        return tabs.tabIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return tabs.viewPager.findViewById(tabs.tabIds.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the page view itself, an identity comparison is enough.
        return view == object;
    }
}
