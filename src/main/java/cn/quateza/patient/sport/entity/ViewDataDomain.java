/*
 * Describes one widget: its type, name, unique id, type-specific detail, timer and intervention
 * flags, and an assessment specification.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.data.AssessmentSpecificationDomain;

import java.io.Serializable;

public class ViewDataDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public String viewType; // 每个小部件都有一个类型 ID，不能为空（例如：倒计时类，Login）
    public String viewName; // 小部件的名称，可以为空字段
    public String viewId; // viewId 标志每个小部件的 ID，不能为空（必须填充唯一的 ID）
    /**
     * Typed as the BaseDomain base, so callers must cast it to the concrete detail class before
     * use.
     */
    public BaseDomain viewDetail; // 确定小部件类型和唯一点的属性信息（各个具体类型小部件的根），不能为空
    public boolean displayPositiveTime; // 是否采用正向计时进度条
    public boolean needIntervention; // 如果有此选项，表示有可干预按钮
    public AssessmentSpecificationDomain assessmentSpecification; // 小部件对应的测试评估可干预描述（可能的健康状态及建议）

    /**
     * The only accessor in the class; other fields are read directly.
     */
    public String getViewType() {
        return viewType;
    }
}
