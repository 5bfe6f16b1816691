// Stand-in for the YLPacker library: its packing scheme is not known here, so it unpacks nothing.
package com.yl.pack;

public class YLPacker {
    /**
     * Refuses every input: returns null, which the SDK treats as content it can't read.
     */
    public static String unpack(String packed) {
        return null;
    }
}
