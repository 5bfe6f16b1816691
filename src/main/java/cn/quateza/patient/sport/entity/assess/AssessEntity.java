/*
 * Describes one assessment step: its id, user, the next step's id, user type, goals, items,
 * questionnaires, multimedia resources and preparation info. Apart from userType, the private
 * fields have getters but no setters, so callers can only read them. headView sits beside these as
 * a public field with no getter.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.entity.goal.GoalDomain;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;

import java.util.List;

public class AssessEntity {
    private long id;//评估id 评估题目接口返回的id
    private long userId;//用户id
    private long nextAssessmentId;//如类型为最后一个 默认为0
    private String userType;//用户类型
    private List<GoalDomain> assessmentGoals;//评估目标
    //评估题目
    private List<AssessItemEntity> assessmentItems;
    //评估问卷
    private List<QuestionnaireEntity> questionnaires;

    //评估过程准备
    private AssessPrepareEntity assessmentProcessPreparation;

    /**
     * Public and outside the getter set; holds a preparation view's type, source and play mode
     * separately from assessmentProcessPreparation.
     */
    public AssessProcessPrepare headView;
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getNextAssessmentId() {
        return nextAssessmentId;
    }

    public List<GoalDomain> getAssessmentGoals() {
        return assessmentGoals;
    }

    public List<AssessItemEntity> getAssessmentItems() {
        return assessmentItems;
    }

    public List<QuestionnaireEntity> getQuestionnaires() {
        return questionnaires;
    }


    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<ResourcesEntity> getMultimediaResources() {
        return multimediaResources;
    }

    private List<ResourcesEntity> multimediaResources;

    public AssessPrepareEntity getAssessmentProcessPreparation() {
        return assessmentProcessPreparation;
    }

}
