/*
 * Turns local broadcasts from the tape-measure stack into QNBleRulerListener callbacks.
 * setRulerListener must be called before register, because register only subscribes when a
 * listener is set. Connection-state, error and timeout broadcasts are reported only for the device
 * passed to setRulerDevice, matched by MAC. Measurement broadcasts become QNBleRulerData.
 * Device-appear broadcasts are parsed on BackgroundExecutor.executor, and the discovery callback
 * is posted back to the main thread.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.tape.model.TapeMeasureResult;
import com.qn.device.constant.QNBleRulerUnit;
import com.qn.device.listener.QNBleRulerListener;
import com.qn.device.out.QNBleRulerData;
import com.qn.device.out.QNBleRulerDevice;

public class RulerReceiver extends BroadcastReceiver {
    private QNBleRulerListener rulerListener;
    private QNBleRulerDevice rulerDevice;
    /**
     * Bound to the main looper, so onRulerDeviceDiscover runs on the main thread even though
     * discovery parsing runs on the background executor.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void unregister(Context context) {
        try {
            // Exceptions are ignored, so a failed removal gives the caller no signal.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } catch (Exception ignored) {
        }
    }

    //register receiver for device appears and measurement results
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_appear");
        intentFilter.addAction("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        // Removing any earlier registration first means a repeated register call replaces the old
        // subscription instead of adding a second one.
        unregister(context);
        // With no listener set, register ends with the receiver unsubscribed, even if it was
        // subscribed before the call.
        if (rulerListener != null) {
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
            } catch (Exception ignored) {
            }
        }
    }

    public void setRulerListener(QNBleRulerListener rulerListener) {
        this.rulerListener = rulerListener;
    }

    public void setRulerDevice(QNBleRulerDevice rulerDevice) {
        this.rulerDevice = rulerDevice;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing extra reads as 0, so it is reported as a disconnect. States other than
                // 0, 1 and 2 produce no callback.
                int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Broadcasts for any other device are dropped. A null MAC in the intent also fails
                // the equals check and is dropped.
                if (rulerListener == null || rulerDevice == null || !rulerDevice.getMac().equals(mac)) {
                    return;
                }
                switch (connectionState) {
                    case 1:
                        rulerListener.onRulerConnected(rulerDevice);
                        break;
                    case 2:
                        rulerListener.onRulerConnecting(rulerDevice);
                        break;
                    case 0:
                        rulerListener.onRulerDisconnected(rulerDevice);
                        break;
                }
                break;
            case "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA":
                final TapeMeasureResult result = intent.getParcelableExtra("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA");
                if (result == null || rulerListener == null || rulerDevice == null) {
                    return;
                }
                final QNBleRulerData rulerData = new QNBleRulerData();
                rulerData.setValue(result.getValue());
                // Only unit 0 maps to centimetres; every other value, for example 1 or 2, is
                // reported as inches.
                rulerData.setUnit(result.getUnit() == 0 ? QNBleRulerUnit.QNBleRulerUnitCM : QNBleRulerUnit.QNBleRulerUnitIN);
                // A result flagged as saved goes to the final-result callback; every other reading
                // is passed on as live, real-time data.
                if (result.isSave()) {
                    rulerListener.onGetReceiveResultData(rulerData, rulerDevice);
                } else {
                    rulerListener.onGetReceiveRealTimeData(rulerData, rulerDevice);
                }
                break;
            case "action_device_appear":
                BackgroundExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) return;
                        BluetoothDevice bluetoothDevice = scanResult.getDevice();
                        // Only devices advertising the exact name "QN-Tape" are considered.
                        // Calling equals on the literal keeps a null device name from throwing.
                        if ("QN-Tape".equals(bluetoothDevice.getName())) {
                            // This local variable shadows the field. A discovered device is not
                            // remembered, so connection callbacks need a later setRulerDevice
                            // call.
                            final QNBleRulerDevice rulerDevice = new QNBleRulerDevice();
                            rulerDevice.buildData(scanResult);
                            // Devices whose modeId is still empty after buildData are not
                            // reported.
                            if (!TextUtils.isEmpty(rulerDevice.getModeId()) && rulerListener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        rulerListener.onRulerDeviceDiscover(rulerDevice);
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String errorMessage = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                if (rulerListener == null || rulerDevice == null || !rulerDevice.getMac().equals(mac)) {
                    return;
                }
                // Any error for the tracked device is reported as a connect failure; the code and
                // message read above are not passed on.
                rulerListener.onRulerConnectFail(rulerDevice);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (rulerListener == null || rulerDevice == null || !rulerDevice.getMac().equals(mac)) {
                    return;
                }
                // A timeout uses the same callback as an error, so the listener cannot tell the
                // two apart.
                rulerListener.onRulerConnectFail(rulerDevice);
                break;
        }
    }

}
