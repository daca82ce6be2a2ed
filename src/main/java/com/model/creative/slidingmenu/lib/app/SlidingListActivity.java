/*
 * A ListActivity base with the same SlidingActivityHelper wiring as the other sliding activities.
 * onCreate also installs its own ListView as content, so the activity always has a list even
 * before a subclass sets content. Content set through any overload reaches both the activity and
 * the helper, and missed view lookups fall back to the helper.
 */
package com.model.creative.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SlidingListActivity extends ListActivity {
	
	private SlidingActivityHelper helper;
	
	public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null)
        	return v;
        return helper.findViewById(id);
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper has to exist before the setContentView call below, because that override
		// forwards the view to it.
		helper = new SlidingActivityHelper(this);
		helper.onCreate();
        // ListActivity looks up its list by the id android.R.id.list. Building one here and
        // passing it through setContentView gives both the activity and the helper the list.
        ListView lv = new ListView(this);
        lv.setId(android.R.id.list);
        setContentView(lv);
	}
	
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onPostCreate(savedInstanceState);
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper's answer wins when it reports the key as handled. Otherwise the ListActivity
        // default runs.
        boolean b = helper.onKeyUp(keyCode);
        if (b) return b;
    	return super.onKeyUp(keyCode, event);
    }
    
    public void setBehindContentView(View v) {
        helper.setBehindContentView(v);
    }
    
    @Override
    public void setContentView(int id) {
        // The null parent drops the inflated root's params, which are then replaced by
        // MATCH_PARENT in both dimensions.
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
