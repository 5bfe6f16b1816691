/*
 * Script payload carrying a single image url field.
 */
package com.torsavel.commonlib.entity.web;

import java.io.Serializable;

public class JSImageEntity implements Serializable {

//    {"url":"http://xxxx"}

    public String url;
}
