/*
 * An immutable value passed from BleLogger to BleLogRecorder; every field is final and set once in
 * the constructor.
 */
package com.pridevan.plugin.ble.link.log;

/**
 * One log line of the plugin: the device address, the message, its kind and an extra tag such as
 * a characteristic name. Super lines are printed even with debug mode closed when they are to be
 * recorded.
 */
public class GeneralLogInfo {
    private final String address;
    private final String message;
    private final LogLevel2 level;
    private final String extra;
    private final boolean record;
    /**
     * Together with record, this decides whether the line survives when debug mode is closed.
     */
    private final boolean supper;

    public GeneralLogInfo(String address, String message, LogLevel2 level, String extra,
                          boolean record, boolean supper) {
        this.address = address;
        this.message = message;
        // A null level is replaced by Operating_Msg, so the recorder can always call getPriority
        // on it without a null check.
        this.level = level == null ? LogLevel2.Operating_Msg : level;
        this.extra = extra;
        this.record = record;
        this.supper = supper;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }

    public LogLevel2 getLevel() {
        return level;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSupper() {
        return supper;
    }
}
