package cn.quateza.patient.sport.entity;

import java.util.List;

/**
 * Result of submitting safety indicators. canExercise decides whether the session may start.
 */
public class SafetyIndicatorSubmitResult extends BaseDomain {

    public boolean canExercise; // 是否可以进行运动，true: 可以，false: 不可以
    /**
     * When null, no dialog is shown.
     */
    public AlertData alertData; // 弹框信息，展现为弹框时有值，为空的时候按钮旁边不展现为弹框
    /**
     * An inner non-static class, like OperationButton, so each is tied to an enclosing result
     * instance.
     */
    public class AlertData extends BaseDomain{

        public String title; // 标题
        public String content; // 内容
        public List<OperationButton> buttons; // 按钮

    }

    public class OperationButton extends BaseDomain{

        public String indicatorId; // 指标 ID
        /**
         * Countdown before "next" can be tapped.
         */
        public long countdown; // next 点击的倒计时
        /**
         * 1 means the button is greyed out and cannot submit. 2 means it can submit.
         */
        public int buttonStyle; // 按钮的状态，1: 不可提交（按钮置灰），2: 可以提交
        /**
         * 1 starts the exercise, 2 returns to home, 3 shows the detail dialog, 4 means next, 5
         * exits.
         */
        public String operation; // 操作，（1：开启运动：迁移到一下个界面；2：不可运动：返回主页；3：查看详情，表示展现弹框；4：next操作；5：退出）
        public String buttonText; // 按钮的文字
        public int operationType; // 操作类型（确定：1， 退出：2）
        public AlertData alertData; // 弹框信息
    }
}
