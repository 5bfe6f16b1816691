/*
 * Holds the data for a main sport screen: prescription state, message and task counts, day and
 * week exercise goals, the current recipe, a week of daily sport records, education articles,
 * group confirmations, and service and finish-status fields. Most fields are private and have only
 * getters, while a few are public and can be written directly. Nested beans carry the goal,
 * recipe, daily and confirmation data. Only WeekSportBean and GroupConfirmBean have setters, so
 * besides the public fields these beans are the only parts that callers can change after the
 * object is built.
 */
package com.renbedex.patient.family.entity.main;

import com.renbedex.patient.family.entity.profile.PatientEducationListEntity;

import java.io.Serializable;
import java.util.List;

public class MainSportEntity {

    private int prescriptionState;
    private boolean haveRecipe;
    private int messageNumber;
    private int taskCount;
    private String stageTitle;
    /**
     * The nested goal and recipe beans are returned by reference and are null when the data had
     * none.
     */
    private DayGoalBean dayGoal;
    private WeekGoalBean weekGoal;
    private String myTrainPictureUrl;
    private RecipeInfoBean recipeInfo;
    private String actionChangedMsg;
    /**
     * Each list getter returns the stored list itself, so a caller that changes the returned list
     * changes this object's list too; a list may also be null.
     */
    private List<String> healthIntroduceImages;
    private List<PatientEducationListEntity> educationArticles;
    private List<WeekSportBean> weekSport;

    public String acquirePrescriptionRoute;

    public int finishStatus;//1 完成 2 活动未完成 3 未完
    public String mainDoctorId;

    /**
     * This is an inner (non-static) class, so each instance is created through an enclosing
     * MainSportEntity instance.
     */
    public class ServiceEntity implements Serializable {
        public String title;
        public int type;
    }

    /**
     * A public field, so unlike the private fields above it can be read and replaced without a
     * getter.
     */
    public ServiceEntity service;
    public long serviceExpire;
    public String prescriptionStopUsingMsg;//处方停用提示文案


    /**
     * This list also has only a getter, but the GroupConfirmBean items inside it can be changed
     * through their setters.
     */
    private List<GroupConfirmBean> groupConfirm;

    public int getPrescriptionState() {
        return prescriptionState;
    }

    public boolean isHaveRecipe() {
        return haveRecipe;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public DayGoalBean getDayGoal() {
        return dayGoal;
    }

    public WeekGoalBean getWeekGoal() {
        return weekGoal;
    }

    public String getMyTrainPictureUrl() {
        return myTrainPictureUrl;
    }

    public RecipeInfoBean getRecipeInfo() {
        return recipeInfo;
    }

    public String getActionChangedMsg() {
        return actionChangedMsg;
    }

    public List<String> getHealthIntroduceImages() {
        return healthIntroduceImages;
    }

    public List<PatientEducationListEntity> getEducationArticles() {
        return educationArticles;
    }

    public List<WeekSportBean> getWeekSport() {
        return weekSport;
    }

    public List<GroupConfirmBean> getGroupConfirm() {
        return groupConfirm;
    }

    /**
     * Each goal is a min/max pair of ints; nothing here checks that min is not above max.
     */
    public static class DayGoalBean {
        /**
         * targetHeartRateMin : 120
         * targetHeartRateMax : 140
         * targetMinutesMin : 20
         * targetMinutesMax : 30
         */

        private int targetHeartRateMin;
        private int targetHeartRateMax;
        private int targetMinutesMin;
        private int targetMinutesMax;

        public int getTargetHeartRateMin() {
            return targetHeartRateMin;
        }

        public int getTargetHeartRateMax() {
            return targetHeartRateMax;
        }

        public int getTargetMinutesMin() {
            return targetMinutesMin;
        }

        public int getTargetMinutesMax() {
            return targetMinutesMax;
        }
    }

    /**
     * Weekly minute range in the same min/max form as DayGoalBean, with no heart-rate bounds.
     */
    public static class WeekGoalBean {
        /**
         * targetMinutesMin : 150
         * targetMinutesMax : 180
         */

        private int targetMinutesMin;
        private int targetMinutesMax;

        public int getTargetMinutesMin() {
            return targetMinutesMin;
        }

        public int getTargetMinutesMax() {
            return targetMinutesMax;
        }
    }

    /**
     * Every field is read-only through a getter, and sysCreate is read through isSysCreate().
     */
    public static class RecipeInfoBean {

        /**
         * prescriptionId : 65525496-1638-40d8-AAAA-389123139d33
         * pictureUrl : 图片url
         * title : 开放度
         * description : 开放度
         * time : 1537196091762
         * sysCreate : true
         */

        private String prescriptionId;
        private String pictureUrl;
        private String title;
        private String description;
        private long time;
        private boolean sysCreate;

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public long getTime() {
            return time;
        }

        public boolean isSysCreate() {
            return sysCreate;
        }
    }

    /**
     * One day's sport entry; dayNum, today and dayBeginTime have setters and can be changed by
     * callers, while progress and both effective-time values can only be read.
     */
    public static class WeekSportBean {
        private int dayNum;
        private boolean today;
        private int progress;
        private int effectiveTime;
        /**
         * Kept as a separate field next to effectiveTime; neither value is derived from the other
         * in this class.
         */
        private int effectiveTimeSeconds;
        /**
         * calorie is public and also has a getter, so it can be changed without going through a
         * setter.
         */
        public long calorie;
        private long dayBeginTime;

        public int getEffectiveTime() {
            return effectiveTime;
        }

        public int getEffectiveTimeSeconds() {
            return effectiveTimeSeconds;
        }

        public long getCalorie() {
            return calorie;
        }

        public long getDayBeginTime() {
            return dayBeginTime;
        }

        public void setDayBeginTime(long dayBeginTime) {
            this.dayBeginTime = dayBeginTime;
        }

        public int getProgress() {
            return progress;
        }

        public int getDayNum() {
            return dayNum;
        }

        public boolean isToday() {
            return today;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public void setToday(boolean today) {
            this.today = today;
        }
    }


    /**
     * A pair of an id and a description, both with setters, held in the list that getGroupConfirm
     * returns.
     */
    public static class GroupConfirmBean {

        private String id;
        private String desc;

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }
}
