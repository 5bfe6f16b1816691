// Stand-in for FastBle (com.clj.fastble): scans, connects, subscribes and writes over Android's Bluetooth LE API.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    public static final String TAG = "FastBle";
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int SPLIT_WRITE_NUM = 20;

    private static BleManager instance;

    private Application context;
    private boolean logEnabled = true;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> scanResults = new ArrayList<>();
    private BleScanCallback bleScanCallback;
    private ScanCallback leScanCallback;
    private Runnable scanTimeout;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * This returns nothing here, while FastBle's enableLog returns the manager so that setup calls
     * can be chained.
     */
    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /**
     * Reports each device once; the scan ends after the rule's time-out or on cancelScan, with
     * onScanFinished and all devices found.
     */
    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        scanResults.clear();
        bleScanCallback = callback;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onFound(result);
            }
        };
        scanState = BleScanState.STATE_SCANNING;
        callback.onScanStarted(true);
        // No scan filters are passed, and only the rule's time-out is used; the rule's name, MAC
        // and service UUID settings never narrow the results here, unlike FastBle, which reports
        // only devices that match them.
        scanner.startScan(null, new ScanSettings.Builder().build(), leScanCallback);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            scanTimeout = new Runnable() {
                @Override
                public void run() {
                    cancelScan();
                }
            };
            handler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    private void onFound(ScanResult result) {
        for (BleDevice found : scanResults) {
            if (found.getMac().equals(result.getDevice().getAddress())) {
                return;
            }
        }
        BleDevice device = new BleDevice(result.getDevice(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
        scanResults.add(device);
        bleScanCallback.onScanning(device);
    }

    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        scanState = BleScanState.STATE_IDLE;
        bleScanCallback.onScanFinished(new ArrayList<>(scanResults));
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    /**
     * Connects and discovers the services; onConnectSuccess follows once both are done.
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        // There is no check that Bluetooth is on and no connect time-out here, so a missing
        // adapter throws and a stalled link waits for Android; FastBle reports onConnectFail in
        // those cases.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        Connection old = connections.get(mac);
        if (old != null) {
            old.close(false);
        }
        Connection connection = new Connection(new BleDevice(device, null), callback);
        connections.put(mac, connection);
        callback.onStartConnect();
        connection.gatt = device.connectGatt(context, scanRuleConfig.isAutoConnect(), connection);
        return connection.gatt;
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            callback.onNotifyFailure(new BleException(0, "device not connected"));
            return;
        }
        connection.subscribe(uuidService, uuidNotify, callback);
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, BleIndicateCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            callback.onIndicateFailure(new BleException(0, "device not connected"));
            return;
        }
        connection.subscribe(uuidService, uuidIndicate, callback);
    }

    /**
     * Writes the data, split into packets of 20 bytes when split is true; the packets go out one
     * after the other.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            callback.onWriteFailure(new BleException(0, "device not connected"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        // Null data throws here when its length is read, while FastBle reports onWriteFailure for
        // null data instead.
        int size = split ? SPLIT_WRITE_NUM : data.length;
        for (int offset = 0; offset < data.length; offset += size) {
            packets.add(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + size)));
        }
        connection.write(uuidService, uuidWrite, packets, callback);
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection != null) {
            connection.close(true);
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : connections.values()) {
            connection.close(true);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * One GATT link. Descriptor and characteristic writes wait in a queue, because a link takes
     * one operation at a time.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;
        final Map<UUID, Object> listeners = new ConcurrentHashMap<>();
        final LinkedList<Runnable> operations = new LinkedList<>();
        boolean busy;
        Object pendingCallback;
        int pendingCurrent;
        int pendingTotal;

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        synchronized void enqueue(Runnable operation) {
            operations.add(operation);
            if (!busy) {
                runNext();
            }
        }

        synchronized void runNext() {
            Runnable operation = operations.poll();
            busy = operation != null;
            if (operation != null) {
                operation.run();
            }
        }

        void subscribe(String uuidService, final String uuid, final Object listener) {
            final BluetoothGattCharacteristic characteristic = characteristic(uuidService, uuid);
            if (characteristic == null) {
                subscribed(listener, false);
                return;
            }
            listeners.put(characteristic.getUuid(), listener);
            enqueue(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    boolean ok = gatt.setCharacteristicNotification(characteristic, true) && descriptor != null;
                    if (ok) {
                        pendingCallback = listener;
                        descriptor.setValue(listener instanceof BleIndicateCallback
                                ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        ok = gatt.writeDescriptor(descriptor);
                    }
                    if (!ok) {
                        subscribed(listener, false);
                        runNext();
                    }
                }
            });
        }

        void subscribed(final Object listener, final boolean success) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof BleNotifyCallback) {
                        if (success) {
                            ((BleNotifyCallback) listener).onNotifySuccess();
                        } else {
                            ((BleNotifyCallback) listener).onNotifyFailure(new BleException(0, "notify failed"));
                        }
                    } else if (success) {
                        ((BleIndicateCallback) listener).onIndicateSuccess();
                    } else {
                        ((BleIndicateCallback) listener).onIndicateFailure(new BleException(0, "indicate failed"));
                    }
                }
            });
        }

        void write(String uuidService, String uuidWrite, final List<byte[]> packets, final BleWriteCallback writeCallback) {
            final BluetoothGattCharacteristic characteristic = characteristic(uuidService, uuidWrite);
            if (characteristic == null) {
                writeCallback.onWriteFailure(new BleException(0, "characteristic not found: " + uuidWrite));
                return;
            }
            for (int i = 0; i < packets.size(); i++) {
                final int current = i + 1;
                final byte[] packet = packets.get(i);
                enqueue(new Runnable() {
                    @Override
                    public void run() {
                        pendingCallback = writeCallback;
                        pendingCurrent = current;
                        pendingTotal = packets.size();
                        characteristic.setValue(packet);
                        if (!gatt.writeCharacteristic(characteristic)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    writeCallback.onWriteFailure(new BleException(0, "write failed"));
                                }
                            });
                            runNext();
                        }
                    }
                });
            }
        }

        /**
         * Closes the link; an active close tells the callback at once, a dropped link when Android
         * reports it.
         */
        void close(boolean active) {
            if (closed) {
                return;
            }
            closed = true;
            connections.remove(bleDevice.getMac());
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            if (active) {
                final boolean wasConnected = connected;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wasConnected) {
                            callback.onDisConnected(true, bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
                        } else {
                            callback.onConnectFail(bleDevice, new BleException(0, "connection cancelled"));
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
            log("onConnectionStateChange " + bleDevice.getMac() + " status " + status + " state " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !closed) {
                final boolean wasConnected = connected;
                close(false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wasConnected) {
                            callback.onDisConnected(false, bleDevice, gatt, status);
                        } else {
                            callback.onConnectFail(bleDevice, new BleException(status, "connect failed"));
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                close(false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectFail(bleDevice, new BleException(status, "service discovery failed"));
                    }
                });
                return;
            }
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectSuccess(bleDevice, gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            subscribed(pendingCallback, status == BluetoothGatt.GATT_SUCCESS);
            runNext();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            final BleWriteCallback writeCallback = (BleWriteCallback) pendingCallback;
            final int current = pendingCurrent;
            final int total = pendingTotal;
            final byte[] written = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        writeCallback.onWriteSuccess(current, total, written);
                    } else {
                        writeCallback.onWriteFailure(new BleException(status, "write failed"));
                    }
                }
            });
            runNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            changed(characteristic.getUuid(), characteristic.getValue());
        }

        void changed(UUID uuid, final byte[] value) {
            final Object listener = listeners.get(uuid);
            if (listener == null || value == null) {
                return;
            }
            final byte[] data = value.clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof BleNotifyCallback) {
                        ((BleNotifyCallback) listener).onCharacteristicChanged(data);
                    } else {
                        ((BleIndicateCallback) listener).onCharacteristicChanged(data);
                    }
                }
            });
        }
    }
}
