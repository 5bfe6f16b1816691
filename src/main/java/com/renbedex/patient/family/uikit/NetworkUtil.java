/*
 * Fetches a URL on a fresh thread for each call and posts the body text to the caller's Handler,
 * so the result is handled on the handler's thread, not the network thread.
 */
package com.renbedex.patient.family.uikit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the WeChat web API off the main thread and hands the answer to a handler.
 */
public class NetworkUtil {

    /**
     * GETs url on a new thread, then sends handler a message of the given what whose data holds
     * the answer's body under "result". A failed call sends nothing.
     */
    public static void sendWxAPI(final Handler handler, final String url, final int msgTag) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading get ten seconds each; going past either throws and ends
                // the call with no message.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // getInputStream throws for HTTP error statuses such as 404, so those send nothing
                // either.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // Message.obtain takes a message from the shared pool instead of allocating one.
                Message msg = Message.obtain();
                msg.what = msgTag;
                Bundle data = new Bundle();
                // The whole body is decoded as UTF-8 only after the last chunk, so a multibyte
                // character split across two reads stays whole.
                data.putString("result", out.toString("utf-8"));
                msg.setData(data);
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // Runs on success and on failure alike, so the connection is always freed.
                    connection.disconnect();
                }
            }
        }).start();
    }
}
