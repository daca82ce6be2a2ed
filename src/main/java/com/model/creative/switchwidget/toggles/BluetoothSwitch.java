/*
 * Toggles the default Bluetooth adapter and keeps an icon in step with it. toggle reads the
 * adapter through getPosition and has setPosition enable or disable it. The icon changes when the
 * BluetoothReceiver registered in bind hears the state-change broadcast, not inside setPosition.
 * On a device with no adapter, getPosition reports off and setPosition returns without recording
 * anything.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

public final class BluetoothSwitch extends SwitchAction {
    private final int stateOn = 1;
    private final int stateOff = 0;
    private BroadcastReceiver receiver = new BluetoothReceiver(this);
    private int[] iconIds = {R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on};
    private ImageView icon;

    /**
     * Constructor.
     * @param act Activity.
     */
    public BluetoothSwitch(Activity act) {
        super(act);
        title = act.getResources().getString(R.string.switch_bluetoothswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the method returns before super.setPosition, so the stored position
        // stays as it was.
        if (mBluetoothAdapter == null) {
            return;
        }

        if (pos == 1) {
            // enable and disable only start the change, and the receiver reports when the state
            // actually moves.
            mBluetoothAdapter.enable();
        } else {
            mBluetoothAdapter.disable();
        }

        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        int state = getPosition();
        icon = im;
        im.setImageResource(iconIds[state]);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // release must be paired with this registration, since unregistering a receiver that was
        // never registered throws.
        getContext().registerReceiver(receiver, iFilter);
    }

    @Override
    public final void toggle() {
        int state = getPosition();
        if (state == stateOn) {
            setPosition(0);
        } else {
            setPosition(1);
        }
    }

    @Override
    public final int getPosition() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return stateOff;
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                return stateOn;
            }
        }

        // Reached when an adapter exists but is not enabled.
        return stateOff;
    }

    @Override
    public final void release() {
        getContext().unregisterReceiver(receiver);
    }

}
