package cn.quateza.patient.sport.common.questionnaire.model;

/**
 * description: 问题实体类的基础类
 */
public interface ProblemEntityModel {
    /**
     * 获取问题每一个的ID
     *
     * @return
     */
    String getId();

    /**
     * 获取当前问题的顺序Index
     * @return
     */
    int getIndex();

    /**
     * 当前已浏览的问题中的上一个问题
     * @return
     */
    String getPreviousId();

    /**
     * Set while navigating so that previous can step back along the path actually answered, not by
     * index.
     */
    void setPreviousId(String previousId);

    /**
     * 设置当前问题是否完成
     * @param newState
     */
    void setChecked(boolean newState);

    /**
     * Lets the manager renumber problems in the order they are visited.
     */
    void setIndex(int index);
}
