/*
 * Holds a folder's apps on CellLayout pages and shifts them live during a drag. Ranks run across
 * pages using the first page's grid: with perPage = countX * countY, rank r sits on page r /
 * perPage, at column (r % perPage) % countX and row (r % perPage) / countX.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pages of a folder in the iOS-like model: CellLayouts of the folder's grid, holding its apps
 * in reading order from the first page on. The normal model shows one CellLayout instead.
 */
public class FolderPagedView extends PagedView {
    /**
     * Milliseconds for each move within a page; each later move starts 30ms after the one before.
     */
    private static final int REORDER_ANIMATION_DURATION = 230;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    CellLayout getCurrentCellLayout() {
        // Uses the next page, so a page that is still being scrolled to already counts as current.
        View page = getPageAt(getNextPage());
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    /** "Folder opened, columns by rows" for the pages' grid. */
    String getAccessibilityDescription() {
        CellLayout page = getCurrentCellLayout();
        return String.format(getContext().getString(R.string.folder_opened),
                page != null ? page.getCountX() : 0, page != null ? page.getCountY() : 0);
    }

    /**
     * Moves each app from past the empty rank up to the target rank one place towards the empty
     * one, across pages where needed, so that the target rank is left empty.
     */
    void realTimeReorder(int empty, int target) {
        if (empty == target || getChildCount() == 0) {
            return;
        }
        CellLayout firstPage = (CellLayout) getChildAt(0);
        int countX = firstPage.getCountX();
        int perPage = countX * firstPage.getCountY();
        // Example with 2x2 pages (perPage 4), empty 2 and target 5: ranks 3, 4 and 5 move to 2, 3
        // and 4. Rank 4 leaves page 1 cell (0,0) for page 0 cell (1,1). Going outward from the
        // empty rank means each destination has already been vacated.
        int step = target > empty ? 1 : -1;
        int delay = 0;
        // The bound target + step makes the target rank itself the last one moved.
        for (int rank = empty + step; rank != target + step; rank += step) {
            View fromPage = getPageAt(rank / perPage);
            View toPage = getPageAt((rank - step) / perPage);
            if (!(fromPage instanceof CellLayout) || !(toPage instanceof CellLayout)) {
                // A page that is not a CellLayout is skipped and its ranks are left in place.
                continue;
            }
            int pos = rank % perPage;
            int dest = (rank - step) % perPage;
            View v = ((CellLayout) fromPage).getChildAt(pos % countX, pos / countX);
            if (v == null) {
                // An empty source cell has nothing to move.
                continue;
            }
            if (fromPage == toPage) {
                ((CellLayout) toPage).animateChildToPosition(v, dest % countX, dest / countX,
                        REORDER_ANIMATION_DURATION, delay, true, true);
                // Staggers the in-page animations by 30ms each.
                delay += 30;
            } else {
                ((CellLayout) fromPage).removeView(v);
                ((CellLayout) toPage).addViewToCellLayout(v, -1, v.getId(),
                        new CellLayout.LayoutParams(dest % countX, dest / countX, 1, 1), true);
            }
        }
    }
}
