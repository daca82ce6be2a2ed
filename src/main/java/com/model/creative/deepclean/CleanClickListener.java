/*
 * Opens a full-width dialog pinned to the bottom of the screen when the clean button is tapped.
 * Its enable-now area is wired to EnableNowClickListener with this dialog. Its cancel area only
 * dismisses the dialog, and touching outside or pressing back also cancels it.
 */
package com.model.creative.deepclean;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.model.creative.launcher.R;

final class CleanClickListener implements View.OnClickListener {
	final CleanFragment fragment;
	CleanClickListener(CleanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		final Dialog  dialog = new Dialog(fragment.activity, R.style.mydialog);
		View view = View.inflate(fragment.activity, R.layout.enable_assistance_dialog, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		// Width, height and gravity are set on the window's attributes and applied back, so the
		// dialog's height comes from a fixed dimension resource rather than from the layout.
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = fragment.activity.getResources().
				getDimensionPixelOffset(R.dimen.assist_feature_dialog_height);
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
		dialog.show();
		FrameLayout frameLayout = view.findViewById(R.id.enable_now);
		RelativeLayout cancelLayout = view.findViewById(R.id.cancel);
		// Listeners are attached after show, on views from the same inflated layout the dialog
		// displays.
		frameLayout.setOnClickListener(new EnableNowClickListener(fragment, dialog));
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
