/*
 * Launcher widget that shows a photo inside a chosen frame, keyed by widget id in PhotoStore. The
 * constructor inflates the layout, sends taps to the photo picker, registers an update receiver
 * and draws any stored data. On each update broadcast, UpdateReceiver re-queries the data and
 * calls applyPhoto. The receiverRegistered flag pairs each register with an unregister across
 * detach and attach.
 */
package com.model.creative.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.R;
import com.model.creative.widget.rahmen.util.PhotoData;
import com.model.creative.widget.rahmen.util.PhotoFileUtil;
import com.model.creative.widget.rahmen.util.PhotoStore;

/**
 * 画框小部件
 * 
 */
public final class RahmenWidgetView extends LauncherKKWidgetHostView {

    /**
     * These action and extra keys are shared by the crop, selection and picker screens. They are
     * non-final, while the final aliases keep the values held at class load.
     */
    public static String updateAction = "com.model.creative..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
    public static String selectAction = "com.model.creative..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
    public static String extraWidgetId = "widget_id";
    public static String extraIsDropWidget = "is_drop_widget";
    public static final String ACTION_WIDGET_CREATE = selectAction;
    public static final String EXTRA_WIDGET_ID = extraWidgetId;
    public static final String EXTRA_IS_DROP_WIDGET = extraIsDropWidget;
    
    private View contentView;
    
    /**
     * -1 marks a view with no widget id and is the field's default.
     */
    public static int noWidgetId=-1;
    public static final int DEFAULT_WIDGET_ID = noWidgetId;
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
    private boolean receiverRegistered;
    
    public static int selectRequestCode = 1201;
    
    int widgetId=noWidgetId;
    PhotoStore photoStore;

    public static void launchSelectPhoto(Context context,int widgetId){
        Intent selectPhotoIntent=new Intent(context,SelectPhotoHideActivity.class);
        selectPhotoIntent.putExtra(RahmenWidgetView.extraWidgetId, widgetId);
        context.startActivity(selectPhotoIntent);
    }
    
    public RahmenWidgetView(Context context,int widgetId_) {
        super(context);
        widgetId=widgetId_;
        
        LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout and returns this view itself.
        contentView=factory.inflate(R.layout.rahmen_photo_widget, this);
       
        contentView.findViewById(R.id.frame_view).setOnClickListener(new WidgetClickListener(this)); 
        
        photoStore = new PhotoStore(context);
        
        // Registering here sets the flag, so the first attach does not register the receiver a
        // second time.
        context.registerReceiver(updateReceiver, new IntentFilter(updateAction));
        receiverRegistered = true;
        
        PhotoData photoData=photoStore.query(widgetId);
        if(photoData!=null){
            applyPhoto(photoData);
        }

    }

    /**
     * Shows the first stored photo, or the frame's front drawable when there is none. An empty
     * path list raises IndexOutOfBoundsException, which is caught and handled like an empty path.
     */
    protected final void applyPhoto(PhotoData data){
    	String firstPhoto=null;
    	try{
    	    firstPhoto=data.getPhotoPaths().get(0);
    	}catch(IndexOutOfBoundsException ex){
    	}
    	
    	ImageView frameView=(ImageView)contentView.findViewById(R.id.rahmen);
    	
    	if(firstPhoto==null||firstPhoto.equals("")){
			int[] frameResources = CropPhotoActivity.getFrameResources(data.getFrameName());
	        frameView.setImageResource(frameResources[0]);
    	}else{
    		frameView.setImageBitmap(PhotoFileUtil.loadBitmap(getContext(),firstPhoto));
    	}
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach unregisters the update receiver, so each later attach registers it again.
        if (!receiverRegistered) {
            getContext().registerReceiver(updateReceiver, new IntentFilter(updateAction));
            receiverRegistered = true;
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // exception is caught.
        try{
            getContext().unregisterReceiver(updateReceiver);
        }catch(Exception ex){
            
        }
        receiverRegistered = false;
    }
}
