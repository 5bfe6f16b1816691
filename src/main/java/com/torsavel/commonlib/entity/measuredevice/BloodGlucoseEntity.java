/*
 * Serializable glucose reading, nested as result.GLU.unit and result.GLU.value, plus the sample
 * type, test time and reading type. The value is kept as a string, for example "6.2", so callers
 * must parse it themselves.
 */
package com.torsavel.commonlib.entity.measuredevice;

import java.io.Serializable;

public class BloodGlucoseEntity implements Serializable {

//    {"result":{"GLU":{"unit":"mmol/L","value":"6.2"}},
//        "sampleType":"CAP",
//                "testTime":"2019-11-27 11:20:5",
//                "type":"GLU"}


    public ResultEntity result;
    public String sampleType;
    public String testTime;
    public String type;

    /**
     * The nested classes are not static, so each instance keeps a reference to an enclosing
     * BloodGlucoseEntity.
     */
    public class ResultEntity implements Serializable {
        public GLUEntity GLU;
    }

    public class GLUEntity implements Serializable {
        public String unit;

        public String value;
    }


}
