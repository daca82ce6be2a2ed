/*
 * Handles both buttons of the crop screen. The action button snapshots the surface view and cuts a
 * mask-sized region from its centre. It punches that region with the frame mask and lays the frame
 * over it. It then saves the result as the widget's first photo, stores the data and broadcasts an
 * update. Every click then finishes the activity. It reads the frame resources, surface view,
 * photo data and store that CropPhotoActivity sets in onCreate.
 */
package com.model.creative.widget.rahmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.model.creative.launcher.R;
import com.model.creative.widget.rahmen.util.MySurfaceView;
import com.model.creative.widget.rahmen.util.PhotoFileUtil;

import java.util.List;

final class CropActionListener implements View.OnClickListener{
    
    final CropPhotoActivity activity;
    
    CropActionListener(CropPhotoActivity outer){
    	this.activity=outer;}

   
    public void onClick(View view) {
        // Only the action button saves; any other id, such as cancel, goes straight to finish.
        if(view.getId()==R.id.action){
            // 蒙版
            final Bitmap maskBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.frameMaskRes);
            
            final MySurfaceView surfaceView = activity.surfacePanel;
            // Example: a 1080x1200 view and a 600x500 mask give a 600x500 crop at (240, 350). A
            // mask larger than the view makes an offset negative, and createBitmap then throws.
            Bitmap viewBitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(),Bitmap.Config.ARGB_8888 );
            // 画布
            Canvas canvas = new Canvas(viewBitmap);
            // 截获Surface图像
            surfaceView.draw(canvas);
            
            // 裁剪
            Bitmap cutBitmap=Bitmap.createBitmap(viewBitmap, (viewBitmap.getWidth()-maskBitmap.getWidth())/2, (viewBitmap.getHeight()-maskBitmap.getHeight())/2, maskBitmap.getWidth(), maskBitmap.getHeight());
            
            // 应用蒙版
            int width = maskBitmap.getWidth();
            int height = maskBitmap.getHeight();
            // maskBitmap recycles cutBitmap and returns a new bitmap of the mask's size, so only
            // dstBitmap has to be released below.
            Bitmap dstBitmap = CropPhotoActivity.maskBitmap(cutBitmap,maskBitmap,new Rect(0, 0, width, height));
            
            // 加载外框
            final Bitmap frameBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.frameFrontRes);

            // The output takes the frame's size, and the masked photo is drawn at the top-left
            // corner.
            Bitmap finalBitmap=Bitmap.createBitmap(frameBitmap.getWidth(),frameBitmap.getHeight() , Bitmap.Config.ARGB_8888);
            // 画布
            Canvas fillCanvas = new Canvas(finalBitmap);
            fillCanvas.drawBitmap(dstBitmap, new Matrix(), null);

            // The frame is drawn second so it sits on top of the photo.
            fillCanvas.drawBitmap(frameBitmap, new Matrix(), null);
            
            // 保存文件
            final String filePath=PhotoFileUtil.saveBitmap(activity,finalBitmap);
            // 替换文件
            List<String> photoFiles=activity.frameData.getPhotoPaths();
            // Only index 0 is the widget's photo. Its old file is deleted before the new path
            // replaces it, and an empty list simply gets the path appended.
            if(photoFiles.size()>0){
                String oldPhotoPath=photoFiles.get(0);
                activity.deleteFile(oldPhotoPath);
                photoFiles.set(0, filePath);
            }else{
                photoFiles.add(filePath);
            }
            activity.frameData.setPhotoPaths(photoFiles);
            
            // save changes
            activity.photoStore.save(activity.frameData);
            
            // Each registered widget view re-queries its own data on this broadcast and redraws.
            Intent updateIntent=new Intent(RahmenWidgetView.updateAction);
            activity.sendBroadcast(updateIntent);
            
            // Recycling happens only after saveBitmap has written finalBitmap.
            if(maskBitmap!=null&&!maskBitmap.isRecycled()){
                maskBitmap.recycle();
            }
            
            if(dstBitmap!=null&&!dstBitmap.isRecycled()){
                dstBitmap.recycle();
            }
            
            if(frameBitmap!=null&&!frameBitmap.isRecycled()){
                frameBitmap.recycle();
            }
            if(finalBitmap!=null&&!finalBitmap.isRecycled()){
                finalBitmap.recycle();
            }
            
        }
        
        // Runs for every click, so cancel just closes the screen.
        activity.finish();
    }
    
}
