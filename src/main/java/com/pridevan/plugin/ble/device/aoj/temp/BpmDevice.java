/*
 * Runs the connection sequence for a blood pressure monitor using the AOJ packet protocol and
 * relays its readings. onConnected queues five steps: read device info, enable notifications, time
 * sync, status request and an idle step. EnableDone starts the time sync, and each later step
 * starts 800 ms after its write completes; advancedStep makes sure this happens only once per
 * step. Notifications are parsed as AojPacket. Measurement results are acknowledged and may be
 * stamped with the user from the last status packet, and every parsed object is forwarded. Setting
 * pushes are written only in the idle step.
 */
package com.pridevan.plugin.ble.device.aoj.temp;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.bpm.AHBpmCmd;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfig;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfigData;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfigSetting;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.bpm.AHBpmStatus;
import com.pridevan.plugin.ble.device.base.ActionStep;
import com.pridevan.plugin.ble.device.base.AojUuids;
import com.pridevan.plugin.ble.device.base.DeviceAction;
import com.pridevan.plugin.ble.device.base.ProtocolHandler;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.link.gatt.CharacteristicState;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.DeviceGattService;
import com.pridevan.plugin.ble.link.gatt.DisconnectReason;
import com.pridevan.plugin.ble.link.gatt.GattConfig2;
import com.pridevan.plugin.ble.link.gatt.GattConnection;
import com.pridevan.plugin.ble.link.gatt.GattEvent;
import com.pridevan.plugin.ble.link.gatt.WriteResult;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

public class BpmDevice extends ProtocolHandler {
    // User selected on the device, taken from the last status packet
    private int currentUser;
    // Setting keys waiting for confirmation, keyed by the hex command code
    private Map<String, String> pendingConfirms;
    // Epoch seconds at init; newer records without a user get the current user
    private long startTimeSeconds;
    // Step whose delayed advance has already been posted on this connection
    private DeviceAction advancedStep;

    public BpmDevice(String macAddress) {
        super(macAddress);
    }

    /**
     * Looks up the two-digit uppercase hex code (cmd 33 gives "21"), removes the pending key and
     * reports it. An empty map or an unknown code reports nothing.
     */
    private void confirmPush(int cmd, boolean success) {
        Map<String, String> map = this.pendingConfirms;
        if (map != null && map.size() != 0) {
            String cmdKey = String.format("%02X", new Object[]{Integer.valueOf(cmd)});
            String msgKey = this.pendingConfirms.remove(cmdKey);
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "#PushConfirm.Cmd=" + cmdKey + "; Key=" + msgKey + "; State=" + success, LogLevel2.Warning_Message, null, true));
            if (msgKey != null) {
                if (success) {
                    onSettingPushResults(this.mDeviceAddress, msgKey, true, BTErrorCode.Success);
                } else {
                    onSettingPushResults(this.mDeviceAddress, msgKey, false, BTErrorCode.DeviceUnsupported);
                }
            }
        }
    }

    /**
     * Null or empty data is dropped here without a log or a result callback.
     */
    private void writeCommand(int cmd, byte[] data, String msgKey) {
        if (data != null && data.length != 0) {
            sendCommand(cmd, data, AojUuids.SERVICE_UUID_AOJ, AojUuids.CHARACTERISTIC_UUID_WRITE_AOJ, msgKey);
        }
    }

    /**
     * Queues the response packet with cmd and msgKey passed along, then dispatches the next GATT
     * event so the write is processed. synchronized keeps each queue-then-dispatch pair together.
     */
    private synchronized void sendCommand(int cmd, byte[] data, UUID uuid, UUID uuid2, String msgKey) {
        if (data != null) {
            if (data.length != 0) {
                writeResponsePacket(data, uuid, uuid2, 1, cmd, msgKey);
                handleNextBluetoothGattEvent();
                return;
            }
        }
        printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "#OnCommandWrite.Failed = No Data!", LogLevel2.Warning_Message, null, true));
    }

    /**
     * Only these four states are forwarded, converted through their numeric status.
     */
    private void notifyConnectState(BTConnectState state) {
        if (BTConnectState.ConnectSuccess == state || BTConnectState.Disconnect == state || BTConnectState.ConnectFailure == state || BTConnectState.Connecting == state) {
            callbackConnectState(ConnectState.fromStatus(state.getStatus()));
        }
    }

    /**
     * Starts the work for one step; its completion comes back through the characteristic
     * callbacks. The step commands here carry no msgKey.
     */
    private void handleAction(DeviceAction deviceAction) {
        if (deviceAction == null) {
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to handle msg action,is null.", LogLevel2.Warning_Message, null, true));
        } else if (deviceAction == DeviceAction.READ_DEVICE_INFO) {
            List<String> arrayList = new ArrayList<>();
            arrayList.add("2A23");
            // The read finishes through postCharacteristicRead and then ReadDone, which advances
            // the sequence.
            readCharacteristic(arrayList);
        } else if (deviceAction == DeviceAction.ENABLE_CHARACTERISTIC) {
            enableCharacteristic(null, this.mDeviceGattService.getNotifyCharacteristics());
        } else if (deviceAction == DeviceAction.WRITE_UTC_TIME) {
            AHBpmConfigSetting aHBpmConfigSetting = new AHBpmConfigSetting(AHBpmConfig.TimeSync);
            // The time-sync write's completion arms the 800 ms advance to GET_STATUS.
            writeCommand(aHBpmConfigSetting.getCmd(), aHBpmConfigSetting.encodeCmdBytes(), null);
        } else if (deviceAction == DeviceAction.GET_STATUS) {
            AHBpmConfigSetting aHBpmConfigSetting2 = new AHBpmConfigSetting(AHBpmConfig.StatusSync);
            writeCommand(aHBpmConfigSetting2.getCmd(), aHBpmConfigSetting2.encodeCmdBytes(), null);
        } else if (deviceAction == DeviceAction.GET_HISTORY_DATA) {
            AHBpmConfigSetting aHBpmConfigSetting3 = new AHBpmConfigSetting(AHBpmConfig.StatusSync);
            // Sends the same StatusSync setting as GET_STATUS; only GET_STATUS is in the queue.
            writeCommand(aHBpmConfigSetting3.getCmd(), aHBpmConfigSetting3.encodeCmdBytes(), null);
        } else if (deviceAction == DeviceAction.WAITING_FOR_DISCONNECT) {
            // Reached only after the time and status commands have been written, so callers get
            // ConnectSuccess after both.
            notifyConnectState(BTConnectState.ConnectSuccess);
        } else {
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to handle msg action,undefined=" + deviceAction, LogLevel2.Warning_Message, null, true));
        }
    }

    /**
     * Order comes from the add calls, not the variable numbering: WRITE_UTC_TIME (actionStep4)
     * runs before GET_STATUS (actionStep3).
     */
    private Queue<ActionStep> createActionQueue() {
        ActionStep actionStep = new ActionStep(DeviceAction.READ_DEVICE_INFO);
        ActionStep actionStep2 = new ActionStep(DeviceAction.ENABLE_CHARACTERISTIC);
        ActionStep actionStep3 = new ActionStep(DeviceAction.GET_STATUS);
        ActionStep actionStep4 = new ActionStep(DeviceAction.WRITE_UTC_TIME);
        ActionStep actionStep5 = new ActionStep(DeviceAction.WAITING_FOR_DISCONNECT);
        LinkedList linkedList = new LinkedList();
        linkedList.add(actionStep);
        linkedList.add(actionStep2);
        linkedList.add(actionStep4);
        linkedList.add(actionStep3);
        linkedList.add(actionStep5);
        return linkedList;
    }

    @Override
    protected boolean checkFileDataPrintPermission(UUID uuid, int i, byte[] data) {
        return true;
    }

    @Override
    protected boolean getReconnectPermission(int i) {
        return true;
    }

    @Override
    protected String getWriteCharacteristicStatus() {
        return null;
    }

    @Override
    public void init(Context context, Handler handler, GattConfig2 gattConfig2) {
        super.init(context, handler, gattConfig2);
        // Set once at init, not per connection, so readings stamped after this moment count as new
        // across reconnects.
        this.startTimeSeconds = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onCancel(int i) {
        super.onCancel(i);
    }

    @Override
    public void onConnected(GattConnection gattConnection, DeviceGattService deviceGattService, int i) {
        super.onConnected(gattConnection, deviceGattService, i);
        this.deviceInfo = gattConnection.getDeviceInfo();
        this.ready = false;
        // Cleared so an advance scheduled on an earlier link cannot block the first advance of
        // this one.
        this.advancedStep = null;
        this.pendingConfirms = new ConcurrentSkipListMap();
        Queue<ActionStep> queue = createActionQueue();
        this.messageQueue = queue;
        // The head is started directly and synchronously; later steps come from nextStep().
        ActionStep firstStep = queue.remove();
        this.currentMessage = firstStep;
        this.currentStep = firstStep.getAction();
        handleAction(this.currentStep);
    }

    @Override
    public void onDisconnect(DisconnectReason disconnectReason) {
        super.onDisconnect(disconnectReason);
    }

    @Override
    protected void postCharacteristicActionStateChange(CharacteristicState characteristicState, UUID uuid, UUID uuid2) {
        if (CharacteristicState.ReadDone == characteristicState) {
            // Advances only for the device-info step, but forwards the cached device info on every
            // read completion.
            if (this.currentStep == DeviceAction.READ_DEVICE_INFO) {
                handleAction(nextStep());
            }
            callbackDeviceData(this.deviceInfo);
        } else if (CharacteristicState.EnableDone == characteristicState) {
            // EnableDone starts the time sync; in the idle step it confirms a pending enable push.
            this.ready = true;
            if (this.currentStep == DeviceAction.ENABLE_CHARACTERISTIC) {
                handleAction(nextStep());
            }
            if (this.currentStep == DeviceAction.WAITING_FOR_DISCONNECT) {
                confirmPush(CharacteristicState.EnableCharacteristic.getValue(), true);
            }
        } else if (CharacteristicState.DisableDone == characteristicState) {
            this.ready = false;
            // A disable completion clears ready and confirms a pending disable push in any step.
            confirmPush(CharacteristicState.DisableCharacteristic.getValue(), true);
        }
    }

    @Override
    protected void postCharacteristicChange(UUID uuid, UUID uuid2, byte[] data) {
        AojPacket aojPacket = new AojPacket(data);
        // Undecodable packets are logged as hex of their source bytes and are not forwarded.
        if (aojPacket.getDataObj() == null) {
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to parse bpm packet,undefined=" + ByteUtils.toHexString(aojPacket.getSrcData()), LogLevel2.Warning_Message, null, true));
            return;
        }
        IDeviceData dataObj = aojPacket.getDataObj();
        // Measurement results are acknowledged with a Response command before the data is
        // forwarded, whatever the data object's concrete type.
        if (dataObj.getCmd() == AHBpmCmd.MeasurementResults.getValue()) {
            AHBpmConfigSetting aHBpmConfigSetting = new AHBpmConfigSetting(AHBpmConfig.Response);
            writeCommand(aHBpmConfigSetting.getCmd(), aHBpmConfigSetting.encodeCmdBytes(), aHBpmConfigSetting.getMsgKey());
            if (dataObj instanceof AHBpmData) {
                AHBpmData aHBpmData = (AHBpmData) dataObj;
                printLogMessage(getGeneralLogInfo(this.mDeviceAddress, String.format("#Data.User=%d,Utc=%d,Time=%d", new Object[]{Integer.valueOf(aHBpmData.getUserNumber()), Long.valueOf(aHBpmData.getUtc()), Long.valueOf(this.startTimeSeconds)}), LogLevel2.Warning_Message, null, true));
                // A reading newer than init with user 0 gets the user from the last status packet.
                // For example, with init at 5000 s, a reading at 5060 s with user 0 and a last
                // status of user 2 becomes user 2, while a reading at 4900 s keeps 0. currentUser
                // is 0 until a status packet arrives.
                if (aHBpmData.getUtc() > this.startTimeSeconds && aHBpmData.getUserNumber() == 0) {
                    aHBpmData.setUserNumber(this.currentUser);
                }
            }
        }
        if (dataObj instanceof AHBpmConfigData) {
            AHBpmConfigData aHBpmConfigData = (AHBpmConfigData) dataObj;
        } else if (dataObj instanceof AHBpmStatus) {
            // Status packets update currentUser for later readings, and the status itself is still
            // forwarded below.
            this.currentUser = ((AHBpmStatus) dataObj).getCurrentUser();
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "#Device.User=" + this.currentUser + "; Mac=" + this.mDeviceAddress, LogLevel2.Warning_Message, null, true));
        }
        // Every decoded object is forwarded, including status and config packets.
        callbackDeviceData(dataObj);
    }

    @Override
    protected void postCharacteristicRead(UUID uuid, UUID uuid2, byte[] data) {
        if (AojUuids.DEVICEINFO_SERVICE_UUID.equals(uuid)) {
            // The serial-number characteristic is skipped and other device-info values are stored.
            // The next GATT event is dispatched after any read.
            if (uuid2 != null && !uuid2.equals(AojUuids.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID)) {
                handleDeviceInfo(uuid, uuid2, data);
            }
        }
        handleNextBluetoothGattEvent();
    }

    @Override
    protected void postCharacteristicWrite(UUID uuid, UUID uuid2, byte[] data, WriteResult writeResult) {
        // A setting push is reported delivered only when the packet index equals the packet count.
        if (writeResult != null && writeResult.isSettingPush() && writeResult.getPacketIndex() == writeResult.getPacketCount()) {
            onSettingPushResults(this.mDeviceAddress, writeResult.getMsgKey(), true, BTErrorCode.Success);
        }
        handleNextBluetoothGattEvent();
        DeviceAction deviceAction = this.currentStep;
        // Advances only from the time-sync or status step, and only once per step. advancedStep
        // records the step already scheduled, so further writes in that step, such as a
        // measurement acknowledgement, post nothing. For example, the time-sync write sets
        // WRITE_UTC_TIME and GET_STATUS runs 800 ms later; its write sets GET_STATUS, and the idle
        // step reports ConnectSuccess after another 800 ms.
        if ((deviceAction == DeviceAction.WRITE_UTC_TIME || deviceAction == DeviceAction.GET_STATUS) && deviceAction != this.advancedStep) {
            this.advancedStep = deviceAction;
            this.mWorkerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BpmDevice.this.handleAction(BpmDevice.this.nextStep());
                }
            }, 800);
        }
    }

    /**
     * GATT timeouts, handler messages and MTU changes get no device-specific handling.
     */
    @Override
    protected void postGattOperationTimeout(CharacteristicState characteristicState, GattEvent gattEvent) {
    }

    @Override
    protected void postHandleMessage(Message message) {
    }

    @Override
    protected void postMtuChanged(BluetoothGatt bluetoothGatt, int i, int i2) {
    }

    @Override
    protected void postPushMessage(PushMessage pushMessage) {
        if (pushMessage == null) {
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to send setting cmd,no data.", LogLevel2.Warning_Message, null, true));
        } else if (this.currentStep != DeviceAction.WAITING_FOR_DISCONNECT) {
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to send setting cmd,state error." + this.currentStep, LogLevel2.Warning_Message, null, true));
            onSettingPushResults(this.mDeviceAddress, pushMessage.getMsgKey(), false, BTErrorCode.ManagerStateError);
        } else {
            // Every accepted push, enable and disable codes included, is registered under its hex
            // code and written as is. A later push with the same code overwrites the stored key.
            this.pendingConfirms.put(String.format("%02X", new Object[]{Integer.valueOf(pushMessage.getCmd())}), pushMessage.getMsgKey());
            writeCommand(pushMessage.getCmd(), pushMessage.getData(), pushMessage.getMsgKey());
        }
    }

    @Override
    protected void syncNextFile(String fileName) {
    }
}
