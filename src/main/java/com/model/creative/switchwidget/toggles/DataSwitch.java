/*
 * Shows whether the mobile network is connected and lets the user reach the system screen for
 * mobile data. getPosition asks the ConnectivityManager kept from construction whether mobile is
 * connected. bind shows that state and registers a MobileDataReceiver for connectivity broadcasts,
 * which repaints the icon through onItemMoved. toggle only opens the data roaming settings screen,
 * while setPosition tries to switch data with a reflective call. release unregisters the receiver
 * that bind registered.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

import java.lang.reflect.Method;

public final class DataSwitch extends SwitchAction {
    private final int stateOn = 1;
    private final int stateOff = 0;
    private int[] iconIds = {R.drawable.switch_network_off, R.drawable.switch_network_on};
    private BroadcastReceiver receiver = new MobileDataReceiver(this);
    private ConnectivityManager connectivityManager;
    private ImageView icon;

    /**
     * Constructor.
     * @param act Activity.
     */
    public DataSwitch(Activity act) {
        super(act);
        // Kept for getPosition; setPosition looks the service up again.
        connectivityManager = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
        title = act.getResources().getString(R.string.switch_apnswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // Below Gingerbread the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return;
        }
        ConnectivityManager conMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Looks up a method named setMobileDataEnabled that takes a boolean on the manager's
            // runtime class. If the method is absent or the call throws, the exception is printed
            // and nothing else happens.
            Method setMobileDataEnabledMethod = conMgr.getClass()
                    .getMethod("setMobileDataEnabled", Boolean.TYPE);
            // Passes true only for position 1. The base class's setPosition is not called, so no
            // position is recorded here.
            setMobileDataEnabledMethod.invoke(conMgr, pos == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        int state = getPosition();
        im.setImageResource(iconIds[state]);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(receiver, iFilter);
    }

    @Override
    public final void toggle() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        getContext().startActivity(intent);
    }

    @Override
    public final int getPosition() {
        int position = 0;

        // Any exception, such as a null NetworkInfo on a device with no mobile network, leaves
        // position at 0.
        try {
            NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mNetworkInfo.isConnected()) {
                position = stateOn;
            } else {
                position = stateOff;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    @Override
    public final void release() {
        getContext().unregisterReceiver(receiver);
    }

}
