/*
 * LoggerPrinter checks only for NONE, which stops console output but not file output.
 */
package com.elrinex.sdk.Others.Utils.Logger;

public enum LogLevel {
    /** Prints every log. */
    FULL,
    /** Prints nothing to the console. */
    NONE
}
