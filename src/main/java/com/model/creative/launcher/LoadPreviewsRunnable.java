/*
 * Loads widget previews for one page once its grid layout exists. It chooses the preview size and
 * passes it to the owner's preview loader. It then either loads and renders the page on this call
 * or, for non-immediate loads, hands it to preparePageWidgets. While the owner is in a transition,
 * the whole runnable is queued instead.
 */
package com.model.creative.launcher;

import java.util.ArrayList;

final class LoadPreviewsRunnable implements Runnable {

    private final EditModePagedView owner;
    private final int cellWidth;
    private final int cellHeight;
    private final PagedViewGridLayout layout;
    private final boolean immediate;
    private final int page;
    private final ArrayList items;

    LoadPreviewsRunnable(EditModePagedView owner, int cellWidth, int cellHeight,
            PagedViewGridLayout layout, boolean immediate, int page, ArrayList items) {
        this.owner = owner;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.layout = layout;
        this.immediate = immediate;
        this.page = page;
        this.items = items;
    }

    @Override
    public final void run() {
        // Load the widget previews
        int maxPreviewWidth = this.cellWidth;
        int maxPreviewHeight = this.cellHeight;
        if (this.layout.getChildCount() > 0) {
            PagedViewWidget w = (PagedViewWidget) this.layout.getChildAt(0);
            int[] maxSize = w.getPreviewSize();
            maxPreviewWidth = maxSize[0];
            maxPreviewHeight = maxSize[1];
        }

        owner.mWidgetPreviewLoader.setPreviewSize(
                maxPreviewWidth, maxPreviewHeight, owner.mWidgetSpacingLayout);
        if (this.immediate) {
            AsyncTaskPageData data = new AsyncTaskPageData(this.page, this.items,
                    maxPreviewWidth, maxPreviewHeight, null, null, owner.mWidgetPreviewLoader);
            // In the immediate case there is no task, so previews are loaded and rendered here on
            // the calling thread.
            EditModePagedView.loadWidgetPreviews(owner, null, data);
            EditModePagedView.renderPageData(owner, data);
        } else {
            if (owner.mInTransition) {
                // The runnable is queued as is; it keeps its page, items and immediate flag, so
                // running it later repeats this same choice.
                owner.mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
            } else {
                EditModePagedView.preparePageWidgets(owner,
                        this.page, this.items, maxPreviewWidth, maxPreviewHeight);
            }
        }
        // The layout listener is cleared on every path, including when the work is deferred.
        layout.setOnLayoutListener(null);
    }
}
