/*
 * Section written as [heartbeat]. getMaxHrPeak and getMinHrPeak parse its peak strings.
 */
package com.elrinex.ecgfile;

class heartbeat implements CanGenerateInterface {
    String qt = "0";
    String qtc = "0";
    // sample positions of the fastest and the slowest beat
    String max_hr_peak = "0";
    String min_hr_peak = "0";
}
