/*
 * Abstract contract for device handlers. A subclass is initialised with a context, a Handler and
 * the connection config. It is then told when a connection comes up, with its discovered services
 * and MTU, and when the connection drops or is cancelled. In between, the protected post hooks
 * receive characteristic reads, writes, notifications, action state changes, operation timeouts,
 * MTU results and push messages. The query methods answer whether a reconnect or a payload log is
 * allowed and describe the current and write status as strings. Extending BleLogger gives every
 * handler the shared log helpers.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.log.BleLogger;

import java.util.UUID;

/**
 * What a device handler must provide to GattConnection: its life cycle, and the device-specific
 * handling of each GATT result.
 */
public abstract class BaseBleHandler extends BleLogger {

    public abstract void init(Context context, Handler handler, GattConfig2 config);

    /**
     * Receives the connection, the services found on its gatt and the MTU in use.
     */
    public abstract void onConnected(GattConnection client, DeviceGattService deviceGattService, int mtu);

    public abstract void onDisconnect(DisconnectReason reason);

    public abstract void onCancel(int cancelReason);

    /**
     * Whether the data of a packet may be written to the log.
     */
    protected abstract boolean checkFileDataPrintPermission(UUID uuid, int requestId, byte[] data);

    protected abstract boolean getReconnectPermission(int retryCount);

    protected abstract String getWriteCharacteristicStatus();

    protected abstract String getCurrentStatus();

    protected abstract void postCharacteristicActionStateChange(CharacteristicState state, UUID serviceUuid, UUID characteristicUuid);

    protected abstract void postCharacteristicChange(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    protected abstract void postCharacteristicRead(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    protected abstract void postCharacteristicWrite(UUID serviceUuid, UUID characteristicUuid, byte[] data, WriteResult writeResult);

    /**
     * Receives the operation kind and the queued GattEvent that did not complete in time.
     */
    protected abstract void postGattOperationTimeout(CharacteristicState state, GattEvent event);

    protected abstract void postHandleMessage(Message message);

    protected abstract void postMtuChanged(BluetoothGatt gatt, int mtu, int status);

    protected abstract void postPushMessage(PushMessage message);

    protected abstract void syncNextFile(String fileName);
}
