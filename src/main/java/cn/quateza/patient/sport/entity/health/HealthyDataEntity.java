/*
 * Serializable record of one health indicator: its category, style, difficulty stage, display name
 * and state text, whether images may be uploaded, and linked exercise and follow-up ids.
 * newestValue holds the latest reading. valueInfos describes each value slot with a name, unit,
 * type and two min/max ranges. Fields are public and also exposed through getters; followupItemId
 * is the only one with a setter.
 */
package cn.quateza.patient.sport.entity.health;

import java.io.Serializable;
import java.util.List;

public class HealthyDataEntity implements Serializable {
    /**
     * category : 1
     * style : 1
     * name : 收缩压
     * stateText : 健康
     * canUploadImage : true
     * newestValue : {"recordTime":1543979665000,"values":[100],"withImages":[],"valueIds":["1540973912466027639"],"valueStatus":[1]}
     * valueInfos : [{"valueName":"阴茎硬度","unit":"","valueType":1,"constraint":{"min":-1000,"max":-900},"inputConstraint":{"min":-1000,"max":-900}}]
     */

    public int category;
    public int style;
    public int stage;// 难易程度
    public String name;
    public String stateText;
    public boolean canUploadImage;
    public String exerciseId;
    public String followupItemId;
    /**
     * Latest reading, in the shape RecordIndexValueEntity defines: time, values, image links, ids
     * and per-value status.
     */
    public RecordIndexValueEntity newestValue;
    public List<ValueInfoBean> valueInfos;


    public int getCategory() {
        return category;
    }


    public int getStyle() {
        return style;
    }


    public String getName() {
        return name;
    }


    public String getStateText() {
        return stateText;
    }


    public boolean isCanUploadImage() {
        return canUploadImage;
    }


    public RecordIndexValueEntity getNewestValue() {
        return newestValue;
    }

    public String getFollowupItemId() {
        return followupItemId;
    }

    /**
     * The only setter in this class; the other fields are public and get assigned directly.
     */
    public void setFollowupItemId(String followupItemId) {
        this.followupItemId = followupItemId;
    }

    public List<ValueInfoBean> getValueInfos() {
        return valueInfos;
    }


    /**
     * Describes one value slot of the indicator. It is static, so it can be built and serialized
     * without an enclosing HealthyDataEntity instance.
     */
    public static class ValueInfoBean implements Serializable {
        /**
         * valueName : 阴茎硬度
         * unit : cmgeg
         * valueType : 1
         * constraint : {"min":-1000,"max":-900}
         * inputConstraint : {"min":-1000,"max":-900}
         */

        public String valueName;
        public String unit;
        public int valueType;
        public ConstraintBean constraint;
        /**
         * A second range kept apart from constraint; in the sample both hold min -1000 and max
         * -900.
         */
        public ConstraintBean inputConstraint;

        public String getValueName() {
            return valueName;
        }



        public String getUnit() {
            return unit;
        }



        public int getValueType() {
            return valueType;
        }



        public ConstraintBean getConstraint() {
            return constraint;
        }



        public ConstraintBean getInputConstraint() {
            return inputConstraint;
        }



        /**
         * Float range read through getMin and getMax; nothing here checks that min is not greater
         * than max.
         */
        public static class ConstraintBean implements Serializable {
            /**
             * min : -1000
             * max : -900
             */

            public float max;
            public float min;

            public float getMin() {
                return min;
            }

            public float getMax() {
                return max;
            }
        }

    }
}
