/*
 * A receiver that a SwitchWidgetHostView registers while it is attached. It refreshes its host
 * only for the update action, and only when the WidgetId extra equals the host's id. The settings
 * screen's broadcast therefore reloads a single widget. A missing extra reads as 0.
 */
package com.model.creative.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SwitchUpdateReceiver extends BroadcastReceiver
{
	final SwitchWidgetHostView host;
	SwitchUpdateReceiver(SwitchWidgetHostView hostView)
	{
		this.host = hostView;
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(intent == null)
			return;
			
		int widgetId = intent.getIntExtra("WidgetId", 0);
		
		// The id is compared before the action, so broadcasts for other widgets are dropped early.
		if(host.widgetId != widgetId)
			return;
		
		String action = intent.getAction();
		
		if (TextUtils.equals(action, "com.model.creative..switchwidget.ACTION_SWITCH_WIDGET_UPDATE"))
		{
			host.refresh();
		}
	}
}
