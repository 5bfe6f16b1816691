/*
 * Input filter that builds the text as it would read after the edit and rejects the edit when that
 * text breaks the decimal rule.
 */
package com.torsavel.commonlib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入框小数点后的位数
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text is the part before the edit, then the inserted slice, then the part
        // after the replaced range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // With 2 digits allowed, typing "5" after "12.34" gives "12.345". The dot is at index 2
        // and 6 - 2 - 1 = 3 > 2, so "" drops the input; returning null keeps the text as typed.
        int dot = result.indexOf('.');
        if (dot < 0) {
            return null;
        }
        // A second dot or too many digits after the dot rejects the typed text.
        if (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > decimalDigits) {
            return "";
        }
        return null;
    }
}
