/*
 * Sends a connection request for whichever connection the controller currently holds as active,
 * after logging that device's MAC and the controller's interval.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.log.LogLevel2;

/**
 * 描    述：连接任务请求；
 *
 */
class ConnectRequestTask implements Runnable {

    final ConnectionController connection;

    /**
     * 描    述：构造类；传入连接对象；
     *
     * @param conn ：连接对象；
     */
    ConnectRequestTask(ConnectionController conn){
        connection = conn;
    }

    /**
     * 描    述：发送连接请求
     */
    @Override
    public void run() {
        // The active connection is read when the task runs, not when it is built, so the task does
        // nothing if that connection has since been cleared.
        if(connection.activeConnection == null){
            return;
        }
        String data = "#sendConnectRequest.Delay=" + connection.activeConnection.getDeviceMac() + "; interval=" + connection.getInterval();
        connection.printLog(connection.activeConnection.getDeviceMac(), LogLevel2.Operating_Msg, data, 3);
        //发送连接请求；
        connection.sendConnectRequest(connection.activeConnection);
    }
}
