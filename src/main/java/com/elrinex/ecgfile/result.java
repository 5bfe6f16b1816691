/*
 * Section [result]. isHaveTwice reads is_twice from it, and getDatDataBlockSize reads blocksize.
 */
package com.elrinex.ecgfile;

class result implements CanGenerateInterface {
    String is_twice = "0";
    String algorithm_version = "";
    // bytes per beat record in the .dat file
    String blocksize = "40";
    String last_modify_user = "";
    String last_modify_time = "";
}
