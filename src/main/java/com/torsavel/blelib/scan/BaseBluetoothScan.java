/*
 * Runs a Bluetooth scan on a timer and reports to a listener, leaving the actual radio work to
 * subclasses through start() and stop(). Call init() first, since startScan() refuses to run until
 * an adapter has been found. startScan() queues a scan message, plus a 5000 ms delay when it has
 * to switch Bluetooth on, and a timeout message. The handler then calls start() or ends the scan.
 * Subclasses report devices through onScanResult() and finish through onScanEnd(). Every listener
 * callback after startScan() is posted to the handler's thread, and scanStatus gates all of them.
 */
package com.torsavel.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.torsavel.blelib.utils.BleLog;

import java.lang.ref.WeakReference;

public abstract class BaseBluetoothScan {

    /**
     * Message codes: the first starts the radio scan, the second ends the scan when the timeout
     * expires.
     */
    private final int HANDER_WHAT_SCAN = 1;
    private final int HANDER_WHAT_SCAN_TIMEOUT = 2;

    public interface BluetoothScanListner {
        /**
         * 启动扫描
         */
        void startScan();

        /**
         * 结束扫描
         */
        void onScanEnd();

        /**
         * @param device
         * @param scanRecord
         * @param rssi
         */
        void onScanResult(BluetoothDevice device, byte[] scanRecord, int rssi);
    }

    public enum ScanStatus {normal, scaning}

    /**
     * Stays scaning from a successful startScan() until stopScan() or onDestroy(). While it is
     * normal, results are dropped and stop requests do nothing.
     */
    private ScanStatus scanStatus = ScanStatus.normal;
    private boolean isInit = false;
    /**
     * Bound to the Looper of the thread that constructs this object, and all listener callbacks
     * run there. The weak reference lets a queued message outlive a discarded scanner without
     * keeping it alive.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothScanListner scanListner;

    /**
     * Safe to call repeatedly. If there is no default adapter, isInit stays false and every later
     * startScan() returns false.
     */
    public final synchronized void init() {
        if (isInit) {
            return;
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        isInit = true;
        BleLog.printLog_d("init scan");
    }

    /**
     * Removes pending messages so a queued timeout cannot fire after teardown. The listener
     * receives no onScanEnd() from this path.
     */
    public final synchronized void onDestroy() {
        stop();
        myHandler.removeMessages(HANDER_WHAT_SCAN);
        myHandler.removeMessages(HANDER_WHAT_SCAN_TIMEOUT);
        isInit = false;
        scanStatus = ScanStatus.normal;
        BleLog.printLog_d("destroy scan");
    }

    /**
     * 获取BluetoothAdapter
     *
     * @return
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * Results that arrive after stopScan() are dropped here. The rest are posted so the listener
     * sees them on the handler thread.
     */
    protected final synchronized void onScanResult(final BluetoothDevice device, final byte[] scanRecord, final int rssi) {
        if (scanStatus == ScanStatus.normal) {
            return;
        }
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                scanListner.onScanResult(device, scanRecord, rssi);
            }
        });
    }

    /**
     * Checks the status again because stopScan() may have run while the delayed scan message was
     * waiting. Calling stop() before start() keeps a second scan from overlapping the first.
     */
    private synchronized void onScanStart() {
        if (!isInit || scanStatus == ScanStatus.normal) {
            return;
        }
        stop();
        start();
        BleLog.printLog_d("onScanStart()");
    }

    protected final void onScanEnd() {
        stopScan();
    }

    protected abstract void start();

    protected abstract void stop();

    /**
     * The guard means onScanEnd() reaches the listener at most once for each scan, even if the
     * timeout, a subclass failure and the caller all end it.
     */
    public final synchronized void stopScan() {
        if (!isInit || scanStatus == ScanStatus.normal) {
            return;
        }
        scanStatus = ScanStatus.normal;
        stop();
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                scanListner.onScanEnd();
            }
        });
        BleLog.printLog_d("stop scan");
    }

    /**
     * 启动扫描
     *
     * @param scanListner     回调
     * @param autoOpenBT      是否自动打开蓝牙
     * @param scanTimeoutMill 设置超时
     * @return 是否启动成功
     */
    public final synchronized boolean startScan(BluetoothScanListner scanListner, boolean autoOpenBT, long scanTimeoutMill) {
        if (!isInit || scanStatus == ScanStatus.scaning) {
            return false;
        }
        scanStatus = ScanStatus.scaning;
        // Timeouts of 1000 ms or less are raised to 1000, so 500 becomes 1000.
        if (scanTimeoutMill <= 1000) {
            scanTimeoutMill = 1000;
        }
        BleLog.printLog_d("startScan() timeOut:" + scanTimeoutMill);
        this.scanListner = scanListner;
        // Called synchronously on the caller's thread, before the Bluetooth state is checked.
        scanListner.startScan();

        // Clears messages left over from an earlier scan so an old timeout cannot cut this one
        // short.
        myHandler.removeMessages(HANDER_WHAT_SCAN);
        myHandler.removeMessages(HANDER_WHAT_SCAN_TIMEOUT);
        long delay = 0;
        // When Bluetooth is off and autoOpenBT is false this returns false; scanStatus goes back
        // to normal and onScanEnd() is posted to the listener, matching its startScan() call.
        if (!mBluetoothAdapter.isEnabled()) {
            if (autoOpenBT) {
                mBluetoothAdapter.enable();
                // Gives the adapter 5000 ms to power on before start() runs.
                delay = 5000;
            } else {
                scanStatus = ScanStatus.normal;
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scanListner.onScanEnd();
                    }
                });
                return false;
            }
        }
        if (delay > 0) {
            myHandler.sendMessageDelayed(myHandler.obtainMessage(HANDER_WHAT_SCAN), delay);
        } else {
            myHandler.sendEmptyMessage(HANDER_WHAT_SCAN);
        }

        // The timeout counts from when scanning actually begins: with Bluetooth off, autoOpenBT
        // true and a 10000 ms timeout, the scan message fires at 5000 ms and the timeout at 15000
        // ms.
        delay += scanTimeoutMill;
        myHandler.sendEmptyMessageDelayed(HANDER_WHAT_SCAN_TIMEOUT, delay);
        return true;
    }

    private void handleMessage(Message msg) {
        // If the adapter is disabled when any message arrives, the scan ends, including when the
        // scan message itself arrives.
        if (!mBluetoothAdapter.isEnabled() || msg.what == HANDER_WHAT_SCAN_TIMEOUT) {
            onScanEnd();
        } else if (msg.what == HANDER_WHAT_SCAN) {
            onScanStart();
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<BaseBluetoothScan> weakReference;

        MyHandler(BaseBluetoothScan scanBluetooth) {
            weakReference = new WeakReference<>(scanBluetooth);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseBluetoothScan scan = weakReference.get();
            if (scan != null) {
                scan.handleMessage(msg);
            }
        }
    }
}
