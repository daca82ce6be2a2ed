/*
 * Keeps a row of tab views in step with a ViewPager whose pages are list views already placed
 * inside the pager. addTab inflates a tab, records its index, its list view id and a saved list
 * position, then notifies the pager adapter. TabClickListener, TabPageChangeListener and
 * TabPagerAdapter read this state to switch pages, mark the selected tab and find page views.
 */
package com.model.creative.notificationtoolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TabBarController {

    // Tabs
    Map<View, Integer> tabIndices = new HashMap<>();
    List<Integer> tabIds = new ArrayList<>();
    /**
     * Saved list position per tab, indexed the same way as tabIds.
     */
    private ArrayList<Integer> listPositionList = new ArrayList<>();

    // View
    ViewPager viewPager;
    ViewGroup linearLayoutTab;

    // Adaptor
    private PagerAdapter adapter = new TabPagerAdapter(this);

    private Context context;
    private View.OnClickListener listener = new TabClickListener(this);


    /**
     * The adapter and page listener are wired here, and the pager has no pages until the first
     * addTab.
     */
    public TabBarController(Context context, ViewGroup linearLayoutTab, ViewPager viewPager) {
        this.context = context;
        this.linearLayoutTab = linearLayoutTab;
        this.viewPager = viewPager;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    // Restore listView pos
    public void restoreSelections() {
        // Each list view is looked up in the pager by its id and scrolled to its saved position.
        // Every id in tabIds must therefore resolve to a ListView inside the pager.
        if (viewPager != null && tabIds != null && tabIds.size() > 0) {
            for (int i = 0; i < tabIds.size(); i++) {
                ListView listView = viewPager.findViewById(tabIds.get(i));
                listView.setSelection(listPositionList.get(i));
            }
        }
    }

    // Create a new tab
    public void addTab(AppInfo info, int listviewId, int pos) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_notification_toolbar_more, linearLayoutTab, false);
        // A null info leaves the layout's default text and icon.
        if(info!=null){
            ((TextView) tabView.findViewById(R.id.tab_text)).setText(info.title);
            ((ImageView) tabView.findViewById(R.id.tab_icon)).setImageBitmap(info.iconBitmap);
        }
        tabView.setOnClickListener(listener);
        // The new tab's index is the count before adding. Example: with two tabs present, the next
        // gets index 2 and starts selected only if the pager currently shows page 2.
        int size = tabIds.size();
        tabView.setSelected(viewPager.getCurrentItem() == size);
        tabIndices.put(tabView, size);

        // The view, id and position are appended together so index i means the same tab
        // everywhere. notifyDataSetChanged comes last so getCount sees the new size.
        linearLayoutTab.addView(tabView);
        tabIds.add(listviewId);
        listPositionList.add(pos);
        adapter.notifyDataSetChanged();
    }

}
