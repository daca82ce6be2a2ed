/*
 * Supplies the sliding menu's content view. onCreate stores the activity as the context, and
 * onCreateView builds either a custom layout (iOS build) or a container view, whose style is read
 * from settings. The package-level containerView, customLayout and sidebarStyle fields are read by
 * the activity's open, close and offset listeners, and onDestroy releases the container.
 */
package com.model.creative.slidingmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.launcher.sidebar.SidebarContainerView;
import com.launcher.sidebar.SiderBarConfigActivity;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;

/*
  Fragment isi menu sidebar pada SlidingMenu
 */

public final class SideBarFragment extends Fragment {
    /**
     * Set in onCreate; onActivityCreated and onCreateView dereference it, so they rely on onCreate
     * running first.
     */
    private Context context;
    SidebarContainerView containerView;
    SidebarLayoutCustom customLayout;
    private boolean landscape = false;
    /**
     * Starts at 3 and is replaced from settings only when a container view is built.
     */
    int sidebarStyle = 3;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context was already set in onCreate.
        this.landscape = (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // This static flag is reset each time the view is recreated.
         SidebarContainerView.isShowing = false;
        // In the iOS build containerView stays null, so onDestroy and the listeners skip it.
        if(Utilities.IS_IOS_LAUNCHER) {
            customLayout = new SidebarLayoutCustom(context);
        return customLayout;
        }
        else {
            boolean nightMode = SettingData.getNightModeEnable(this.context);
            this.containerView = new SidebarContainerView(this.context, nightMode);
            sidebarStyle = SiderBarConfigActivity.getSidebarStyle(context);
            return this.containerView.getContentView();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the container view is released; the custom layout needs no explicit teardown here.
        if (this.containerView != null) {
            this.containerView.destroy(this.context);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
