/*
 * Abstract base for one-shot HTTP calls whose outcome is reported through the BaseCallBack methods
 * a subclass overrides, usually in an anonymous class. Each request method hands its work to the
 * shared executor and returns at once; the task opens the connection, reads the body into a
 * string, parses it with GsonUtils2 and chooses onSuccess or onError. GET replies are parsed as
 * BaseThirdHttpResult and POST replies as BaseHttpResult. A call counts as a success only when the
 * HTTP status and the code inside the body both equal 200, while URL and I/O failures reach
 * onError with code 10004.
 */
package com.dortano.multicriteriasdk.network;

import app.device.util.GsonUtils2;
import app.device.sdk.util.ExecutorUtils;

import android.util.Log;

import com.dortano.multicriteriasdk.auth.BaseHttpResult;
import com.dortano.multicriteriasdk.auth.BaseThirdHttpResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public abstract class HttpClient implements BaseCallBack {
    public static final String TAG = "HttpClient";

    /**
     * 解析 InputStream 为String
     */
    private String streamToString(InputStream in) {
        // Returns null after logging when reading fails; the streams are closed only on the normal
        // path.
        String string = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at end of stream, so a 2500-byte
            // body takes three reads of 1024, 1024 and 452 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();

            // ByteArrayOutputStream.toString() decodes with the platform default charset, not the
            // UTF-8 named in the request headers.
            string = out.toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return string;
    }

    /**
     * 使用 get 请求
     */
    public void requestDataByGet(final String url) {
        // The caller returns right away; the callbacks are invoked from inside the executor task,
        // not on the caller's stack.
        ExecutorUtils.getExecutor().execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    // Only a 10-second connect timeout is set for GET; unlike the POST path, no
                    // read timeout is set.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("Content-Type", "application/Json; charset=UTF-8");
                    httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    String responseMsg = httpURLConnection.getResponseMessage();

                    // Three outcomes follow. A non-200 status or a body that parses to null
                    // reports the HTTP status and message; a parsed body whose code is not 200
                    // reports that body's code and msg; only a body code of 200 calls onSuccess.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 得到输入流
                        InputStream inputStream = httpURLConnection.getInputStream();
                        String result = streamToString(inputStream);
                        BaseThirdHttpResult baseHttpResult = GsonUtils2.fromJson(result, BaseThirdHttpResult.class);
                        if (baseHttpResult == null) {
                            // Appending "" turns a null status message into the string "null"
                            // instead of passing null.
                            onError(responseCode, responseMsg + "");
                        } else {
                            if (baseHttpResult.getCode() == HttpURLConnection.HTTP_OK) {
                                onSuccess(baseHttpResult);
                            } else {
                                onError(baseHttpResult.getCode(), baseHttpResult.getMsg());
                            }
                        }
                    } else {
                        onError(responseCode, responseMsg + "");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // 10004 is the fixed code for URL and I/O failures, connect timeouts included,
                    // since SocketTimeoutException is an IOException.
                    onError(10004, e.getMessage() + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(10004, e.getMessage() + "");
                }
            }
        });
    }

    /**
     * 使用 post 请求
     */
    public void requestDataByPost(final String url, final String json) {
        ExecutorUtils.getExecutor().execute(new Runnable() {
            public void run() {
                try {
                    // Proxy.NO_PROXY sends the POST directly and ignores any system proxy, which
                    // the GET path does not do.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/Json; charset=UTF-8");
                    httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    // setDoOutput(true) has to precede getOutputStream, otherwise
                    // HttpURLConnection refuses to hand out a stream for the request body.
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.connect();
                    OutputStream out = httpURLConnection.getOutputStream();
                    // A null json goes out as an empty body; String.getBytes() encodes with the
                    // platform default charset.
                    out.write(json == null ? "".getBytes() : json.getBytes());
                    out.flush();
                    out.close();
                    // The response code is read only after the body is written and closed, because
                    // reading it completes the exchange.
                    int responseCode = httpURLConnection.getResponseCode();

                    String responseMsg = httpURLConnection.getResponseMessage();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 得到输入流
                        InputStream inputStream = httpURLConnection.getInputStream();
                        String result = streamToString(inputStream);
                        BaseHttpResult baseHttpResult = GsonUtils2.fromJson(result, BaseHttpResult.class);
                        if (baseHttpResult == null) {
                            onError(responseCode, responseMsg + "");
                        } else {
                            if (baseHttpResult.getCode() == HttpURLConnection.HTTP_OK) {
                                onSuccess(baseHttpResult);
                            } else {
                                onError(baseHttpResult.getCode(), baseHttpResult.getMsg());
                            }
                        }
                    } else {
                        onError(responseCode, responseMsg + "");
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    onError(10004, e.getMessage() + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(10004, e.getMessage() + "");
                }
            }
        });
    }
}
