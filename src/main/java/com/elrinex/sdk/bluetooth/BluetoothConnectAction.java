/*
 * Abstract base for device connect actions; subclasses provide connect, disconnect, write and
 * initHandle for a given transport. perform checks the input device, then calls connect. Once the
 * link is ready, a subclass calls createHandle, which builds InnerHandle around a CommandParser
 * chosen by mDeviceType and delivers it. The subclass then passes link state and received bytes
 * through onStateChange and onDataChange. The handle sends parser events to listeners registered
 * per CommandCode, and it routes its writes and disconnects back to the subclass.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.handle.ActionHandle;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BluetoothConnectAction extends Action<InnerDfthDevice, DeviceActionHandle> {

    /**
     * Passed to CommandParser.createParser to pick the parser for this device.
     */
    protected int mDeviceType;

    public BluetoothConnectAction(String name, InnerDfthDevice target, int deviceType) {
        // Connection attempts are bounded by a 15000 ms timeout.
        super(name, 15000, target);
        this.mDeviceType = deviceType;
    }

    @Override
    protected void perform() {
        if (mInputData == null) {
            callBackData(null, "设备不存在");
            return;
        }
        connect();
    }

    /**
     * Subclasses call this once the link is ready; it stores the handle in mReturnData and
     * delivers it through the same callBackData call.
     */
    protected void createHandle() {
        mReturnData = new InnerHandle();
        callBackData(mReturnData, "");
    }

    /**
     * Casts mReturnData, so this must only be called after createHandle has run.
     */
    protected void onStateChange(int state) {
        ((InnerHandle) mReturnData).onStateChange(state);
    }

    protected void onDataChange(byte[] data, int length) {
        ((InnerHandle) mReturnData).onDataChange(data, length);
    }

    /**
     * Returns 0 before a handle exists or after its parser is released; otherwise it returns the
     * parser's data receive time.
     */
    protected final long getDataRecvTime() {
        if (mReturnData == null) return 0;
        return mReturnData.isDataTimeOut();
    }


    protected abstract void connect();

    @Override
    protected void destroy() {
    }

    protected abstract void disconnect();

    protected abstract void write(byte[] buffer);

    protected abstract void initHandle();

    protected int getRssi() {
        return 0;
    }

    /**
     * Hook that runs when a file transfer starts; a subclass overrides it to ask for a larger
     * transfer size.
     */
    protected void requestMaxTransfer(){
        // do nothing
    }

    private class InnerHandle implements DeviceActionHandle, DfthDeviceStateListener, CommandParser.ParserCommandEventListener {
        private CommandParser mParser;
        private Map<CommandCode, ActionHandle.CommandEventListener> mListeners = Collections.synchronizedMap(new HashMap<CommandCode, ActionHandle.CommandEventListener>());
        private List<DfthDeviceStateListener> mStateListeners = Collections.synchronizedList(new ArrayList<DfthDeviceStateListener>());

        public InnerHandle() {
            mParser = CommandParser.createParser(mDeviceType, this);
            mParser.bindStateListener(this);
            // initHandle runs inside this constructor, before createHandle assigns mReturnData, so
            // it must not reach the handle through mReturnData.
            initHandle();
        }

        @Override
        public void bindDataChange(DfthDeviceDataListener listener) {
            mParser.bindDataListener(listener);
        }

        @Override
        public void bindStateChange(DfthDeviceStateListener listener) {
            mStateListeners.add(listener);
        }

        @Override
        public void unBindStateChange(DfthDeviceStateListener listener) {
            synchronized (this) {
                mStateListeners.remove(listener);
            }
        }

        @Override
        public long isDataTimeOut() {
            if (mParser == null) return 0;
            return mParser.dataRecvTime();
        }

        @Override
        public void disconnect() {
            if (mParser != null) mParser.bindDataListener(null);
            mParser = null;
            // The parser is released before the subclass tears down the link, so data arriving
            // during the disconnect is ignored.
            BluetoothConnectAction.this.disconnect();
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
        public void bindEventListener(CommandCode code, final ActionHandle.CommandEventListener listener) {
            mListeners.put(code, listener);
        }

        @Override
        public void event(CommandCode code, Bundle bundle) {
            if (code.equals(CommandCode.GET_BACK_DATA)) {
                byte[] cmds = code.getCommandBytes(bundle.getShort("get_back_data"));
                write(cmds);
            }
            // The start of a file transfer triggers requestMaxTransfer before any listener is
            // called.
            if(code.equals(CommandCode.SECG_START_FILE_TRANS)){
                requestMaxTransfer();
            }
            
            // progress updates of a file transfer keep the listener registered
            if (mListeners.containsKey(code) && code.equals(CommandCode.SECG_GET_FILE_CONTENT) && bundle != null && bundle.containsKey("progress")) {
                // A file-content bundle carrying "progress" calls the listener without removing
                // it; the final bundle without "progress" falls through to the one-shot branch and
                // removes it.
                mListeners.get(code).response(bundle);
            } else if (mListeners.containsKey(code)) {
                // All other listeners fire once: each is removed before it is called.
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
                // State 20 is not forwarded to listeners. The parser is dropped, the transport is
                // disconnected, and the thread then sleeps 300 ms while still holding this
                // handle's lock.
                if (state == 20) {
                    mParser = null;
                    disconnect();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Iterates over a copy, so listeners can unbind themselves during the
                    // callback.
                    for (DfthDeviceStateListener listener : new ArrayList<DfthDeviceStateListener>(mStateListeners)) {
                        if (listener != null) listener.onStateChange(state);
                    }
                }
            }
        }

        @Override
        public void write(byte[] buffer) {
            BluetoothConnectAction.this.write(buffer);
        }

        @Override
        public void destory() {
            mParser = null;
        }

        @Override
        public int getRssi() {
            return BluetoothConnectAction.this.getRssi();
        }
    }
}
