/*
 * Click handler that deletes the item shown by anchorView. It takes the view out of its cell
 * layout and out of the drag controller's drop targets. If the view sat in the hotseat, it also
 * fixes the hotseat. It then removes the item from the model and closes the dialog.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.HotseatCellLayout;

final class Workspace$26$2 implements View.OnClickListener {
	final Workspace$26 parent;
	final View anchorView;
	final DropTarget.DragObject dragObject;
	final MaterialDialog dialog;

	Workspace$26$2(Workspace$26 parent, View anchorView, DropTarget.DragObject dragObject, MaterialDialog dialog) {
		this.parent = parent;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		CellLayout parentCellLayout = parent.workspace.getParentCellLayoutForView(anchorView);
		if (parentCellLayout != null) {
			parentCellLayout.removeView(anchorView);

		}
		if (anchorView instanceof DropTarget) {
			parent.workspace.mDragController.removeDropTarget((DropTarget) anchorView);
		}
		// if dock icon removed, deal with dock num and locations in db
		if (parentCellLayout instanceof HotseatCellLayout) {
			//dock remove
			parent.workspace.mReduceInfo = false;
			// mReduceInfo stays false while the hotseat shrinks and the dock locations are
			// rewritten, and is set back to true only after both are done.
			parent.workspace.removeCellToHotseat();
			long dockId = parent.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
			// The saved dock icon count uses the hotseat's long axis, keyed by the current hotseat
			// screen id: countY in landscape, countX otherwise.
			SettingData.setDockIconNum(parent.workspace.getContext(),dockId,parent.workspace.mIsLandscape?
					parent.workspace.mHotseatCellLayout.getCountY() : parent.workspace.mHotseatCellLayout.getCountX());

			parent.workspace.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayout);
			parent.workspace.mReduceInfo = true;


		}

		// This runs even when no parent layout was found, so the model entry is removed either
		// way.
		LauncherUtils.removeItem(parent.workspace.mLauncher, dragObject, parent.info);
		dialog.dismiss();

	}
}
