/*
 * A FragmentActivity base that wires a SlidingActivityHelper into creation, post-creation, key-up,
 * content setting and state saving, in the same way as the plain activity variant. Every
 * setContentView overload ends in the two-argument form, which sets the view on the activity and
 * then hands it to the helper. getSlidingMenu exposes the helper's menu to subclasses and callers.
 */
package com.model.creative.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.model.creative.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	
	private SlidingActivityHelper mHelper;
	
	/**
	 * A lookup that misses in the activity's hierarchy falls back to the helper. This needs
	 * mHelper, which onCreate sets.
	 */
	public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null)
        	return v;
        return mHelper.findViewById(id);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created right after super.onCreate, so the setContentView overrides and
		// findViewById can reach it from then on.
		mHelper = new SlidingActivityHelper(this);
		mHelper.onCreate();
	}
	
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate(savedInstanceState);
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// If the helper consumes the key, its result is returned and the activity's default
    	// handling is skipped.
    	boolean b = mHelper.onKeyUp(keyCode);
        if (b) return b;
    	return super.onKeyUp(keyCode, event);
    }
    
    public void setBehindContentView(View v) {
        mHelper.setBehindContentView(v);
    }
    
    @Override
    public void setContentView(int id) {
        // Inflating with no parent discards the layout root's params. The one-view overload then
        // substitutes MATCH_PARENT for width and height.
        setContentView(getLayoutInflater().inflate(id, null));
    }
    
    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        mHelper.setContentView(v);
    }
    
    /**
     * This is final, so subclasses get the helper's menu and cannot override the getter. It is
     * valid only after onCreate has created mHelper.
     */
    public final SlidingMenu getSlidingMenu() {
        return mHelper.getSlidingMenu();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
    }

}
