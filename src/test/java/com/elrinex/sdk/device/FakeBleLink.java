package com.elrinex.sdk.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.elrinex.sdk.Others.Constant.SupportedDevice;

import java.util.UUID;
import java.util.function.Function;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test helper: the device's side of a BLE link on Robolectric's Bluetooth shadows. It offers the
 * data service, answers each command the SDK writes and sends frames as notifications.
 */
final class FakeBleLink {
    private final BluetoothDevice mDevice;
    private final Function<byte[], byte[][]> mAnswers;
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private BluetoothGattCharacteristic mRead;

    FakeBleLink(BluetoothDevice device, Function<byte[], byte[][]> answers) {
        mDevice = device;
        mAnswers = answers;
    }

    /**
     * Waits for the SDK to open the link, then connects it; the SDK's own data service unless
     * another is given.
     */
    void accept() throws InterruptedException {
        accept(SupportedDevice.getServiceUUID(2), SupportedDevice.getReadUUID(), SupportedDevice.getWriteUUID());
    }

    void accept(UUID serviceUuid, UUID readUuid, UUID writeUuid) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(mDevice).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(10);
        }
        mGatt = shadowOf(mDevice).getBluetoothGatts().get(0);
        ShadowBluetoothGatt gatt = shadowOf(mGatt);
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mRead = new BluetoothGattCharacteristic(readUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        mRead.addDescriptor(new BluetoothGattDescriptor(SupportedDevice.getDesUUID(), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(mRead);
        if (writeUuid != null) {
            service.addCharacteristic(new BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        }
        gatt.addDiscoverableService(service);
        mApp = gatt.getGattCallback();
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                mApp.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                mApp.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                for (byte[] answer : mAnswers.apply(characteristic.getValue().clone())) {
                    send(answer);
                }
            }
        });
        mApp.onConnectionStateChange(mGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    void send(byte[] value) {
        synchronized (this) {
            mRead.setValue(value);
            mApp.onCharacteristicChanged(mGatt, mRead);
        }
    }

    /**
     * A frame the way the SDK's devices send them: 0x55 0xAA, length, sequence, command, payload
     * and the byte sum of length to payload.
     */
    static byte[] frame(short seq, int command, byte... payload) {
        int length = 5 + payload.length;
        byte[] frame = new byte[length + 3];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) length;
        frame[3] = (byte) (length >> 8);
        frame[4] = (byte) seq;
        frame[5] = (byte) (seq >> 8);
        frame[6] = (byte) command;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        for (int i = 2; i < length + 2; i++) {
            frame[length + 2] += frame[i];
        }
        return frame;
    }

}
