/*
 * Keeps one process-wide registry of GATT connections and creates, looks up, reports on and tears
 * down those connections. Entries are keyed by an uppercased, colon-free device identifier. init
 * must run once first, because it builds the map and starts the shared data thread; before that,
 * the lookup methods return null, false or Unknown. createConnection refuses a second entry for an
 * identifier, registers the new connection and then starts connecting. removeGattClient and
 * disconnectAll release what they drop, while clearClients only forgets its entries.
 */
package com.pridevan.plugin.ble.device.logic;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.GattConfig;
import com.pridevan.plugin.ble.link.gatt.GattConnection;
import com.pridevan.plugin.ble.link.gatt.GattListener;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.utils.AddressUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * GATT 连接对象管理
 */
public final class GattClientManager extends BleLogger {
    public static int RECONNECT_COUNT = 3;
    /**
     * 是否禁用异常重连
     */
    public static boolean DISABLE_RECONNECT;
    /**
     * 是否在log中记录完整的升级文件数据，默认关闭。
     */
    public static boolean LOG_ALL_UPGRADE_FILE_DATA_PERMISSION;
    /**
     * Gatt 操作集合
     */
    private ConcurrentSkipListMap<String, GattConnection> gattClients;

    /**
     * Handed to every GattConnection created here; only init sets it.
     */
    private Context appContext;

    /**
     * 数据处理线程
     */
    private HandlerThread dataSyncThread;

    private static GattClientManager instance;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance; it stays
     * unusable until init is called.
     */
    public static synchronized GattClientManager getInstance() {
        if (instance == null) {
            instance = new GattClientManager();
        }
        return instance;
    }

    /**
     * Null until init has run; init starts the thread before storing nothing else, so once set it
     * is already running.
     */
    public HandlerThread getDataSyncThread() {
        return dataSyncThread;
    }

    /**
     * 建立设备连接
     */
    public GattConnection createConnection(BTDeviceInfo deviceInfo, GattConfig config, GattListener callback) {
        if (deviceInfo == null) {
            return null;
        }
        // The broadcast ID becomes the map key, so a device without one cannot be registered and
        // gets null.
        if (TextUtils.isEmpty(deviceInfo.getBroadcastID())) {
            printLogMessage(getPrintLogInfo("failed to create connection with device=" + deviceInfo.getBroadcastID(), 1));
            return null;
        }
        // One connection per identifier: a repeat request is logged and returns null instead of
        // replacing the live connection.
        if (containsClient(deviceInfo.getBroadcastID())) {
            String msg = "no permission to connect again，for" + "Device" + "=" + deviceInfo.getBroadcastID() + ";protocol" + "=" + deviceInfo.getProtocolType();
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), msg, LogLevel2.Warning_Message, null, true));
            return null;
        }

        GattConnection client = new GattConnection(appContext, deviceInfo, config);
        // Stored before connect is called, so lookups already see it while connecting; for example
        // ID "a1b2c3d4e5f6" is stored as "A1B2C3D4E5F6".
        gattClients.put(deviceInfo.getBroadcastID().toUpperCase(), client);
        client.connect(callback);

        return client;
    }

    /**
     * 获取已存在的设备连接
     *
     * @param address mac address
     * @return gatt client
     */
    public GattConnection getGattClient(String address) {
        // formatAddress may reject the input, in which case null is returned.
        address = AddressUtils.formatAddress(address);
        if (address == null) {
            return null;
        }
        if (gattClients == null || gattClients.size() == 0) {
            return null;
        }

        // Keys have no colons and are upper case, so a formatted "aa:bb:cc:dd:ee:ff" is looked up
        // as "AABBCCDDEEFF".
        String mac = address.replace(":", "").toUpperCase();
        return gattClients.get(mac);
    }

    /**
     * A repeat call replaces the map and starts another thread; connections in the old map are not
     * released here.
     */
    public void init(Context context) {
        appContext = context;
        gattClients = new ConcurrentSkipListMap<>();
        dataSyncThread = new HandlerThread("DataSyncHandler");
        dataSyncThread.start();
    }

    /**
     * 获取连接缓存集合
     *
     * @return 集合
     */
    public ConcurrentSkipListMap<String, GattConnection> getGattClients() {
        // Returns the live map itself, so changes made through it change the registry.
        return gattClients;
    }

    public boolean containsClient(String mac) {
        if (gattClients == null || gattClients.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        // Only case is normalized here, not colons, so callers pass the key form such as
        // "aabbccddeeff".
        mac = mac.toUpperCase();
        return gattClients.containsKey(mac);
    }

    /**
     * 移除指定地址的连接对象并释放
     */
    public void removeGattClient(String address) {
        if (gattClients == null || gattClients.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            return;
        }
        String formatted = AddressUtils.formatAddress(address);
        if (formatted == null) {
            return;
        }
        // The colon-free formatted address is used as the key without changing its case.
        String value = formatted.replace(":", "");
        GattConnection gattConnection = gattClients.remove(value);
        if (gattConnection != null) {
            printLogMessage(getGeneralLogInfo(null, "remove gatt client=" + value, LogLevel2.Warning_Message, null, true));
            // Taken out of the map first, so later lookups no longer return it while it is being
            // released.
            gattConnection.release();
        }
    }

    public BTConnectState getConnectState(String address) {
        GattConnection connection = getGattClient(address);
        if (connection != null) {
            ConnectState state = connection.getConnectState();
            if (state != null) {
                // Maps the link-layer state value to the public BTConnectState; no connection or a
                // null state yields Unknown.
                return BTConnectState.getConnectionStatus(state.getValue());
            }
        }
        return BTConnectState.Unknown;
    }

    /**
     * 断开前，先停止gatt client内部运行事务，再从连接管理中移除
     */
    public void disconnectAll() {
        try {
            if (gattClients == null || gattClients.isEmpty()) {
                return;
            }
            // Iterating a ConcurrentSkipListMap does not throw on concurrent changes; every
            // connection is released before the map is cleared in one step.
            for (Map.Entry<String, GattConnection> entry : gattClients.entrySet()) {
                GattConnection value = entry.getValue();
                if (value != null) {
                    printLogMessage(getGeneralLogInfo(value.getDeviceMac(), "remove all gatt client,item=" + value.getDeviceAddress(), LogLevel2.Warning_Message, null, true));
                    value.release();
                }
            }
            gattClients.clear();
        } catch (Exception err) {
            err.printStackTrace();
        }

    }


    public void clearClients() {
        try {
            if (gattClients != null) {
                // Logs the count and keys, then empties the map without calling release, unlike
                // removeGattClient and disconnectAll.
                printLogMessage(getGeneralLogInfo(null, "clear gatt client,count=" + gattClients.size() + "{" + gattClients.keySet() + "}", LogLevel2.Warning_Message, null, true));
                gattClients.clear();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
