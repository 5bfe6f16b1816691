/*
 * Reads the device's default locale and turns it into language or language-country strings for
 * requests. It also remembers the last language seen, in preferences through SPUtils, to detect a
 * change between calls. getDefaultLanguageCountry narrows any locale to one of three built-in
 * codes, while getLocalLanguageCountry passes the real pair through.
 */
package com.torsavel.android.utilslibrary;

import android.text.TextUtils;

import java.util.Locale;

public class LocalUtils {
    private static final String LAST_LANGUAGE = "lastLanguage";
    public static final String LANGUAGE_EN_US = "en-US"; // 英语-美国
    public static final String LANGUAGE_ZH_CN = "zh-CN"; // 中国-中文
    public static final String LANGUAGE_ES_US = "es-US"; // 西班牙语-美国
    public static final String LANGUAGE_ES = "es"; // 西班牙语
    public final static String LANGUAGE_ZH = "zh"; // 中文
    public static final String LANGUAGE_EN = "en"; // 英语

    /**接口中的语言和地区:由语言-国家组成*/
    public static String getLocalLanguageCountry() {
        Locale locale = Locale.getDefault();
        String temp;
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            // A locale with no country gives a trailing dash, e.g. "en-"; a missing language falls
            // back to "en-US".
            temp = locale.getLanguage() + "-" + locale.getCountry();
        } else {
            temp = LANGUAGE_EN_US;
        }
        LogUtils.i(temp);
        return temp;
    }

    /**接口中的语言和地区:由语言和国家注册内置的语言和国家*/

    public static String getDefaultLanguageCountry() {
        // Only zh and es are mapped; any other language, e.g. fr, gives "en-US".
        switch (getLocalLanguage()) {
            case LANGUAGE_ZH:
                return LANGUAGE_ZH_CN;
            case LANGUAGE_ES:
                return LANGUAGE_ES_US;
            default:
                return LANGUAGE_EN_US;

        }
    }


    /**接口中的语言：由语言组成 */

    public static String getLocalLanguage() {
        Locale locale = Locale.getDefault();
        String temp;
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            temp = locale.getLanguage();
        } else {
            temp = LANGUAGE_EN;
        }

        return temp;
    }

    /**判断是否已经改变了语言*/

    public static boolean isLanguageChanged() {
        // The first call only stores the current language and returns false. Later calls return
        // true once per change and store the new value, so a second call after the same change
        // returns false.
        String history = SPUtils.get(LAST_LANGUAGE, "");
        if (TextUtils.isEmpty(history)) {
            SPUtils.put(LAST_LANGUAGE, getLocalLanguage());
            return false;
        } else if (history.equals(getLocalLanguage())) {
            return false;
        } else {//跟之前保存的语言不一样，则改变语言
            SPUtils.put(LAST_LANGUAGE, getLocalLanguage());
            return true;
        }
    }
}
