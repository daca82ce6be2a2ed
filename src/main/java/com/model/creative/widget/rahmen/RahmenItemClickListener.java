/*
 * Handles a frame pick in the selection grid. It marks the activity as having a selection, saves a
 * new PhotoData holding only the widget id and the chosen frame name, broadcasts the select action
 * with the id and drop flag, and closes the activity.
 */
package com.model.creative.widget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.model.creative.widget.rahmen.util.PhotoData;
import com.model.creative.widget.rahmen.util.PhotoStore;

final class RahmenItemClickListener implements AdapterView.OnItemClickListener {
    
    final SelectRahmenActivity activity;
    RahmenItemClickListener(SelectRahmenActivity outer){
    	this.activity=outer;}
    
    public void onItemClick(AdapterView<?> adapterView, View rahmenView, int index,
                    long arg3) {
    	
    	// Set before finish, so the activity's onDestroy will not reopen the widgets view.
    	activity.rahmenSelected=true;
    	
        // The tag is the RahmenItem that the adapter's getView set on the cell.
        String frameName=((SelectRahmenActivity.RahmenItem)rahmenView.getTag()).getFrameName();
        
        // A missing extra yields widget id 0; the drop flag defaults to false.
        int widgetId=activity.getIntent().getIntExtra(RahmenWidgetView.extraWidgetId, 0);
        boolean isDropWidget=activity.getIntent().getBooleanExtra(RahmenWidgetView.extraIsDropWidget, false);

        // 将画框的相关数据保存起来
        PhotoStore 		photoStore = new PhotoStore(activity);
        PhotoData 		photoData = new PhotoData();
        photoData.setWidgetId(widgetId);
        photoData.setFrameName(frameName);
        photoStore.save(photoData);
        
        // 发送信息
        Intent selectIntent = new Intent(RahmenWidgetView.selectAction);
        selectIntent.putExtra(RahmenWidgetView.extraWidgetId,widgetId );
        selectIntent.putExtra(RahmenWidgetView.extraIsDropWidget, isDropWidget);
        activity.sendBroadcast(selectIntent);
        
        // 关闭选择画框界面
        activity.finish();
    }
}
