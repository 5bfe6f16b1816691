/*
 * Public fields describing a preparation view: its type, source and view ids, and play mode.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;

public class AssessProcessPrepare implements Serializable {
    public String viewType;
    public long sourceId;
    public long viewId;
    public String playType;
    public int playValue;
}
