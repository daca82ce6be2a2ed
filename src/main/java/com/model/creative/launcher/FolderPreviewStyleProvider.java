/*
 * Draws a folder preview as a grid holding the first columns×rows app icons, scaled to fit the
 * square. Normally only the folder's first items are drawn. While isFirstPage is false and
 * mCurrentPageView is set, it draws that page's icons and the first items side by side, offset by
 * mSlide, so that animateSlideAwayCurrent can move one out to the left and the other in.
 * mCurrentPageView is static and so shared by every provider. The subclasses only fix the grid
 * size.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * How a folder icon shows its apps: the first apps' icons in a grid. When a paged folder closes on
 * a page after its first, the preview shows that page's apps, then slides them away and brings
 * the first page back.
 */
public class FolderPreviewStyleProvider {
    /** The item views of the page the folder closed on. */
    static ArrayList<View> mCurrentPageView;

    private final FolderIcon mIcon;
    private final int mColumns;
    private final int mRows;
    /**
     * One paint is reused for every bitmap; bitmap filtering smooths icons drawn scaled.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for each icon so drawing allocates no new rectangles.
     */
    private final RectF mBounds = new RectF();
    /** False while the preview shows the page the folder closed on. */
    boolean isFirstPage = true;
    /** How far that page has slid away, 0 to 1. */
    private float mSlide;

    FolderPreviewStyleProvider(FolderIcon icon, int columns, int rows) {
        mIcon = icon;
        mColumns = columns;
        mRows = rows;
    }

    /** Style 1 is a 3x3 grid, 2 a 2x3 grid (two columns), any other a 2x2 grid. */
    static FolderPreviewStyleProvider forStyle(FolderIcon icon, int style) {
        return style == 1 ? new FolderPreviewStyleGrid3Provider(icon)
                : style == 2 ? new FolderPreviewStyleGrid2x3Provider(icon)
                : new FolderPreviewStyleGrid2Provider(icon);
    }

    /** Draws the icons into the size by size square at the canvas origin. */
    void drawPreview(Canvas canvas, int size, List<ShortcutInfo> contents, IconCache iconCache) {
        ArrayList<Bitmap> first = new ArrayList<Bitmap>();
        // Stops at the grid's capacity, so a 2x2 grid takes at most 4 icons.
        for (int i = 0; i < contents.size() && first.size() < mColumns * mRows; i++) {
            first.add(contents.get(i).getIcon(iconCache));
        }
        if (isFirstPage || mCurrentPageView == null) {
            drawGrid(canvas, size, first, 0);
            return;
        }
        ArrayList<Bitmap> current = new ArrayList<Bitmap>();
        for (View v : mCurrentPageView) {
            // Views whose tag is not a ShortcutInfo are skipped and don't use up a cell.
            if (v.getTag() instanceof ShortcutInfo && current.size() < mColumns * mRows) {
                current.add(((ShortcutInfo) v.getTag()).getIcon(iconCache));
            }
        }
        canvas.save();
        // Clipped so the parts of either grid that have slid past the square's edges are not
        // drawn.
        canvas.clipRect(0, 0, size, size);
        // At size 100 and mSlide 0.25, the closed page sits 25px to the left and the first page
        // starts 75px to the right.
        drawGrid(canvas, size, current, -mSlide * size);
        drawGrid(canvas, size, first, (1 - mSlide) * size);
        canvas.restore();
    }

    private void drawGrid(Canvas canvas, int size, List<Bitmap> icons, float dx) {
        // Example, size 100 in 2x2: padding 12 and gap 5 give item (100 - 24 - 5) / 2 = 35.5 and
        // left0 12. In 2x3 the rows limit it: item is min(35.5, 22) = 22, which gives left0 25.5
        // and top0 12.
        float padding = size * 0.12f;
        float gap = size * 0.05f;
        float item = Math.min((size - 2 * padding - (mColumns - 1) * gap) / mColumns,
                (size - 2 * padding - (mRows - 1) * gap) / mRows);
        float left0 = (size - mColumns * item - (mColumns - 1) * gap) / 2 + dx;
        float top0 = (size - mRows * item - (mRows - 1) * gap) / 2;
        for (int i = 0; i < icons.size(); i++) {
            // A null icon leaves its cell empty; the later icons keep their own cells.
            if (icons.get(i) == null) {
                continue;
            }
            // Cells are filled row by row: index 2 in two columns goes to column 0 of row 1.
            float left = left0 + (i % mColumns) * (item + gap);
            float top = top0 + (i / mColumns) * (item + gap);
            mBounds.set(left, top, left + item, top + item);
            canvas.drawBitmap(icons.get(i), null, mBounds, mPaint);
        }
    }

    /** Slides the shown page's apps out and the first page's in; at once without animate. */
    void animateSlideAwayCurrent(boolean animate) {
        ValueAnimator slide = ValueAnimator.ofFloat(0f, 1f);
        slide.addUpdateListener(animation -> {
            mSlide = (float) animation.getAnimatedValue();
            // On the last frame, isFirstPage and mSlide are reset so later draws use the plain
            // first-page grid.
            if (animation.getAnimatedFraction() >= 1f) {
                isFirstPage = true;
                mSlide = 0;
            }
            mIcon.invalidate();
        });
        // A zero duration ends on the final frame, so the same reset still runs.
        slide.setDuration(animate ? 300 : 0);
        slide.start();
    }

    static final class FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {
        FolderPreviewStyleGrid3Provider(FolderIcon icon) {
            super(icon, 3, 3);
        }
    }

    static final class FolderPreviewStyleGrid2x3Provider extends FolderPreviewStyleProvider {
        FolderPreviewStyleGrid2x3Provider(FolderIcon icon) {
            super(icon, 2, 3);
        }
    }

    static final class FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
        FolderPreviewStyleGrid2Provider(FolderIcon icon) {
            super(icon, 2, 2);
        }
    }
}
