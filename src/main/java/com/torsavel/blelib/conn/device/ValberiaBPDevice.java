/*
 * Supplies BaseBluetoothDevice with a BPConnect built on BaseValberiaBPConnect, giving it the
 * service UUID and the NIBP name. BPConnect adds communicate and stopCommunicate, which start and
 * stop data exchange through the inherited valberiaSdk, using the inherited targetDevice and
 * communicateCallback.
 */
package com.torsavel.blelib.conn.device;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.torsavel.blelib.conn.BaseBluetoothDevice;
import com.torsavel.blelib.conn.BaseValberiaBPConnect;

import java.util.UUID;

/**
 * Ties the generic device to the Valberia blood-pressure connection, scanning by service UUID and
 * the advertised name NIBP.
 */
public class ValberiaBPDevice extends BaseBluetoothDevice<ValberiaBPDevice.BPConnect> {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    public static final String DEVICE_TARGET_NAME = "NIBP";
    public static final String TYPE_NAME = "device_type_blood_presure";

    public ValberiaBPDevice(Application application, Handler handler) {
        super(application, handler, TYPE_NAME, SERVICE_UUID);
    }


    @Override
    protected BPConnect createConnect(Context context, String devType, final IConnetListner listner, String deviceMac,
                                      UUID serviceUUID, byte[] record) {
        // Each call returns a new BPConnect, typed as BPConnect through the class's generic
        // parameter.
        return new BPConnect(context, devType, listner, deviceMac, serviceUUID, record);
    }

    public static class BPConnect extends BaseValberiaBPConnect {
        private static final int CONNECTED = 1;
        private static final int DISCONNECTED = 5;
        private static final int ERROR_CONNECT = 3;
        private static final int ERROR_CONNECT_TYPE = 1;
        private static final int ERROR_EXCEPTION = 2;
        private static final int ERROR_FOUND_SERVICE = 4;
        private static final int ERROR_NOT_SUPPORT = 0;
        private static final int ERROR_RECIEVEING = 6;
        private static final int ERROR_START_LISTENER = 5;
        private static final int FOUND_SERVICE = 2;
        private static final int RECIEVEING_DATA = 4;
        private static final int START_LISTENER = 3;

        BPConnect(Context context, String devType, IConnetListner listner, String deviceMac, UUID serviceUUID, byte[] record) {
            // Unlike BloodPressureDevice, this connection passes a device name,
            // DEVICE_TARGET_NAME, together with the service UUID.
            super(context, devType, listner, deviceMac, serviceUUID,DEVICE_TARGET_NAME, record);
        }

        public void communicate() {
            // This does nothing until targetDevice has been set, so an early call is ignored and
            // not queued.
            if (targetDevice == null) {
                return;
            }
            printLog("触发获取数据");
            // The application context and the inherited callback go to the SDK, which reports
            // through communicateCallback.
            valberiaSdk.startCommunicate(context, targetDevice, communicateCallback);
        }

        public void stopCommunicate() {
            // Unlike communicate, this has no targetDevice check, so it always calls into the SDK.
            printLog("停止获取数据");
            valberiaSdk.stopCommunicate();
        }
    }
}
