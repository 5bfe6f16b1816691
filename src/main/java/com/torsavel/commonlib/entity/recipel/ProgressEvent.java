/*
 * Event that pairs a route string with a RecipelProgressEntity. Both are set through the
 * constructor and stay public and mutable.
 */
package com.torsavel.commonlib.entity.recipel;

import java.io.Serializable;

public class ProgressEvent implements Serializable {

    //{
    //    "route":"1",
    //    "progressEntity":{}
    //}

    public String route;
    public RecipelProgressEntity progressEntity;

    public ProgressEvent(String route, RecipelProgressEntity progressEntity) {
        this.route = route;
        this.progressEntity = progressEntity;
    }
}
