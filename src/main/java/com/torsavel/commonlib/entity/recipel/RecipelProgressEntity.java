package com.torsavel.commonlib.entity.recipel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recipe progress. next is the number of the step to run next, and steps lists them in order.
 */
public class RecipelProgressEntity implements Serializable {

//    "next": 3,
//            "steps": [
//    {
//        "name": "开方申请",
//"notice": "",
//"route": "mediaSelectSelectActivity",
//"status": 2,
//"canRedo": false
//    }
//]
//}

    public int next;

    public String description;

    public ArrayList<ProgressStepEntity> steps;


}
