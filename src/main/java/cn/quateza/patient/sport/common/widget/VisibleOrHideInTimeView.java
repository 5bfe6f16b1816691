/*
 * Keeps a set of views with a per-view flag and toggles them together on a timer. show() applies
 * each flag, calls onVisible, and arms one delayed hideRunnable. hideViews hides every view with
 * the chosen hide type and calls onHide, either when the timer fires or when called directly. Each
 * call to show or hideViews cancels the pending timer first, so at most one hide is ever pending.
 */
package cn.quateza.patient.sport.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.quateza.patient.sport.common.widget.interf.IVisibleViewInTime;
import cn.quateza.patient.sport.common.widget.interf.VisibleViewInTimeCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the registered views for a while and hides them again. A view put with false takes part
 * in the hiding only: show() leaves it hidden. Putting a view again replaces its flag.
 */
public class VisibleOrHideInTimeView implements IVisibleViewInTime {

    /**
     * Insertion order is kept, so views change in the order they were put; putting the same view
     * again only replaces its flag.
     */
    private final Map<View, Boolean> views = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can cancel the pending hide.
     */
    private final Runnable hideRunnable = this::hideViews;
    // Milliseconds the views stay visible after show().
    private long duration = 3000;
    /**
     * GONE until setHideType; the value is passed straight to setVisibility, so it should be
     * View.INVISIBLE or View.GONE.
     */
    private int hideType = View.GONE;
    private VisibleViewInTimeCallback callback;

    @Override
    public IVisibleViewInTime putView(View view, boolean isForbiddenInvisibleGone) {
        // A null view is skipped, and the chain still returns this.
        if (view != null) {
            views.put(view, isForbiddenInvisibleGone);
        }
        return this;
    }

    @Override
    public IVisibleViewInTime setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public IVisibleViewInTime setHideType(int hideType) {
        this.hideType = hideType;
        return this;
    }

    @Override
    public void setVisibleViewCallback(VisibleViewInTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // A second show() restarts the countdown: show at 0s and 2s with a 3s duration hides at
        // 5s.
        handler.removeCallbacks(hideRunnable);
        for (Map.Entry<View, Boolean> entry : views.entrySet()) {
            // Views put with false are set to the hide type here, even during show.
            entry.getKey().setVisibility(entry.getValue() ? View.VISIBLE : hideType);
        }
        if (callback != null) {
            callback.onVisible();
        }
        // Armed after onVisible, so the countdown also covers any work the callback does.
        handler.postDelayed(hideRunnable, duration);
    }

    @Override
    public void hideViews() {
        // A direct call cancels the timer, so onHide is not called a second time; it is still
        // called when the views were already hidden.
        handler.removeCallbacks(hideRunnable);
        for (View view : views.keySet()) {
            view.setVisibility(hideType);
        }
        if (callback != null) {
            callback.onHide();
        }
    }

    @Override
    public void destroy() {
        // Views keep whatever visibility they had; later show() calls have no views and no
        // callback, and only schedule an empty hide.
        handler.removeCallbacks(hideRunnable);
        views.clear();
        callback = null;
    }
}
