/*
 * Adapts GattConnection events for BTSyncController. A connection state change is reported to the
 * controller at once and also queued on its mSyncHandler with arg1 5. Received BTDeviceInfo is
 * queued with arg1 7, and other device data is wrapped with the address and queued with arg1 8.
 * Queued messages are handled later on the handler's thread, so the reporting thread only builds
 * and posts them. A cancelled reconnect drops the device's scan cache entry and connection, then
 * restarts data sync.
 */
package com.pridevan.plugin.ble.device.logic;

import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTHandlerMsg;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.GattConnection;
import com.pridevan.plugin.ble.link.gatt.GattListener;
import com.pridevan.plugin.ble.link.log.LogLevel2;

class SyncGattListener implements GattListener {
    SyncGattListener(BTSyncController controller) {
        syncController = controller;
    }

    final BTSyncController syncController;

    @Override
    public void onReconnectCancel(String address, GattConnection client) {
        String msg = "onReconnectCancel=" + address;
        syncController.printLogMessage(syncController.getGeneralLogInfo(address, msg, LogLevel2.Warning_Message, null, true));
        // Removal from GattClientManager also releases the connection; both are dropped before
        // restartDataSync is called.
        BTScanController.getInstance().removeScanCaching(address);
        GattClientManager.getInstance().removeGattClient(address);
        syncController.restartDataSync(true);
    }

    @Override
    public void onDataReceived(String address, GattConnection gattClient, Object data) {
        if (data == null) {
            return;
        }
        android.os.Message msg;
        // Data that is neither BTDeviceInfo nor IDeviceData is ignored, the same as null.
        if (data instanceof BTDeviceInfo) {
            BTDeviceInfo info = (BTDeviceInfo) data;
            // obtainMessage takes a pooled Message already targeted at mSyncHandler.
            msg = syncController.mSyncHandler.obtainMessage();
            msg.obj = info;
            msg.arg1 = 7;
        } else if (data instanceof IDeviceData) {
            BTHandlerMsg ctrMsg = new BTHandlerMsg();
            ctrMsg.setData(data);
            ctrMsg.setMacAddress(address);
            msg = syncController.mSyncHandler.obtainMessage();
            msg.obj = ctrMsg;
            msg.arg1 = 8;
        } else {
            return;
        }
        syncController.mSyncHandler.sendMessage(msg);
    }

    @Override
    public void onConnectStateChanged(String address, ConnectState state, GattConnection connection) {
        BTConnectState bleState = BTConnectState.getConnectionStatus(state.getValue());
        // The controller is told on the current thread before the same state is queued, so its
        // direct callback always comes first.
        syncController.callbackDeviceConnectState(address, bleState);
        BTHandlerMsg ctrMsg = new BTHandlerMsg();
        ctrMsg.setConnectState(bleState);
        ctrMsg.setMacAddress(address);
        android.os.Message msg = syncController.mSyncHandler.obtainMessage();
        msg.arg1 = 5;
        msg.obj = ctrMsg;
        syncController.mSyncHandler.sendMessage(msg);
    }
}
