/*
 * Base for list items sorted by an index letter: subclasses supply a display text and an optional
 * explicit sort key, and getSortLetters derives the letter that PinyinComparator orders by.
 */
package com.torsavel.commonlib.view.sortlist;

import android.text.TextUtils;

public abstract class SortModel {

    public SortModel() {
    }

    public abstract String getExhibition();

    public abstract String getSort();

    public String getSortLetters() {
        if (!TextUtils.isEmpty(getSort())) {
            return getSort();
        } else if (!TextUtils.isEmpty(getExhibition())) {
            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(getExhibition());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // Only a single letter A to Z is kept; anything else, such as a leading "1", falls
            // back to "#", which PinyinComparator sorts last.
            if (sortString.matches("[A-Z]")) {
                return sortString;
            }
        }

        return "#";
    }

}
