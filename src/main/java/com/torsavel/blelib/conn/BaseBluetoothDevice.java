/*
 * Runs at most one Bluetooth connection task at a time and adds an optional timeout watchdog
 * thread. Callbacks are turned into Handler messages. connectDevice asks the subclass for a task
 * through createConnect, starts it, and may start a timer thread; stopConnect tears both down. The
 * timer sleeps and then, under this object's lock, checks that it is still the current timer and
 * the task is still not connected. If so, it stops the task and posts a failure event followed by
 * a timeout event. The listener is built once in the constructor and handed to every task, so each
 * task's callbacks reach the same handler.
 */
package com.torsavel.blelib.conn;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.utils.BleLog;

import java.util.Calendar;
import java.util.UUID;

/**
 * T is the connection task type that the subclass builds in createConnect; this class only starts,
 * stops and queries it.
 */
public abstract class BaseBluetoothDevice<T extends IConnect> {
    /**
     * Shared by every task created here, so events from any connection attempt go to the one
     * handler given to the constructor.
     */
    private final IConnetListner iConnetListner;
    private final Application application;
    private final UUID serviceUUID;
    private final String type;
    /**
     * The task for the current attempt, or null when idle; it is replaced only through
     * connectDevice and cleared by stopConnect.
     */
    private T connectTask;
    /**
     * Watchdog for the current attempt; it stays null when connectDevice got a timeout of zero or
     * less.
     */
    private ConnectTimeOutTask connectTimeOutTask;


    /**
     * A one-shot thread: one sleep, at most one check, then it ends; it is never reused across
     * attempts.
     */
    private class ConnectTimeOutTask extends Thread {
        int timeout;
        String connectDevice;

        ConnectTimeOutTask(String connectDevice, int timeout) {
            this.connectDevice = connectDevice;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            BleLog.printLog_d("连接超时检查线程启动");

            try {
                // Sleeps for timeout milliseconds; if stopConnect interrupts it, the catch below
                // skips the check entirely.
                sleep(timeout);

                checkConnectTimeOut(connectDevice);
            } catch (InterruptedException e) {
                // interrupted by stopConnect, nothing to check
            }

            BleLog.printLog_d("连接超时检查线程结束");
        }
    }

    public BaseBluetoothDevice(Application application, Handler handler, String type, UUID serviceUUID) {
        this.application = application;
        this.type = type;
        this.serviceUUID = serviceUUID;

        // Passes this from inside the constructor, so every event carries the owning device object
        // as its source.
        iConnetListner = new IConnetListner(this, handler);
    }

    /**
     * Must return a task that has not been started yet, because connectDevice calls startConnect
     * on it right after.
     */
    protected abstract T createConnect(Context application, String type, IConnetListner connetListner, String lastBluetoothMacAddress, UUID serviceUUID, byte[] uuids);

    /**
     * A call for the MAC the current task already holds returns at once, even if timeout or uuids
     * differ. Any other address first stops the old task and interrupts its timer. Example: while
     * A is pending, connectDevice(A, 5000, x) does nothing, but connectDevice(B, 5000, x) stops A
     * before B's task is created.
     */
    public final synchronized void connectDevice(String connectDeviceAdress, int timeout, byte[] uuids) {
        if (connectTask != null && TextUtils.equals(connectTask.getDeviceMac(), connectDeviceAdress)) {
            //连接正在进行中
            return;
        } else {
            stopConnect();
        }

        connectTask = createConnect(application, type, iConnetListner, connectDeviceAdress, serviceUUID, uuids);
        connectTask.startConnect();

        // The value goes to Thread.sleep, so it is in milliseconds, e.g. 10000 waits ten seconds.
        // Zero or a negative value means no watchdog, and the attempt can stay pending until
        // stopConnect.
        if (timeout > 0) {
            connectTimeOutTask = new ConnectTimeOutTask(connectDeviceAdress, timeout);
            connectTimeOutTask.start();
        }
    }

    /**
     * Not synchronized, unlike the other accessors; it returns the field as it is, null when idle.
     */
    public T getConnectTask() {
        if (connectTask != null) {
            return connectTask;
        }
        return null;
    }

    /**
     * Safe to call when idle. When checkConnectTimeOut calls it from the timer thread, the
     * interrupt only sets that thread's own flag, and run then just logs and ends.
     */
    public synchronized void stopConnect() {
        if (null != connectTask) {
            connectTask.stopConnect();
            connectTask = null;
        }
        if (null != connectTimeOutTask) {
            connectTimeOutTask.interrupt();
            connectTimeOutTask = null;
        }
    }


    /**
     * Runs on the timeout thread but holds this object's lock, so it cannot interleave with
     * connectDevice or stopConnect. If a new connection for another address replaced the task
     * first, this thread is no longer the current timer and returns without checking.
     */
    private synchronized void checkConnectTimeOut(final String connectDeviceAdress) {
        // This also covers a stopConnect or reconnect that runs after the sleep finished but
        // before this thread got the lock. In that case the field is null or points at another
        // thread, so the interrupt came too late to matter.
        if (Thread.currentThread() != connectTimeOutTask) {
            return;
        }
        // Without a default adapter no event is posted, and the pending task is left running.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }

        // A connected task is left alone; the watchdog simply ends.
        if (isConnected()) {
            return;
        }

        // The task is cleared before the events are sent, so a receiver that checks isRunging sees
        // false.
        stopConnect();

        // Android rejects a malformed address here with IllegalArgumentException, which would end
        // this thread after the task was already stopped.
        BluetoothDevice connetDevice = bluetoothAdapter.getRemoteDevice(connectDeviceAdress);
        //断开连接
        iConnetListner.disConnet(connetDevice);
        //通过事件通知UI有连接超时
        iConnetListner.connetTimeOut(connetDevice);
        BleLog.printLog_d(connectDeviceAdress + " 连接超时");
    }

    /**
     * Each method wraps its arguments in a BleConnEventObject carrying an event code, the owning
     * device, the Bluetooth device and the current time in milliseconds. It then sends the object
     * to the handler under the same code as Message.what. A null Bluetooth device makes every
     * method a no-op.
     */
    public static class IConnetListner {
        private final Handler handler;
        private final BaseBluetoothDevice device;

        IConnetListner(BaseBluetoothDevice device, Handler handler) {
            this.device = device;
            this.handler = handler;
        }

        public void startConnet(BluetoothDevice bluetoothDevice) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_START_CONN, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_START_CONN, bleConnEventObject));
            }
        }

        public void connetSuccess(BluetoothDevice bluetoothDevice) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_CONN_SUCCESS, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_CONN_SUCCESS, bleConnEventObject));
            }
        }

        /**
         * Reported with the WHAT_CONN_FAILD code, the same code the watchdog sends just before its
         * timeout event.
         */
        public void disConnet(BluetoothDevice bluetoothDevice) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_CONN_FAILD, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_CONN_FAILD, bleConnEventObject));
            }
        }

        public void notifyResult(BluetoothDevice bluetoothDevice, String result) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_RESULT, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setResult(result);
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_RESULT, bleConnEventObject));
            }
        }

        /**
         * The caller picks the event code here, so the receiver must handle whatever value is
         * passed; message is stored as the result.
         */
        public void notifyResult(BluetoothDevice bluetoothDevice,int result,String message) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(result, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setResult(message);
                handler.sendMessage(handler.obtainMessage(result, bleConnEventObject));
            }
        }

        public void notifyDevice(BluetoothDevice bluetoothDevice, String result) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_DEVICE_RESULT, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setResult(result);
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_DEVICE_RESULT, bleConnEventObject));
            }
        }

        /**
         * typeData doubles as the event code and Message.what, and the payload is stored with
         * setData rather than setResult.
         */
        public void notifyData(BluetoothDevice bluetoothDevice, int typeData, String data) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(typeData, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setData(data);
                handler.sendMessage(handler.obtainMessage(typeData, bleConnEventObject));
            }
        }

        public void notifyCommonFailed(BluetoothDevice bluetoothDevice, String data) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_COMMON_FAILD, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setData(data);
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_COMMON_FAILD, bleConnEventObject));
            }
        }

        public void notifyBattery(BluetoothDevice bluetoothDevice, int batteryLevel) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_BATTERY, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setBatteryLevel(batteryLevel);
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_BATTERY, bleConnEventObject));
            }
        }

        public void notifyRssi(BluetoothDevice bluetoothDevice, int rssi) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_RSSI, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setRssi(rssi);
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_RSSI, bleConnEventObject));
            }
        }

        /**
         * Carries both the raw bytes and a string form of the record in one event.
         */
        public void notifyRecord(BluetoothDevice bluetoothDevice, byte[] recordData, String result) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_RECORD, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                bleConnEventObject.setRecord(recordData);
                bleConnEventObject.setRecordData(result);
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_RECORD, bleConnEventObject));
            }
        }

        public void connetTimeOut(BluetoothDevice bluetoothDevice) {
            if (bluetoothDevice != null) {
                BleConnEventObject bleConnEventObject = new BleConnEventObject(BleConnEventObject.WHAT_CONNET_TIMEOUT, device, bluetoothDevice, Calendar.getInstance().getTimeInMillis());
                handler.sendMessage(handler.obtainMessage(BleConnEventObject.WHAT_CONNET_TIMEOUT, bleConnEventObject));
            }
        }

    }

    /**
     * True while any task exists, whether it is still connecting, connected or failed, until
     * stopConnect clears it.
     */
    public synchronized boolean isRunging() {
        return connectTask != null;
    }

    /**
     * False when idle; otherwise the answer comes from the task itself.
     */
    public synchronized boolean isConnected() {
        if (null == connectTask) {
            return false;
        }
        return connectTask.isConnected();
    }

    public synchronized String getData() {
        if (null == connectTask) {
            return null;
        }
        return connectTask.getData();
    }

    /**
     * Boxed so that null can mean there is no task, as distinct from any level the task reports.
     */
    public synchronized Integer getBatteryLevel() {
        if (null == connectTask) {
            return null;
        }
        return connectTask.getBatteryLevel();
    }

    public synchronized Integer getRssi() {
        if (null == connectTask) {
            return null;
        }
        return connectTask.getRssi();
    }

    /**
     * The same type string given to the constructor and passed to every createConnect call.
     */
    public String getType() {
        return type;
    }

}
