package com.torsavel.commonlib.entity.recipel;

import java.io.Serializable;

/**
 * One step of the recipe flow; route names the page to open for the step.
 */
public class ProgressStepEntity implements Serializable {

    //    "name": "开方申请",
//            "notice": "",
//            "route": "mediaSelectSelectActivity",
//            "status": 2,
//            "canRedo": false
    public String name;
    public String notice;
    public String route;
    public int status;
    public boolean canRedo;
}
