/*
 * Connects to a classic Bluetooth device over RFCOMM and bonds with it first if it is not bonded
 * yet. A receiver for pairing-request broadcasts is registered before any bonding starts. If
 * bonding is needed, createBond is called through reflection and a background loop then polls the
 * bond state every 100 ms. Once autoPair has run (the receiver triggers it), the loop keeps
 * setting the configured PIN and retrying bonding. When the device is bonded, connect opens the
 * socket, retries failed connects and reports the socket or the error through callBackData.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.dispatch.DispatchUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothPairedAction extends Action<BluetoothDevice, BluetoothSocket> {
    private static final String PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Set by the first startPair call so that perform and the receiver start only one polling loop
     * between them.
     */
    private boolean mStartPair;
    private PairedBroadcastReceiver mPairedReceiver;
    /**
     * Time of the last autoPair call, or 0 if autoPair has not run yet; the polling loop uses it
     * to space PIN retries at least 200 ms apart.
     */
    private long mPrePairTime;
    private int mDeviceType;
    /**
     * Counts connect retries; after three retries the next failure is reported.
     */
    private int mReConnect;
    /**
     * Set in perform; connect measures its retry window from this time.
     */
    private long mStartTime;

    public BluetoothPairedAction(long mTimeOut, BluetoothDevice pairedDevice, int deviceType) {
        super("蓝牙创建连接和配对任务", mTimeOut, pairedDevice);
        mDeviceType = deviceType;
    }

    @Override
    protected void perform() {
        mStartTime = System.currentTimeMillis();
        // Registered before bonding starts so the pairing request raised by createBond reaches the
        // receiver; an already bonded device needs no receiver, so it is unregistered right after
        // connect.
        registerReceiver();
        int state = mInputData.getBondState();
        if (state == BluetoothDevice.BOND_BONDED) {
            connect();
            unRegisterReceiver();
        }else {
            try {
                pair(mInputData);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if pair threw, so the bond state is still polled until the timeout.
            startPair();
        }
    }

    private synchronized void startPair() {
        if (mStartPair) {
            return;
        }
        mStartPair = true;
        // Helper action with its own zero timeout, run on a new thread, so the caller of perform
        // is not blocked by the polling.
        Action action = new Action(0L) {
            @Override
            protected void perform() {
                long start = System.currentTimeMillis();
                // Fields must be taken from the outer action, not from this helper action
                while (System.currentTimeMillis() - start <= BluetoothPairedAction.this.mTimeOut) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // mPrePairTime is 0 until autoPair has run once; after that the PIN is set and
                    // bonding retried on every pass while the current time is at least 200 ms past
                    // the last attempt.
                    if (mPrePairTime != 0) {
                        long time = System.currentTimeMillis() - mPrePairTime;
                        if (time >= 200) {
                            try {
                                autoPair(BluetoothPairedAction.this.mInputData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The bond state is read from the outer action's device on each pass, and the
                    // loop ends as soon as it reports bonded.
                    int state = BluetoothPairedAction.this.mInputData.getBondState();
                    if (state == BluetoothDevice.BOND_BONDED) {
                        connect();
                        break;
                    }
                }
                // Reached on success and on timeout alike, so the receiver is always removed when
                // polling ends.
                unRegisterReceiver();
            }
        };
        DispatchUtils.performAsnycAction(action, Schedulers.newThread());
    }

    private void connect() {
        try {
            UUID uuid;
            // BluetoothDevice.getType exists from API 18, so older platforms fall back to a fixed
            // service UUID.
            if (Build.VERSION.SDK_INT >= 18) {
                uuid = SupportedDevice.getServiceUUID(mInputData.getType());
            }else {
                uuid = SupportedDevice.UUID_SE_SERVICE_2;
            }
            BluetoothSocket socket = mInputData.createInsecureRfcommSocketToServiceRecord(uuid);
            socket.connect();
            Log.e("dfth_sdk", "设备连接成功");
            callBackData(socket, "");
        } catch (IOException e) {
            long time = System.currentTimeMillis();
            // With mTimeOut 20000, a failure more than 10000 ms after perform started is reported
            // at once; otherwise the code waits 1500 ms and calls connect again, so there are at
            // most four attempts.
            if (time - mStartTime > mTimeOut / 2 || mReConnect >= 3) {
                Log.e("dfth_sdk", "设备连接失败--->" + e.getMessage());
                callBackData(null, e.getMessage());
            }else {
                mReConnect++;
                try {
                    Thread.sleep(1500);
                    connect();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls BluetoothDevice.createBond through reflection; any reflection or invocation failure is
     * thrown to the caller.
     */
    private void pair(BluetoothDevice device) throws Exception{
        Class deviceClass = BluetoothDevice.class;
        Method createBondMethod = deviceClass.getMethod("createBond");
        createBondMethod.invoke(device);
    }

    private void autoPair(BluetoothDevice device) throws Exception{
        // Stamped before the PIN is set so the polling loop waits 200 ms from this attempt even if
        // the rest throws.
        mPrePairTime = System.currentTimeMillis();
        // The PIN comes from the config entry for mDeviceType; if no entry matches, "0000" is
        // used.
        DeviceConfig.Device dev = ArrayUtils.getDevice(mDeviceType, DfthConfig.getConfig().deviceConfig.devices);
        String pwd = dev == null ? "0000" : dev.pairPassword;
        Method autoPair = device.getClass().getMethod("setPin",byte[].class );
        autoPair.invoke(device, (Object) pwd.getBytes());
        pair(device);
    }

    private void registerReceiver() {
        if (mPairedReceiver == null) {
            mPairedReceiver = new PairedBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(PAIRING_REQUEST);
            SdkApp.getContext().registerReceiver(mPairedReceiver, filter);
        }
    }

    private void unRegisterReceiver() {
        if (mPairedReceiver != null) {
            SdkApp.getContext().unregisterReceiver(mPairedReceiver);
            mPairedReceiver = null;
        }
    }


    /**
     * Handles only PAIRING_REQUEST. It starts the polling loop if it is not running yet, and sets
     * the PIN only when the broadcast is for this action's device.
     */
    private class PairedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PAIRING_REQUEST.equals(action)){
                startPair();
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.equals(mInputData)) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Waits 100 ms before setting the PIN, and does it on a separate
                                // thread so onReceive returns at once.
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                autoPair(device);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        }
    }
}
