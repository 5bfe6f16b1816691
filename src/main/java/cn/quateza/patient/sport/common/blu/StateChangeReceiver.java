/*
 * Publishes the latest BluetoothAdapter state through LiveData so observers see each change and
 * the most recent value.
 */
package cn.quateza.patient.sport.common.blu;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

/**
 * Hands the Bluetooth adapter's state changes (BluetoothAdapter.STATE_*) on as live data.
 */
public class StateChangeReceiver extends BroadcastReceiver {

    private final MutableLiveData<Integer> bluetoothState = new MutableLiveData<>();

    public MutableLiveData<Integer> getBluetoothState() {
        return bluetoothState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so registering this for more actions changes nothing.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // setValue needs the main thread, which onReceive runs on unless the receiver is
            // registered with another handler; a missing extra publishes BluetoothAdapter.ERROR.
            bluetoothState.setValue(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }
}
