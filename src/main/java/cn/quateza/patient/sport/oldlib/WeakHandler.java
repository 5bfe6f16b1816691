/*
 * Messages sent through this class are handled on the main thread.
 * removeCallbacksAndMessages(null) drops every pending one, which is the usual call when the owner
 * is torn down.
 */
package cn.quateza.patient.sport.oldlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler whose queued messages reach the callback only through a weak reference,
 * so pending messages do not keep the callback's owner alive. The callback itself is held here.
 */
public class WeakHandler {

    /**
     * This strong reference keeps the callback reachable for as long as this WeakHandler is
     * reachable. The weak reference below is therefore cleared only after both are gone.
     */
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read once per message. If it has been cleared, the message is
            // dropped with no error.
            Handler.Callback target = callback.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
