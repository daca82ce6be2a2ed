/*
 * Screen where the user fits a picked image into a photo frame. onCreate looks up the widget's
 * stored PhotoData by the id in the intent and finishes if there is none. It resolves the frame's
 * front and mask drawables, shows the front over a surface view loaded with the intent's image
 * URI, and gives both buttons to CropActionListener. The static helpers mask a bitmap and map a
 * frame name to drawables, and the listener and widget view also use them.
 */
package com.model.creative.widget.rahmen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.widget.rahmen.util.MySurfaceView;
import com.model.creative.widget.rahmen.util.PhotoData;
import com.model.creative.widget.rahmen.util.PhotoStore;
import com.umeng.analytics.MobclickAgent;

/**
 * 裁剪图片
 * 
 */
public class CropPhotoActivity extends Activity {
    private Uri dataUri;
    PhotoData frameData;
    PhotoStore photoStore;
    
    private int widgetId;
    
    int frameFrontRes;
  
   int frameMaskRes;
    
    MySurfaceView surfacePanel;
    
    // 用蒙版挖去源图中不透明的区域，会回收源图
    static Bitmap maskBitmap(Bitmap source, Bitmap mask, Rect dstRect) {
        // Draws source into a new ARGB bitmap of its own size, then stretches the mask over all of
        // it with DST_OUT. This clears pixels where the mask is opaque and keeps them where it is
        // transparent. If source or mask is null, or the mask is recycled, source is returned
        // untouched and not recycled.
        if (source != null && mask != null && !mask.isRecycled()) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            int maskWidth = mask.getWidth();
            int maskHeight = mask.getHeight();
            // Source is scaled into dstRect; a rect equal to source's size copies it 1:1, and a
            // smaller one leaves the rest transparent.
            canvas.drawBitmap(source, new Rect(0, 0, width, height), dstRect, paint);
            Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
            result.setHasAlpha(true);
            // DST_OUT multiplies each result alpha by one minus the mask alpha at that spot.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, maskRect, new Rect(0, 0, width, height), paint);
            // The caller's source is recycled here, so it must not be used after this call.
            if (!source.isRecycled()) {
                source.recycle();
            }
            return result;
        }
        return source;
    }
    
    /**
     * Returns {front, mask} drawable ids for "Love" or "Frame". Any other name leaves both ids 0,
     * and a null name throws NullPointerException.
     */
    public static int[] getFrameResources(String frameName) {

        int[] frameRes = new int[2];
        if(frameName.equals("Love")) {
            
            frameRes[0] = R.drawable.photo_frame_heart_front;
            frameRes[1] = R.drawable.photo_frame_heart_mask;
        } else if(frameName.equals("Frame")) {
            frameRes[0] = R.drawable.photo_frame_rectangle_front;
            frameRes[1] = R.drawable.photo_frame_rectangle_mask;
        }
        
        return frameRes;
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahmen_crop_photo);

        dataUri = getIntent().getData();
        // A missing extra yields widget id 0.
        widgetId=getIntent().getIntExtra(RahmenWidgetView.extraWidgetId, 0);
        
        photoStore = new PhotoStore(this);
        frameData=photoStore.query(widgetId);
        
        // The return stops onCreate from reading fields of null data after finish.
        if(frameData==null){
            finish();
            return;
        }
        
       
        int [] frameRes = getFrameResources(frameData.getFrameName());
        frameFrontRes=frameRes[0];
        frameMaskRes=frameRes[1];
        
        surfacePanel = (MySurfaceView) findViewById(R.id.rahmen_panel);
        
        final ImageView rahmenView = (ImageView) findViewById(R.id.rahmen);
        
        
        rahmenView.setImageResource(frameFrontRes);
        
        final Button actionButton = (Button) findViewById(R.id.action);
        actionButton.setOnClickListener(buttonClickListener);
        
        final Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(buttonClickListener);
        
        surfacePanel.init();
        surfacePanel.setImageUri(dataUri);
    }
    

    /**
     * Created at construction, before onCreate; the listener reads the activity's fields only when
     * clicked.
     */
    private  View.OnClickListener buttonClickListener = new CropActionListener(this);
    
    @Override
    protected void onPause() { 
        super.onPause(); 
        // Paired with onResume so the analytics agent tracks each visible period.
        MobclickAgent.onPause(this);  
    }
    @Override
    protected void onResume() { 
        super.onResume(); 
        MobclickAgent.onResume(this);   
    }
}
