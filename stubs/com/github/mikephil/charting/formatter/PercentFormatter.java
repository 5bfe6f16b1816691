// Stand-in for MPAndroidChart (com.github.mikephil): the percentage format of slice values, which this chart does not write on its slices.
package com.github.mikephil.charting.formatter;

/**
 * Empty in this stub, while MPAndroidChart's writes values with a percent sign.
 */
public class PercentFormatter {
}
