/*
 * Signals that the classic Bluetooth socket closed while being read, keeping the underlying cause.
 */
package com.dortano.multicriteriasdk.bluebooth.exceptions;

/**
 * The classic Bluetooth socket closed while it was being read.
 */
public class ConnectionClosedException extends EasyBleException {
    public ConnectionClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
