/*
 * Section [sport]. getSportCompress returns its compress value, or "none" when the section is
 * absent.
 */
package com.elrinex.ecgfile;

class sport implements CanGenerateInterface {
    String sampling_rate = "10";
    String compress = "similar";
}
