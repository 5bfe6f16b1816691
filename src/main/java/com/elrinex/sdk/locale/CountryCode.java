/*
 * Reads country entries from the tab-separated asset locale/countrycode.txt into one cached list,
 * sorted once, and also offers a hard-coded China entry. The list is built on the first load call,
 * and later calls return that same list.
 */
package com.elrinex.sdk.locale;

import com.elrinex.sdk.Others.Utils.SdkApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <pre>
 *     desc   : 国家代码
 * </pre>
 */
public class CountryCode implements Serializable {

    private String enName;
    private String zhName;
    private String abbrName;
    private String phoneCode;
    private String money;
    private String pyName;

    /**
     * Assigned before reading starts, so a failed read still leaves a cached list, empty or partly
     * filled, that later calls return.
     */
    private static List<CountryCode> codes;

    /**
     * 默认中国
     */
    public static CountryCode defaultCode() {
        // Builds a new object on each call and never adds it to the cached list.
        CountryCode result = new CountryCode();
        result.zhName = "中国";
        result.enName = "China";
        result.abbrName = "CH";
        result.phoneCode = "86";
        result.pyName = "zhongguo";
        result.money = "0.01";
        return result;
    }

    public static List<CountryCode> load() {
        if (codes != null) {
            return codes;
        }
        codes = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(SdkApp.getContext().getAssets().open("locale/countrycode.txt")));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // Columns are read by position in the order English, Chinese, abbreviation, phone
                // code, money, pinyin, so a line with fewer than six columns throws
                // ArrayIndexOutOfBoundsException, which is not caught.
                String[] tmps = line.split("\t");
                CountryCode code = new CountryCode();
                code.enName = tmps[0];
                code.zhName = tmps[1];
                code.abbrName = tmps[2];
                code.phoneCode = tmps[3];
                code.money = tmps[4];
                code.pyName = tmps[5];
                codes.add(code);
            }
        } catch (IOException e) {
            // The error is only printed, and the lines read before it still get sorted and cached.
            e.printStackTrace();
        }

        Collections.sort(codes, new Comparator<CountryCode>() {
            @Override
            public int compare(CountryCode o1, CountryCode o2) {
                // The language check runs on every comparison: in Chinese, "riben" sorts before
                // "zhongguo", and otherwise English names are compared, ignoring case.
                if (SdkApp.isChinese()) {
                    return o1.getPyName().compareToIgnoreCase(o2.getPyName());
                } else {
                    return o1.getEnName().compareToIgnoreCase(o2.getEnName());
                }
            }
        });

        return codes;
    }

    public String getEnName() {
        return enName;
    }

    public String getZhName() {
        return zhName;
    }

    public String getAbbrName() {
        return abbrName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getMoney() {
        return money;
    }

    public String getPyName() {
        return pyName;
    }
}
