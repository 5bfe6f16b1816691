// Stand-in for MPAndroidChart (com.github.mikephil): a highlighted entry (none are kept by this stand-in).
package com.github.mikephil.charting.highlight;

/**
 * Empty here, while MPAndroidChart's keeps the entry's x, y and data set index.
 */
public class Highlight {
}
