/*
 * Shared base for device protocol handlers on top of the GATT handler. It reports the link state,
 * stores device-information characteristics into deviceInfo, writes packets only while a link is
 * up, and walks a queue of protocol steps. messageQueue holds the pending steps, and each nextStep
 * call drops the finished message and makes the queue head current. getCurrentStatus turns the
 * current step into the text that writeResponsePacket puts in its log messages.
 */
package com.pridevan.plugin.ble.device.base;

import android.text.TextUtils;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.link.gatt.IBGattHandler;
import com.pridevan.plugin.ble.utils.AddressUtils;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.Queue;
import java.util.UUID;

public abstract class ProtocolHandler extends IBGattHandler {

    public static final String KEY_CHARACTERISTIC_UUID = "DataCharacteristic";
    public static final String KEY_DATA = "DataBytes";
    public static final String KEY_SERVICE_UUID = "DataService";
    public static final String MOMBO_PLUS_COMMAND_VERSION = "AA01";
    public static final int MSG_CALLBACK_UPGRADE_PROGRESS = 3;
    public static final int MSG_PARSE_DATA_PACKAGE = 2;
    public static final int MSG_WRITE_FILE_DATA = 1;
    public static final int PRODUCT_OLD = 431;
    public static final int WRITE_CHARACTERISTIC_TIMEOUT = 15000;
    protected BTDeviceInfo deviceInfo;
    protected boolean ready;
    /**
     * currentMessage is the queue entry in progress and currentStep is its action; nextStep
     * updates both from messageQueue.
     */
    protected DeviceAction currentStep;
    protected Queue<ActionStep> messageQueue;
    protected ActionStep currentMessage;

    public final String stateOne = "01";
    public final String stateZero = "00";
    public final String characteristicCode = "8000";
    public final int valueOne = 1;
    public final int valueTwo = 2;
    public final int valueThree = 3;
    public final int valueFour = 4;
    public final int valueFive = 5;

    public ProtocolHandler(String uniqueKey) {
        super(uniqueKey);
    }

    //蓝牙连接状态
    public BTConnectState getConnectState() {
        // Without a gatt client the state is Unknown; otherwise the client's numeric state value
        // is mapped through BTConnectState.getConnectionStatus.
        if (gattClient != null) {
            return BTConnectState.getConnectionStatus(gattClient.getConnectState().getValue());
        }
        return BTConnectState.Unknown;
    }

    protected void handleDeviceInfo(UUID serviceUUID, UUID characteristicUUID, byte[] value) {
        // Nothing is recorded until deviceInfo is set. characteristicUUID must be non-null,
        // because equals is called on it.
        if (deviceInfo == null) {
            return;
        }
        if (characteristicUUID.equals(AojUuids.DEVICEINFO_SERVICE_MANUFACTURER_CHARACTERISTIC_UUID)) {
            //厂商名称
        } else if (characteristicUUID.equals(AojUuids.DEVICEINFO_SERVICE_MODEL_CHARACTERISTIC_UUID)) {
            //产品型号
            new String(value);
        } else if (characteristicUUID.equals(AojUuids.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID)) {
            //序列号
            String serialMessage = "#OnCharacteristicRead.Undefined=" + ByteUtils.formatBytes(value);
            // The serial number is only logged as a warning in formatted byte form; it is not
            // stored in deviceInfo.
            printLogMessage(getGeneralLogInfo(mDeviceAddress, serialMessage, LogLevel2.Warning_Message, null, false));
        } else if (characteristicUUID.equals(AojUuids.DEVICEINFO_SERVICE_HARDWARE_REVISION_CHARACTERISTIC_UUID)) {
            //硬件编号
            deviceInfo.setHardwareVersion(ByteUtils.bytesToString(value));
        } else if (characteristicUUID.equals(AojUuids.DEVICEINFO_SERVICE_FIRMWARE_REVISION_CHARACTERISTIC_UUID)) {
            //固件编号
            String firmwareVersion = ByteUtils.bytesToString(value);
            deviceInfo.setFirmwareVersion(firmwareVersion);
        } else if (characteristicUUID.equals(AojUuids.DEVICEINFO_SERVICE_SOFTWARE_REVISION_CHARACTERISTIC_UUID)) {
            //软件编号
            String softwareVersion = ByteUtils.bytesToString(value);
            deviceInfo.setSoftwareVersion(softwareVersion);
        } else if (characteristicUUID.equals(AojUuids.CHARACTERISTIC_UUID_ANCS_TEXT_READ)) {
            System.err.println("unhandle device info===" + ByteUtils.dumpBytes(value));
        }
    }

    /**
     * Writes a packet only when data is non-empty, both UUIDs are given and the link is
     * Connecting, GattConnected or ConnectSuccess. Every other case is logged with the current
     * step, and the packet is dropped without retry. A writeType of 1 only changes the log
     * category to no-response; the value is passed on unchanged to writePacket.
     */
    protected synchronized void writeResponsePacket(byte[] data, UUID serviceUuid, UUID characteristicUuid, int writeType, int writeFlags, String tag) {
        LogLevel2 messageType = LogLevel2.Write_Response;
        if (1 == writeType) {
            messageType = LogLevel2.Write_No_Response;
        }
        String characteristicName = AddressUtils.formatUuid(characteristicUuid);
        if (data == null || data.length == 0) {
            String message = "failed to write response packet with null,status >>" + getCurrentStatus();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, message, messageType, characteristicName, false));
        } else if (serviceUuid == null || characteristicUuid == null) {
            String message = "failed to write response packet with error service or characteristic,status >>" + getCurrentStatus();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, message, messageType, characteristicName, false));
        } else {
            BTConnectState connectState = getConnectState();
            if (connectState == BTConnectState.ConnectSuccess || connectState == BTConnectState.GattConnected || connectState == BTConnectState.Connecting) {
                writePacket(data, serviceUuid, characteristicUuid, writeType, writeFlags, tag);
            } else {
                String message = "failed to add response packet,device is not connected..." + connectState + " ,status >>" + getCurrentStatus();
                printLogMessage(getGeneralLogInfo(mDeviceAddress, message, messageType, characteristicName, false));
            }
        }
    }

    public synchronized DeviceAction nextStep() {
        if (this.messageQueue != null) {
            // The finished message stays at the head until this point, so it is removed before
            // peek. peek leaves the new head in the queue as currentMessage until the next call.
            this.messageQueue.remove(this.currentMessage);
            this.currentMessage = this.messageQueue.peek();
            // An empty queue or a message without an action returns null. In that case
            // currentMessage becomes null, while currentStep keeps the previous action.
            if (this.currentMessage == null || this.currentMessage.getAction() == null) {
                BleLogger.log(this, "failed to get next protocol message from queue >> " + this.currentMessage, 1);
                return null;
            }
            this.currentStep = this.currentMessage.getAction();
            BleLogger.log(this, "next step is :" + this.currentStep, 3);
            return this.currentStep;
        }
        this.currentMessage = null;
        this.currentStep = null;
        BleLogger.log(this, "failed to get next protocol message froma queue,is empty...", 1);
        return null;
    }

    @Override
    protected String getCurrentStatus() {
        try {
            // The replacements run before lowercasing because the "XOR" match is case-sensitive; a
            // step that prints as "READ_XOR" becomes "read/default". A null or empty name gives
            // "null", and any exception from toString gives "exception".
            return this.currentStep == null ? "null" : TextUtils.isEmpty(this.currentStep.toString()) ? "null" : new String(this.currentStep.toString()).replace('_', '/').replace("XOR", "default").toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "exception";
        }
    }
}
