/*
 * Each kind carries the priority that BleLogRecorder passes to Log.println: most kinds print at
 * debug, reconnects at info, warnings at warn and exceptions at error.
 */
package com.pridevan.plugin.ble.link.log;

import android.util.Log;

/**
 * Kind of a plugin log line, with the logcat priority it is printed at.
 */
public enum LogLevel2 {
    Operating_Msg(Log.DEBUG),
    Gatt_Message(Log.DEBUG),
    Callback_Msg(Log.DEBUG),
    Read_Character(Log.DEBUG),
    Enable_Character(Log.DEBUG),
    Close_Character(Log.DEBUG),
    Write_Response(Log.DEBUG),
    Write_No_Response(Log.DEBUG),
    Receive_Data(Log.DEBUG),
    Reconnect_Message(Log.INFO),
    Warning_Message(Log.WARN),
    Program_Exception(Log.ERROR);

    private final int priority;

    LogLevel2(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
