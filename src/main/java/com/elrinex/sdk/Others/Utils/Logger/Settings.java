package com.elrinex.sdk.Others.Utils.Logger;

/**
 * What the logger prints and where: the console level and, from a given priority up, a log file.
 */
public final class Settings {
    private int mMethodCount = 2;
    private boolean mEnable = true;
    private LogLevel mLogLevel = LogLevel.FULL;
    private int mFileLevel = Logger.ASSERT + 1;
    private String mLogPath;

    public Settings enable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        mLogLevel = logLevel == null ? LogLevel.FULL : logLevel;
        return this;
    }

    /**
     * Logs of priority level and above are also appended to a dated file in path.
     */
    public Settings enableLogToFile(int level, String path) {
        mFileLevel = level;
        mLogPath = path;
        return this;
    }

    public int getMethodCount() {
        return mMethodCount;
    }

    boolean isEnable() {
        return mEnable;
    }

    LogLevel getLogLevel() {
        return mLogLevel;
    }

    int getFileLevel() {
        return mFileLevel;
    }

    String getLogPath() {
        return mLogPath;
    }

    void reset() {
        mMethodCount = 2;
        mEnable = true;
        mLogLevel = LogLevel.FULL;
        mFileLevel = Logger.ASSERT + 1;
        mLogPath = null;
    }
}
