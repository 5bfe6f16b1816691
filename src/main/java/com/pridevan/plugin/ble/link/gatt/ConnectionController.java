/*
 * Serialises GATT connection requests across devices through a singleton. scheduleConnect
 * registers a connection by MAC and queues it. startNext promotes the queue head to
 * activeConnection and posts a ConnectRequestTask on the main looper after the remaining spacing
 * delay. sendConnectRequest opens the gatt, and the connection stays active until one of four
 * things happens: its services are discovered, the link drops, the start fails and is retried, or
 * closeGatt or a gatt-less disconnectGatt forgets its MAC. Each of these paths calls
 * finishRequest, which starts the next connection. The connections and gatts maps are keyed by
 * device MAC and are shared by the callbacks, the public close and disconnect calls, and the
 * queue.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pridevan.plugin.ble.link.GattConnectionManager;
import com.pridevan.plugin.ble.link.RetryCallback;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Connects devices one after another: a connection request goes out only when the one before it
 * has found its services or ended, and at least CONNECT_INTERVAL after it. GATT callbacks are
 * passed on to the connection and its device handler.
 */
public final class ConnectionController extends BleLogger {
    /**
     * Minimum spacing in milliseconds between two connectGatt calls, measured on
     * SystemClock.uptimeMillis.
     */
    private static final long CONNECT_INTERVAL = 300;
    /**
     * Created lazily in getInstance, which holds the class lock.
     */
    private static ConnectionController instance;

    // The connection whose request is out and not yet settled
    volatile GattConnection activeConnection;
    /**
     * FIFO of connections waiting their turn; scheduleConnect adds a connection only if it is
     * neither active nor already waiting.
     */
    private final Queue<GattConnection> waitingConnections = new ConcurrentLinkedQueue<>();
    /**
     * Latest connection per device MAC, used by onConnectionReady to find the connection; forget
     * removes an entry only once the user has cancelled it.
     */
    private final Map<String, GattConnection> connections = new ConcurrentHashMap<>();
    /**
     * Open gatt per MAC, added only after connectGatt returns non-null and removed on close or on
     * the disconnected callback.
     */
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    /**
     * Main-looper handler, so connect requests and the connected-state follow-up run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Told by sendConnectRequest when a request could not be started.
     */
    private final RetryCallback retryCallback = new ConnectionRetryListener(this);
    /**
     * Uptime of the last sendConnectRequest; it is zero before the first one, so the first request
     * is normally not delayed.
     */
    private long lastRequestTime;

    private ConnectionController() {
    }

    public static synchronized ConnectionController getInstance() {
        if (instance == null) {
            instance = new ConnectionController();
        }
        return instance;
    }

    /**
     * Queues a connection request; the connection waits, paused, while another one is active.
     */
    public synchronized void scheduleConnect(String mac, GattConnection connection) {
        // A null connection is ignored and nothing is queued.
        if (connection == null) {
            return;
        }
        // The map key comes from the connection itself and replaces any earlier connection with
        // the same MAC.
        connections.put(connection.getDeviceMac(), connection);
        // Calling again for the same object adds no second queue entry.
        if (connection != activeConnection && !waitingConnections.contains(connection)) {
            waitingConnections.add(connection);
        }
        // A connection is paused only while some other connection is active; with A active,
        // scheduling B pauses B, while rescheduling A leaves A unpaused.
        connection.setPaused(activeConnection != null && activeConnection != connection);
        // With nothing active, the queue head starts at once, and that head may be an earlier
        // waiting connection rather than this one.
        if (activeConnection == null) {
            startNext();
        }
    }

    /**
     * An empty queue leaves activeConnection null, so the next scheduleConnect starts at once.
     */
    private synchronized void startNext() {
        activeConnection = waitingConnections.poll();
        if (activeConnection != null) {
            // Clears the pause that was set while the connection waited.
            activeConnection.setPaused(false);
            // The task waits getInterval() so that consecutive requests keep CONNECT_INTERVAL
            // apart.
            handler.postDelayed(new ConnectRequestTask(this), getInterval());
        }
    }

    /**
     * The active connection's request is settled; the next waiting one may go.
     */
    private synchronized void finishRequest(GattConnection connection) {
        // Calls for any connection other than the active one are ignored, so a late callback from
        // an earlier device cannot end the current request early.
        if (connection != null && connection == activeConnection) {
            activeConnection = null;
            startNext();
        }
    }

    /**
     * Time left until CONNECT_INTERVAL has passed since the last request.
     */
    long getInterval() {
        // For example, 120 ms after the last request the result is 300 - 120 = 180; after 300 ms
        // or more it is 0.
        long elapsed = SystemClock.uptimeMillis() - lastRequestTime;
        return elapsed >= CONNECT_INTERVAL ? 0 : CONNECT_INTERVAL - elapsed;
    }

    void printLog(String mac, LogLevel2 level, String message, int priority) {
        // Priority 1 forces Warning_Message whatever level is passed; any other priority keeps the
        // given level.
        printLogMessage(getGeneralLogInfo(mac, message, priority == 1 ? LogLevel2.Warning_Message : level, null, true));
    }

    void sendConnectRequest(GattConnection connection) {
        // Stamped before connecting so that getInterval spaces the next request from this attempt,
        // even if the attempt fails.
        lastRequestTime = SystemClock.uptimeMillis();
        BluetoothDevice device = connection.getBluetoothDevice();
        // Each attempt gets a fresh callback bound to this connection, so every callback of that
        // gatt is routed to the connection it was opened for.
        BluetoothGattCallback callback = new GattCallback(connection);
        connection.setGattCallback(callback);
        // Reported as Connecting before connectGatt, so the state changes even when the call
        // fails.
        connection.onStateChanged(connection.getDeviceMac(), ConnectState.Connecting);
        BluetoothGatt gatt = null;
        if (device != null) {
            // From API 23 the LE transport is forced, while older releases use the overload
            // without a transport; autoConnect false asks for a direct connection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(GattConnectionManager.getInstance().getContext(), false, callback,
                        BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(GattConnectionManager.getInstance().getContext(), false, callback);
            }
        }
        // A missing device or a null gatt counts as a failed start: nothing is stored, and the
        // retry callback gets the connection's retry count.
        if (gatt == null) {
            printLog(connection.getDeviceMac(), LogLevel2.Warning_Message, "failed to connect gatt,device=" + device, 1);
            retryCallback.onRetry(connection.getRetryCount());
            return;
        }
        // Stored so that closeGatt and disconnectGatt can find the gatt by MAC.
        gatts.put(connection.getDeviceMac(), gatt);
    }

    /**
     * A request that could not start: the connection counts a failed attempt and the queue moves
     * on.
     */
    void handleRetry(int retryCount) {
        // Takes whichever connection is active now; if none is active, the failure is only logged.
        GattConnection connection = activeConnection;
        printLog(connection == null ? null : connection.getDeviceMac(), LogLevel2.Reconnect_Message,
                "connect request failed, count=" + retryCount, 3);
        // Finished before onConnectionFailed because scheduleConnect will not queue a connection
        // that is still active, so a reschedule from that call would otherwise be lost.
        finishRequest(connection);
        if (connection != null) {
            connection.onConnectionFailed();
        }
    }

    /**
     * The link is up: reported as ConnectGatt, then the services are discovered.
     */
    void onConnectionReady(String address, BluetoothGatt gatt) {
        // An unknown or user-cancelled connection has its gatt closed instead of going on to
        // discovery.
        GattConnection connection = connections.get(address);
        if (connection == null || connection.isUserCancelled()) {
            closeGatt(address, gatt, false);
            return;
        }
        connection.onGattConnectionStateChanged(address, gatt, ConnectState.ConnectGatt);
        // If discovery cannot be started, disconnecting lets the disconnected callback close the
        // gatt and finish the request.
        if (!gatt.discoverServices()) {
            printLog(address, LogLevel2.Warning_Message, "failed to discover services", 1);
            disconnectGatt(gatt, address, false);
        }
    }

    /**
     * Closes the gatt and forgets the connection's request.
     */
    public void closeGatt(String mac, BluetoothGatt gatt, boolean silent) {
        // Whenever a MAC is given, the stored gatt is removed even if a gatt is passed in, so the
        // map does not keep a closed gatt.
        BluetoothGatt stored = mac == null ? null : gatts.remove(mac);
        // Falls back to the stored gatt when none is passed.
        if (gatt == null) {
            gatt = stored;
        }
        if (!silent) {
            printLog(mac, LogLevel2.Operating_Msg, "close gatt=" + (gatt != null), 3);
        }
        if (gatt != null) {
            // forget below then settles the queue entry directly rather than waiting for a
            // callback.
            gatt.close();
        }
        forget(mac);
    }

    /**
     * Asks the device to disconnect; a connection without a gatt is only taken out of the queue.
     */
    public void disconnectGatt(BluetoothGatt gatt, String mac, boolean silent) {
        // Without a passed gatt, the one stored for the MAC is used.
        if (gatt == null && mac != null) {
            gatt = gatts.get(mac);
        }
        if (!silent) {
            printLog(mac, LogLevel2.Operating_Msg, "disconnect gatt=" + (gatt != null), 3);
        }
        if (gatt != null) {
            // The disconnected-state callback then closes the gatt and finishes the request.
            gatt.disconnect();
        } else {
            // With nothing to disconnect, the queue entry is dropped here instead.
            forget(mac);
        }
    }

    /**
     * Drops the MAC from the waiting queue and ends its active request; the map entry stays unless
     * the user cancelled, so onConnectionReady can still find the connection.
     */
    private synchronized void forget(String mac) {
        if (mac == null) {
            return;
        }
        GattConnection connection = connections.get(mac);
        if (connection != null && connection.isUserCancelled()) {
            connections.remove(mac);
        }
        // Removes every waiting entry with this MAC, not only the first.
        for (Iterator<GattConnection> it = waitingConnections.iterator(); it.hasNext(); ) {
            if (mac.equals(it.next().getDeviceMac())) {
                it.remove();
            }
        }
        // If this MAC holds the active request, finishing it starts the next waiting connection.
        if (activeConnection != null && mac.equals(activeConnection.getDeviceMac())) {
            finishRequest(activeConnection);
        }
    }

    /**
     * Callback of one connection's gatt. Link changes go to the connection, results of GATT
     * operations to its device handler.
     */
    private final class GattCallback extends BluetoothGattCallback {
        /**
         * Fixed at construction, so callbacks use this connection rather than looking one up by
         * address.
         */
        private final GattConnection connection;

        GattCallback(GattConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = connection.getDeviceMac();
            printLog(address, LogLevel2.Gatt_Message, "onConnectionStateChange status=" + status + ", state=" + newState, 3);
            // Only a successful connect goes on, and its follow-up is posted to the main handler
            // instead of running on the callback thread.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                handler.post(new ConnectStateTask(ConnectionController.this, address, gatt));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The map entry is removed and the gatt closed before the connection is told, and
                // the queue advances if this was the active request.
                gatts.remove(address);
                gatt.close();
                finishRequest(connection);
                connection.onGattConnectionStateChanged(address, gatt, ConnectState.Disconnected);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String address = connection.getDeviceMac();
            // A failed discovery disconnects, and the disconnected callback then settles the
            // request.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnectGatt(gatt, address, false);
                return;
            }
            // Discovery ends this request's turn, so the next device may start connecting while
            // this one is in use.
            finishRequest(connection);
            connection.onServicesDiscovered(address, gatt, new DeviceGattService(gatt.getServices()));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Operation results go to the connection's current gatt handler, and they are dropped
            // when no handler is set.
            IBGattHandler gattHandler = connection.getGattHandler();
            if (gattHandler != null) {
                gattHandler.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            IBGattHandler gattHandler = connection.getGattHandler();
            if (gattHandler != null) {
                gattHandler.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            IBGattHandler gattHandler = connection.getGattHandler();
            if (gattHandler != null) {
                gattHandler.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            IBGattHandler gattHandler = connection.getGattHandler();
            if (gattHandler != null) {
                gattHandler.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            IBGattHandler gattHandler = connection.getGattHandler();
            if (gattHandler != null) {
                gattHandler.onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            IBGattHandler gattHandler = connection.getGattHandler();
            if (gattHandler != null) {
                gattHandler.onReadRemoteRssi(gatt, rssi, status);
            }
        }
    }
}
