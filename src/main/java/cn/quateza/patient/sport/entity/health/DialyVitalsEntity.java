/*
 * Serializable batch of vitals readings that share one record time; each indicator pairs an
 * integer category with its list of float values.
 */
package cn.quateza.patient.sport.entity.health;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialyVitalsEntity implements Serializable {
    public ArrayList<DialyVitals> indicators;
    public long recordProduceTime;

    public class DialyVitals implements Serializable {
        public int category;
        public List<Float> values;
    }
}
