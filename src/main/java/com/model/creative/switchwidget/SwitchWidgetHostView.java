/*
 * A launcher widget view that shows four switches from a widget's saved order, plus a more button
 * that opens the settings screen. refresh inflates a new group, binds fresh actions to its four
 * cells, releases the previous group's actions and puts the new group into the container. Attach
 * and detach work as a pair. Detach releases the cells and unregisters the update receiver. Attach
 * rebuilds the group if it was released and registers the receiver, whose matching broadcasts call
 * refresh.
 */
package com.model.creative.switchwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.R;
import com.model.creative.switchwidget.util.SwitchFactory;
import com.model.creative.switchwidget.util.SwitchOrderStore;

import java.util.List;

public final class SwitchWidgetHostView extends LauncherKKWidgetHostView {
	
	private BroadcastReceiver updateReceiver;
	private ViewGroup container;
	/**
	 * This id is also the view id of the current group, which releaseGroup looks up.
	 */
	int widgetId = 0;
	private List<String> switchNames;
	/**
	 * Set by a detach, and tells the next attach that the cells no longer hold actions.
	 */
	private boolean released;
    public SwitchWidgetHostView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        updateReceiver = new SwitchUpdateReceiver(this);
        container = (ViewGroup)((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.switchwidget_groupview, this);
        // Runs before the view is attached. releaseGroup finds no group yet and returns.
        refresh();
    }
    
    final void refresh() {
    	Context context = getContext();
		// The loaded order must hold at least four names. Only the first four are shown.
		switchNames = SwitchOrderStore.loadOrder(context, widgetId);
    	
    	View view = View.inflate(context, R.layout.switchwidget_switchgroup, null);
    	// The new group is not added until after releaseGroup runs, so that lookup finds the old
    	// group by this id rather than the new one.
    	view.setId(widgetId);
    			

		//设置当前页的switchview配置内容
		SwitchAction action1 = SwitchFactory.create((Activity)context, switchNames.get(0));
		// getContext() must be an Activity because SwitchFactory is given one.
		SwitchAction action2 = SwitchFactory.create((Activity)context, switchNames.get(1));
		SwitchAction action3 = SwitchFactory.create((Activity)context, switchNames.get(2));
		SwitchAction action4 = SwitchFactory.create((Activity)context, switchNames.get(3));
		SwitchViewImageView imageView1 = (SwitchViewImageView) view.findViewById(R.id.position_1);
		SwitchViewImageView imageView2 = (SwitchViewImageView) view.findViewById(R.id.position_2);
		SwitchViewImageView imageView3 = (SwitchViewImageView) view.findViewById(R.id.position_3);
		SwitchViewImageView imageView4 = (SwitchViewImageView) view.findViewById(R.id.position_4);
		View moreView = view.findViewById(R.id.more);
		moreView.setOnClickListener(new MoreClickListener(this, context));
		imageView1.setAction(action1);
		imageView2.setAction(action2);
		imageView3.setAction(action3);
		imageView4.setAction(action4);
		
		// The old group is released and replaced, so only the latest four cells stay in the hierarchy.
		releaseGroup();
		released = false;
		container.removeAllViews();
		container.addView(view);
    }
    
    @Override
    protected final void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// A detach released the cells' actions: bind a fresh group.
    	if (released)
    		refresh();
    	// Registered on each attach and unregistered in onDetachedFromWindow, so while attached
    	// the host receives update broadcasts.
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.model.creative..switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
    	getContext().registerReceiver(updateReceiver, filter);
    }
    
    @Override
    protected final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	releaseGroup();
    	released = true;
    	// The exception is ignored if the receiver is not registered. The receiver is kept for
    	// the next attach.
    	try {
    		getContext().unregisterReceiver(updateReceiver);
    	} catch (Exception e) {
    	}
    }

    private void releaseGroup() {
    	// Finding nothing returns early, as happens on the first refresh.
    	View view = findViewById(widgetId);
    	if (view == null)
    		return;
    	SwitchViewImageView imageView1 = (SwitchViewImageView) view.findViewById(R.id.position_1);
		SwitchViewImageView imageView2 = (SwitchViewImageView) view.findViewById(R.id.position_2);
		SwitchViewImageView imageView3 = (SwitchViewImageView) view.findViewById(R.id.position_3);
		SwitchViewImageView imageView4 = (SwitchViewImageView) view.findViewById(R.id.position_4);
		
		imageView1.clearAction();
		imageView2.clearAction();
		imageView3.clearAction();
		imageView4.clearAction();
    }

}
