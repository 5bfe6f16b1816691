/*
 * Drives a temperature device over BLE once connected: a fixed queue of steps reads device info,
 * enables notifications, writes the time and then idles. A finished read or notification setup
 * advances the step directly. A finished write on the time or history step schedules DelayedAction
 * one second later. Incoming notifications are decoded with AojPacket and passed on, and history
 * markers are counted into a summary sent when an empty sync response arrives. Setting pushes are
 * written only once the idle step is reached.
 */
package com.pridevan.plugin.ble.device.aoj.temp;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.data.temp.AHTempCmd;
import com.pridevan.plugin.ble.data.temp.AHTempData;
import com.pridevan.plugin.ble.data.temp.AHTempSetting;
import com.pridevan.plugin.ble.data.temp.AHTempSummary;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

public class AojTempDevice extends ProtocolHandler {

    /**
     * Keys are the pushed command as two uppercase hex digits, values the push's message key;
     * recreated on every connection.
     */
    private Map<String, String> pendingSettings;
    /**
     * Number of history-marker temperature records seen since the last summary.
     */
    private int historyCount;
    private AHTempSummary tempSummary;

    public AojTempDevice(String deviceAddress) {
        super(deviceAddress);
    }

    @Override
    protected boolean getReconnectPermission(int retryCount) {
        // Allows a reconnect attempt for any retry count.
        return true;
    }

    @Override
    public void init(Context context, Handler managerHandler, GattConfig2 config) {
        super.init(context, managerHandler, config);
    }

    @Override
    public void onCancel(int rssi) {
        super.onCancel(rssi);
    }

    @Override
    public void onConnected(GattConnection gatt, DeviceGattService deviceGattService, int errorCode) {
        super.onConnected(gatt, deviceGattService, errorCode);
        deviceInfo = gatt.getDeviceInfo();
        // Per-connection state is reset before the first step runs, because a reconnect reuses
        // this object.
        ready = false;
        historyCount = 0;
        pendingSettings = new ConcurrentSkipListMap<String, String>();
        tempSummary = new AHTempSummary();
        // The queue from createActionQueue is never empty, so remove does not throw, and the first
        // action is the device-info read.
        messageQueue = createActionQueue();
        currentMessage = messageQueue.remove();
        currentStep = currentMessage.getAction();
        handleAction(currentStep);
    }

    @Override
    public void onDisconnect(DisconnectReason reason) {
        super.onDisconnect(reason);
    }

    @Override
    protected void postCharacteristicActionStateChange(CharacteristicState state, UUID service, UUID c) {
        if (CharacteristicState.ReadDone == state) {
            // Only the device-info step advances the sequence here; device info is reported after
            // every completed read.
            if (currentStep == DeviceAction.READ_DEVICE_INFO) {
                handleAction(nextStep());
            }
            callbackDeviceData(deviceInfo);
        } else if (CharacteristicState.EnableDone == state) {
            // Finishing notification setup moves ENABLE_CHARACTERISTIC on to the time write.
            ready = true;
            if (currentStep == DeviceAction.ENABLE_CHARACTERISTIC) {
                handleAction(nextStep());
            }
        } else if (CharacteristicState.DisableDone == state) {
            ready = false;
        }
    }

    @Override
    protected boolean checkFileDataPrintPermission(UUID uuid, int flag, byte[] rawBytes) {
        return true;
    }

    @Override
    protected void postCharacteristicChange(UUID service, UUID c, byte[] data) {
        AojPacket packet = new AojPacket(data);

        // Decoded frames are forwarded tagged with the broadcast id, and history markers are
        // counted for the summary.
        if (packet.getDataObj() != null) {
            if (packet.getDataObj() instanceof AHTempData) {
                if (((AHTempData) packet.getDataObj()).isHistoryMarker()) {
                    historyCount++;
                }
            }
            packet.getDataObj().setBroadcastId(deviceInfo.getBroadcastID());
            callbackDeviceData(packet.getDataObj());
        } else if (packet.getCmd() == AHTempCmd.SyncDataResp) {
            tempSummary.setCount(historyCount);
            tempSummary.setSrcData(packet.getSrcData());
            tempSummary.setBroadcastId(deviceInfo.getBroadcastID());
            callbackDeviceData(tempSummary);
            historyCount = 0;
        } else {
            AHTempCmd.getRequestCmd(packet.getCmd());
        }
    }

    @Override
    protected void postCharacteristicRead(UUID service, UUID c, byte[] rawBytes) {
    	if (AojUuids.DEVICEINFO_SERVICE_UUID.equals(service) && null != c) {
            // Serial-number reads are skipped, but every read still triggers the next queued GATT
            // event.
            if (!c.equals(AojUuids.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID))
            handleDeviceInfo(service, c, rawBytes);
        }
    	handleNextBluetoothGattEvent();    	
    }

    @Override
    protected void postCharacteristicWrite(UUID service, UUID characteristicUUID, byte[] value, WriteResult writeResult) {
        // Success is reported once per message, when its last packet is written, e.g. packet 2 of
        // 2.
        if (null != writeResult && writeResult.isSuccess() && writeResult.getPacketIndex() == writeResult.getPacketCount()) {
            onSettingPushResults(mDeviceAddress, writeResult.getMsgKey(), true, BTErrorCode.Success);
        }
        handleNextBluetoothGattEvent();
        // These steps get no notification to advance on, so the next step runs one second after
        // the write. The queue built here contains no history step.
        if (currentStep == DeviceAction.GET_HISTORY_DATA || currentStep == DeviceAction.WRITE_UTC_TIME ) {
            mWorkerHandler.postDelayed(new DelayedAction(this), 1000);
        }
    }

    @Override
    protected void syncNextFile(String fileName) {
        // ignore
    }

    @Override
    protected String getWriteCharacteristicStatus() {
        return null;
    }

    @Override
    protected void postMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    @Override
    protected void postPushMessage(PushMessage msg) {
        if (null == msg) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to send setting cmd,no data.", LogLevel2.Warning_Message, null, true));
            return;
        }

        // Settings are accepted only in the idle step; earlier ones are reported as failed with
        // ManagerStateError rather than kept.
        if (currentStep != DeviceAction.WAITING_FOR_DISCONNECT) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to send setting cmd,state error." + currentStep, LogLevel2.Warning_Message, null, true));
            onSettingPushResults(mDeviceAddress, msg.getMsgKey(), false, BTErrorCode.ManagerStateError);
            return;
        }
        // For example, command 0x1A is recorded under key "1A".
        pendingSettings.put(String.format("%02X", msg.getCmd()), msg.getMsgKey());
        sendCommand(msg.getCmd(), msg.getData(), msg.getMsgKey());
    }

    @Override
    protected void postGattOperationTimeout(CharacteristicState state, GattEvent blueGattEvent) {
    }

    @Override
    protected void postHandleMessage(Message message) {
    }

    private Queue<ActionStep> createActionQueue() {
        // Fixed order: read device info, enable notifications, write time, then idle.
        Queue<ActionStep> queue = new LinkedList<ActionStep>();
        ActionStep deviceInfo = new ActionStep(DeviceAction.READ_DEVICE_INFO);
        ActionStep enableAction = new ActionStep(DeviceAction.ENABLE_CHARACTERISTIC);
        ActionStep timeAction = new ActionStep(DeviceAction.WRITE_UTC_TIME);
        ActionStep idleAction = new ActionStep(DeviceAction.WAITING_FOR_DISCONNECT);

        queue.add(deviceInfo);
        queue.add(enableAction);
        queue.add(timeAction);
        queue.add(idleAction);
        return queue;
    }

    private void sendCommand(int cmdType, byte[] data, String opMsgType) {
        // Empty data is dropped with no write and no result callback.
        if (null == data || data.length == 0) return;
        writeCommand(cmdType, data, AojUuids.SERVICE_UUID_AOJ, AojUuids.CHARACTERISTIC_UUID_WRITE_AOJ, opMsgType);
    }

    private synchronized void writeCommand(int requestCmd, byte[] data, UUID serviceUUID, UUID c, String opMsgType) {

        if (null == data || data.length == 0) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "#OnCommandWrite.Failed = No Data!", LogLevel2.Warning_Message, null, true));
            return;
        }
        writeResponsePacket(data, serviceUUID, c, 1, requestCmd, opMsgType);
        handleNextBluetoothGattEvent();
    }

    private void notifyConnectState(BTConnectState state) {
        // Only these four states are forwarded, translated through their status code.
        if (BTConnectState.ConnectSuccess == state || BTConnectState.Disconnect == state
                || BTConnectState.ConnectFailure == state || BTConnectState.Connecting == state) {
            callbackConnectState(ConnectState.fromStatus(state.getStatus()));
        }
    }

    /**
     * Package-private so DelayedAction can run the next step from the worker handler.
     */
    void handleAction(DeviceAction action) {
        if (null == action) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to handle msg action,is null.", LogLevel2.Warning_Message, null, true));
            return;
        }
        if (action == DeviceAction.READ_DEVICE_INFO) {
            List<String> list = new ArrayList<String>();
            // Only this one characteristic, given by its 16-bit short UUID, is read.
            list.add("2A23");
            readCharacteristic(list);
        } else if (action == DeviceAction.ENABLE_CHARACTERISTIC) {
            // Notifications are enabled on every notify characteristic the service reports;
            // EnableDone then advances the step.
            enableCharacteristic(null, mDeviceGattService.getNotifyCharacteristics());
        } else if (action == DeviceAction.WRITE_UTC_TIME) {
            // 同步时间
            AHTempSetting setting = new AHTempSetting(AHTempCmd.NewSyncTime);
            sendCommand(setting.getCmd(), setting.encodeCmdBytes(), setting.getMsgKey());
        } else if (action == DeviceAction.GET_HISTORY_DATA) {
            // 同步历史数据
            AHTempSetting setting = new AHTempSetting(AHTempCmd.SyncData);
            sendCommand(setting.getCmd(), setting.encodeCmdBytes(), setting.getMsgKey());
        } else if (action == DeviceAction.WAITING_FOR_DISCONNECT) {
            // The connection is reported as successful only on reaching the idle step, after the
            // time write, and then a status query is sent.
            notifyConnectState(BTConnectState.ConnectSuccess);

            AHTempSetting setting = new AHTempSetting(AHTempCmd.QueryStatus);
            sendCommand(setting.getCmd(), setting.encodeCmdBytes(), setting.getMsgKey());
        } else {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to handle msg action,undefined=" + action,
                    LogLevel2.Warning_Message, null, true));
        }
    }
}
