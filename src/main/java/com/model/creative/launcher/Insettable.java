/*
 * Contract for views that get the system bar insets through setInsets and lay themselves out
 * around them.
 */
package com.model.creative.launcher;

import android.graphics.Rect;

/**
 * A view that makes room for the system bars itself, given their insets.
 */
public interface Insettable {

    void setInsets(Rect insets);
}
