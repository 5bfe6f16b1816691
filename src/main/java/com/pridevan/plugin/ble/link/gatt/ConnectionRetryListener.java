/*
 * Passes each RetryCallback retry notification, with its retry count, straight on to the owning
 * controller's handleRetry.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.RetryCallback;

class ConnectionRetryListener implements RetryCallback{

    final ConnectionController connection;

    ConnectionRetryListener(ConnectionController conn){
        connection = conn;
    }


    /**
     * 描    述：连接失败重试方法；
     *
     * @param retryCount ：重试次数；
     */
    @Override
    public void onRetry(int retryCount) {
        connection.handleRetry(retryCount);
    }
}
