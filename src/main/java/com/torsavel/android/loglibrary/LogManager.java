/*
 * A singleton that creates the folder files/log at init and hands it out; getLogDir returns null
 * until init has run, and CrashHandler allows for that.
 */
package com.torsavel.android.loglibrary;

import android.content.Context;

import java.io.File;

/**
 * Keeps the app's log files in one folder under the app's files directory.
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private File logDir;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logDir = new File(context.getApplicationContext().getFilesDir(), "log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    public File getLogDir() {
        return logDir;
    }
}
