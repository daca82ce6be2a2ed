/*
 * Callback that a drag's starting view implements to learn what happened to the item it let go.
 */
package com.model.creative.launcher;

import android.view.View;

/**
 * Where a drag starts. It hears how the drag ended: target is the drop target (null when there
 * was none) and success whether the target took the item.
 */
public interface DragSource {

    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
            boolean success);
}
