/*
 * Redraws its widget view when the update action arrives by re-querying that widget's PhotoData.
 * Null intents, other actions and missing data are ignored.
 */
package com.model.creative.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.creative.widget.rahmen.util.PhotoData;

final class UpdateReceiver extends BroadcastReceiver {
    final RahmenWidgetView widget;
    UpdateReceiver(RahmenWidgetView outer){
    	this.widget=outer;}

    public void onReceive(Context context, Intent intent) {
        if(intent==null) {
            return;
        }
        String action=intent.getAction();
        // TextUtils.equals is null-safe, so an intent without an action is ignored.
        if(TextUtils.equals(action, RahmenWidgetView.updateAction)){
            PhotoData data=widget.photoStore.query(widget.widgetId);
            if(data!=null){
                widget.applyPhoto(data);
            }
        }

    }
}
