package cn.quateza.patient.sport.entity.questionnaire;

import cn.quateza.patient.sport.common.questionnaire.model.OptionsEntityModel;
import cn.quateza.patient.sport.common.questionnaire.model.ProblemEntityModel;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a questionnaire. type is "input", "radio" or "checkbox"; style refines how it
 * is shown ("autoIncrementWheel", "slideWithTitle", ...); keyword is the key its answer is sent
 * under.
 */
public class ProblemEntity implements ProblemEntityModel, Serializable {
    private String id;
    private int index;//答题顺序
    private String previousId;//上一题id，第一题为空
    private boolean checked;//是否已答
    private String title;
    private String keyword;
    private String type;
    private String style;
    public boolean required;
    private List<OptionsBean> options;
    private OptionRangeBean optionRange;//输入题的取值范围

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean newState) {
        checked = newState;
    }

    @Override
    public String getPreviousId() {
        return previousId;
    }

    @Override
    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public OptionRangeBean getOptionRange() {
        return optionRange;
    }

    /**
     * One answer option: its text, the value sent when it is picked, and for input questions the
     * range the value must lie in.
     */
    public static class OptionsBean implements OptionsEntityModel, Serializable {
        private String answerId;
        private String nextId;//选中后跳到的题目id，为空则按顺序
        private String text;
        private String value;
        private String imageUrl;
        private boolean cleanOther;//选中时清除其他选项
        private boolean selection;
        private boolean checked;
        private OptionRangeBean optionRange;

        @Override
        public String getAnswerId() {
            return answerId;
        }

        @Override
        public String getNextId() {
            return nextId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isCleanOther() {
            return cleanOther;
        }

        @Override
        public boolean getSelection() {
            return selection;
        }

        @Override
        public void setSelection(boolean selection) {
            this.selection = selection;
        }

        public OptionRangeBean getOptionRange() {
            return optionRange;
        }
    }

    /**
     * The range of an input value: min and max inclusive, the wheel step, the value the wheel
     * opens at, and for a slider its degrees.
     */
    public static class OptionRangeBean implements Serializable {
        private int min;
        private int max;
        private float step;
        private int defaultValue;
        /**
         * A default for blood sugar questions that replaces defaultValue when set.
         */
        public Float bgDefaultValue;
        private List<OptionRangeDegrees> degrees;

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public float getStep() {
            return step;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public List<OptionRangeDegrees> getDegrees() {
            return degrees;
        }
    }
}
