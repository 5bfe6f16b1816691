package cn.quateza.patient.sport.common.questionnaire.model;

/**
 * description: 问题选项实体
 */
public interface OptionsEntityModel {
    /***
     * 获取答案的ID
     * @return
     */
    String getAnswerId();

    /**
     * 当选中答选按钮之后，下一个问题
     * @return
     */
    String getNextId();

    /**
     * 当前选项中的钮框是否被选中
     * @return
     */
    boolean getSelection();

    /**
     * 设置当前选项是否被选中
     */
    void setSelection(boolean newState);
}
