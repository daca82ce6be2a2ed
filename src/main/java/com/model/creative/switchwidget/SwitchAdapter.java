/*
 * The data source for the settings grid. It reads and reorders the activity's switchNames list
 * directly, so the order left after dragging is the one onPause saves. Each item view is a new
 * cell bound to an action built from the name at that position.
 */
package com.model.creative.switchwidget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.data.UserFonts;
import com.model.creative.switchwidget.util.SwitchDataSource;
import com.model.creative.switchwidget.util.SwitchFactory;

import java.util.Collections;

final class SwitchAdapter implements SwitchDataSource {

	final SettingSwitchActivity activity;

	SwitchAdapter(SettingSwitchActivity settingSwitchActivity) {
		activity = settingSwitchActivity;
	}

	@Override
	public final int getCount() {
		// switchNames must be loaded before the grid asks for a count. The activity attaches this
		// adapter only after loadOrder.
		return activity.switchNames.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the switch name.
		return position;
	}


	@Override
	public final void moveItem(int startPos, int newPos) {
		// The two entries are swapped and the entries between them are not shifted. For example,
		// [A, B, C, D] with 0 and 2 becomes [C, B, A, D].
		Collections.swap(activity.switchNames, startPos, newPos);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position) {
		// Each call inflates a fresh item and creates a new action through SwitchFactory.
		// setAction binds the action to the cell, and the activity's onDestroy later releases it.
		View view = View.inflate(activity, R.layout.switchwidget_item, null);
		SwitchViewImageView switchView = (SwitchViewImageView) view
				.findViewById(R.id.switchview);
		SwitchAction action = SwitchFactory.create(activity, activity.switchNames.get(position));
		switchView.setAction(action);
		TextView titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText(action.getTitle());
		Typeface tf = UserFonts.getTypefaceFromPref(activity);
		if (tf != null) {
			titleView.setTypeface(tf, UserFonts.getTypefaceStyleFromPref(activity));
		}
		return view;
	}
}
