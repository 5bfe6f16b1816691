package com.torsavel.commonlib;

/**
 * Id constants for ButterKnife annotations in this package. They are compile-time constants that
 * only name a view; the views are looked up through R in the _ViewBinding classes.
 */
public final class R2 {

    public static final class id {
        public static final int flWeb = 1001;
        public static final int rlTitle = 1002;
        public static final int tvSkip = 1003;
        public static final int tvTitle = 1004;
        public static final int webView = 1005;
    }
}
