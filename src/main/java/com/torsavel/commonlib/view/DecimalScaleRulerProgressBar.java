/*
 * Subclass that adds nothing beyond both constructors, so it draws and scrolls exactly like
 * DecimalScaleRulerView.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 身高的另一种刻度尺样式，行为与 DecimalScaleRulerView 相同
 */
public class DecimalScaleRulerProgressBar extends DecimalScaleRulerView {

    public DecimalScaleRulerProgressBar(Context context) {
        super(context);
    }

    public DecimalScaleRulerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
