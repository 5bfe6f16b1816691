package com.torsavel.android.commonlibrary.loading.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One state of a screen shown in place of its content (loading, error...): a layout. Each
 * LoadService makes its own copy of a page, so a subclass needs a constructor without arguments.
 */
public abstract class Page {

    private View rootView;

    protected abstract int onCreateView();

    public View getRootView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        }
        return rootView;
    }
}
