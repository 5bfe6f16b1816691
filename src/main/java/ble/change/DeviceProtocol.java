/*
 * The link state is held in two fields: snDevice, set as soon as connect is called, and bleDevice,
 * set only while FastBle reports the link up. Every link change is broadcast through
 * SnDeviceReceiver: 0 on a failed connection or a disconnect, 2 once connected. Writes and
 * subscriptions check bleDevice first, so calls made before a connection or after a loss are
 * logged and dropped. Subclasses provide the UUIDs and parseData and override only the meter
 * commands they support. They build SN frames with buildCommand and fill in results with the
 * buildResultInfo and setErrorResult helpers.
 */
package ble.change;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import app.device.util.ByteUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.ResutInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

/**
 * Base of the device protocols: the GATT link over FastBle, and the hooks a protocol fills in.
 * The link is made on the first service of getServiceUuids; once it is up, the getNotifyUuids
 * and getIndicateUuids characteristics are subscribed, each notification goes to parseData, and
 * onConnected runs. Commands a meter lacks do nothing.
 */
public abstract class DeviceProtocol extends BleDeviceAdapter<DeviceDetectionData> {
    public static final String LOG_TAG = "DeviceProtocol";

    /**
     * Supplies the Context that every connection state broadcast is sent with.
     */
    public final BleConnectManager manager;
    /**
     * The device being connected, and its link while it is up.
     */
    public SNDevice snDevice;
    /**
     * Null until onConnectSuccess and again after a disconnect or remove().
     */
    public BleDevice bleDevice;

    /**
     * Shared by every write; it only logs, so a failed write is never reported back to the
     * protocol.
     */
    public final BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogUtils.d(LOG_TAG, "write " + current + "/" + total + ": " + ByteUtils.toHexBytes(justWrite));
        }

        @Override
        public void onWriteFailure(BleException exception) {
            LogUtils.d(LOG_TAG, "write failed: " + exception);
        }
    };

    public DeviceProtocol(BleConnectManager manager) {
        this.manager = manager;
    }

    /**
     * A protocol must return at least one UUID here before it connects, because serviceUuid
     * indexes the first element.
     */
    public UUID[] getServiceUuids() {
        return null;
    }

    /**
     * Null means no characteristic of this kind is subscribed; the same holds for indicate.
     */
    public UUID[] getNotifyUuids() {
        return null;
    }

    public UUID[] getIndicateUuids() {
        return null;
    }

    /**
     * Runs once the link is up and subscribed, e.g. to set the meter's clock.
     */
    public void onConnected() {
    }

    /**
     * A whole SN frame (without its 53 4E head) and the frame as received; see SN_ReceiveLib.
     */
    public void handleResponse(byte[] frame, byte[] rawFrame) {
    }

    /**
     * False for a meter whose records are fetched by sample number rather than as a history.
     */
    public boolean supportsHistorySync() {
        return true;
    }

    @Override
    public void connect(final SNDevice device) {
        // Set before connecting, so the device is known even if the link never comes up.
        snDevice = device;
        BleManager.getInstance().connect(device.getMac(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.d(LOG_TAG, "connect " + device.toSimpleString());
            }

            @Override
            public void onConnectFail(BleDevice failed, BleException exception) {
                LogUtils.d(LOG_TAG, "connect failed " + device.toSimpleString() + " " + exception);
                // A failed attempt is broadcast as state 0, the same as a lost link, so listeners
                // cannot tell the two apart.
                SnDeviceReceiver.sendConnectState(manager.getContext(), device, new BoothDeviceConnectState(0));
            }

            @Override
            public void onConnectSuccess(BleDevice connected, BluetoothGatt gatt, int status) {
                // bleDevice must be set first: enableNotifications, and any write made from
                // onConnected, return early while it is null.
                bleDevice = connected;
                enableNotifications();
                SnDeviceReceiver.sendConnectState(manager.getContext(), device, new BoothDeviceConnectState(2));
                // Runs after the subscriptions are requested and state 2 has been broadcast, so a
                // command sent from here goes out on a link already marked connected.
                onConnected();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice lost, BluetoothGatt gatt, int status) {
                // Cleared so that later writes are logged and dropped instead of going to a dead
                // link.
                bleDevice = null;
                SnDeviceReceiver.sendConnectState(manager.getContext(), device, new BoothDeviceConnectState(0));
            }
        });
    }

    @Override
    public void disconnect() {
        if (bleDevice != null) {
            // Does nothing while not connected; bleDevice is cleared later, when FastBle calls
            // onDisConnected.
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    @Override
    public void remove() {
        disconnect();
        // Cleared at once, so writes stop right away instead of waiting for the disconnect
        // callback.
        bleDevice = null;
    }

    public void enableNotifications() {
        if (bleDevice == null) {
            return;
        }
        if (getNotifyUuids() != null) {
            for (final UUID uuid : getNotifyUuids()) {
                // Every characteristic is looked up in the one service from serviceUuid, so all of
                // them must belong to the first service UUID.
                BleManager.getInstance().notify(bleDevice, serviceUuid(), uuid.toString(), new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        LogUtils.d(LOG_TAG, "notify on " + uuid);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtils.d(LOG_TAG, "notify failed on " + uuid + " " + exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // The parsed value is not used here, so parseData has to deliver its
                        // readings itself.
                        parseData(uuid, data);
                    }
                });
            }
        }
        if (getIndicateUuids() != null) {
            for (final UUID uuid : getIndicateUuids()) {
                BleManager.getInstance().indicate(bleDevice, serviceUuid(), uuid.toString(), new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        LogUtils.d(LOG_TAG, "indicate on " + uuid);
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        LogUtils.d(LOG_TAG, "indicate failed on " + uuid + " " + exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        parseData(uuid, data);
                    }
                });
            }
        }
    }

    public final String serviceUuid() {
        // Only the first service is used; a null or empty array throws here.
        return getServiceUuids()[0].toString();
    }

    /**
     * Writes to the characteristic in packets of 20 bytes.
     */
    public void writeData(UUID characteristic, byte[] data) {
        writeData(characteristic, data, true);
    }

    /**
     * @param split false writes the data as one packet
     */
    public void writeData(UUID characteristic, byte[] data, boolean split) {
        if (bleDevice == null) {
            LogUtils.d(LOG_TAG, "not connected, not written: " + ByteUtils.toHexBytes(data));
            return;
        }
        BleManager.getInstance().write(bleDevice, serviceUuid(), characteristic.toString(), data, split, writeCallback);
    }

    /**
     * Writes the data in packets of packetSize bytes as one step of an exchange.
     */
    public void writeData(UUID characteristic, byte[] data, int packetSize, BleStep step) {
        // The whole command is kept on the step and logged once, before it is split into packets.
        step.rawData = data;
        LogUtils.d(LOG_TAG, step.toString());
        // For example 45 bytes with packetSize 20 give packets of 20, 20 and 5 bytes, the last one
        // cut short by Math.min; packetSize must be positive, because at 0 the offset never moves.
        for (int offset = 0; offset < data.length; offset += packetSize) {
            // Each packet is written with split false, so FastBle sends it as it is and does not
            // split it again.
            writeData(characteristic, Arrays.copyOfRange(data, offset, Math.min(data.length, offset + packetSize)), false);
        }
    }

    /**
     * An SN frame as hex: 534E, the length, the machine code, the command and its payload, and the
     * checksum (low byte of the sum from the length on). E.g. ("2000", "07", "0000") gives
     * "534E0620000700002D".
     */
    public String buildCommand(String machineCode, String command, String payload) {
        byte[] body = ByteUtils.hexToBytes(machineCode + command + payload);
        byte[] frame = new byte[body.length + 2];
        // The length counts the body and the checksum but not itself: a 5-byte body gives 6. It
        // must fit in one byte, so the body can be at most 254 bytes.
        frame[0] = (byte) (body.length + 1);
        System.arraycopy(body, 0, frame, 1, body.length);
        // The checksum takes the last slot, over the length byte and the body written before it.
        frame[frame.length - 1] = ByteUtils.sumBytes(frame, 0, frame.length - 1);
        return "534E" + ByteUtils.toUpperHex(frame);
    }

    /**
     * Null when there is neither a value nor a unit.
     */
    public ResutInfo buildResultInfo(String value, String unit) {
        // Only when both are missing: (null, "mmHg") still gives a result with a null value, and
        // an empty unit counts as present.
        if (TextUtils.isEmpty(value) && unit == null) {
            return null;
        }
        ResutInfo resutInfo = new ResutInfo();
        resutInfo.setValue(value);
        // A null unit leaves whatever unit ResutInfo starts with.
        if (unit != null) {
            resutInfo.setUnit(unit);
        }
        return resutInfo;
    }

    /**
     * As buildResultInfo(value, unit), keeping the value as the meter read it.
     */
    public ResutInfo buildResultInfo(String value, String unit, String originalResult) {
        ResutInfo resutInfo = buildResultInfo(value, unit);
        if (resutInfo != null) {
            // No original result is kept when buildResultInfo gave null.
            resutInfo.setIndicatorOriginalResult(originalResult);
        }
        return resutInfo;
    }

    /**
     * Fills in the meter's error number, e.g. 3 gives "E-3".
     */
    public void setErrorResult(DeviceDetectionData data, byte errorCode) {
        // The mask reads the byte as unsigned, so (byte) 0xF0 gives "E-240" rather than "E--16".
        data.setErrorCode("E-" + (errorCode & 0xff));
        data.setErrorMsg(DeviceDetectionState.DetectionStateEnum.STATE_DEVICE_ERROR.statusDes);
    }

    @Override
    public void getVersionInfo() {
    }

    @Override
    public void getHistoryData(String time) {
    }

    @Override
    public void requestHistoryData(String timestamp) {
    }

    @Override
    public void fetchHistoryData(String timestamp, int maxResults) {
    }

    @Override
    public void clearHistoryData() {
    }

    @Override
    public void clearHistoryRecord(String timestamp) {
    }

    /**
     * Declared without the base class's EasyBleException, so code holding a DeviceProtocol does
     * not have to catch it, and overriding protocols cannot throw it.
     */
    @Override
    public void executeCommand(Object cmd) {
    }

    @Override
    public void setDeviceTime(long time) {
    }

    @Override
    public void startUpgrade(File file) {
    }

    @Override
    public void stopUpgrade() {
    }

    @Override
    public void startMeasuring() {
    }
}
