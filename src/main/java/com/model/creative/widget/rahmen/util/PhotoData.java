/*
 * Holds one widget's id, frame name and photo file names, the record PhotoStore keeps as JSON.
 */
package com.model.creative.widget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame and photo files of one photo frame widget.
 */
public final class PhotoData {

    private int widgetId;
    private String frameName;
    private List<String> photoPaths = new ArrayList<String>();

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        // Keeps its own copy, so later changes to the caller's list do not reach the record, while
        // the getter hands out the live list.
        this.photoPaths = new ArrayList<String>(photoPaths);
    }
}
