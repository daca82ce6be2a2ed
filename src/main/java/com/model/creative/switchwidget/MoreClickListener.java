/*
 * A click handler for the widget's more button. It opens SettingSwitchActivity and passes the
 * host's widgetId in the WidgetId extra, which that activity reads to choose whose switch order to
 * edit.
 */
package com.model.creative.switchwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MoreClickListener implements View.OnClickListener {

	final SwitchWidgetHostView host;
	final Context context;

	MoreClickListener(SwitchWidgetHostView hostView, Context context_) {
		this.host = hostView;
		context = context_;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(context, SettingSwitchActivity.class);
		// The id is read from the host at click time, not at construction.
		intent.putExtra("WidgetId", host.widgetId);
		context.startActivity(intent);
	}
}
