/*
 * Reads the system default Locale to produce language codes and language-country codes, falling
 * back to English. It remembers the last seen language in shared preferences so that a change
 * between calls can be detected. initLanguage switches the app's resource configuration to English
 * when the system language is not Chinese, English or Spanish.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.torsavel.android.utilslibrary.SPUtils;

import java.util.Locale;

/**
 * 切换语言国际化工具类
 */
public class LocalUtils {
    private static final String LAST_LANGUAGE = "lastLanguage";


    /**
     * Local Language And Country
     *
     * @return Local Language Code And Country Code
     */
    public static String getLocalLanguageCountry() {
        Locale locale = Locale.getDefault();
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            // Country may be empty, giving e.g. "fr-" for a locale that has only a language; "zh"
            // with "CN" gives "zh-CN".
            return locale.getLanguage() + "-" + locale.getCountry();
        }
        return "en-US";
    }

    /**
     * Get DefaultLanguage With Country Code
     *
     * @return Default Language And Country
     */
    public static String getDefaultLanguageCountry() {
        String language = getLocalLanguage();
        // Only the language is used and the real country is ignored: "es" always becomes "es-US",
        // and any language other than en, zh or es falls back to "en-US".
        switch (language) {
            case "en":
                return "en-US";
            case "zh":
                return "zh-CN";
            case "es":
                return "es-US";
            default:
                return "en-US";
        }
    }

    /**
     * Get ZH Or EN
     *
     * @return Zh Or En
     */
    public static String getZHorEN() {
        String language = getLocalLanguage();
        // Any Chinese locale, e.g. zh-TW, maps to "zh-CN", and every other language maps to
        // "en-US".
        switch (language) {
            case "zh":
                return "zh-CN";
            default:
                return "en-US";
        }
    }


    /**
     * Get Local Language Code
     *
     * @return Local Language Code
     */
    public static String getLocalLanguage() {
        Locale locale = Locale.getDefault();
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            return locale.getLanguage();
        }
        return "en";
    }

    /**
     * 当前语言与上一次语言是否一致
     *
     * @return true：语言发生改变  false：没发生改变
     */
    public static boolean isLanguageChanged() {
        // The first call only stores the current language and reports no change. Later calls
        // compare against the stored value and store the new one when it differs, so each change
        // is reported once.
        String localLanguage = SPUtils.get(LAST_LANGUAGE, "");
        if (TextUtils.isEmpty(localLanguage)) {
            SPUtils.put(LAST_LANGUAGE, getLocalLanguage());
            return false;
        }

        if (localLanguage.equals(getLocalLanguage())) {
            return false;
        } else {
            SPUtils.put(LAST_LANGUAGE, getLocalLanguage());
            return true;
        }
    }


    /**
     * 系统语言不是中文、英文或西班牙文时，将app语言设为英文
     */
    public static void initLanguage(Context context) {
        String localLanguage = getLocalLanguage();
        if (TextUtils.isEmpty(localLanguage)
                || localLanguage.equals("zh")
                || localLanguage.equals("en")
                || localLanguage.equals("es")
        ) {
            return;
        }
        // The configuration is updated on this Resources object, so only strings loaded through it
        // after the call come out in English.
        Locale myLocale = new Locale("en");
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

}
