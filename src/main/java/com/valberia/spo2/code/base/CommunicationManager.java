package com.valberia.spo2.code.base;

import com.valberia.spo2.code.callback.ConnectCallback;

/**
 * Transport behind a ValberiaDevice. ValberiaDevice calls connect, write and close only when a manager
 * is set.
 */
public abstract class CommunicationManager {
    /**
     * Shared by all instances. This class never reads or writes it.
     */
    public static boolean initialized = false;

    public abstract void connect(ConnectCallback connectCallback);

    public abstract void write(byte[] bytes);

    public abstract void close();
}
