package com.torsavel.commonlib.entity.measuredevice;

import java.io.Serializable;

/**
 * One blood-pressure reading: systolic, diastolic and pulse rate.
 */
public class BPEntity implements Serializable {

//    "sysValue":126
//}   收缩压

//    "diaValue":76
//}   舒张压

//    "pulValue":82
//  }   脉率

    public int sysValue;
    public int diaValue;
    public int pulValue;

}
