/*
 * Restarts the Bluetooth adapter by switching it off and back on, and reports whether that
 * finished within 30000 ms. perform registers a state-change receiver, then disables the adapter;
 * if the adapter is already off, it enables it straight away. Each broadcast that finds the
 * adapter off calls openAdapter, which sets mRestart and enables it. Meanwhile perform polls every
 * 100 ms until mRestart is set and the adapter reports STATE_ON, then unregisters the receiver.
 * mRestart is written on the receiver's thread and read by the polling loop.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;

public class BluetoothAdapterRestartAction extends Action<BluetoothAdapter, Boolean> {
    /**
     * Set only by openAdapter, so a STATE_ON read before the disable has taken effect does not
     * count as a restart.
     */
    private boolean mRestart;
    private RestartReceiver mRestartReceiver;

    public BluetoothAdapterRestartAction(BluetoothAdapter target) {
        // The 30000 ms here becomes mTimeOut, which bounds the polling loop in perform.
        super("蓝牙适配器重启", 30000, target);
    }

    @Override
    protected void perform() {
        // Registered before disabling so the broadcast for the off transition cannot be missed.
        registerReceiver();
        try {
            closeAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long st = System.currentTimeMillis();
        // Checks every 100 ms, so the 30000 ms timeout allows roughly 300 checks.
        while (System.currentTimeMillis() - st <= mTimeOut) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mRestart && mInputData.getState() == BluetoothAdapter.STATE_ON) {
                callBackData(true, "");
                break;
            }
        }
        unRegisterReceiver();
        callBackData(false, "");
    }

    private void closeAdapter() {
        // disable() only starts the switch-off; the re-enable comes later from RestartReceiver
        // once the adapter reports STATE_OFF.
        if (mInputData != null && mInputData.isEnabled()) mInputData.disable();
        else openAdapter();
    }

    private void openAdapter() {
        mRestart = true;
        PowerManager.WakeLock wakeLock = null;
        try {
            // The wake lock is held only around enable() and is released in finally, even if
            // enable throws.
            wakeLock = WakeLockUtils.acquireScreenWakeLock(10);
            if (mInputData != null && !mInputData.isEnabled()) mInputData.enable();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wakeLock != null) wakeLock.release();
        }
    }

    private void registerReceiver() {
        // Guards against a second registration of the same receiver.
        if (mRestartReceiver == null) {
            mRestartReceiver = new RestartReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            SdkApp.getContext().registerReceiver(mRestartReceiver, filter);
        }
    }

    private void unRegisterReceiver() {
        if (mRestartReceiver != null) {
            SdkApp.getContext().unregisterReceiver(mRestartReceiver);
            // Cleared so that a later registerReceiver call creates and registers a new receiver.
            mRestartReceiver = null;
        }
    }

    private class RestartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // once the adapter is fully off, switch it back on
            if (mInputData.getState() == BluetoothAdapter.STATE_OFF) {
                openAdapter();
            }
        }
    }
}
