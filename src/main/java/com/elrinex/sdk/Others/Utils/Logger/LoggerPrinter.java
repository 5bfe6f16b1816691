/*
 * Implements Printer by passing every call into log. The level methods format their message, json
 * and xml pretty-print the text before logging it at debug, and t sets a tag for this thread's
 * next log only. log builds the tag, appends any stack trace, then prints to logcat and appends to
 * a file under two separate conditions taken from the shared Settings. The single instance keeps
 * the base tag and the settings, while the per-call tag lives in a ThreadLocal.
 */
package com.elrinex.sdk.Others.Utils.Logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Writes the logger's messages to logcat and, from the configured priority up, to a daily file.
 */
final class LoggerPrinter implements Printer {
    /**
     * Base tag until init replaces it; every line uses it unless an explicit tag is passed to log.
     */
    private String mTag = "PRETTYLOGGER";
    private final Settings mSettings = new Settings();
    /**
     * One-shot tag per thread: t sets it, and the very next log on that thread clears it.
     */
    private final ThreadLocal<String> mLocalTag = new ThreadLocal<>();

    /**
     * methodCount is ignored, and a null tag leaves any pending tag in place. Example: after
     * init("SDK"), t("ECG").d("x") logs under SDK-ECG.
     */
    @Override
    public Printer t(String tag, int methodCount) {
        if (tag != null) {
            mLocalTag.set(tag);
        }
        return this;
    }

    @Override
    public Settings init(String tag) {
        // Blank tags are rejected, so log always has a non-empty base tag.
        if (tag == null || tag.trim().length() == 0) {
            throw new IllegalArgumentException("tag may not be null or empty");
        }
        mTag = tag;
        return mSettings;
    }

    @Override
    public Settings getSettings() {
        return mSettings;
    }

    @Override
    public void resetSettings() {
        mSettings.reset();
    }

    @Override
    public void d(String message, Object... args) {
        log(Logger.DEBUG, null, format(message, args), null);
    }

    @Override
    public void d(Object object) {
        log(Logger.DEBUG, null, String.valueOf(object), null);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Logger.ERROR, null, format(message, args), throwable);
    }

    @Override
    public void w(String message, Object... args) {
        log(Logger.WARN, null, format(message, args), null);
    }

    @Override
    public void i(String message, Object... args) {
        log(Logger.INFO, null, format(message, args), null);
    }

    @Override
    public void v(String message, Object... args) {
        log(Logger.VERBOSE, null, format(message, args), null);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Logger.ASSERT, null, format(message, args), null);
    }

    @Override
    public void json(String json) {
        if (json == null || json.trim().length() == 0) {
            d("Empty/Null json content");
            return;
        }
        try {
            String text = json.trim();
            // A leading "[" decides between array and object, and either is re-indented by 2
            // spaces. Malformed text is logged as an error instead of being thrown.
            d(text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2));
        } catch (JSONException e) {
            e(e, "Invalid Json");
        }
    }

    @Override
    public void xml(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source input = new StreamSource(new StringReader(xml));
            StreamResult output = new StreamResult(new StringWriter());
            // An identity transform with INDENT on re-serialises the input with indentation. Any
            // parse or transform failure is logged as an error.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(input, output);
            d(output.getWriter().toString());
        } catch (Exception e) {
            e(e, "Invalid xml");
        }
    }

    /**
     * Synchronized on the printer, so lines from different threads do not interleave in the log
     * file.
     */
    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        String localTag = mLocalTag.get();
        // Removed at once so the thread tag covers only this call, even when an explicit tag
        // overrides it.
        mLocalTag.remove();
        // An explicit tag wins. Otherwise the tag is the base tag plus "-" plus the thread tag, or
        // the base tag alone.
        String finalTag = tag != null ? tag : (localTag != null ? mTag + "-" + localTag : mTag);
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + " : " + Log.getStackTraceString(throwable);
        }
        // The file check below does not depend on this one, so with LogLevel.NONE lines still
        // reach the file.
        if (mSettings.isEnable() && mSettings.getLogLevel() != LogLevel.NONE) {
            Log.println(priority, finalTag, text);
        }
        if (priority >= mSettings.getFileLevel() && mSettings.getLogPath() != null) {
            writeFile(finalTag, text);
        }
    }

    @Override
    public void entry() {
        d("entry");
    }

    @Override
    public void exit() {
        d("exit");
    }

    private void writeFile(String tag, String text) {
        Date now = new Date();
        // One file per day inside the log path, named yyyy-MM-dd.log. The directory is created on
        // demand, and the line is dropped if that fails.
        File dir = new File(mSettings.getLogPath());
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        FileWriter writer = null;
        try {
            // Opened in append mode, so the day's earlier lines are kept.
            writer = new FileWriter(file, true);
            // Both stamps come from the same Date, so a line stamped just before midnight lands in
            // that day's file. Locale.US keeps the digits ASCII.
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + " " + text + "\n");
        } catch (Exception e) {
            // logging must never fail the caller
        } finally {
            // Closed in finally so the file handle is released even when the write fails.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) return "";
        // Without args the message is used as-is, so a literal % cannot break it. With args, a bad
        // pattern throws from String.format.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
