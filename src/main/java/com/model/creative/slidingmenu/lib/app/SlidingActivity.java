/*
 * An activity base that sends its lifecycle, content and key events through a
 * SlidingActivityHelper, which is created in onCreate. Every setContentView overload ends in the
 * two-argument form. That form sets the view on the activity and then passes the same view to the
 * helper. View lookups use the helper only when the activity's own hierarchy misses, and key-up
 * events go to the helper first.
 */
package com.model.creative.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class SlidingActivity extends AppCompatActivity {
	
	private SlidingActivityHelper helper;
	
	/**
	 * This searches the activity's own views first and asks the helper only on a miss. The helper
	 * is set in onCreate, so a miss must not happen before then.
	 */
	public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null)
        	return v;
        return helper.findViewById(id);
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper must exist before any setContentView call, because the override passes the
		// view on to it.
		helper = new SlidingActivityHelper(this);
		helper.onCreate();
	}
	
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onPostCreate(savedInstanceState);
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper gets the first chance at key-up. Default activity handling runs only when the
        // helper reports the key as unhandled.
        boolean b = helper.onKeyUp(keyCode);
        if (b) return b;
    	return super.onKeyUp(keyCode, event);
    }
    
    public void setBehindContentView(View v) {
        helper.setBehindContentView(v);
    }
    
    @Override
    public void setContentView(int id) {
        // The layout is inflated with a null parent, so its root layout params are dropped. The
        // one-view overload then replaces them with MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(id, null));
    }
    
    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        helper.setContentView(v);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveInstanceState(outState);
    }

}
