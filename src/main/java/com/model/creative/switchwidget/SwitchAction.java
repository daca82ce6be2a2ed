/*
 * A base class for one switch shown in a widget cell. Subclasses supply a title, show their state
 * in an ImageView through bind, flip it in toggle, and free resources in release. It keeps the
 * hosting Activity, which serves as the Context and as the parent for the permission dialog, plus
 * a position that starts at 0. onItemMoved does nothing by default.
 */
package com.model.creative.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.model.creative.launcher.R;

public abstract class SwitchAction
{
	private int position = 0;
	protected String title;
	Activity activity;
	
	public SwitchAction(Activity activity)
	{
		this.activity = activity;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public final Context getContext()
	{
		return activity;
	}

	public abstract String getTitle();

	public abstract void bind(ImageView imageView);

	public void onItemMoved(int oldPosition, int newPosition)
	{
	}

	public abstract void toggle();
	
	public abstract void release();
	
	/**
	 * Returns true below API 23 or when there is no activity. Otherwise it returns
	 * Settings.System.canWrite, and when that is false it also shows a light-themed dialog. The
	 * dialog's positive button uses WriteSettingsListener to open the system grant screen. Showing
	 * the dialog does not wait for the user, so false means the caller should not change settings
	 * this time.
	 */
	protected final boolean checkWriteSettingsPermission() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) 
		{
			boolean granted = Settings.System.canWrite(activity);
			if (granted == false) 
			{
				MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
				builder.title(R.string.notice);
				builder.theme(Theme.LIGHT);
				builder.content(R.string.request_write_setting_permission);
				builder.positiveText(R.string.go_to_set);
				builder.callback(new WriteSettingsListener(this));
				builder.show();
			}
			return granted;
		}
		return true;
	}
}
