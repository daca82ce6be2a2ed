/*
 * A callback for walking items with their views; returning true stops the walk early.
 */
package com.model.creative.launcher;

import android.view.View;

/** A step of a walk over items and their views; returning true ends the walk. */
interface ItemOperator {
    boolean evaluate(ItemInfo info, View v);
}
