/*
 * Double-tap listener for the workspace. It acts only when mTabEmptySpace is set. With the
 * double-tap gesture on, it runs gesture action 7; otherwise it opens the gesture preference
 * screen. The superclass result is returned in every case.
 */
package com.model.creative.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.model.creative.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;
import com.model.creative.launcher.util.GestureActionUtil;

final class Workspace$5 extends GestureDetector.SimpleOnGestureListener {
	final Workspace workspace;

	Workspace$5(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		if (workspace.mTabEmptySpace) {
			if (Workspace.mDoubleTapGestureOn) {
				GestureActionUtil.startGestureAction(7, workspace.mLauncher);
			} else {
				ABCGestureAndButtonsPrefActivity
						.startPrefActivity(workspace.mLauncher);
			}
		}
		return super.onDoubleTap(e);
	}
}
