/*
 * Grid screen for choosing the frame of a new frame widget. launch starts it with the widget id
 * and drop flag, and keeps the caller in a static weak Launcher reference along with a static exit
 * flag. onCreate builds two fixed frame items and binds them through RahmenAdapter.
 * RahmenItemClickListener saves a pick and finishes the screen. If the screen is destroyed with no
 * pick, it reopens the launcher's widgets view when launch asked for that.
 */
package com.model.creative.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择画框
 * 
 */
public class SelectRahmenActivity extends Activity {
	
	/**
	 * Filled once in onCreate; the adapter reads this list directly for its count and cells.
	 */
	private List<RahmenItem> rahmenItems = new ArrayList<RahmenItem>();	
    private GridView gridView;
    
    /**
     * Set by RahmenItemClickListener and read in onDestroy to decide whether the widgets view is
     * reopened.
     */
    boolean rahmenSelected=false;
    
    /**
     * Static, so each launch overwrites the values left by the one before, for every instance.
     */
    private static boolean showWidgetsOnExit;
    
    
    private static WeakReference<Launcher> launcherRef;
    
    /**
     * callingActivity must be a Launcher. Any other Activity throws ClassCastException after
     * startActivity has already been called.
     */
    public static void launch(Activity callingActivity,int widgetId,boolean isDropWidget,boolean showWidgetsOnExit_){
        Intent intent = new Intent(callingActivity, SelectRahmenActivity.class);
        intent.putExtra(RahmenWidgetView.extraWidgetId, widgetId);
        intent.putExtra(RahmenWidgetView.extraIsDropWidget, isDropWidget);
        callingActivity.startActivity(intent);
        
        launcherRef=new WeakReference<Launcher>((Launcher)callingActivity);
        showWidgetsOnExit=showWidgetsOnExit_; 
    }
    

  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahemn_selelct_activity);
        
        RahmenItem loveRahmen = new RahmenItem();
        loveRahmen.setFrameName("Love");
        loveRahmen.setFrameResource(R.drawable.photo_frame_heart_front);
        // This label is only display text shown under the frame image.
        loveRahmen.setSizeLabel("4X3");
        rahmenItems.add(loveRahmen);

        RahmenItem squareRahmen = new RahmenItem();
        squareRahmen.setFrameName("Frame");
        squareRahmen.setFrameResource(R.drawable.photo_frame_rectangle_front);
        squareRahmen.setSizeLabel("4X3");
        rahmenItems.add(squareRahmen);
        
        gridView = (GridView) findViewById(R.id.rahmen_grid);
        // Density must be set before the grid asks the adapter for views, since getView scales the
        // cell height with it.
        density=this.getResources().getDisplayMetrics().density;
        adapter = new RahmenAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }
    
    private float density;
    
    private final class RahmenAdapter extends BaseAdapter{
        
        @Override
        public int getCount() {
            return rahmenItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return rahmenItems.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the item id.
            return arg0;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            View rahmenView;
            // A new cell is inflated only when none is recycled, with a fixed height of 100dp; at
            // density 2.0 that is 200 px.
            if (convertView == null) {
            	rahmenView = LayoutInflater.from(SelectRahmenActivity.this).inflate(R.layout.rahmen_item, parent, false);
            	rahmenView.setLayoutParams(new GridView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            	rahmenView.getLayoutParams().height = (int) (100*density);

			} else {
				// A recycled cell keeps its size and is re-bound below for the new position.
				rahmenView=convertView;
			}
            

        	RahmenItem rahmenItem=rahmenItems.get(index);
        	
        	final ImageView typeView = (ImageView) rahmenView.findViewById(R.id.rahmen_type);
        	typeView.setImageResource(rahmenItem.getFrameResource());
        	// labels
            final TextView labelView = (TextView) rahmenView.findViewById(R.id.size);
            labelView.setText(rahmenItem.getSizeLabel());
            
            // The click listener reads this tag to learn the frame name.
            rahmenView.setTag(rahmenItem);
            
            return rahmenView;
        }
    }
   private   RahmenAdapter adapter;
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The weak reference is empty once the launcher is gone. Clearing it after use stops a
        // later destroy from acting until launch sets it again.
        if(launcherRef!=null && launcherRef.get()!=null){
            if(!rahmenSelected&&showWidgetsOnExit){
               launcherRef.get().showWidgetsView(true);
            }
            launcherRef.clear();
        }
        
    }
    
    /**
     * Created at construction; it only calls back into this activity when an item is clicked.
     */
    private AdapterView.OnItemClickListener itemClickListener=new RahmenItemClickListener(this);
    
    @Override
    protected void onPause() { 
        super.onPause(); 
        MobclickAgent.onPause(this);  
    }
    @Override
    protected void onResume() { 
        super.onResume(); 
        MobclickAgent.onResume(this);   
    }

    /**
     * A non-static inner class, so each item holds a reference to the activity that created it.
     */
    public final class RahmenItem {
        private int frameResource;
        private String frameName;
        private String sizeLabel;

        public String getFrameName() {
            return frameName;
        }

        public void setFrameResource(int frameResource) {
            this.frameResource = frameResource;
        }

        public void setFrameName(String frameName) {
            this.frameName = frameName;
        }

        public int getFrameResource() {
            return frameResource;
        }

        public void setSizeLabel(String sizeLabel) {
            this.sizeLabel = sizeLabel;
        }

        public String getSizeLabel() {
            return sizeLabel;
        }
    }
}
