/*
 * Defines the scale device type, registered under TYPE_NAME with its own service UUID. All
 * connection work is handed to BaseYolandaScaleConnect through the YolandaScaleConnect subclass,
 * which adds nothing beyond its constructor.
 */
package com.torsavel.blelib.conn.device;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.torsavel.blelib.conn.BaseBluetoothDevice;
import com.torsavel.blelib.conn.BaseYolandaScaleConnect;
import com.torsavel.blelib.conn.IConnect;

import java.util.UUID;

public class YolandaScaleDevice extends BaseBluetoothDevice {
    public final static String TYPE_NAME = "device_type_scale";
    public final static UUID SERVICE_UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");

    public YolandaScaleDevice(Application application, Handler handler) {
        super(application, handler, TYPE_NAME, SERVICE_UUID);
    }

    @Override
    protected IConnect createConnect(Context context, String address, IConnetListner connetListner, String targetName, UUID serviceUUID, byte[] protocolData) {
        return new YolandaScaleConnect(context, address, connetListner, targetName, serviceUUID, protocolData);
    }

    /**
     * Adds no behaviour of its own. The class is public so callers can name the type, while its
     * package-private constructor limits construction to this package, here through createConnect.
     */
    public static class YolandaScaleConnect extends BaseYolandaScaleConnect {

        YolandaScaleConnect(Context context, String address, IConnetListner connetListner, String targetName,
                                UUID serviceUUID, byte[] protocolData) {
            super(context, address, connetListner, targetName,
                    serviceUUID, protocolData);
        }



    }

}
