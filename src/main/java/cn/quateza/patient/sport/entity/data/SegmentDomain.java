/*
 * Describes one segment: its view id, type and name, the action id, an optional nested preparation
 * segment, and intervention and assessment settings. It also holds its unit and loop indexes,
 * guidance audio held as a VideoDomain, and a free-form detail map.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.Map;

public class SegmentDomain extends BaseDomain {

    public String viewId;
    public String viewType;
    public String actionId;
    public SegmentDomain motionPrepare;
    public boolean needIntervention;
    public AssessmentSpecificationDomain assessmentSpecification;
    public int unitIndex;
    public int loopIndex;
    public String viewName;
    public VideoDomain guidanceAudios;
    public boolean displayPositiveTime;
    public Map<String, Object> viewDetail;

    /**
     * Replaces a null viewType with an empty string on first read, so callers can compare the
     * result without a null check.
     */
    public String getViewType() {
        if (viewType == null) {
            viewType = "";
        }
        return viewType;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\n\"viewId\" : \"").append(viewId)
                .append("\", \"viewType\" : ").append(viewType)
                .append("\"\n}");
        return sb.toString();
    }
}
