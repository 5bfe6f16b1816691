/*
 * Builds one shared FontUtils from the first Context passed to getInstance and loads a number
 * typeface from the app's assets. It then hands out spans that apply that typeface, or the
 * character typeface, to text. getNumSpanBuilder wraps a string and applies the number span over a
 * range.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.torsavel.commonlib.view.MyTypefaceSpan;

/**
 * 获取字符设置工具类
 */
public class FontUtils {

    public static FontUtils fontUtils;

    private static Typeface charTypeface;

    private static Typeface numTypeface;

    private Context mContext;

    public FontUtils(Context context) {
        mContext = context;
        // The asset is read in the constructor; because getInstance caches the first instance,
        // contexts passed later are ignored.
        numTypeface = Typeface.createFromAsset(context.getAssets(), "font/BEBAS.TTF");

    }


    public static FontUtils getInstance(Context context) {
        if (fontUtils == null) {
            fontUtils = new FontUtils(context);
        }

        return fontUtils;
    }

    public MyTypefaceSpan getMyCharTypefaceSpan() {
        return new MyTypefaceSpan(charTypeface);
    }

    public MyTypefaceSpan getMyNumTypefaceSpan() {
        return new MyTypefaceSpan(numTypeface);
    }


    /**
     * 设置字符
     */
    public static SpannableStringBuilder getNumSpanBuilder(Context context, String str, int start, int end) {
        SpannableStringBuilder totalPriceBuilder = new SpannableStringBuilder(str);
        // With INCLUSIVE_EXCLUSIVE, text inserted at start takes the font and text inserted at end
        // does not; start and end must lie within str.
        totalPriceBuilder.setSpan(FontUtils.getInstance(context).getMyNumTypefaceSpan(), start, end, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return totalPriceBuilder;
    }
}
