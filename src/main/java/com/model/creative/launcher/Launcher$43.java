/*
 * Align-icons click handler that switches tidy direction on each click through the shared flag
 * launcher.leftUp[0]. When the flag is set, tidyByShakeLeftUp runs and the flag is cleared.
 * Otherwise icons and folders on the current page move right and down, their positions are saved,
 * and the flag is set.
 */
package com.model.creative.launcher;

import android.view.View;
import android.widget.Toast;

import com.model.creative.net.EventReporter;

final class Launcher$43 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$43(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // Acts only while the drag-page tip is shown.
        if (this.launcher.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
            EventReporter.reportEventWithType(this.launcher, "202006_edit_mode_click", "align_icon");
            EventReporter.reportEventWithType(this.launcher, "edit_mode_click_item_p", "align_icon");
            if (this.launcher.leftUp[0]) {
                this.launcher.mWorkspace.tidyByShakeLeftUp();
                this.launcher.leftUp[0] = false;
                return;
            }
            Workspace workspace = this.launcher.mWorkspace;
            // Only the page now shown is used, and a null page or a page without a
            // ShortcutAndWidgetContainer is skipped.
            CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
            if (page != null && page.getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                // With no free cell nothing can move, so only the out-of-space toast appears.
                if (!page.existsEmptyCell()) {
                    Toast.makeText(workspace.mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                } else {
                    int childCount = ((ShortcutAndWidgetContainer) page.getChildAt(0)).getChildCount();
                    int[] cell = new int[2];
                    int delay = 0;
                    float step = 30.0F;
                    // Move icons and folders to the free cell right/down of them, staggering the animations
                    for (int i = childCount - 1; i >= 0; i--) {
                        View child = ((ShortcutAndWidgetContainer) page.getChildAt(0)).getChildAt(i);
                        if (child instanceof BubbleTextView || child instanceof FolderIcon) {
                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                            page.findCellForSpanRightDown(cell);
                            // Cells are compared by index x + y * countX: with countX 4, a target
                            // (1,2) gives 9 and a child at (3,1) gives 7, so that child moves.
                            if (cell[0] + cell[1] * page.getCountX()
                                    > lp.cellX + lp.cellY * page.getCountX()) {
                                page.animateChildToPosition(child, cell[0], cell[1], 150, delay, true, true);
                                ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                                // Delays run 0, 30, 57, 81, 102, because the step shrinks by a
                                // tenth each time and the int cast truncates 81.3 to 81.
                                delay = (int) (delay + step);
                                step = (float) (step * 0.9);
                            }
                        }
                    }
                    workspace.updateItemLocationsInDatabase(page);
                }
            }
            // The flag is set even when the move was skipped, so the next click takes the left-up
            // path.
            this.launcher.leftUp[0] = true;
        }
    }
}
