package com.torsavel.android.commonlibrary.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content of a DialogPlus: a layout inflated when the dialog is made.
 */
public class ViewHolder {

    private final int layoutId;
    private View view;

    public ViewHolder(int layoutId) {
        this.layoutId = layoutId;
    }

    View getView(LayoutInflater inflater, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
        }
        return view;
    }
}
