/*
 * Lets the video fill whatever size the layout gives it: the measured size is taken from the
 * specs, and the surface is fixed to that size.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CommonVideoView extends VideoView {
    public CommonVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current width and height are the fallback when a spec is unspecified.
        // super.onMeasure is not called, so the video's own aspect ratio plays no part.
        int width = getDefaultSize(getWidth(), widthMeasureSpec);
        int height = getDefaultSize(getHeight(), heightMeasureSpec);
        getHolder().setFixedSize(width, height);
        setMeasuredDimension(width, height);
    }
}
