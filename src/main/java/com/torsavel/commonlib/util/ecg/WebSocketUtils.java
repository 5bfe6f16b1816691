/*
 * Holds one shared OkHttp WebSocket for live ECG upload. setWebsocketUrl and then initSocket open
 * it, sendMessage sends text frames only while the open flag is set, and closeSocket ends it. The
 * listener callbacks run on OkHttp's threads and set or clear the static volatile flag that
 * sendMessage reads from any thread.
 */
package com.torsavel.commonlib.util.ecg;

import android.text.TextUtils;

import com.torsavel.android.utilslibrary.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 心电数据实时上传的 WebSocket 连接
 */
public class WebSocketUtils {

    private static final String TAG = "web_socket";

    private static WebSocketUtils instance;

    /**
     * Set by the open callback and cleared on close or failure, so frames are sent only while
     * the server has the socket open.
     */
    private static volatile boolean isSocketOpen;

    private String websocketUrl;

    private WebSocket webSocket;

    private OkHttpClient client;

    public static synchronized WebSocketUtils getInstance() {
        if (instance == null) {
            instance = new WebSocketUtils();
        }
        return instance;
    }

    public static boolean isSocketOpen() {
        return isSocketOpen;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    public void setWebsocketUrl(String websocketUrl) {
        this.websocketUrl = websocketUrl;
    }

    /**
     * 建立连接；已有连接时先关闭
     */
    public synchronized void initSocket() {
        // Without a URL nothing happens, and any existing socket stays as it is.
        if (TextUtils.isEmpty(websocketUrl)) {
            return;
        }
        // Closing first means at most one socket is held; the client is built once and reused
        // across reconnects.
        closeSocket();
        if (client == null) {
            // A ping every 30 seconds keeps the connection alive and lets OkHttp detect a silent
            // peer and report it through onFailure.
            client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(websocketUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                LogUtils.e(TAG, "socket: 连接成功");
                isSocketOpen = true;
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                LogUtils.e(TAG, "socket: 连接关闭 " + code);
                clearOpenIfCurrent(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                LogUtils.e(TAG, "socket: 连接失败 " + t.getMessage());
                clearOpenIfCurrent(socket);
            }
        });
    }

    private synchronized void clearOpenIfCurrent(WebSocket socket) {
        // A close or failure that arrives late from a socket already replaced by initSocket does
        // not clear the flag that now belongs to the new socket.
        if (socket == webSocket) {
            isSocketOpen = false;
        }
    }

    public void sendMessage(String message) {
        if (webSocket != null && isSocketOpen) {
            webSocket.send(message);
        }
    }

    public synchronized void closeSocket() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code; the field is nulled at once, so sends are
            // skipped even before onClosed arrives.
            webSocket.close(1000, "close");
            webSocket = null;
        }
        isSocketOpen = false;
    }
}
