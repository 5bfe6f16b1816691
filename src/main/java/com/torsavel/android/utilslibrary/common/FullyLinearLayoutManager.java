/*
 * Adds only a constructor to LinearLayoutManager, with the default vertical orientation. Measuring
 * every row comes from the inherited auto-measure when the RecyclerView wraps its content.
 */
package com.torsavel.android.utilslibrary.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list manager that measures all its rows, so a list inside a scroll view shows in
 * full (wrap_content is measured by RecyclerView's auto-measure).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
