/*
 * Static helpers that style TextView content with Android spans: two-part text with separate sizes
 * and colours, a drawable on the right with dp padding, and a list of segments each with its own
 * colour and size.
 */
package cn.quateza.patient.sport.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.torsavel.android.utilslibrary.ViewUtils;

import java.util.List;

public class TextViewUtils {
    /**
     * Shows text on the first line and descText on a second line, each with its own size in dp
     * (AbsoluteSizeSpan with dip true) and a colour resolved from a resource id; with an empty
     * descText only text and the line break are shown.
     */
    public static void setTBText(Context context, TextView textView, String text,String descText, int mTextColor, int mDescTextColor, int mTextSize, int mDescTextSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text);
        int len = text.length();
        // SPAN_EXCLUSIVE_INCLUSIVE makes characters later inserted at the span's end take its
        // style.
        spannable.setSpan(new AbsoluteSizeSpan(mTextSize, true),0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(mTextColor)),0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.append("\n");
        if(!TextUtils.isEmpty(descText)){
            spannable.append(descText);
            // The description span starts at the line break and covers it plus descText: text "12"
            // with descText "km" styles 0–2 and 2–5.
            spannable.setSpan(new AbsoluteSizeSpan(mDescTextSize, true),len, len + descText.length() + 1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(mDescTextColor)),len, len + descText.length() + 1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannable);
    }

    /**
     * Like setTBText but with descText directly after text on the same line: "12" and "km" style
     * 0–2 and 2–4; colours are again resource ids.
     */
    public static void setText(Context context, TextView textView, String text,String descText, int mTextColor, int mDescTextColor, int mTextSize, int mDescTextSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text);
        int len = text.length();
        spannable.setSpan(new AbsoluteSizeSpan(mTextSize, true),0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(mTextColor)),0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.append(descText);
        spannable.setSpan(new AbsoluteSizeSpan(mDescTextSize, true),len, len + descText.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(mDescTextColor)),len, len + descText.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannable);
    }

    public static void setTextViewDrawableRight(Context context, TextView textView, int drawableResId, int padding) {
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        // padding is passed through ViewUtils.dip2px before being applied as the gap between text
        // and drawable.
        textView.setCompoundDrawablePadding(ViewUtils.dip2px(context, padding));
    }

    /**
     * 多个颜色显示
     * @param textView
     * @param texts
     * @param colors
     * @param sizes  (单位 dp)
     */
    public static void setMultiText(TextView textView, List<String> texts , List<Integer> colors , List<Integer> sizes){
        // Each segment needs one text, one colour and one size, so lists of different lengths
        // throw IllegalArgumentException.
        if(texts.size() != colors.size() || texts.size() != sizes.size() || colors.size() != sizes.size()){
            throw new IllegalArgumentException("请检查传入的 text ， colors ， sizes 长度是否一致！！！");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Running start offset of the next segment: texts "3" and "/5" are styled 0–1 and 1–3.
        int end = 0;
        for(int i = 0 ; i < texts.size() ; i++){
            String text = texts.get(i);
            spannableStringBuilder.append(text);
            int colorTemp = colors.get(i);
            int sizeTemp = sizes.get(i);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(sizeTemp , true), end , end + text.length() , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Colours here are used as colour values directly, not resource ids as in setText and
            // setTBText.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorTemp), end, end + text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            end += text.length();
        }

        textView.setText(spannableStringBuilder);
    }

}
