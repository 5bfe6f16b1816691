/*
 * Title bar styling request holding a text colour string such as "#fff", a background colour and
 * the title text.
 */
package com.torsavel.commonlib.entity.web;

import java.io.Serializable;

public class JSTitleEntity implements Serializable {

    //    {"titleColor":"#fff","bgColor":"#333","title":"提示xxx"}

    public String titleColor;
    public String bgColor;
    public String title;
}
