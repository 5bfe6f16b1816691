/*
 * One recorded reading of an indicator. It is serializable and exposed to the index line view
 * through IndexLineMode's getters for time, values and per-value status. It also carries image
 * links, value ids, the source equipment, and flags for manual entry and for showing a delete
 * control.
 */
package cn.quateza.patient.sport.entity.health;

import com.torsavel.commonlib.view.index.IndexLineMode;
import com.torsavel.commonlib.view.index.IndexValueStatus;

import java.io.Serializable;
import java.util.List;

public class RecordIndexValueEntity implements Serializable, IndexLineMode {
    /**
     * recordTime : 1543979665000
     * values : [100]
     * withImages : []
     * valueIds : ["1540973912466027639"]
     * valueStatus : [1]
     */
    public boolean showDelete;
    public boolean manual;
    public String sourceEquipment;
    private long recordTime;
    private List<String> withImages;
    public List<String> valueIds;
    private List<Float> values;
    /**
     * Status for each value, of the library's IndexValueStatus type; the sample pairs one status
     * with its one value.
     */
    public List<IndexValueStatus> valueStatus;

    @Override
    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public List<String> getWithImages() {
        return withImages;
    }


    @Override
    public List<Float> getValues() {
        return values;
    }

    public void setValues(List<Float> values) {
        this.values = values;
    }




    @Override
    public List<IndexValueStatus> getValueStatus() {
        return valueStatus;
    }



}
