/*
 * Section [user_info]. Every value is text, so numbers such as sex are stored as strings.
 */
package com.elrinex.ecgfile;

class user_info implements CanGenerateInterface {
    String name = "";
    // 0 unknown, 1 male, 2 female
    String sex = "0";
    String age = "";
    String height = "";
    String weight = "";
    String telNumber = "";
}
