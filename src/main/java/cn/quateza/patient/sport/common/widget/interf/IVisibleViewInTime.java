package cn.quateza.patient.sport.common.widget.interf;

import android.view.View;

/**
 * Shows a set of registered views for a limited time, then hides them. Setters return this so
 * calls can be chained.
 */
public interface IVisibleViewInTime {
    /**
     * Registers a view to be toggled. The flag marks views that the hide step must not make
     * invisible or gone.
     */
    IVisibleViewInTime putView(View view, boolean isForbiddenInvisibleGone);

    /**
     * How long the views stay visible after show(), in milliseconds.
     */
    IVisibleViewInTime setDuration(long duration);

    /**
     * Selects how views are hidden. The accepted values are defined by the implementation.
     */
    IVisibleViewInTime setHideType(int hideType);

    void setVisibleViewCallback(VisibleViewInTimeCallback callback);

    void show();

    void hideViews();

    void destroy();
}
