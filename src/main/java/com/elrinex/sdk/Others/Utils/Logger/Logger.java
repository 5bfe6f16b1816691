/*
 * Static logging facade that forwards calls to one shared Printer held in mPrinter, which is
 * created as a LoggerPrinter when the class loads. init can rebuild that printer if it has been
 * cleared, and returns the printer's Settings so the caller can configure it. The t overloads
 * return the printer set up with a one-off tag and method count for a single call. The level
 * methods, json, xml, entry and exit pass their arguments straight through to the printer.
 */
package com.elrinex.sdk.Others.Utils.Logger;

/**
 * prettylogger: 一個輕巧、美觀、功能強大的日誌記錄器
 */
public final class Logger {
    /**
     * Priority numbers handed to log, ordered from VERBOSE at 2 up to ASSERT at 7.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    private static Printer mPrinter = new LoggerPrinter();

    private Logger() {
        // no instance
    }

    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    public static Settings init(String tag) {
        // The printer is rebuilt only if the field has been cleared. Otherwise init runs on the
        // existing instance, so every static method keeps going through the same printer.
        if (mPrinter == null) {
            mPrinter = new LoggerPrinter();
        }

        return mPrinter.init(tag);
    }

    public static void resetSettings(){
        mPrinter.resetSettings();
    }

    public static Printer t(String tag) {
        // The method count comes from the printer's current settings, so only the tag changes for
        // this call.
        final Printer printer = mPrinter;
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static Printer t(int methodCount) {
        // A null tag is passed here, so only the method count is overridden for this call.
        return mPrinter.t(null, methodCount);
    }

    public static Printer t(String tag, int methodCount) {
        return mPrinter.t(tag, methodCount);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        mPrinter.log(priority, tag, message, throwable);
    }

    public static void d(String message, Object... args) {
        mPrinter.d(message, args);
    }

    public static void d(Object object) {
        mPrinter.d(object);
    }

    public static void e(String message, Object... args) {
        // Null is passed as the throwable, so both e overloads go through one printer method.
        mPrinter.e(null, message, args); // no throwable
    }

    public static void e(Throwable e, String message, Object... args) {
        mPrinter.e(e, message, args);
    }

    public static void i(String message, Object... args) {
        mPrinter.i(message, args);
    }

    public static void v(String message, Object... args) {
        mPrinter.v(message, args);
    }

    public static void w(String message, Object... args) {
        mPrinter.w(message, args);
    }

    public static void wtf(String message, Object... args) {
        mPrinter.wtf(message, args);
    }

    /**
     * Formats the json content and print it
     *
     * @param json the json content
     */
    public static void json(String json) {
        mPrinter.json(json);
    }

    /**
     * Formats the xml content and print it
     *
     * @param xml the xml content
     */
    public static void xml(String xml) {
        mPrinter.xml(xml);
    }

    public static void entry() {
        mPrinter.entry();
    }

    public static void exit() {
        mPrinter.exit();
    }

    public static void n(String message, Object... args) {}
}
