/*
 * Builds the body for submitting assessment results: process id, user, start time and a list of
 * per-item data beans. Each AssessmentDataBean takes one of several shapes chosen by the item's
 * kind: a media id in key, a dataType list for device readings, or raw and reshaped questionnaire
 * data, with heart-rate series attached when the item needs them. QuestionnaireDataBean holds the
 * reshaped answers as a questionnaire id and a string tag map.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;

import java.util.List;
import java.util.Map;

/**
 * Description    : 组装评估接口的提交信息
 */
public class AssessSubmitEntity {
    private long assessmentProcessId;
    private long userId;
    private long startTime;
    /**
     * Filled through setAssessmentData, whose name differs from the field.
     */
    private List<AssessmentDataBean> assessmentDataDetails;
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getAssessmentProcessId() {
        return assessmentProcessId;
    }

    public void setAssessmentProcessId(long assessmentProcessId) {
        this.assessmentProcessId = assessmentProcessId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list change what is
     * submitted.
     */
    public void setAssessmentData(List<AssessmentDataBean> assessmentData) {
        this.assessmentDataDetails = assessmentData;
    }

    public List<AssessmentDataBean> getAssessmentDataDetails() {

        return assessmentDataDetails;
    }

    public static class AssessmentDataBean {
        private String key;//如果是多媒体 则为多媒体的id；如果是非多媒体 则key为dataType中的key
        /**
         * Set only through setAssessmentId; assessmentId, key and dataType have setters but no
         * getters.
         */
        private long assessmentId;
        private List<String> dataType;//如果不是多媒体、问卷的话（如一分钟体测） 值为数据类型 如握力为elecGrip  非握力为其他数据类型值
        private List<QuestionnaireEntity> originalJsonData;//如果是问卷 则为原始数据
        private List<QuestionnaireDataBean> questionnairePostData;//如果是问卷 则会被问卷的后台重新组装过的数据
        private List<List<HeartRateDataEntity>> heartRates;//如果是需要压力的 则该字段必须有值 且单位为秒 此表现不一定准确 以后期性能性的测试为准 这里受手机的影响
        //手动输入心率（对于没有硬件的情况）
        private boolean manualHeartRate;

        public void setAssessmentId(long assessmentId) {
            this.assessmentId = assessmentId;
        }


        public void setKey(String key) {
            this.key = key;
        }

        public void setDataType(List<String> dataType) {
            this.dataType = dataType;
        }

        public List<QuestionnaireDataBean> getQuestionnairePostData() {
            return questionnairePostData;
        }

        public void setQuestionnairePostData(List<QuestionnaireDataBean> questionnairePostData) {
            this.questionnairePostData = questionnairePostData;
        }

        public List<QuestionnaireEntity> getOriginalJsonData() {
            return originalJsonData;
        }

        public void setOriginalJsonData(List<QuestionnaireEntity> originalJsonData) {
            this.originalJsonData = originalJsonData;
        }

        /**
         * Nested lists: each inner list is a separate series of heart-rate samples.
         */
        public List<List<HeartRateDataEntity>> getHeartRates() {
            return heartRates;
        }

        public void setHeartRates(List<List<HeartRateDataEntity>> heartRates) {
            this.heartRates = heartRates;
        }

        /**
         * Setter only; manualHeartRate has no getter and stays false unless set.
         */
        public void setIsManualHeartRate(boolean manual) {
            this.manualHeartRate=manual;
        }
    }


    public static class QuestionnaireDataBean {
        private long questionnaireId;
        /**
         * Answer tags as string keys and values; getTag returns the stored map itself.
         */
        private Map<String, String> tag;

        public void setQuestionnaireId(long questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        public Map<String, String> getTag() {
            return tag;
        }

        public void setTag(Map<String, String> tag) {
            this.tag = tag;
        }
    }
}
