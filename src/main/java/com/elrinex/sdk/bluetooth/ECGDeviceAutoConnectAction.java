/*
 * Keeps trying to reconnect an ECG device and restart its measurement for as long as the device
 * state is 11 and the config's continue time is positive. Each round may restart the Bluetooth
 * adapter, then either scans for the device by MAC address or reuses the stored device, then
 * connects, starts measuring, and sleeps for a scheduled interval. mIndex counts rounds and drives
 * both how often the adapter is restarted and how long each sleep lasts, through sleepTime(). The
 * action reports true as soon as measuring starts, and false when the config is stopped or the
 * loop condition fails.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.EcgConfig;

/**
 * 心电设备自动重连的任务
 */
public class ECGDeviceAutoConnectAction extends Action<InnerDfthEcgDevice, Boolean> {
    /**
     * Its stop flag is checked at the top of every round and again after scanning; its continue
     * time must stay positive for the loop to keep running and for a connect to be attempted.
     */
    private EcgConfig mConfig;
    private InnerDfthEcgDevice mInnerDfthEcgDevice;
    /**
     * Holds the scan action only while the synchronous scan is running, and is reset to null as
     * soon as the scan returns.
     */
    private BluetoothScanAction mScanAction;
    /**
     * Round counter starting at 0; it is advanced only by sleepTime(), so a round that ends early
     * with continue leaves it unchanged.
     */
    private int mIndex;

    public ECGDeviceAutoConnectAction(long timeout, InnerDfthEcgDevice device, EcgConfig config) {
        super("心电设备自动连接", timeout, device);
        mConfig = config;
        mInnerDfthEcgDevice = device;
    }

    @Override
    protected void perform() {
        boolean needRestartBle;
        while (check()) {
            if (mConfig.isStop()) {
                callBackData(false, "");
                stop();
                return;
            }
            Log.e("com.elrinex.sdk", "retry connect bluetooth");
            // Starts as true so that scanning and connecting still run in a round where no adapter
            // restart is attempted; when a restart does run, it takes the restart's result
            // instead.
            needRestartBle = true;
            //1.重启蓝牙
            if (SdkApp.CUSTOM_PHONE) {
                // On custom phones the adapter is restarted on rounds 0, 10, 20 and so on, or
                // whenever it is disabled; with mIndex 0 the very first round restarts it.
                if ((mIndex % 10 == 0) || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Log.e("com.elrinex.sdk", "restart bluetooth adapter");
                    DfthResult result = DispatchUtils.perfromSyncAction(new BluetoothAdapterRestartAction(BluetoothAdapter.getDefaultAdapter()));
                    needRestartBle = (boolean) result.getReturnData();
                    // A failed restart skips the scan and the sleep; because mIndex does not move,
                    // the next round meets the same restart condition again.
                    if (!needRestartBle) {
                        continue;
                    }
                }
            } else {
                // On other phones a restart happens on rounds 1, 4, 7 and so on, or when the
                // adapter is disabled, but only while the service is running and SdkApp.sFore is
                // true.
                if (((mIndex % 3 == 1 || !BluetoothAdapter.getDefaultAdapter().isEnabled()) && SdkApp.isRunningService() && SdkApp.sFore)) {
                    DfthResult result = DispatchUtils.perfromSyncAction(new BluetoothAdapterRestartAction(BluetoothAdapter.getDefaultAdapter()));
                    needRestartBle = (boolean) result.getReturnData();
                    if (!needRestartBle) {
                        continue;
                    }
                }
            }
            // The timer starts after any adapter restart, so only scan and connect time is later
            // subtracted from the sleep.
            long scan = System.currentTimeMillis();
            //2.扫描设备
            if (!check()) {
                continue;
            }
            if (needRestartBle) {
                BluetoothDevice device = mInputData.getDevice();
                // Unless direct reconnect is set, the device is looked up by a scan of up to
                // 180000 ms using its MAC address with the max-scan flag on; otherwise the stored
                // BluetoothDevice is reused as it is.
                if (!SdkApp.DIRECT_RECONNECT) {
                    mInputData.getDeviceInfo().setMacAddress(mInputData.getMacAddress());
                    mInputData.getDeviceInfo().setMaxScan(true);
                    Log.e("com.elrinex.sdk", "start bluetooth scan");
                    DfthResult result = DispatchUtils.perfromSyncAction(mScanAction = new BluetoothScanAction(mInputData.getDeviceInfo(), 180000));
                    mScanAction = null;
                    mInputData.getDeviceInfo().setMaxScan(false);
                    device = (BluetoothDevice) result.getReturnData();
                    if (!check()) {
                        continue;
                    }
                    if (mConfig.isStop()) {
                        callBackData(false, "");
                        stop();
                        return;
                    }
                }
                // A null device, meaning the scan found nothing, skips straight to the sleep step.
                if (device != null && mConfig.getContinueTime() > 0) {
                    Log.e("com.elrinex.sdk", "device scan success ->" + device.getAddress());
                    mInputData.setBluetoothDevice(device);
                    DfthResult result = mInputData.connect().syncExecute();
                    boolean connect = (boolean) result.getReturnData();
                    if (connect && mConfig.getContinueTime() > 0) {
                        Log.e("com.elrinex.sdk", "device connect success ->");
                        DfthResult startResult = mInputData.startMeasure(mConfig.getContinueTime()).syncExecute();
                        // The error message "设备已经开始测量" is treated as success, just like a true
                        // result.
                        if ((boolean) startResult.getReturnData() || "设备已经开始测量".equals(startResult.getErrorMessage())) {
                            Log.e("com.elrinex.sdk", "device start success ->");
                            callBackData(true, "");
                            return;
                        } else {
                            Log.e("com.elrinex.sdk", "device start failed ->" + startResult.getErrorMessage());
                        }
                    } else {
                        Log.e("com.elrinex.sdk", "device connect failed ->" + result.getErrorMessage());
                    }
                }
            }
            if (!check()) {
                continue;
            }
            //3.sleep
            long spentTime = System.currentTimeMillis() - scan;
            long sleepTime = sleepTime();
            // Example: a scheduled sleep of 30000 with 12000 already spent scanning and connecting
            // leaves 18000; if more time than the schedule was spent, the sleep is skipped.
            long realSleepTime = sleepTime - spentTime;
            if (realSleepTime > 0) {
                try {
                    WakeLockUtils.acquireWakeLock();
                    Thread.sleep(realSleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // The release sits in finally so it is paired with the acquire even when the
                    // sleep is interrupted.
                    WakeLockUtils.relaseWakeLock();
                }
            }
        }
        // Reached when check() fails, which ends the reconnect attempt with false.
        callBackData(false, "");
        stop();

    }

    public void wakeUp() {
    }


    private boolean check() {
        return mInputData.getDeviceState() == 11 && mConfig.getContinueTime() > 0;
    }

    /**
     * Looks up the interval for the current round in disconnectReconnectDeviceTimes, then advances
     * mIndex, so it must be called only once per round.
     */
    private long sleepTime() {
        long sleep = ArrayUtils.getTime(mIndex, DfthConfig.getConfig().deviceConfig.disconnectReconnectDeviceTimes);
        mIndex++;
        return sleep;
    }
}
