/*
 * A serializable record of one slot's app; the component is kept as a flattened string and turned
 * back into a ComponentName on request.
 */
package com.model.creative.widget.freestyle.util;

import android.content.ComponentName;

import java.io.Serializable;

/**
 * One app placed in a slot of a free style widget.
 */
public final class FreeStyleAppInfo implements Serializable {

    /** the slot index, which is also the id of the slot view */
    public int position;
    public String component;
    public String label;

    public FreeStyleAppInfo(int position, ComponentName component, CharSequence label) {
        this.position = position;
        // component must not be null; this flat string is what Gson writes and reads.
        this.component = component.flattenToString();
        // A null label is stored as an empty string.
        this.label = label == null ? "" : label.toString();
    }

    public ComponentName getComponent() {
        // Null when the stored string has no valid package/class form.
        return ComponentName.unflattenFromString(component);
    }
}
