/*
 * A process-wide singleton that init installs as the default uncaught-exception handler, keeping
 * the handler that was there before. On a crash it builds a text report (time, device, stack
 * trace), writes it to a file, logs it through BugLyUtils, asks the listener to exit, and then
 * passes the exception to the previous handler. File errors and RuntimeExceptions from the
 * listener are swallowed, so the later steps still run.
 */
package com.torsavel.android.loglibrary.crash;

import android.content.Context;
import android.os.Build;

import com.torsavel.android.loglibrary.LogManager;
import com.torsavel.android.loglibrary.bugly.BugLyUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to crashLog-&lt;time&gt;.txt in the log folder, lets the listener
 * close the app, then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Held only for the fallback folder used when LogManager was never initialised.
     */
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashHandlerListener crashHandlerListener;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Read before it is replaced, so the earlier handler still gets every crash.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setCrashHandlerListener(CrashHandlerListener crashHandlerListener) {
        this.crashHandlerListener = crashHandlerListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String report = buildReport(throwable);
        // Written before the listener runs, so the file exists even if exitApp ends the process.
        saveReport(report);
        BugLyUtils.postLog(report);
        if (crashHandlerListener != null) {
            try {
                crashHandlerListener.exitApp();
            } catch (RuntimeException ignored) {
                // The app is going down anyway; the original exception is the one to report.
            }
        }
        if (defaultHandler != null) {
            // Hands the crash back, so it ends the way it would without this class.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private String buildReport(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("time: " + new Date());
        printWriter.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    private void saveReport(String report) {
        File dir = LogManager.getInstance().getLogDir();
        if (dir == null && context != null) {
            // The files directory is used when LogManager.init was never called.
            dir = context.getFilesDir();
        }
        if (dir == null) {
            return;
        }
        // Locale.US keeps the digits ASCII whatever the device locale. Names have one-second
        // resolution, so two crashes in the same second write one file, and FileWriter overwrites
        // the first.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        try (FileWriter fileWriter = new FileWriter(new File(dir, "crashLog-" + time + ".txt"))) {
            fileWriter.write(report);
        } catch (Exception ignored) {
            // Nothing more can be done while crashing.
        }
    }
}
