/*
 * Unchecked base class for the SDK's Bluetooth errors, so callers need not declare it.
 * ConnectionClosedException extends it.
 */
package com.dortano.multicriteriasdk.bluebooth.exceptions;

/**
 * Failure of a Bluetooth operation of the SDK.
 */
public class EasyBleException extends RuntimeException {
    public EasyBleException(String message) {
        super(message);
    }

    public EasyBleException(String message, Throwable cause) {
        super(message, cause);
    }
}
