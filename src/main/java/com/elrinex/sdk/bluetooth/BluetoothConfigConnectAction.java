/*
 * Opens a GATT connection to a configuration device and delivers a command handle once the link is
 * usable. connect calls connectGatt with mBluetoothGattCallback. On connect the callback discovers
 * services, then enables notifications on READ_C, writes its descriptor, checks for WRITE_C, and
 * creates InnerHandle through callBackData. Notified bytes flow into the handle's
 * ConfigClientCommandParser, whose events reach one-shot listeners. Outgoing commands are split
 * into 20-byte packets and queued. A WriteThread sends the packets one at a time, waiting up to
 * 200 ms for each write to succeed. A disconnect at any stage reports a null result, tears down
 * the handle and closes the GATT client.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ConfigClientCommandParser;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;
import com.elrinex.sdk.device.DfthConfigDevice;
import com.elrinex.sdk.handle.ActionHandle;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothConfigConnectAction extends Action<DfthConfigDevice, ConfigDeviceActionHandle> {
    /**
     * Stays null until service discovery succeeds; the write callback checks for null before using
     * it.
     */
    private InnerHandle mHandle;
    /**
     * Assigned in connect and shared by the callback and the handle's WriteThread.
     */
    private BluetoothGatt mGatt;

    public BluetoothConfigConnectAction(DfthConfigDevice target) {
        // Connection attempts are bounded by a 30000 ms timeout.
        super("", 30000, target);
    }

    @Override
    protected void perform() {
        // A missing device fails at once with a null handle and never opens a connection.
        if (mInputData == null) {
            callBackData(null, "设备不存在");
            return;
        }
        connect();
    }

    private void connect() {
        BluetoothDevice device = mInputData.getDevice();
        // With autoConnect false, this makes a direct connection attempt; every later step runs
        // inside mBluetoothGattCallback.
        mGatt = device.connectGatt(SdkApp.getContext(), false, mBluetoothGattCallback);
    }


    /**
     * Handle given to the caller. It parses incoming data, sends parser events to listeners
     * registered per CommandCode, fans state changes out to state listeners, and owns the
     * background WriteThread.
     */
    private final class InnerHandle implements ConfigDeviceActionHandle, DfthDeviceStateListener, CommandParser.ParserCommandEventListener {
        /**
         * Holds one listener per code, so binding the same code again replaces the earlier
         * listener.
         */
        private Map<CommandCode, ActionHandle.CommandEventListener> mListeners = Collections.synchronizedMap(new HashMap<CommandCode, ActionHandle.CommandEventListener>());
        private List<DfthDeviceStateListener> mStateListeners = Collections.synchronizedList(new ArrayList<DfthDeviceStateListener>());
        /**
         * Loop flag for WriteThread, cleared by WriteThread.clear during disconnect.
         */
        private boolean mRunner;
        /**
         * After each characteristic write, WriteThread waits on this lock; recvWriteRes wakes it.
         */
        private final Object mWriteLock = new Object();
        private ConfigClientCommandParser mParser;
        private WriteThread mWriteThread;

        /**
         * The write thread starts here, so every handle runs a live thread until disconnect clears
         * it.
         */
        public InnerHandle() {
            super();
            mParser = new ConfigClientCommandParser(this);
            mRunner = true;
            mWriteThread = new WriteThread();
            mWriteThread.start();
        }

        /**
         * Called on a successful write callback, so the next packet goes out early rather than
         * after the full 200 ms.
         */
        public void recvWriteRes() {
            synchronized (mWriteLock) {
                mWriteLock.notifyAll();
            }
        }

        @Override
        public void bindDataChange(DfthConfigDeviceListener listener) {
            mParser.bindDataListener(listener);
        }

        @Override
        public void bindEventListener(CommandCode code, final ActionHandle.CommandEventListener listener) {
            mListeners.put(code, listener);
        }

        @Override
        public void bindStateChange(final DfthDeviceStateListener listener) {
            mStateListeners.add(listener);
        }


        @Override
        public void unBindStateChange(DfthDeviceStateListener listener) {
            synchronized (this) {
                mStateListeners.remove(listener);
            }
        }

        @Override
        public void disconnect() {
            // The data listener is unbound first, and the parser is dropped, so onDataChange
            // ignores anything that arrives later.
            if (mParser != null) mParser.bindDataListener(null);
            mParser = null;
            if (mGatt != null) mGatt.disconnect();
            // Stops the writer loop and discards packets still waiting to be sent.
            if (mWriteThread != null) mWriteThread.clear();
            mWriteThread = null;
        }

        @Override
        public void write(byte[] buffer) {
            try {
                // Any exception is logged and the buffer dropped; this includes calls made after
                // disconnect has nulled mWriteThread.
                mWriteThread.write(buffer);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void destory() {
            mParser = null;
        }

        void onDataChange(byte[] data, int length) {
            if (mParser == null) return;
            try {
                mParser.parse(data, 0, length);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void event(CommandCode code, Bundle bundle) {
            // A GET_BACK_DATA event is answered at once by writing the command built from the
            // "get_back_data" short, before any listener is called.
            if (code.equals(CommandCode.GET_BACK_DATA)) {
                byte[] cmds = code.getCommandBytes(bundle.getShort("get_back_data"));
                write(cmds);
            }
            if (mListeners.containsKey(code)) {
                // Listeners fire once: each is removed before it is called, so a caller must bind
                // again to get the next response for that code.
                ActionHandle.CommandEventListener oneShot = mListeners.remove(code);
                if (oneShot != null) oneShot.response(bundle);
            }
        }

        @Override
        public boolean contains(CommandCode code) {
            return mListeners.containsKey(code);
        }

        @Override
        public void onStateChange(int state) {
            synchronized (this) {
                // Iterates over a copy, so a listener can unbind itself during the callback
                // without breaking the loop.
                for (DfthDeviceStateListener listener : new ArrayList<DfthDeviceStateListener>(mStateListeners)) {
                    if (listener != null) listener.onStateChange(state);
                }
            }
        }

        @Override
        public int getRssi() {
            // RSSI is not tracked for this connection and always reads 0.
            return 0;
        }

        private final class WriteThread extends Thread {
            private LockLinkedList<byte[]> cmds;

            public WriteThread() {
                super();
                cmds = new LockLinkedList<>(10);
            }

            // splits the command into 20-byte packets for the GATT write queue
            public void write(byte[] cmd) {
                // Example: 45 bytes gives totalPage 2, so two packets hold bytes 0–19 and 20–39,
                // and the tail block below adds a 5-byte packet. For 40 bytes there is no tail
                // packet. For 0 bytes nothing is queued.
                int totalPage = cmd.length / 20;
                for(int i = 0; i < totalPage; i++){
                    byte[] cmdPack = new byte[20];
                    System.arraycopy(cmd, i * 20, cmdPack, 0, cmdPack.length);
                    cmds.addObject(cmdPack);
                }
                if (cmd.length > totalPage * 20) {
                    byte[] cmdPack = new byte[cmd.length % 20];
                    System.arraycopy(cmd, totalPage * 20, cmdPack, 0, cmdPack.length);
                    cmds.addObject(cmdPack);
                }
            }

            public void run() {
                while (mRunner) {
                    try {
                        // clear() sets mRunner false and then queues an empty array, so a take
                        // that returns after shutdown exits here instead of writing.
                        byte[] bs = cmds.getObject();
                        if (!mRunner) break;
                        // Service and characteristic are looked up for every packet; if either is
                        // missing, the exception is caught below and the packet is dropped.
                        BluetoothGattService service = mGatt.getService(DfthCentralDeviceProfile.DATA_SERVICE);
                        BluetoothGattCharacteristic chara = service.getCharacteristic(DfthCentralDeviceProfile.WRITE_C);
                        chara.setValue(bs);
                        mGatt.writeCharacteristic(chara);
                        synchronized (mWriteLock) {
                            try {
                                // Waits at most 200 ms; a success callback ends the wait early,
                                // and on timeout the next packet is sent anyway.
                                mWriteLock.wait(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void clear() {
                // mRunner is cleared before the empty array is queued, so the recheck after
                // getObject sees the loop as stopped.
                mRunner = false;
                cmds.clear();
                cmds.addObject(new byte[0]);
            }
        }
    }

    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Service discovery starts only after the link is up; the handle is created only
                // when discovery succeeds.
                mGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Also runs after the handle was already delivered: the handle is torn down, state
                // listeners get 11, and the GATT client is closed.
                callBackData(null, "连接失败");
                if (mHandle != null) {
                    mHandle.disconnect();
                    mHandle.onStateChange(11);
                }
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service = gatt.getService(DfthCentralDeviceProfile.DATA_SERVICE);
                if (service != null) {
                    BluetoothGattCharacteristic chara = service.getCharacteristic(DfthCentralDeviceProfile.READ_C);

                    if (chara == null) {
                        Logger.e("error, read characteristic not found!");
                        gatt.close();
                        return;
                    }
                    // Notifications are enabled locally, and the descriptor write asks the device
                    // to send them.
                    gatt.setCharacteristicNotification(chara, true);

                    BluetoothGattDescriptor descriptor = chara.getDescriptor(SupportedDevice.getDesUUID());
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);

                    // Without WRITE_C no handle is created and the connection fails, even though
                    // READ_C notifications were already enabled.
                    chara = service.getCharacteristic(DfthCentralDeviceProfile.WRITE_C);
                    if (chara != null) {
                        gatt.setCharacteristicNotification(chara, true);
                        // The handle, and with it the writer thread, is created only once both
                        // characteristics are present.
                        mHandle = new InnerHandle();
                        callBackData(mHandle, "");
                    } else {
                        callBackData(null, "服务获取失败");
                        gatt.close();
                    }
                } else {
                    callBackData(null, "服务获取失败");
                    gatt.close();
                }
            } else {
                callBackData(null, "服务获取失败");
                gatt.close();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mGatt == null) {
                gatt.disconnect();
                gatt.close();
            }
            if (characteristic.getValue() != null) {
                byte[] data = characteristic.getValue();
                mHandle.onDataChange(data, data.length);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Only successful writes wake the writer; a failed write leaves it waiting out the
            // full 200 ms.
            if (mHandle != null && status == BluetoothGatt.GATT_SUCCESS) {
                mHandle.recvWriteRes();
            }
        }
    };
}
