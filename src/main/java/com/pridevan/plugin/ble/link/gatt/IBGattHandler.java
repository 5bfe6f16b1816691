/*
 * Queues Bluetooth LE GATT operations for one device address and turns the platform's GATT
 * callbacks into completed queue events and post* notifications for subclasses. MTU requests,
 * notification enable/disable, reads and writes are each wrapped in a GattEvent and handed to a
 * GattEventProcessor, which is built in init. Because of that, init must run before any queueing
 * method or callback. Response callbacks complete the processor's current event, and several of
 * them also ask it to process the next one, so operations advance through the queue in order.
 * onConnected supplies the active BluetoothGatt, the GattConnection and the discovered services;
 * state, data, file-push and setting-push reports are forwarded to that connection when it is set
 * and otherwise are not delivered.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;

import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.base.AojUuids;
import com.pridevan.plugin.ble.link.log.BleLogRecorder;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.utils.AddressUtils;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Subclasses supply the post* hooks, the logging helpers and the write-status value used here;
 * this class owns the event-queue plumbing and the connection fields those hooks read.
 */
public abstract class IBGattHandler extends BaseBleHandler
        implements FilePushCallback {
    /**
     * Built with this handler as its target and given to the GattEventProcessor in init, so
     * processor events are routed back to this instance.
     */
    private GattMessageListener mGattMessageListener = new GattEventListener(IBGattHandler.this);
    protected BluetoothGatt mBluetoothGatt;
    protected ConnectState gattConnectState;
    /**
     * Reset to false by init, onDisconnect and onCancel; nothing in this class sets it to true.
     */
    protected boolean isFirmwareUpdating;
    protected Handler mWorkerHandler;
    protected Context mContext;
    protected GattConfig2 mWorkerListener;
    protected DeviceGattService mDeviceGattService;
    /**
     * Last characteristic phase, recorded by enable, read and disable and by
     * callbackCharacteristicStatusChange; it is used to drop a repeated Done or ReadDone report.
     */
    protected CharacteristicState mCharacteristicStatus;
    /**
     * Null until init runs. The guarded helpers below return null or false in that case, while the
     * queueing methods and GATT callbacks use it directly.
     */
    GattEventProcessor mGattEventProcessor;
    /**
     * Set by onConnected and never cleared in this class, so forwarding still reaches the last
     * connection after a disconnect.
     */
    protected GattConnection gattClient;
    protected String mDeviceAddress;


    /**
     * Only the address is stored; the processor, context and handler stay null until init.
     */
    public IBGattHandler(String deviceAddress) {
        mDeviceAddress = deviceAddress;
    }

    public boolean isFirmwareUpdating() {
        return isFirmwareUpdating;
    }


    /**
     * Returns false without queuing when there is no BluetoothGatt yet or the requested value is
     * 20 or less. For example, requestMtu(20) returns false and requestMtu(185) queues a
     * RequestMtu event. True means only that the event was queued and processing was triggered;
     * the negotiated size arrives later through onMtuChanged.
     */
    protected boolean requestMtu(int mtu) {
        if (mBluetoothGatt == null || mtu <= 20) {
            return false;
        }
        // The running event is read only to name it in the log line; "null" is logged when nothing
        // is current.
        GattEvent mCurrentGattEvent = mGattEventProcessor.getCurrentEvent();
        String taskName = "null";
        if (mCurrentGattEvent != null) {
            taskName = mCurrentGattEvent.getTaskInfo();
        }
        String log = "try to request MTU:" + mtu + "; obj="
                + AddressUtils.formatGatt(mBluetoothGatt) + "; task="
                + taskName;
        printLogMessage(getGeneralLogInfo(mDeviceAddress, log,
                LogLevel2.Gatt_Message, null, true));
        GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
        mGattEvent.setAction(CharacteristicState.RequestMtu);
        mGattEvent.setMtu(mtu);
        // The event is queued behind any pending operation, and processNext then lets the
        // processor start the next one.
        mGattEventProcessor.addEvent(mGattEvent);
        mGattEventProcessor.processNext();
        return true;
    }

    /**
     * The RSSI response is treated as the answer to the current event. That event is completed and
     * the queue advanced first, and only then is the value logged.
     */
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        mGattEventProcessor.completeEvent(getCurrentBluetoothGattMessage());
        mGattEventProcessor.processNext();
        // Prefers the address reported by the callback's device and falls back to the stored
        // address when gatt or its device is null.
        String deviceAddress = this.mDeviceAddress;
        if (gatt != null && gatt.getDevice() != null) {
            deviceAddress = gatt.getDevice().getAddress();
        }
        printLogMessage(getGeneralLogInfo(deviceAddress, "rssi=" + rssi + "; obj="
                + AddressUtils.formatGatt(gatt) + "; from[" + deviceAddress
                + "]", LogLevel2.Operating_Msg, null, true));
    }

    /**
     * Completes the current event, which is the RequestMtu event when requestMtu started it, and
     * advances the queue. It then passes the size and status to postMtuChanged whatever the status
     * value is.
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        mGattEventProcessor.completeEvent(getCurrentBluetoothGattMessage());
        mGattEventProcessor.processNext();
        printLogMessage(getGeneralLogInfo(mDeviceAddress, "onMtuChanged >> "
                + mtu + "; status=" + status, LogLevel2.Warning_Message, null, true));
        postMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onConnected(GattConnection client, DeviceGattService deviceGattService, int mtu) {
        gattConnectState = ConnectState.ConnectGatt;
        mBluetoothGatt = client.getBluetoothGatt();
        this.gattClient = client;
        this.mDeviceGattService = deviceGattService;
        mBluetoothGatt = client.getBluetoothGatt();
    }

    @Override
    public void onDisconnect(DisconnectReason reason) {
        // Clears the firmware-update flag as well as the state; the event queue and gattClient are
        // left untouched here.
        gattConnectState = ConnectState.Disconnected;
        isFirmwareUpdating = false;
    }


    @Override
    public void onCancel(int cancelReason) {
        // Handled exactly like a disconnect, whatever the cancel reason value.
        gattConnectState = ConnectState.Disconnected;
        isFirmwareUpdating = false;
    }


    /**
     * Passes the given reason to the connection's status handling; nothing happens when no
     * connection has been set.
     */
    protected void cancelDeviceConnected(DisconnectReason status) {
        if (gattClient != null) {
            gattClient.handleGattStatus(status);
        }
    }

    protected void cancelTaskTimeout(){
        if(gattClient != null){
            gattClient.cancelTimeout();
        }
    }


    /**
     * Reports a state to the connection together with this handler's stored address. The parameter
     * shadows the field and does not update it.
     */
    protected void callbackConnectState(ConnectState gattConnectState) {
        if (gattClient != null) {
            gattClient.onStateChanged(mDeviceAddress, gattConnectState);
        }
    }

    /**
     * This is the only forwarder that logs a warning when gattClient is missing.
     */
    public void callbackDeviceData(Object obj) {
        if (gattClient != null) {
            gattClient.invokeCallback(obj);
        } else {
            printLogMessage(getGeneralLogInfo(mDeviceAddress,
                    "failed to invoked callbackDeviceData,undefined" + obj,
                    LogLevel2.Warning_Message, null, true));
        }
    }



    /**
     * File-push and setting-push reports from FilePushCallback go straight to the connection; with
     * no connection they are dropped without logging.
     */
    @Override
    public void onFilePushProgressChanged(String deviceAddress,
                                          String filePath, int progress) {
        if (gattClient != null) {
            gattClient.onFilePushProgressChanged(deviceAddress, filePath,
                    progress);
        }
    }

    @Override
    public void onFilePushStateChanged(String deviceAddress, String filePath,
                                       int oldState, int newState) {
        if (gattClient != null) {
            gattClient.onFilePushStateChanged(deviceAddress, filePath, oldState,
                    newState);
        }
    }

    @Override
    public void onSettingPushResults(String deviceAddress,
                                     String settingKey, boolean succeed, BTErrorCode fail) {
        if (gattClient != null) {
            gattClient.onSettingPushResults(deviceAddress,
                    settingKey, succeed, fail);
        }
    }

    @Override
    public void onSettingPushResponse(String deviceAddress,
                                      String settingKey, Object obj) {
        if (gattClient != null) {
            gattClient.onSettingPushResponse(deviceAddress,
                    settingKey, obj);
        }
    }


    /**
     * Asks the processor to start the next queued event and does nothing before init. writeBytes
     * and writePacket only enqueue, so this call or another processNext is what makes their writes
     * run.
     */
    protected void handleNextBluetoothGattEvent() {
        if (mGattEventProcessor != null) {
            mGattEventProcessor.processNext();
        }
    }

    protected Queue<GattEvent> getBluetoothGattEventQueue() {
        if (mGattEventProcessor == null) {
            return null;
        }
        return mGattEventProcessor.getEventQueue();
    }

    /**
     * Returns false only when init has not run; otherwise it clears pending events and returns
     * true.
     */
    protected boolean clearBluetoothGattEventQueue() {
        if (mGattEventProcessor == null) {
            return false;
        }
        mGattEventProcessor.clearEvents();
        return true;
    }

    /**
     * Synchronized on this handler, the same lock held by enableCharacteristic and
     * disableCharacteristic.
     */
    protected synchronized GattEvent getNextBluetoothGattEvent(boolean forceQuiet) {
        if(mGattEventProcessor == null){
            return null;
        }
        return mGattEventProcessor.getNextEvent(forceQuiet);
    }


    /**
     * Each response callback uses this to find the event it is answering; before init it yields
     * null.
     */
    private GattEvent getCurrentBluetoothGattMessage() {
        if (mGattEventProcessor != null) {
            return mGattEventProcessor.getCurrentEvent();
        }
        return null;
    }

    /**
     * 改变Characteristic 的状态
     *
     * @param status  CharacteristicState
     */
    final void callbackCharacteristicStatusChange(CharacteristicState status, UUID uuidService,
                                                  UUID uuidCharacteristic) {

        // Only the three completion states are compared with mCharacteristicStatus; any other
        // state, such as EnableCharacteristic, is always posted. enable, read and disable set
        // mCharacteristicStatus to their start state before queueing. So the first EnableDone
        // after a new enable differs and is posted, while a second EnableDone in a row returns
        // here without posting.
        if (CharacteristicState.EnableDone == status
                || CharacteristicState.DisableDone == status
                || CharacteristicState.ReadDone == status) {
            if (status == mCharacteristicStatus) {
                return;
            }
            String log = "characteristic status change=" + status;
            printLogMessage(getSupperLogInfo(mDeviceAddress, log, LogLevel2.Callback_Msg,
                    null, true));
            mCharacteristicStatus = status;
        }
        // Non-completion states reach the subclass with the service and characteristic UUIDs but
        // leave mCharacteristicStatus unchanged.
        postCharacteristicActionStateChange(status, uuidService, uuidCharacteristic);
    }



    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Unknown is reported when no event is current.
        CharacteristicState action = CharacteristicState.Unknown;
        // The action is read before completeEvent runs, so it belongs to the event this callback
        // answers.
        if (getCurrentBluetoothGattMessage() != null) {
            action = getCurrentBluetoothGattMessage().getAction();
        }
        mGattEventProcessor.completeEvent(getCurrentBluetoothGattMessage());
        try {
            // A descriptor whose characteristic or service is missing throws here. The catch only
            // logs it, and the finally block still moves the queue on.
            UUID uuidGattServer = descriptor.getCharacteristic().getService().getUuid();
            UUID uuidCharacteristic = descriptor.getCharacteristic().getUuid();
            String log = "characteristic=" + AddressUtils.formatUuid(uuidGattServer) + "[" +
                    AddressUtils.formatUuid(uuidCharacteristic) + "]; action=" + AddressUtils.formatAction(action) + "; status=" + status;
            printLogMessage(getSupperLogInfo(mDeviceAddress, log, LogLevel2.Gatt_Message,
                    null, true));
            callbackCharacteristicStatusChange(action, uuidGattServer, uuidCharacteristic);
        } catch (Exception e) {
            String expcetionString = "on descriptor write has exception >>" + e.toString();
            printLogMessage(getSupperLogInfo(mDeviceAddress, expcetionString,
                    LogLevel2.Program_Exception, null, true));
        } finally {
            // Runs even after an exception, so a failed callback does not leave the queue waiting.
            // A null result means nothing is pending, and no processing is started.
            GattEvent nextEvent = getNextBluetoothGattEvent(false);
            if (nextEvent != null) {
                if (CharacteristicState.ReadCharacteristic != nextEvent.getAction()
                        || CharacteristicState.WriteCharacteristic != nextEvent.getAction()) {
                    handleNextBluetoothGattEvent();
                }
            }
        }
    }

    /**
     * Handles an incoming notification; unlike the response callbacks, it neither completes nor
     * advances the queue.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] bytes = null;
        UUID uuidCharacteristic = null;
        UUID uuidService = null;
        try {
            bytes = characteristic.getValue();
            uuidCharacteristic = characteristic.getUuid();
            uuidService = characteristic.getService().getUuid();
            // The early return still runs the finally block, so postCharacteristicChange is called
            // with the null or empty array and the UUIDs already read.
            if(bytes == null || bytes.length == 0){
                printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to get characteristic data....",
                        LogLevel2.Gatt_Message, null, true));
                return;
            }
            String characterStr = ByteUtils.bytesToHex(bytes);
            BleLogger.log(this, "onChanged=" + characterStr + "; length=" +
                    bytes.length + "; from=" + AddressUtils.formatUuid(uuidCharacteristic), 3);
            String infoAppend = characterStr;
            // When the data comes from a different BluetoothGatt than the stored one, the hex text
            // is wrapped in braces after that object's description, so the log shows which
            // connection sent it.
            if (mBluetoothGatt != null && gatt != null && !mBluetoothGatt.equals(gatt)) {
                infoAppend = AddressUtils.formatGatt(gatt) + "{" +
                        characterStr + "}";
            }
            // checkFileDataPrintPermission, called with request id 0, decides whether the data is
            // recorded; the subclass hook is called regardless.
            if (checkFileDataPrintPermission(uuidCharacteristic, 0, bytes)) {
                BleLogRecorder.getInstance().record(mDeviceAddress, LogLevel2.Receive_Data,
                        true, infoAppend, AddressUtils.formatUuid(uuidCharacteristic));
            }
        } catch (Exception e) {
            e.printStackTrace();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to get characteristic data,has exception >> "
                    + e.toString(), LogLevel2.Gatt_Message, null, true));
        } finally {
            // Also reached after an exception, in which case any of the three values may still be
            // null.
            postCharacteristicChange(uuidService, uuidCharacteristic, bytes);
        }
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] bytes = null;
        UUID uuidCharacteristic = null;
        UUID uuidService = null;
        try {
            // Completes the current read event first; this callback does not advance the queue
            // itself.
            mGattEventProcessor.completeEvent(getCurrentBluetoothGattMessage());
            bytes = characteristic.getValue();
            uuidCharacteristic = characteristic.getUuid();
            uuidService = characteristic.getService().getUuid();
            String log = "";
            // Reads from the device-information service also log the bytes decoded as text.
            if (uuidService.equals(AojUuids.DEVICEINFO_SERVICE_UUID)) {
                log = "onRead=" + ByteUtils.formatBytes(bytes) + "; " + "len=" + bytes.length + "; " + "from=" + AddressUtils.formatUuid(uuidService)
                        + "[" + AddressUtils.formatUuid(uuidCharacteristic) + "]; " + "str=" + ByteUtils.bytesToText(bytes);
            } else {
                log = "onRead=" + ByteUtils.formatBytes(bytes) + "; " + "len=" + bytes.length + "; " + "from=" + AddressUtils.formatUuid(uuidService)
                        + "[" + AddressUtils.formatUuid(uuidCharacteristic) + "]";
            }
            printLogMessage(getSupperLogInfo(mDeviceAddress, log, LogLevel2.Read_Character, null, true));
        } catch (Exception e) {
            e.printStackTrace();
            // bytes may still be null here if the exception came before getValue ran.
            printLogMessage(getSupperLogInfo(mDeviceAddress, "failed to read characteristic,excepetion >> "
                    + e.toString() + " ; data=" + ByteUtils.bytesToHex(bytes), LogLevel2.Read_Character, null, true));
        } finally {
            // Posted on every path, including after an exception, with whatever values were
            // obtained.
            postCharacteristicRead(uuidService, uuidCharacteristic, bytes);
        }
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] bytes = null;
        UUID uuidCharacteristic = null;
        UUID uuidService = null;
        WriteResult mWriteResult = null;
        // Captured before completeEvent so the write result of the event being answered is kept.
        GattEvent mGattEvent = getCurrentBluetoothGattMessage();
        try {
            if (mGattEvent != null) {
                mWriteResult = mGattEvent.getWriteResult();
            }
            mGattEventProcessor.completeEvent(getCurrentBluetoothGattMessage());
            printLogMessage(getPrintLogInfo("write success with status >> " + getCurrentStatus()
                    + "; data=" + ByteUtils.formatBytes(bytes), 3));
            bytes = characteristic.getValue();
            uuidCharacteristic = characteristic.getUuid();
            uuidService = characteristic.getService().getUuid();
        } catch (Exception e) {
            e.printStackTrace();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "faield to parse write characteristic callback,has exception >> "
                    + e.toString(), LogLevel2.Write_Response, null, true));
        } finally {
            // mWriteResult carries the request id, tag and packet position set by writeBytes or
            // writePacket, so the subclass can match the response to its request. It is null when
            // no event was current.
            postCharacteristicWrite(uuidService, uuidCharacteristic, bytes, mWriteResult);
        }
    }

    protected synchronized boolean enableCharacteristic(List<String> uuidStrs, Queue<BluetoothGattCharacteristic> characteristicQueue) {
        if (mDeviceGattService == null
                || !mDeviceGattService.isNotifySupported()) {
            printLogMessage(getSupperLogInfo(mDeviceAddress, "failed to enable characteristic,unsupported..."
                    , LogLevel2.Enable_Character, null, false));
            return false;
        }
        // A null or empty queue falls back to all notify characteristics of the service.
        if (characteristicQueue == null || characteristicQueue.size() == 0) {
            characteristicQueue = mDeviceGattService.getNotifyCharacteristics();
        }
        mCharacteristicStatus = CharacteristicState.EnableCharacteristic;
        boolean isFound = false;
        BluetoothGattCharacteristic characteristic = null;
        // With no UUIDs given, every characteristic in the queue gets an enable event, followed by
        // one EnableDone marker naming the last of them. True is returned even if the queue was
        // empty, in which case the marker's characteristic is null.
        if (uuidStrs == null || uuidStrs.size() == 0) {
            isFound = true;
            for (BluetoothGattCharacteristic mCharacteritic : characteristicQueue) {
                characteristic = mCharacteritic;
                GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                mGattEvent.setCharacteristic(mCharacteritic);
                mGattEvent.setAction(CharacteristicState.EnableCharacteristic);
                mGattEventProcessor.addEvent(mGattEvent);
            }
            GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
            mGattEvent.setAction(CharacteristicState.EnableDone);
            mGattEvent.setCharacteristic(characteristic);
            mGattEventProcessor.addEvent(mGattEvent);
            mGattEventProcessor.processNext();
        } else {
            int count = 0;
            for (String uuidStr : uuidStrs) {
                // Each UUID string is looked up in the queue, and unmatched strings are skipped.
                // The marker takes the result of the last lookup, so for [A, B] where only A
                // matches, one enable event is queued and the EnableDone marker carries null.
                BluetoothGattCharacteristic mBluetoothGattCharacteristic = IBGattUtils.getCharacteristic(uuidStr, characteristicQueue);
                characteristic = mBluetoothGattCharacteristic;
                if (mBluetoothGattCharacteristic != null) {
                    count++;
                    GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                    mGattEvent.setCharacteristic(mBluetoothGattCharacteristic);
                    mGattEvent.setAction(CharacteristicState.EnableCharacteristic);
                    mGattEventProcessor.addEvent(mGattEvent);
                }
            }
            // When none of the UUIDs matched, nothing is queued, processing is not started, and
            // false is returned after the warning.
            if (count > 0) {
                isFound = true;
                GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                mGattEvent.setAction(CharacteristicState.EnableDone);
                mGattEvent.setCharacteristic(characteristic);
                mGattEventProcessor.addEvent(mGattEvent);
                mGattEventProcessor.processNext();
            }
        }
        if (!isFound) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to enable characteristic:"
                    + uuidStrs + "; from{" + characteristicQueue + "}", LogLevel2.Warning_Message, null, true));
        }
        return isFound;
    }

    /**
     * Same layout as enableCharacteristic, but it always searches the service's read
     * characteristics and ends with a ReadDone marker. It takes no characteristic queue and is not
     * synchronized.
     */
    protected boolean readCharacteristic(List<String> uuidStrs) {
        boolean isFound = false;
        if (mDeviceGattService == null
                || !mDeviceGattService.isReadSupported()) {
            printLogMessage(getSupperLogInfo(mDeviceAddress, "failed to read characteristic,unsupported..."
                    , LogLevel2.Read_Character, null, false));
            return false;
        }
        mCharacteristicStatus = CharacteristicState.ReadCharacteristic;
        BluetoothGattCharacteristic characteristic = null;
        if (uuidStrs == null || uuidStrs.size() == 0) {
            isFound = true;
            for (BluetoothGattCharacteristic mCharacteritic : mDeviceGattService.getReadCharacteristics()) {
                characteristic = mCharacteritic;
                GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                mGattEvent.setCharacteristic(mCharacteritic);
                mGattEvent.setAction(CharacteristicState.ReadCharacteristic);
                mGattEventProcessor.addEvent(mGattEvent);
            }
            GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
            mGattEvent.setAction(CharacteristicState.ReadDone);
            mGattEvent.setCharacteristic(characteristic);
            mGattEventProcessor.addEvent(mGattEvent);
            mGattEventProcessor.processNext();
        } else {
            int count = 0;
            for (String uuidstr : uuidStrs) {
                BluetoothGattCharacteristic mBluetoothGattCharacteristic = IBGattUtils.getCharacteristic(uuidstr, mDeviceGattService.getReadCharacteristics());
                characteristic = mBluetoothGattCharacteristic;
                if (mBluetoothGattCharacteristic != null) {
                    count++;
                    GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                    mGattEvent.setCharacteristic(mBluetoothGattCharacteristic);
                    mGattEvent.setAction(CharacteristicState.ReadCharacteristic);
                    mGattEventProcessor.addEvent(mGattEvent);
                }
            }
            if (count > 0) {
                isFound = true;
                GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                mGattEvent.setAction(CharacteristicState.ReadDone);
                mGattEvent.setCharacteristic(characteristic);
                mGattEventProcessor.addEvent(mGattEvent);
                mGattEventProcessor.processNext();
            }
        }
        if (!isFound) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to read characteristic:"
                    + uuidStrs + "; does not exist,status=" + isFound, LogLevel2.Warning_Message, null, true));
        }
        return isFound;
    }

    /**
     * Mirror of enableCharacteristic with DisableCharacteristic events and a DisableDone marker;
     * the same fallback, last-lookup and empty-list rules apply.
     */
    protected synchronized boolean disableCharacteristic(List<String> uuidStrs, Queue<BluetoothGattCharacteristic> characteristicQueue) {
        if (mDeviceGattService == null
                || !mDeviceGattService.isNotifySupported()) {
            printLogMessage(getSupperLogInfo(mDeviceAddress, "failed to disable characteristic,unsupported..."
                    , LogLevel2.Close_Character, null, false));
            return false;
        }
        if (characteristicQueue == null || characteristicQueue.size() == 0) {
            characteristicQueue = mDeviceGattService.getNotifyCharacteristics();
        }
        mCharacteristicStatus = CharacteristicState.DisableCharacteristic;
        boolean isFound = false;
        BluetoothGattCharacteristic characteristic = null;
        if (uuidStrs == null || uuidStrs.size() == 0) {
            isFound = true;
            for (BluetoothGattCharacteristic mCharacteritic : characteristicQueue) {
                characteristic = mCharacteritic;
                GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                mGattEvent.setCharacteristic(mCharacteritic);
                mGattEvent.setAction(CharacteristicState.DisableCharacteristic);
                mGattEventProcessor.addEvent(mGattEvent);
            }
            GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
            mGattEvent.setAction(CharacteristicState.DisableDone);
            mGattEvent.setCharacteristic(characteristic);
            mGattEventProcessor.addEvent(mGattEvent);
            mGattEventProcessor.processNext();
        } else {
            int count = 0;
            for (String uuidStr : uuidStrs) {
                BluetoothGattCharacteristic mBluetoothGattCharacteristic = IBGattUtils.getCharacteristic(uuidStr, characteristicQueue);
                characteristic = mBluetoothGattCharacteristic;
                if (mBluetoothGattCharacteristic != null) {
                    count++;
                    GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                    mGattEvent.setCharacteristic(mBluetoothGattCharacteristic);
                    mGattEvent.setAction(CharacteristicState.DisableCharacteristic);
                    mGattEventProcessor.addEvent(mGattEvent);
                }
            }
            if (count > 0) {
                isFound = true;
                GattEvent mGattEvent = new GattEvent(mBluetoothGatt);
                mGattEvent.setAction(CharacteristicState.DisableDone);
                mGattEvent.setCharacteristic(characteristic);
                mGattEventProcessor.addEvent(mGattEvent);
                mGattEventProcessor.processNext();
            }
        }
        if (!isFound) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to disable characteristic:"
                    + uuidStrs + "; from{" + characteristicQueue + "}", LogLevel2.Warning_Message, null, true));
        }
        return isFound;
    }

    /**
     * Splits the data and queues one write event per chunk without starting the queue, so a caller
     * must trigger processing for the writes to run.
     */
    protected void writePacket(byte[] packet, UUID serviceUUID, UUID characteristicUUID
            , int requestId, int channelName, String tag) {
        // split into 20-byte packets
        ArrayList<byte[]> packetQueue = ByteUtils.splitBytes(packet, 20);
        if (packetQueue == null || packetQueue.size() == 0) {
            return;
        }
        // Each chunk records its 1-based position and the total count. If splitBytes returns three
        // chunks, they carry packetIndex 1, 2 and 3 with packetCount 3, so a WriteResult returned
        // through onCharacteristicWrite shows which chunk answered.
        for (int index = 0, size = packetQueue.size(); index < size; index++) {
            byte[] ret = packetQueue.get(index);
            WriteResult mWriteResult = new WriteResult();
            mWriteResult.setType(channelName);
            mWriteResult.setData(ret);
            mWriteResult.setServiceUuid(serviceUUID);
            mWriteResult.setCharacteristicUuid(characteristicUUID);
            mWriteResult.setRequestId(requestId);
            mWriteResult.setTag(tag);
            mWriteResult.setPacketCount(size);
            mWriteResult.setPacketIndex(index + 1);
            GattEvent mGattEvent = new GattEvent(mBluetoothGatt, mWriteResult);
            mGattEvent.setAction(CharacteristicState.WriteCharacteristic);
            // The subclass's write status is read once per chunk when the chunk is queued, not
            // when the write runs.
            mGattEvent.setWriteStatus(getWriteCharacteristicStatus());
            // Print permission is likewise decided per chunk, from that chunk's own bytes.
            mGattEvent.setPrintPermission(checkFileDataPrintPermission(characteristicUUID, requestId, ret));
            mGattEventProcessor.addEvent(mGattEvent);
        }
    }

    /**
     * Queues the whole array as a single write, packet 1 of 1, without splitting and without
     * starting the queue; null or empty input queues nothing.
     */
    protected void writeBytes(byte[] bytes, UUID uuidService,
                              UUID uuidCharacteristic, int requestId, int type, String tag) {
        if (bytes == null || bytes.length == 0) return;
        WriteResult mWriteResult = new WriteResult();
        mWriteResult.setType(type);
        mWriteResult.setServiceUuid(uuidService);
        mWriteResult.setCharacteristicUuid(uuidCharacteristic);
        mWriteResult.setRequestId(requestId);
        mWriteResult.setTag(tag);
        mWriteResult.setData(bytes);
        mWriteResult.setPacketIndex(1);
        mWriteResult.setPacketCount(1);
        GattEvent mGattEvent = new GattEvent(mBluetoothGatt, mWriteResult);
        mGattEvent.setAction(CharacteristicState.WriteCharacteristic);
        mGattEvent.setWriteStatus(getWriteCharacteristicStatus());
        mGattEvent.setPrintPermission(checkFileDataPrintPermission(uuidCharacteristic,
                requestId, bytes));
        mGattEventProcessor.addEvent(mGattEvent);
    }

    /**
     * Must run before any queueing method or GATT callback. It also resets the firmware-update
     * flag and replaces any earlier processor, dropping this handler's reference to events queued
     * on it.
     */
    @Override
    public void init(Context context, Handler handler, GattConfig2 listener) {
        isFirmwareUpdating = false;
        mContext = context;
        mWorkerHandler = handler;
        mWorkerListener = listener;
        mGattEventProcessor = new GattEventProcessor(mDeviceAddress,
                mWorkerHandler, mGattMessageListener);
    }

    public Context getContext() {
        return mContext;
    }


    public Handler getWorkerHandler() {
        return mWorkerHandler;
    }
}
