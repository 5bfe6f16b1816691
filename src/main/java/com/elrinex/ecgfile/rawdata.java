/*
 * Section [rawdata], which describes the raw samples. Its defaults are written as they stand
 * unless they are changed, and getChan parses channel.
 */
package com.elrinex.ecgfile;

class rawdata implements CanGenerateInterface {
    String channel = "1";
    String ad_unit = "";
    String sampling_rate = "250";
    // start of the recording, in seconds
    String measure_time = "";
    String filter = "none";
    String compress = "none";
    // bytes per sample
    String blocksize = "2";
}
