/*
 * Null-tolerant collection checks, in which null counts as empty, and a builder that always
 * returns a new mutable ArrayList, empty when given a null array.
 */
package com.torsavel.android.utilslibrary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... items) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }
}
