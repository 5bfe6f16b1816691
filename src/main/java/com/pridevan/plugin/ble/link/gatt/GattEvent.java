/*
 * Carries one operation through GattEventProcessor's queue: the gatt it runs on, the action, and
 * whichever of characteristic, MTU or WriteResult the action needs. gatt and writeResult are fixed
 * at construction, while the rest is set afterwards; action defaults to Unknown, which the
 * processor refuses to run. For writes, the characteristic is resolved from the WriteResult's
 * UUIDs only when the write runs, so the UUID getters fall back to the WriteResult.
 * printPermission decides whether the processor logs the written payload.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.pridevan.plugin.ble.utils.AddressUtils;

import java.util.UUID;

/**
 * One queued GATT operation: read, write, enable or disable of a characteristic, an MTU request,
 * or a marker for the end of a batch.
 */
public class GattEvent {
    private final BluetoothGatt gatt;
    private final WriteResult writeResult;
    private CharacteristicState action = CharacteristicState.Unknown;
    private BluetoothGattCharacteristic characteristic;
    /**
     * Requested size for a RequestMtu event.
     */
    private int mtu;
    /**
     * Appended to getTaskInfo; null leaves it out.
     */
    private String writeStatus;
    private boolean printPermission;

    public GattEvent(BluetoothGatt gatt) {
        this(gatt, null);
    }

    public GattEvent(BluetoothGatt gatt, WriteResult writeResult) {
        this.gatt = gatt;
        this.writeResult = writeResult;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public WriteResult getWriteResult() {
        return writeResult;
    }

    public CharacteristicState getAction() {
        return action;
    }

    public void setAction(CharacteristicState action) {
        this.action = action;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setWriteStatus(String writeStatus) {
        this.writeStatus = writeStatus;
    }

    public boolean isPrintPermission() {
        return printPermission;
    }

    public void setPrintPermission(boolean printPermission) {
        this.printPermission = printPermission;
    }

    public UUID getServiceUuid() {
        // The characteristic's own service takes precedence; a characteristic without a service
        // falls back to the WriteResult.
        if (characteristic != null && characteristic.getService() != null) {
            return characteristic.getService().getUuid();
        }
        return writeResult != null ? writeResult.getServiceUuid() : null;
    }

    public UUID getCharacteristicUuid() {
        if (characteristic != null) {
            return characteristic.getUuid();
        }
        return writeResult != null ? writeResult.getCharacteristicUuid() : null;
    }

    /**
     * For logs, for example "WriteCharacteristic[FFE1] 1/2 cmd=D9".
     */
    public String getTaskInfo() {
        // String.valueOf keeps a null action printable.
        StringBuilder sb = new StringBuilder(String.valueOf(action));
        sb.append('[').append(AddressUtils.formatUuid(getCharacteristicUuid())).append(']');
        if (writeResult != null) {
            // %02X pads to two hex digits, so a type of 5 prints as cmd=05.
            sb.append(' ').append(writeResult.getPacketIndex()).append('/').append(writeResult.getPacketCount())
                    .append(String.format(" cmd=%02X", writeResult.getType()));
        }
        if (writeStatus != null) {
            sb.append(' ').append(writeStatus);
        }
        return sb.toString();
    }
}
