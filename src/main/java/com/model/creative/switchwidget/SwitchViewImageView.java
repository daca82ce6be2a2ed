/*
 * An ImageView cell that owns at most one SwitchAction. setAction releases any previous action
 * before binding the new one, and a tap toggles whichever action is current. clearAction releases
 * the action and forgets it, so a second clear releases nothing.
 */
package com.model.creative.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {

	public SwitchViewImageView(Context context)
	{
		super(context);
		setOnClickListener(this);
	}
	
	public SwitchViewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public SwitchViewImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}
	
	private SwitchAction action;
	
	
	public final void clearAction()
	{
		if(action != null) 
		{
			action.release();
			action = null;
		}
	}
	
	public final void setAction(SwitchAction action)
	{
		clearAction();
		this.action = action;
		// The action must be non-null. By the time bind runs, the previous action has already been
		// released.
		action.bind(this);
	}

	@Override
	public void onClick(View v) {
		// A cell that has been cleared, for example after its host detached, ignores taps.
		if(action == null)
			return;
		
		action.toggle();
	}

	@Override
	public boolean onLongClick(View v) {
		// Claims every long press it receives. The constructors register only the click listener.
		return true;
	}

}
