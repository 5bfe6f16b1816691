/*
 * Contract for a monitor protocol. It needs its link from setCommunicationManager before connect,
 * then requests data, and the link feeds received bytes back through onDataReceived.
 */
package com.valberia.bp.code.callback;

import com.valberia.bp.code.base.CommManager;

/**
 * What a monitor's protocol does over its link: connect, ask for the stored data (syncData) or
 * live data, and take the bytes the monitor sends.
 */
public interface CommunicationDevice {
    /**
     * Must be called before connect, because the link is what connect goes through.
     */
    void setCommunicationManager(CommManager manager);

    void connect(CommunicateCallback callback);

    void disconnect();

    void onDataReceived(byte[] data);

    void readtimeData();

    void syncData();

    void sendData(byte[] data);
}
