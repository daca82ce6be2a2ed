/*
 * Property that moves a View horizontally by setting translationX from a Float. get always returns
 * null.
 */
package com.model.creative.launcher;

import android.util.Property;
import android.view.View;

final class Workspace$Direction$2 extends Property {
	@Override
	public final Object get(Object view) {
		return null;
	}

	@Override
	public final void set(Object view, Object value) {
		((View) view).setTranslationX(((Float) value).floatValue());
	}

	Workspace$Direction$2() {
		// Both the value type and the name are passed as null.
		super(null, null);
	}
}
