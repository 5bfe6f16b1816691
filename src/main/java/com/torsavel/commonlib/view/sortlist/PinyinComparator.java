package com.torsavel.commonlib.view.sortlist;

import java.util.Comparator;

/**
 * 描述：比较两个拼音的返回值
 * <p>
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // "@" always sorts before anything and "#" always after, so entries whose getSortLetters()
        // is "@" lead the list and "#" entries trail it; when both are special, the first
        // operand's check wins.
        if ("@".equals(o1.getSortLetters())
                || "#".equals(o2.getSortLetters())) {
            return -1;
        } else if ("#".equals(o1.getSortLetters())
                || "@".equals(o2.getSortLetters())) {
            return 1;
        } else {
            // Plain String order on the single uppercase letter, so "A" to "Z" follow
            // alphabetically.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
