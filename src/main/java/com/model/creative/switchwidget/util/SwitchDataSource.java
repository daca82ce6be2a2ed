/*
 * Supplies a grid's cells by position and takes each one-step move while a cell is dragged.
 */
package com.model.creative.switchwidget.util;

import android.view.View;

/**
 * What DraggableGridView shows: one view per position. A drag reports each step as moveItem
 * between neighbouring positions.
 */
public interface SwitchDataSource {

	int getCount();

	Object getItem(int position);

	void moveItem(int from, int to);

	View getView(int position);
}
