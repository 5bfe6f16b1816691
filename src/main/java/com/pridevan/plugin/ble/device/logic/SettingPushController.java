/*
 * Routes the outcome of settings pushes back to per-message listeners. pushSetting registers the
 * caller's listener under the message's key. It then hands the message to a GattConnection with
 * this object as its FilePushCallback. The callback methods receive that key as code and use it to
 * find the listener. Progress, state and data updates leave the listener registered, while the
 * final result removes it, so each listener hears at most one success or failure. init must run
 * once before any push, since the listener map is created there.
 */
package com.pridevan.plugin.ble.device.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.pridevan.plugin.ble.OnSettingListener;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.gatt.FilePushCallback;
import com.pridevan.plugin.ble.link.gatt.GattConnection;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class SettingPushController extends BleLogger implements FilePushCallback {

    private static SettingPushController instance;

    /**
     * Lazily created under the class lock; the private constructor leaves all setup to init.
     */
    public static synchronized SettingPushController getInstance() {
        if (instance == null) {
            instance = new SettingPushController();
        }
        return instance;
    }

    private SettingPushController() {
    }

    private Context appContext;

    private HandlerThread pushThread;
    private Handler pushHandler;

    private Map<String, Integer> pushCodes;
    /**
     * Keyed by push message key, not by device address; a ConcurrentSkipListMap, so callers on
     * different threads can use it together.
     */
    private Map<String, OnSettingListener> listeners;
    private int pendingCount;


    private void putListener(String address, OnSettingListener listener) {
        // A null listener leaves any earlier listener for the key in place; before init the map is
        // null and nothing is stored.
        if (listener == null) {
            return;
        }
        if (address == null || listeners == null) {
            return;
        }
        // A second push with the same key replaces the first listener, so only the later caller
        // hears progress and the result.
        if (listeners.containsKey(address)) {
            listeners.remove(address);
        }
        listeners.put(address, listener);
    }

    private OnSettingListener findListener(String address) {
        if (address != null && listeners != null) {
            if (listeners.containsKey(address)) {
                return listeners.get(address);
            }
        }
        return null;
    }

    public OnSettingListener removeListener(String address) {
        if (address != null && listeners != null) {
            if (listeners.containsKey(address)) {
                return listeners.remove(address);
            }
        }
        return null;
    }

    final int msgUnit = 1;
    final int msgDataCode = 8;
    final int msgStateCode = 6;
    final int msgInfoCode = 7;

    private void notifyPushResult(String address, String code, int result, boolean success) {
        // The result is final: the listener is removed as it is fetched, so a second result for
        // the same key finds none and is only logged.
        OnSettingListener val = removeListener(code);
        if (val != null) {
            printLogMessage(getGeneralLogInfo(address, "onPushSettingResp=" + success + "[" + result + "], msgKey=" + code, LogLevel2.Callback_Msg, null, true));
            if (success) {
                val.onSuccess(address);
            } else {
                // On failure the listener gets the numeric error code rather than the address.
                val.onFailure(result);
            }
        } else {
            printLogMessage(getSupperLogInfo(address, "failed to callback push results=" + code + ", no listener=" + (listeners == null || listeners.keySet() == null ? "null" : listeners.keySet().toString()) + ", code=" + result, LogLevel2.Callback_Msg, null, false));
        }
    }

    final long replyTimeoutMillis = 6000;
    final int maxAttempts = 1;

    @Override
    public void onSettingPushResults(String address, String code, boolean result, BTErrorCode errorCode) {
        // The error code is passed along even when result is true; on success it appears only in
        // the log.
        notifyPushResult(address, code, errorCode.getCode(), result);
    }


    @Override
    public void onFilePushProgressChanged(String address, String code, int value) {
        // Looked up without removal, so progress can be reported many times before the final
        // result.
        OnSettingListener val = findListener(code);
        if (val != null) {
            val.onProgressUpdate(address, value);
        } else {
            printLogMessage(getGeneralLogInfo(address, "failed to callback onUpgradeProgress,no listener=" + code + "; value=" + value, LogLevel2.Warning_Message, null, true));
        }
    }

    @Override
    public void onFilePushStateChanged(String address, String code, int newState, int oldState) {
        OnSettingListener val = findListener(code);
        if (val != null) {
            val.onStateChanged(address, newState, oldState);
        } else {
            printLogMessage(getGeneralLogInfo(address, "failed to callback statChanged,no listener=" + code + "; status=" + newState, LogLevel2.Warning_Message, null, true));
        }
    }

    @Override
    public void onSettingPushResponse(String mac, String code, Object data) {
        if (data == null) {
            return;
        }

        // Only String payloads reach the listener; a String with no listener is dropped silently,
        // and other types are only logged.
        if (data instanceof String) {
            String part = (String) data;
            OnSettingListener val = findListener(code);
            if (val != null) {
                val.onDataUpdate(data);
            }
        } else {
            printLogMessage(getGeneralLogInfo(mac, "undefined setting push response." + data.toString(), LogLevel2.Warning_Message, null, true));
        }
    }

    private String unknownText = "未知";

    public void init(Context context) {
        // Guarded so repeat calls keep the first context, thread and maps.
        if (initialized) {
            return;
        }
        initialized = true;
        appContext = context;
        listeners = new ConcurrentSkipListMap<>();
        pushCodes = new HashMap<>();
        pushThread = new HandlerThread("PushHandler");
        pushThread.start();
        pushHandler = new PushHandler(this, pushThread.getLooper());
        // 10 is Java's maximum thread priority; it is raised after the thread has already started.
        pushThread.setPriority(10);

        pendingCount = 0;

    }

    private boolean initialized = false;

    public void start2() {

    }

    public void stop() {

    }

    /**
     * 注册回调并发送推送消息
     */
    public void pushSetting(GattConnection gattConnection, String address, PushMessage message, OnSettingListener observer) {
        if (gattConnection == null || message == null) {
            // Parameter errors are reported synchronously on the caller's thread, and no listener
            // is registered.
            if (observer != null) {
                observer.onFailure(BTErrorCode.ParameterError.getCode());
            }
            printLogMessage(getSupperLogInfo(address, "failed to send push msg,parameter error.", LogLevel2.Warning_Message, null, false));
            return;
        }
        // Registered before sending, so the listener is in place for any callback made during
        // sendPushMessage.
        putListener(message.getMsgKey(), observer);
        gattConnection.sendPushMessage(message, this);
    }

}
