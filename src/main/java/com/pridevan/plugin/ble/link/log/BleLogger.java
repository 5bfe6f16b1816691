/*
 * Gives plugin classes two ways to log. The static log method prints a plain line only in debug
 * mode. The GeneralLogInfo builders make lines that BleLogRecorder filters by their record and
 * super flags.
 */
package com.pridevan.plugin.ble.link.log;

import android.util.Log;

/**
 * Base of the plugin classes that log: builds log lines and hands them to BleLogRecorder.
 */
public class BleLogger {

    /**
     * Level 1 is a warning, 2 information, anything else debug.
     */
    private static int toPriority(int level) {
        if (level == 1) {
            return Log.WARN;
        }
        return level == 2 ? Log.INFO : Log.DEBUG;
    }

    public static void log(Object source, String message, int level) {
        // The line is prefixed with the source's simple class name, for example "GattConnection >>
        // message"; a null source prints as "null".
        String name = source == null ? "null" : source.getClass().getSimpleName();
        BleLogRecorder.getInstance().print(toPriority(level), name + " >> " + message);
    }

    public void printLogMessage(GeneralLogInfo info) {
        BleLogRecorder.getInstance().record(info);
    }

    public GeneralLogInfo getGeneralLogInfo(String address, String message, LogLevel2 level,
                                            String extra, boolean record) {
        return new GeneralLogInfo(address, message, level, extra, record, false);
    }

    public GeneralLogInfo getSupperLogInfo(String address, String message, LogLevel2 level,
                                           String extra, boolean record) {
        return new GeneralLogInfo(address, message, level, extra, record, true);
    }

    public GeneralLogInfo getPrintLogInfo(String message, int level) {
        // Only level 1 maps to a warning; every other value becomes an operating message. The line
        // is always marked to be recorded and carries no address.
        LogLevel2 logLevel = level == 1 ? LogLevel2.Warning_Message : LogLevel2.Operating_Msg;
        return new GeneralLogInfo(null, getClass().getSimpleName() + " >> " + message, logLevel, null,
                true, false);
    }
}
