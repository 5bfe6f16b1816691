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
        // is "@" lead the list and "#" entries trail it; two entries with the same special
        // letter compare equal.
        if (("@".equals(o1.getSortLetters()) && "@".equals(o2.getSortLetters()))
                || ("#".equals(o1.getSortLetters()) && "#".equals(o2.getSortLetters()))) {
            return 0;
        } else if ("@".equals(o1.getSortLetters())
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
