/*
 * Runs the connection sequence for an AOJ-protocol BLE device and relays its data and setting
 * pushes. onConnected queues three steps: read device info, enable notifications, then an idle
 * step. The read-done and enable-done callbacks start the next step through nextStep().
 * Notifications are parsed as AojPacket and forwarded as device data. Setting pushes are accepted
 * only in the idle step. Each push is held in pendingConfirms under its hex command code until a
 * notification toggle completes, while a write is reported once its last packet has gone out.
 */
package com.pridevan.plugin.ble.device.aoj.temp;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.data.IDeviceData;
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

/**
 * Per-connection state such as ready, currentStep, messageQueue and deviceInfo is inherited from
 * ProtocolHandler and reset in onConnected.
 */
public class AojDevice extends ProtocolHandler {
    // Setting keys waiting for confirmation, keyed by the hex command code
    private Map<String, String> pendingConfirms;

    public AojDevice(String macAddress) {
        super(macAddress);
    }

    /**
     * Reports the outcome of a pending push for cmd and forgets it. The code is formatted as
     * two-digit uppercase hex, so cmd 10 looks up "0A" and cmd 255 looks up "FF", the same form
     * postPushMessage stores. An empty map or an unknown code reports nothing. Success maps to
     * BTErrorCode.Success and failure to DeviceUnsupported.
     */
    private void confirmPush(int cmd, boolean success) {
        String address;
        Map<String, String> map = this.pendingConfirms;
        if (map != null && map.size() != 0) {
            String cmdKey = String.format("%02X", Integer.valueOf(cmd));
            String msgKey = this.pendingConfirms.remove(cmdKey);
            printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "#PushConfirm.Cmd=" + cmdKey + "; Key=" + msgKey + "; State=" + success, LogLevel2.Warning_Message, null, true));
            if (msgKey == null) {
                return;
            }
            if (success) {
                address = this.mDeviceAddress;
                onSettingPushResults(address, msgKey, true, BTErrorCode.Success);
            } else {
                address = this.mDeviceAddress;
                onSettingPushResults(address, msgKey, false, BTErrorCode.DeviceUnsupported);
            }
        }
    }

    /**
     * Targets the AOJ write characteristic; null or empty data is dropped here with no log and no
     * result callback.
     */
    private void writeCommand(int cmd, byte[] data, String msgKey) {
        if (data != null && data.length != 0) {
            sendCommand(cmd, data, AojUuids.SERVICE_UUID_AOJ, AojUuids.CHARACTERISTIC_UUID_WRITE_AOJ, msgKey);
        }
    }

    /**
     * Queues the payload as a response packet with cmd and msgKey passed along, then calls
     * handleNextBluetoothGattEvent so the queued write is processed. Being synchronized keeps each
     * queue-then-dispatch pair together when called from several threads.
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
     * Only these four states are passed on, converted through their numeric status; any other
     * BTConnectState is ignored.
     */
    private void notifyConnectState(BTConnectState state) {
        if (BTConnectState.ConnectSuccess == state || BTConnectState.Disconnect == state || BTConnectState.ConnectFailure == state || BTConnectState.Connecting == state) {
            callbackConnectState(ConnectState.fromStatus(state.getStatus()));
        }
    }

    /**
     * Starts the GATT work for one step; its completion arrives later through
     * postCharacteristicActionStateChange, which calls back here with the next step.
     */
    private void handleAction(DeviceAction deviceAction) {
        if (deviceAction != null) {
            if (deviceAction == DeviceAction.READ_DEVICE_INFO) {
                List<String> arrayList = new ArrayList<>();
                // The read finishes through postCharacteristicRead and then ReadDone, which
                // advances the sequence.
                arrayList.add("2A23");
                readCharacteristic(arrayList);
                return;
            } else if (deviceAction == DeviceAction.ENABLE_CHARACTERISTIC) {
                // Subscribes every notify characteristic the service reports; EnableDone then sets
                // ready and advances.
                enableCharacteristic(null, this.mDeviceGattService.getNotifyCharacteristics());
                return;
            } else if (deviceAction == DeviceAction.WAITING_FOR_DISCONNECT) {
                // The idle step does no GATT work: it reports the connection as successful and is
                // the only step in which pushes are accepted.
                notifyConnectState(BTConnectState.ConnectSuccess);
                return;
            } else {
                printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to handle msg action,undefined=" + deviceAction, LogLevel2.Warning_Message, null, true));
                return;
            }
        }
        // A null step only logs, so no further step is started.
        printLogMessage(getGeneralLogInfo(this.mDeviceAddress, "failed to handle msg action,is null.", LogLevel2.Warning_Message, null, true));
    }

    /**
     * Steps run in insertion order; onConnected removes and starts the head, and the rest stay in
     * messageQueue for later steps.
     */
    private Queue<ActionStep> createActionQueue() {
        ActionStep actionStep = new ActionStep(DeviceAction.READ_DEVICE_INFO);
        ActionStep actionStep2 = new ActionStep(DeviceAction.ENABLE_CHARACTERISTIC);
        ActionStep actionStep3 = new ActionStep(DeviceAction.WAITING_FOR_DISCONNECT);
        LinkedList linkedList = new LinkedList();
        linkedList.add(actionStep);
        linkedList.add(actionStep2);
        linkedList.add(actionStep3);
        return linkedList;
    }

    @Override
    protected boolean checkFileDataPrintPermission(UUID uuid, int i, byte[] data) {
        return true;
    }

    @Override
    protected boolean getReconnectPermission(int i) {
        // Reconnection is permitted whatever the argument.
        return true;
    }

    @Override
    protected String getWriteCharacteristicStatus() {
        return null;
    }

    @Override
    public void init(Context context, Handler handler, GattConfig2 gattConfig2) {
        super.init(context, handler, gattConfig2);
    }

    @Override
    public void onCancel(int i) {
        super.onCancel(i);
    }

    /**
     * Per connection, notifications are assumed off, a new map drops any old pending confirms and
     * the step queue is rebuilt. The device info captured here is sent out on each ReadDone.
     */
    @Override
    public void onConnected(GattConnection gattConnection, DeviceGattService deviceGattService, int i) {
        super.onConnected(gattConnection, deviceGattService, i);
        this.deviceInfo = gattConnection.getDeviceInfo();
        this.ready = false;
        this.pendingConfirms = new ConcurrentSkipListMap();
        Queue<ActionStep> queue = createActionQueue();
        this.messageQueue = queue;
        // The head is taken directly, not through nextStep(), and started synchronously.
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
        // Advances only if the read belonged to the device-info step, but forwards the cached
        // device info on every read completion.
        if (CharacteristicState.ReadDone == characteristicState) {
            if (this.currentStep == DeviceAction.READ_DEVICE_INFO) {
                handleAction(nextStep());
            }
            callbackDeviceData(this.deviceInfo);
        } else if (CharacteristicState.EnableDone == characteristicState) {
            // ready records notification state for postPushMessage, which uses it to confirm
            // enable or disable pushes without touching the device.
            this.ready = true;
            if (this.currentStep == DeviceAction.ENABLE_CHARACTERISTIC) {
                handleAction(nextStep());
            }
            // Checked after the advance, so it can also run right after the enable step moves to
            // idle; with nothing pending, confirmPush has no effect.
            if (this.currentStep == DeviceAction.WAITING_FOR_DISCONNECT) {
                confirmPush(CharacteristicState.EnableCharacteristic.getValue(), true);
            }
        } else if (CharacteristicState.DisableDone == characteristicState) {
            this.ready = false;
            // ready is cleared on any disable completion, but a pending disable push is confirmed
            // only in the idle step.
            if (this.currentStep == DeviceAction.WAITING_FOR_DISCONNECT) {
                confirmPush(CharacteristicState.DisableCharacteristic.getValue(), true);
            }
        }
    }

    @Override
    protected void postCharacteristicChange(UUID uuid, UUID uuid2, byte[] data) {
        IDeviceData dataObj;
        // Packets AojPacket cannot decode yield no data object and are dropped without a log.
        AojPacket aojPacket = new AojPacket(data);
        if (aojPacket.getDataObj() != null && (dataObj = aojPacket.getDataObj()) != null) {
            callbackDeviceData(dataObj);
        }
    }

    @Override
    protected void postCharacteristicRead(UUID uuid, UUID uuid2, byte[] data) {
        // Device-info values are stored except the serial-number characteristic. The next GATT
        // event is dispatched after any read so queued work keeps moving.
        if (AojUuids.DEVICEINFO_SERVICE_UUID.equals(uuid)) {
            if (uuid2 != null && !uuid2.equals(AojUuids.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID)) {
                handleDeviceInfo(uuid, uuid2, data);
            }
        }
        handleNextBluetoothGattEvent();
    }

    @Override
    protected void postCharacteristicWrite(UUID uuid, UUID uuid2, byte[] data, WriteResult writeResult) {
        // A setting push is reported delivered only when the packet index equals the packet count,
        // so earlier packets of a split write report nothing.
        if (writeResult != null && writeResult.isSettingPush() && writeResult.getPacketIndex() == writeResult.getPacketCount()) {
            onSettingPushResults(this.mDeviceAddress, writeResult.getMsgKey(), true, BTErrorCode.Success);
        }
        handleNextBluetoothGattEvent();
        DeviceAction deviceAction = this.currentStep;
        // Each write completion in one of these steps posts its own advance one second later on
        // the worker handler; nextStep() is read when the runnable fires.
        if (deviceAction == DeviceAction.GET_HISTORY_DATA || deviceAction == DeviceAction.SYNC_STATUS || deviceAction == DeviceAction.WRITE_UTC_TIME) {
            this.mWorkerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AojDevice.this.handleAction(AojDevice.this.nextStep());
                }
            }, 1000);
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
            // Registered before acting so confirmPush can find it; a later push with the same
            // command code overwrites the stored key.
            this.pendingConfirms.put(String.format("%02X", new Object[]{Integer.valueOf(pushMessage.getCmd())}), pushMessage.getMsgKey());
            // Enable and disable commands toggle notifications instead of writing. If
            // notifications are already in the requested state, the push is confirmed at once;
            // otherwise EnableDone or DisableDone confirms it. Any other command is written as is.
            if (pushMessage.getCmd() == CharacteristicState.DisableCharacteristic.getValue()) {
                if (!this.ready) {
                    confirmPush(pushMessage.getCmd(), true);
                } else {
                    disableCharacteristic(null, this.mDeviceGattService.getNotifyCharacteristics());
                }
            } else if (pushMessage.getCmd() != CharacteristicState.EnableCharacteristic.getValue()) {
                writeCommand(pushMessage.getCmd(), pushMessage.getData(), pushMessage.getMsgKey());
            } else if (this.ready) {
                confirmPush(pushMessage.getCmd(), true);
            } else {
                enableCharacteristic(null, this.mDeviceGattService.getNotifyCharacteristics());
            }
        }
    }

    @Override
    protected void syncNextFile(String fileName) {
    }
}
