/*
 * Hands a device address and its BluetoothGatt to the controller's onConnectionReady, using the
 * values captured when the task was built rather than any later ones.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;

class ConnectStateTask implements Runnable {

    final ConnectionController connection;
    final String address;
    final BluetoothGatt gatt;

    ConnectStateTask(ConnectionController conn, String addr, BluetoothGatt g){
        connection = conn;
        address = addr;
        gatt = g;
    }

    /**
     * 描    述：状态改变回调任务；
     *
     */
    @Override
    public void run() {
        //回调连接状态；
        connection.onConnectionReady(address, gatt);
    }
}
