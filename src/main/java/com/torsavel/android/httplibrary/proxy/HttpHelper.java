/*
 * Turns each call into a Retrofit Observable on the shared ApiService and runs it on the IO
 * scheduler. The answer is reduced to status, message and body text, then delivered on the main
 * thread through the callback's doOnNext or doOnError. Each live request's Disposable is filed in
 * a CompositeDisposable under the callback's tag, removed when the request ends, and disposed by
 * cancel. Downloads follow the same path but stream to a file and report progress.
 */
package com.torsavel.android.httplibrary.proxy;

import com.google.gson.Gson;
import com.torsavel.android.httplibrary.factory.ApiService;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.httplibrary.proxy.download.DownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Sends the app's requests to the base URL of ApiServiceFactory. A Map of strings goes as query
 * parameters (GET, doPostQuery) or form fields (POST, PUT); any other object goes as a JSON body.
 * The answer is handed to the ICallBack on the main thread; requests are cancelled by the tag of
 * their callback.
 */
public class HttpHelper {

    private static final int HTTP_OK = 200;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final HttpHelper INSTANCE = new HttpHelper();

    private final Gson gson = new Gson();
    /**
     * Guarded by its own monitor, since entries are added from the caller's thread and removed on
     * the main thread. A tag's group stays in the map, possibly empty, until cancel removes it.
     */
    private final Map<String, CompositeDisposable> requests = new HashMap<>();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void doGet(String url, ICallBack callBack) {
        doGet(url, null, callBack);
    }

    public void doGet(String url, Map<String, String> params, ICallBack callBack) {
        send(api -> api.get(absolute(url), query(params)), callBack);
    }

    public void doPost(String url, ICallBack callBack) {
        // An empty form body is sent, as a POST needs one.
        doPost(url, Collections.<String, String>emptyMap(), callBack);
    }

    public void doPost(String url, Map<String, String> params, ICallBack callBack) {
        send(api -> api.post(absolute(url), query(null), form(params)), callBack);
    }

    /**
     * Overloads are chosen by static type: a Map<String, String> variable is sent as form fields,
     * but the same map held in an Object variable comes here and is sent as JSON.
     */
    public void doPost(String url, Object body, ICallBack callBack) {
        send(api -> api.post(absolute(url), query(null), json(body)), callBack);
    }

    /**
     * POST with the parameters in the query string and an empty body.
     */
    public void doPostQuery(String url, Map<String, String> params, ICallBack callBack) {
        // Retrofit rejects a null @Body, so an empty form body goes along with the query
        // parameters.
        send(api -> api.post(absolute(url), query(params), form(null)), callBack);
    }

    public void doPut(String url, ICallBack callBack) {
        doPut(url, Collections.<String, String>emptyMap(), callBack);
    }

    public void doPut(String url, Map<String, String> params, ICallBack callBack) {
        send(api -> api.put(absolute(url), query(null), form(params)), callBack);
    }

    public void doPut(String url, Object body, ICallBack callBack) {
        send(api -> api.put(absolute(url), query(null), json(body)), callBack);
    }

    /**
     * A multipart POST with one file under partName.
     */
    public void uploadFile(String url, String partName, String filePath, ICallBack callBack) {
        uploadFilesWithParams(url, partName, null, Collections.singletonList(filePath), callBack);
    }

    /**
     * A multipart POST with the parameters as fields and every file under partName.
     */
    public void uploadFilesWithParams(String url, String partName, Map<String, String> params, List<String> filePaths, ICallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Unlike form(), this sends a null value as an empty field rather than dropping
                // it.
                builder.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        boolean hasPart = params != null && !params.isEmpty();
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                // Paths that do not exist are skipped without any error.
                if (!file.exists()) {
                    continue;
                }
                // The type comes from the file name: "photo.jpg" gives image/jpeg, while a name
                // with no known extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                builder.addFormDataPart(partName, file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                hasPart = true;
            }
        }
        // With no parameters and no existing file, for example uploadFile on a missing path, the
        // request still goes out carrying one empty field named partName.
        if (!hasPart) {
            // A multipart body needs one part at least.
            builder.addFormDataPart(partName, "");
        }
        // The body is built on the caller's thread; file contents are read only when OkHttp writes
        // the request.
        final MultipartBody body = builder.build();
        send(api -> api.post(absolute(url), query(null), body), callBack);
    }

    /**
     * Saves the file at url (absolute, or relative to the base URL) as dir/fileName. It is written
     * under a temporary name first, so a file of that name is always complete.
     */
    public void downloadFile(String url, String fileName, String dir, DownloadCallBack callBack) {
        final File target = new File(dir, fileName);
        Observable<Object[]> observable;
        try {
            // A progress event is a three-element array of bytes read, total and percent. The
            // final event has one element, the byte count, and the subscriber tells the two apart
            // by array length.
            observable = api().download(absolute(url))
                    .subscribeOn(Schedulers.io())
                    .switchMap(response -> Observable.<Object[]>create(emitter -> {
                        if (!response.isSuccessful() || response.body() == null) {
                            // A non-2xx status becomes an error whose message is "HTTP", the code
                            // and the reason phrase.
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        ResponseBody body = response.body();
                        // contentLength is -1 when the server sends no length; percent then stays
                        // 0, so only one progress event is sent.
                        long total = body.contentLength();
                        File parent = target.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        File temp = new File(target.getPath() + ".tmp");
                        long read = 0;
                        int lastPercent = -1;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                if (emitter.isDisposed()) {
                                    break;
                                }
                                out.write(buffer, 0, count);
                                read += count;
                                int percent = total > 0 ? (int) (read * 100 / total) : 0;
                                // Events are sent only when the whole percent changes. With a
                                // total of 2,000,000, the first 8192-byte read gives 0 and is
                                // sent; the second, at 16384 bytes, still gives 0 and is not. At
                                // most 101 progress events arrive.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    emitter.onNext(new Object[]{read, total, (float) percent});
                                }
                            }
                        } catch (IOException e) {
                            temp.delete();
                            // Cancelling can make the stream fail; that failure is swallowed,
                            // since nobody is subscribed any more.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            throw e;
                        }
                        if (emitter.isDisposed()) {
                            temp.delete();
                            return;
                        }
                        // The old file is deleted first because File.renameTo may fail when the
                        // destination exists.
                        if (target.exists()) {
                            target.delete();
                        }
                        if (!temp.renameTo(target)) {
                            throw new IOException("cannot write " + target);
                        }
                        emitter.onNext(new Object[]{read});
                        emitter.onComplete();
                    }))
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (RuntimeException e) {
            // A failure while building the request, such as having no base URL, reaches onError at
            // once on the caller's thread, and nothing is filed under the tag.
            callBack.onError(e.getMessage());
            return;
        }
        final String tag = callBack.setTag();
        final Disposable[] holder = new Disposable[1];
        holder[0] = observable.subscribe(values -> {
            // The completion event takes the request out of its tag group before onCompleted.
            // Progress events leave it filed, so it can still be cancelled.
            if (values.length == 1) {
                remove(tag, holder[0]);
                callBack.onCompleted((Long) values[0], target.getAbsolutePath());
            } else {
                callBack.onSuccess((Long) values[0], (Long) values[1], (Float) values[2], target.getAbsolutePath());
            }
        }, throwable -> {
            remove(tag, holder[0]);
            callBack.onError(throwable.getMessage());
        });
        add(tag, holder[0]);
    }

    /**
     * Cancels the requests whose callbacks give this tag; their callbacks are not called.
     */
    public void cancel(String tag) {
        CompositeDisposable disposables;
        synchronized (requests) {
            // String.valueOf matches how add files the groups, so cancel(null) reaches requests
            // whose tag was null; dispose runs outside the lock.
            disposables = requests.remove(String.valueOf(tag));
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * One ApiService call to run, so send can wrap every verb the same way.
     */
    private interface Call {
        Observable<Response<ResponseBody>> on(ApiService api);
    }

    private ApiService api() {
        return ApiServiceFactory.getInstance().createApi(ApiService.class);
    }

    private void send(Call call, final ICallBack callBack) {
        Observable<String[]> observable;
        try {
            // Building the service and the call happens synchronously here; only the network
            // exchange runs later on the IO scheduler.
            observable = call.on(api())
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        // Non-2xx answers carry their body in errorBody. string() reads it fully
                        // and closes it while still on the IO thread, before the switch to the
                        // main thread.
                        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                        String text = body != null ? body.string() : null;
                        return new String[]{String.valueOf(response.code()), response.message(), text};
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (RuntimeException e) {
            // No base URL, or a URL that cannot be parsed.
            callBack.doOnError(HttpCallBack.HTTP_NO_RESPONSE, e.getMessage(), null);
            return;
        }
        final String tag = callBack.setTag();
        // The subscriber needs its own Disposable to remove itself, and that exists only once
        // subscribe returns; the array lets the lambdas read it. If the answer arrives first,
        // holder[0] is still null and remove does nothing.
        final Disposable[] holder = new Disposable[1];
        // Only status 200 goes to doOnNext; any other status, 201 included, goes to doOnError with
        // the body text.
        holder[0] = observable.subscribe(result -> {
            remove(tag, holder[0]);
            int status = Integer.parseInt(result[0]);
            if (status == HTTP_OK) {
                callBack.doOnNext(result[2]);
            } else {
                callBack.doOnError(status, result[1], result[2]);
            }
        }, throwable -> {
            remove(tag, holder[0]);
            // Network failures, timeouts and errors while reading the body all come here with
            // status -1 and no body.
            callBack.doOnError(HttpCallBack.HTTP_NO_RESPONSE, throwable.getMessage(), null);
        });
        add(tag, holder[0]);
    }

    private void add(String tag, Disposable disposable) {
        // A request that ended before subscribe returned has an observer that is already disposed;
        // it is not filed, so the map holds no finished requests.
        if (disposable.isDisposed()) {
            return;
        }
        synchronized (requests) {
            CompositeDisposable disposables = requests.get(String.valueOf(tag));
            if (disposables == null) {
                disposables = new CompositeDisposable();
                requests.put(String.valueOf(tag), disposables);
            }
            disposables.add(disposable);
        }
    }

    private void remove(String tag, Disposable disposable) {
        synchronized (requests) {
            CompositeDisposable disposables = requests.get(String.valueOf(tag));
            if (disposables != null && disposable != null) {
                disposables.delete(disposable);
            }
        }
    }

    /**
     * A path is put after the base URL; a full URL stays as it is.
     */
    private String absolute(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String path = url == null ? "" : url;
        return ApiServiceFactory.getInstance().getBaseUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    private Map<String, String> query(Map<String, String> params) {
        // Always returns a new map, never null, since Retrofit rejects a null @QueryMap or a null
        // value in it; entries with a null key or value are dropped.
        Map<String, String> query = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    query.put(param.getKey(), param.getValue());
                }
            }
        }
        return query;
    }

    private RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    builder.add(param.getKey(), param.getValue());
                }
            }
        }
        return builder.build();
    }

    private RequestBody json(Object body) {
        // A null body is sent as the empty JSON object "{}"; anything else is serialized by Gson.
        return RequestBody.create(JSON, body == null ? "{}" : gson.toJson(body));
    }
}
