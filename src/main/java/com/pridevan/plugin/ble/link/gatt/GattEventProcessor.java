/*
 * Owns a per-device FIFO of GattEvents and a single current slot. processNext moves onto the
 * handler's looper, then under the object lock takes the queue head, makes it current and issues
 * it through execute. While currentEvent is set, no further operation starts, because an Android
 * gatt accepts one outstanding request at a time. The code that receives a gatt callback must call
 * completeEvent and then processNext to move on. A started operation is reported through
 * onEventDone, a failed start through onEventResult(false) with the slot cleared, and a marker
 * through onEventResult(true), followed at once by the next event.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the GATT operations of one device one at a time, on the worker thread. An operation stays
 * current from the moment it is sent until its callback completes it; markers and operations that
 * fail to start are reported to the listener at once.
 */
final class GattEventProcessor extends BleLogger {
    // Client characteristic configuration descriptor
    static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String address;
    private final Handler handler;
    private final GattMessageListener listener;
    /**
     * A concurrent queue lets addEvent and remove run from any thread without the lock; polling
     * happens only under the lock.
     */
    private final Queue<GattEvent> eventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Changed only under the object lock; null means the next processNext may start an operation.
     */
    private GattEvent currentEvent;

    /**
     * One reusable runnable, so every post from another thread simply reruns processNext.
     */
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            processNext();
        }
    };

    GattEventProcessor(String address, Handler handler, GattMessageListener listener) {
        this.address = address;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Only queues the event; nothing runs until processNext is called, and null is ignored.
     */
    void addEvent(GattEvent event) {
        if (event != null) {
            eventQueue.add(event);
        }
    }

    GattEvent getCurrentEvent() {
        return currentEvent;
    }

    Queue<GattEvent> getEventQueue() {
        return eventQueue;
    }

    /**
     * Forgets the current operation without waiting for its callback, so a completion that arrives
     * later no longer matches currentEvent.
     */
    synchronized void clearEvents() {
        eventQueue.clear();
        currentEvent = null;
    }

    /**
     * Affects only pending events; the current one has already left the queue.
     */
    void remove(GattEvent event) {
        if (event != null) {
            eventQueue.remove(event);
        }
    }

    /**
     * The operation that runs next, without taking it off the queue.
     */
    GattEvent getNextEvent(boolean forceQuiet) {
        // peek leaves the event queued, so it is still the one processNext polls.
        GattEvent event = eventQueue.peek();
        if (!forceQuiet && event != null) {
            printLogMessage(getGeneralLogInfo(address, "next gatt event=" + event.getTaskInfo(),
                    LogLevel2.Gatt_Message, null, true));
        }
        return event;
    }

    /**
     * Ends the current operation when its callback arrives, so the next one can start.
     */
    synchronized void completeEvent(GattEvent event) {
        if (event == null) {
            return;
        }
        // A stale or repeated completion leaves a newer current event alone.
        if (event == currentEvent) {
            currentEvent = null;
        }
        // Also removes the event if it never left the queue, for example when it is completed
        // before it starts.
        eventQueue.remove(event);
    }

    /**
     * Starts the next queued operation unless one is still waiting for its callback. Called from
     * another thread, the start is handed to the worker thread.
     */
    void processNext() {
        // Posting nextTask keeps every execute on the handler's thread; with a null handler the
        // caller's thread runs it.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(nextTask);
            return;
        }
        GattEvent event;
        boolean result;
        synchronized (this) {
            // Returns while an operation waits for its callback; the processNext that follows its
            // completion picks up the queue.
            if (currentEvent != null || eventQueue.isEmpty()) {
                return;
            }
            event = eventQueue.poll();
            currentEvent = event;
            // execute runs under the lock, so no other caller can poll between choosing and
            // issuing the event.
            result = execute(event);
            // A failed start or a marker gets no gatt callback, so the slot is freed at once.
            if (!result || event.getAction().isMarker()) {
                if (currentEvent == event) {
                    currentEvent = null;
                }
            }
        }
        // Listener calls happen outside this object's lock, so a listener may queue or complete
        // events from another thread.
        if (!result) {
            printLogMessage(getGeneralLogInfo(address, "failed to run gatt event=" + event.getTaskInfo(),
                    LogLevel2.Warning_Message, null, true));
            // There is no automatic advance after a failure; the queue waits until someone calls
            // processNext again.
            listener.onEventResult(event, false);
        } else if (event.getAction().isMarker()) {
            listener.onEventResult(event, true);
            // Markers chain into the next event; with [Read, ReadDone, Write], the processNext
            // after Read completes reports ReadDone and starts Write in the same call.
            processNext();
        } else {
            // The operation is issued but not finished; its result arrives later through the gatt
            // callback.
            listener.onEventDone(event);
        }
    }

    private boolean execute(GattEvent event) {
        CharacteristicState action = event.getAction();
        // Markers succeed even without a gatt.
        if (action.isMarker()) {
            return true;
        }
        BluetoothGatt gatt = event.getGatt();
        if (gatt == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = event.getCharacteristic();
        switch (action) {
            case ReadCharacteristic:
                // false from readCharacteristic counts as a failed start.
                return characteristic != null && gatt.readCharacteristic(characteristic);
            case WriteCharacteristic:
                return write(gatt, event);
            case EnableCharacteristic:
            case DisableCharacteristic:
                return characteristic != null
                        && setNotification(gatt, characteristic, action == CharacteristicState.EnableCharacteristic);
            case RequestMtu:
                return gatt.requestMtu(event.getMtu());
            default:
                // Unknown, and any action without a case, fails to start.
                return false;
        }
    }

    private boolean write(BluetoothGatt gatt, GattEvent event) {
        WriteResult writeResult = event.getWriteResult();
        if (writeResult == null) {
            return false;
        }
        // Resolved by UUID from the live gatt rather than held, so a missing service or
        // characteristic fails the start.
        BluetoothGattService service = gatt.getService(writeResult.getServiceUuid());
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(writeResult.getCharacteristicUuid());
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(writeResult.getData());
        // requestId 1 selects write without response; every other id waits for the device's
        // acknowledgement.
        characteristic.setWriteType(writeResult.getRequestId() == 1
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (event.isPrintPermission()) {
            printLogMessage(getGeneralLogInfo(address, "write=" + ByteUtils.formatBytes(writeResult.getData()),
                    LogLevel2.Write_Response, event.getTaskInfo(), true));
        }
        // Marked before writing, since the write callback may arrive before writeCharacteristic
        // returns.
        writeResult.setSuccess(true);
        boolean result = gatt.writeCharacteristic(characteristic);
        if (!result) {
            // Reset when the write could not be issued.
            writeResult.setSuccess(false);
        }
        return result;
    }

    /**
     * Indications are used for a characteristic that can only indicate.
     */
    private boolean setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        // Without the CCCD the device cannot be told, so the start fails;
        // setCharacteristicNotification only changes local delivery.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD_UUID);
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        int properties = characteristic.getProperties();
        // Disabling always writes the disable value, whatever the properties.
        if (!enable) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            // Notify is used when both notify and indicate are supported.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        // Completion arrives in onDescriptorWrite, not in a characteristic callback.
        return gatt.writeDescriptor(descriptor);
    }
}
