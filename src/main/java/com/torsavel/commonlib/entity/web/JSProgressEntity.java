/*
 * Script payload carrying one float progress value, for example 0.1.
 */
package com.torsavel.commonlib.entity.web;

import java.io.Serializable;

public class JSProgressEntity implements Serializable {

    /**
     * progress : 0.1
     */
    public float progress;

}
