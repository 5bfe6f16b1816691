/*
 * A lazily created singleton that turns Chinese characters into toneless ASCII pinyin using
 * Android's ICU Transliterator, which exists only from API 29.
 */
package com.torsavel.commonlib.view.sortlist;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转换为拼音
 */
public class CharacterParser {

    /**
     * Created on the first getInstance call; that method is synchronized, so concurrent callers
     * share one instance.
     */
    private static CharacterParser instance;

    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把字符串中的汉字转为不带声调的拼音，其它字符不变，例如"张三"得到"zhangsan"
     */
    public String getSelling(String chs) {
        // android.icu.text.Transliterator is missing before Android 10 (API 29), so there the text
        // comes back unchanged: "张三" stays "张三". Null always passes through.
        if (chs == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return chs;
        }
        if (transliterator == null) {
            // Built once and reused. The chain first maps Han to Latin with tone marks, then folds
            // the result to plain ASCII.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            String one = chs.substring(i, i + 1);
            // Each character is converted alone, so the syllables join without spaces.
            buffer.append(transliterator.transliterate(one).trim());
        }
        return buffer.toString();
    }
}
