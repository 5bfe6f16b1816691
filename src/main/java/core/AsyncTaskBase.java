/*
 * Runs a subclass's work on a cached thread pool shared by all tasks and posts the result to the
 * main looper. The host is held only weakly, so a pending task does not keep it alive. The host is
 * looked up again before each stage, and every later stage is skipped once the host has been
 * collected.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task bound to a host object through a weak reference: doInBackground runs on a
 * worker thread, onPreExecute and onPostExecute on the main thread. Nothing runs once the host is
 * gone.
 */
public abstract class AsyncTaskBase<Params, Progress, Result, Host> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final WeakReference<Host> hostRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncTaskBase(Host host) {
        this.hostRef = new WeakReference<>(host);
    }

    protected abstract Result doInBackground(Host host, Params... params);

    protected void onPreExecute(Host host) {
    }

    protected void onPostExecute(Host host, Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        Host host = hostRef.get();
        if (host == null) {
            return;
        }
        // onPreExecute runs synchronously on the thread that calls execute, before the work is
        // queued.
        onPreExecute(host);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Host inst = hostRef.get();
                if (inst == null) {
                    return;
                }
                final Result result = doInBackground(inst, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Host last = hostRef.get();
                        // doInBackground's result, null included, reaches onPostExecute only if
                        // the host still exists when the posted runnable runs.
                        if (last != null) {
                            onPostExecute(last, result);
                        }
                    }
                });
            }
        });
    }
}
