/*
 * Android started service that owns one GATT connection at a time. onStartCommand reads the scale
 * and user from the intent, tears down any earlier connection and decoder, creates a new decoder
 * and connects. The GATT callback finds the scale service, turns notifications on and feeds every
 * notification or successful read to the decoder. The decoder's replies go back through the write
 * characteristic, and all events go out as local broadcasts tagged with the scale's MAC. A static
 * reference to the live instance lets setMeasureFatMode write without binding, and a timer stops
 * the service if connecting takes too long.
 */
package com.dravanex.scale.measure.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.BleScaleDecoderImpl;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.qn.device.constant.QNBleConst;
import com.qn.device.out.QNConfig;

import java.util.ArrayList;
import java.util.UUID;

import config.ConfigHolder;

/**
 * Connects a Bluetooth scale over GATT (service FFE0 with notify FFE1 and write FFE3, or FFF0
 * with FFF1 and FFF2), hands its notifications to the decoder and broadcasts what the decoder
 * reports. Connection states: 2 connecting, 1 connected, 0 disconnected.
 */
public class ScaleBleService extends Service {
    private static final String TAG = "ScaleBleService";
    /**
     * Intent extra keys, shared with subclasses through the protected start.
     */
    protected static final String EXTRA_SCALE = "extra_ble_scale";
    protected static final String EXTRA_USER = "extra_ble_user";
    /**
     * Each row is service, notify characteristic, write characteristic. Rows are tried in order
     * and the first service found wins.
     */
    private static final UUID[][] SERVICES = {
            {UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb")},
            {UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")}};
    /**
     * Command that switches the body-fat measurement of a scale with a pregnancy mode on (1) or
     * off (0).
     */
    private static final int CMD_MEASURE_FAT = 0x1A;
    /**
     * Set only for the base class and cleared in onDestroy; it is static so setMeasureFatMode can
     * reach the live instance from any context.
     */
    private static ScaleBleService running;

    /**
     * In this class it runs only the connect timeout.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected BleScale scale;
    protected BleUser user;
    /**
     * Replaced on every start and null after closeGatt, so frames arriving then are only logged.
     */
    protected MeasureDecoder decoder;
    /**
     * Both stay null until a connection exists, and write returns false while either is null.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;

    public static void start(Context context, BleScale scale, BleUser user) {
        // Every call delivers a new intent to onStartCommand; an already running service drops its
        // old connection and connects again.
        start(context, ScaleBleService.class, scale, user);
    }

    public static void stop(Context context) {
        // Leads to onDestroy, which closes the connection and sends state 0 if a GATT object
        // existed.
        context.stopService(new Intent(context, ScaleBleService.class));
    }

    protected static void start(Context context, Class<? extends ScaleBleService> service, BleScale scale, BleUser user) {
        // Lets a subclass start its own class with the same extras.
        Intent intent = new Intent(context, service);
        intent.putExtra(EXTRA_SCALE, scale);
        intent.putExtra(EXTRA_USER, user);
        context.startService(intent);
    }

    /**
     * Sends the body-fat switch to the connected scale; false when no scale is connected.
     */
    public static boolean setMeasureFatMode(Context context, boolean open) {
        // The static field is copied once, so an onDestroy on another thread cannot null it
        // between the check and the write.
        ScaleBleService service = running;
        // The frame carries only 1 or 0 after the command, with no scale type, unlike the
        // decoder's replies. A true result means only that the write was accepted by the stack.
        return service != null && service.write(ConvertUtils.cmdWithCntCheckSum(CMD_MEASURE_FAT, open ? 1 : 0));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The exact class test keeps subclasses out of running, so setMeasureFatMode only ever
        // targets the base service.
        if (getClass() == ScaleBleService.class) {
            running = this;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no scale or MAC there is nothing to connect, so the service stops itself;
        // START_NOT_STICKY on every path means the system does not recreate it after a kill.
        if (intent == null || !readTarget(intent)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Order matters: cancel the old timeout, then destroy the old decoder and close the old
        // GATT before creating new ones. This cuts off stale callbacks and pending replies from a
        // previous scale.
        mainHandler.removeCallbacks(connectTimeout);
        closeGatt();
        decoder = createDecoder(scale, user);
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(this);
        // When Bluetooth is missing or off, a GATT_FAILURE error is broadcast and the service
        // stops without connecting.
        if (adapter == null || !adapter.isEnabled()) {
            sendError(BluetoothGatt.GATT_FAILURE, "Bluetooth is off");
            stopSelf();
            return START_NOT_STICKY;
        }
        // State 2 goes out before connectGatt, so listeners see it before any GATT callback.
        sendConnectionState(2);
        // autoConnect false asks for a direct connection. gattCallback methods are called on a
        // Bluetooth binder thread, not the main thread.
        gatt = adapter.getRemoteDevice(scale.getMac()).connectGatt(this, false, gattCallback);
        QNConfig config = ConfigHolder.getInstance().getConfig();
        // No timeout is set when there is no config or its time is not positive; the value is
        // taken as milliseconds.
        if (config != null && config.getConnectOutTime() > 0) {
            mainHandler.postDelayed(connectTimeout, config.getConnectOutTime());
        }
        return START_NOT_STICKY;
    }

    /**
     * Reads the scale and user from the start intent; false when the intent names no scale.
     */
    protected boolean readTarget(Intent intent) {
        // Only the scale and its MAC are required; user may be null.
        scale = intent.getParcelableExtra(EXTRA_SCALE);
        user = intent.getParcelableExtra(EXTRA_USER);
        return scale != null && scale.getMac() != null;
    }

    protected MeasureDecoder createDecoder(BleScale scale, BleUser user) {
        // Broadcaster drops replies by default. This override sends the decoder's unit, time,
        // stored-data and acknowledgement commands to the write characteristic, whatever
        // characteristic UUID the decoder passes.
        return new BleScaleDecoderImpl(scale, user, new Broadcaster(this, scale.getMac()) {
            @Override
            public void onWriteScaleData(UUID characteristic, byte[] data) {
                write(data);
            }
        });
    }

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // Reports the timeout with the MAC, then stops the service; onDestroy then closes the
            // pending GATT and sends state 0.
            Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scale.getMac());
            LocalBroadcastManager.getInstance(ScaleBleService.this).sendBroadcast(intent);
            stopSelf();
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A non-success status is reported as an error, but the new state is still handled, so
            // a drop with an error status still sends state 0.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                sendError(status, "connection failed");
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Connected in time, so the timeout is cancelled before discovery.
                mainHandler.removeCallbacks(connectTimeout);
                sendConnectionState(1);
                // Services must be discovered before the notify and write characteristics can be
                // looked up.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop neither closes the GATT nor stops the service; the next start or stop
                // does that.
                sendConnectionState(0);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // FFE0 is tried before FFF0; only the first service present is used, even if both
            // exist.
            for (UUID[] uuids : SERVICES) {
                BluetoothGattService service = gatt.getService(uuids[0]);
                if (service == null) {
                    continue;
                }
                BluetoothGattCharacteristic notify = service.getCharacteristic(uuids[1]);
                // Assigned even when null, so if the service lacks a write characteristic, write
                // returns false.
                writeCharacteristic = service.getCharacteristic(uuids[2]);
                if (notify != null) {
                    // Enabling locally only routes notifications to this callback; writing the
                    // client configuration descriptor is what asks the scale to send them.
                    gatt.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor descriptor = notify.getDescriptor(QNBleConst.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }
                // Sent whether or not notifications could be set up, and the loop ends at the
                // first service found.
                sendAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
                return;
            }
            // Reached only when neither service exists.
            sendError(status, "the scale service was not found");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Sent for every descriptor write, whatever its status. This class writes only the
            // notification descriptor, so this marks notifications as requested.
            sendAction("com.dravanex.ble.DEVICE_READY");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read from the characteristic object at the time of the callback.
            onData(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Failed reads are dropped; successful ones take the same path as notifications.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onData(characteristic.getUuid(), characteristic.getValue());
            }
        }
    };

    /**
     * A notification or read of the scale.
     */
    protected void onData(UUID characteristic, byte[] value) {
        // Every frame is logged as hex before decoding, so it reaches the external log listener
        // even with logcat off.
        QNLogUtils.d(TAG, "received " + QNLogUtils.byte2hex(value));
        // decoder is null after closeGatt, so frames arriving during teardown are only logged.
        if (decoder != null) {
            decoder.decodeData(characteristic, value);
        }
    }

    @SuppressLint("MissingPermission")
    protected boolean write(byte[] data) {
        // Nothing is sent while there is no connection or no write characteristic.
        if (gatt == null || writeCharacteristic == null) {
            return false;
        }
        writeCharacteristic.setValue(data);
        // true only means the request was queued; Android runs one GATT operation at a time per
        // connection.
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Reads a characteristic of the scale, for example the battery level; the value comes back
     * through onData.
     */
    @SuppressLint("MissingPermission")
    protected boolean read(UUID service, UUID characteristic) {
        // A null at any step gives false: no connection, no such service, or no such
        // characteristic.
        BluetoothGattService gattService = gatt == null ? null : gatt.getService(service);
        BluetoothGattCharacteristic target = gattService == null ? null : gattService.getCharacteristic(characteristic);
        return target != null && gatt.readCharacteristic(target);
    }

    protected void sendConnectionState(int state) {
        // This action and extra are shared with the decoder's measuring states sent by
        // Broadcaster, so receivers must tell 0, 1 and 2 apart from 5, 6, 7 and 9.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        // In this class it is only called after readTarget succeeded, so scale is set.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scale.getMac());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void sendAction(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scale.getMac());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendError(int code, String message) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", code);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", message);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scale.getMac());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    private void closeGatt() {
        // The decoder goes first, so its pending delayed replies are cancelled before the GATT
        // they would write to is gone.
        if (decoder != null) {
            decoder.doOnDestroy();
            decoder = null;
        }
        if (gatt != null) {
            // disconnect and then close release the client; after close, this GATT object delivers
            // no more callbacks.
            gatt.disconnect();
            gatt.close();
            gatt = null;
            // The characteristic belonged to the closed connection, so it is cleared with it.
            writeCharacteristic = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so the timer cannot fire into a stopping service.
        mainHandler.removeCallbacks(connectTimeout);
        // Read before closeGatt sets gatt to null; state 0 is sent only when a connection had been
        // attempted.
        boolean wasConnected = gatt != null;
        closeGatt();
        if (wasConnected) {
            sendConnectionState(0);
        }
        // Cleared only if the static reference still points at this instance.
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started service only; returning null means it cannot be bound.
        return null;
    }

    /**
     * Broadcasts what a decoder reports for the scale with this MAC: live weight, the finished
     * and the stored measurements, the battery, and measuring states as connection states.
     * Replies to the scale go nowhere unless a service overrides onWriteScaleData.
     */
    public static class Broadcaster implements MeasureCallback {
        protected final Context context;
        protected final String mac;

        public Broadcaster(Context context, String mac) {
            // Keeps the application context, not the one passed in, so the callback does not hold
            // on to a service or activity.
            this.context = context.getApplicationContext();
            this.mac = mac;
        }

        @Override
        public void onGetRealTimeWeight(double weight, int resistance) {
            Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
            // Only the weight goes into the broadcast; the resistance is dropped.
            intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
            send(intent);
        }

        @Override
        public void getStableWeightData(double weight, int resistance) {
            // The steady weight is only logged, never broadcast.
            QNLogUtils.d(TAG, "steady weight " + weight);
        }

        @Override
        public void onGetData(ScaleMeasuredBean bean, BleScale scale) {
            Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
            // The bean is put as an extra, so it crosses the broadcast as a Parcelable or
            // Serializable value.
            intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", bean);
            send(intent);
        }

        @Override
        public void onGetStoreData(ArrayList<ScaleMeasuredBean> beans) {
            Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
            // BleScaleDecoderImpl hands over its own copy, so later clears of its list do not
            // touch this extra.
            intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", beans);
            send(intent);
        }

        @Override
        public void onGetBatteryInfo(int battery) {
            Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
            intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", battery);
            send(intent);
        }

        @Override
        public void onMeasureStateChange(int state) {
            // Measuring states use the connection-state action and extra; there is no separate
            // action for them.
            Intent intent = intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
            send(intent);
        }

        @Override
        public void onWriteScaleData(UUID characteristic, byte[] data) {
        }

        protected Intent intent(String action) {
            Intent intent = new Intent(action);
            // Every broadcast carries the MAC given at construction, under the same extra the
            // service uses, so receivers can filter by scale.
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
            return intent;
        }

        protected void send(Intent intent) {
            // Local broadcasts stay inside this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
