/*
 * Opens the photo picker for the widget's own id when its frame view is tapped.
 */
package com.model.creative.widget.rahmen;

import android.view.View;

final class WidgetClickListener implements View.OnClickListener {
    
    final RahmenWidgetView widget;
    WidgetClickListener(RahmenWidgetView outer){
    	this.widget=outer;}
    
    public void onClick(View arg0) {
        RahmenWidgetView.launchSelectPhoto(widget.getContext(),widget.widgetId);
    }
}
