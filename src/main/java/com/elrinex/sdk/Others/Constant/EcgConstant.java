/*
 * The codes are boxed as Short, so contains must be given a short: contains(2) boxes an Integer
 * and returns false.
 */
package com.elrinex.sdk.Others.Constant;

import java.util.Arrays;
import java.util.List;

public class EcgConstant {
    /**
     * The rhythm codes shown as a finding; any other rhythm shows as normal (1).
     */
    public static final List<Short> DISEASE_LIST = Arrays.asList(
            (short) 2, (short) 3, (short) 6, (short) 7, (short) 8, (short) 9, (short) 10, (short) 13);
}
