/*
 * Posted on the connection's worker handler once the reconnect delay ends. It checks
 * shouldReconnect again with the current retry count, then either cancels the handler and reports
 * failure through notifyConnectFailed, or asks the controller to schedule a connect for this
 * connection.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.log.GeneralLogInfo;
import com.pridevan.plugin.ble.link.log.LogLevel2;

/**
 * 描    述：连接/重连任务类；负责重连任务调用；
 */
class ReconnectTask implements Runnable {
    final GattConnection connection;

    ReconnectTask(GattConnection conn){
        connection = conn;
    }

    /**
     * 描    述：执行连接任务；
     * <p>发起重连任务时调用：
     * 1. 不允许重连时，取消处理并通知连接失败；
     * 2. 允许重连时，发起连接设备；
     *
     */
    @Override
    public void run() {
        String className = "NULL";
        if (connection.gattHandler != null) {
            className = connection.gattHandler.getClass().getSimpleName();
        }
        // The check is repeated because release may have set userCancelled, or Bluetooth may have
        // been switched off, during the delay.
        boolean canReconnect = connection.shouldReconnect(connection.retryCount, "taskRunnable");
        if (!canReconnect) {
            //通知连接失败
            if (connection.gattHandler != null) {
                connection.gattHandler.onCancel(1);
            }
            connection.notifyConnectFailed();
            return;
        }
        String msg = "reconnect device=[" + connection.deviceMac + "], count=" + connection.retryCount + ", cls=" + className;
        GeneralLogInfo l = connection.getSupperLogInfo(connection.deviceMac, msg, LogLevel2.Operating_Msg, null, true);
        connection.printLogMessage(l);
        //连接设备
        ConnectionController.getInstance().scheduleConnect(connection.deviceMac, connection);
    }
}
