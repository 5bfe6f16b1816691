/*
 * Single-line text view that scrolls its text as a marquee without end once start selects it;
 * setMarqueeText only replaces the text.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字，调用 start 后循环滚动
 */
public class CustomerMarqueeView extends AppCompatTextView {

    public CustomerMarqueeView(Context context) {
        this(context, null);
    }

    public CustomerMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever instead of stopping after a set number of passes.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void setMarqueeText(String text) {
        setText(text);
    }

    /**
     * The platform scrolls a marquee only while the view is selected.
     */
    public void start() {
        setSelected(true);
    }
}
