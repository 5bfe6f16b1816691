/*
 * Builds one questionnaire item view for a single problem entity and later turns what the user
 * entered into answers keyed by the problem keyword. A static factory inflates a layout, attaches
 * it to the parent and calls the private constructor for the "input", "radio" and "checkbox"
 * types. The constructor binds the views, reads the first one or two options and shows the part of
 * the layout that matches the type and style. Input items open wheel pickers or a slide bar, and
 * the chosen values are kept in the text view, the sbp/dbp fields or painBarValue. Checkbox items
 * build a list adapter. getChoiceMap reads that state back, checks ranges and writes into
 * choiceMap, or returns null when a check fails; cleanChoice resets the state.
 */
package cn.quateza.patient.sport.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.widget.NumberProgressBar;
import cn.quateza.patient.sport.entity.questionnaire.OptionRangeDegrees;
import cn.quateza.patient.sport.entity.questionnaire.ProblemEntity;
import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.BaseViewHolder;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExerciseQuestionnaireViewHolder extends BaseViewHolder implements View.OnClickListener{
    //------ 这里是一些请求的参数 ---------
    //运动前呼吸困难关键词
    public static final String BREATHE_RADIO_KEYWORD = "BeforeDyspnea";
    /**
     * This keyword is in hideProblemId, so its item starts hidden and is marked not to submit, and
     * initProblem hides its required marker.
     */
    public static final String BREATHE_INPUT_KEYWORD = "BeforeDyspneaScore";
    //运动前血压  运动后血压关键词
    public static final String BEFORE_BLOOD_PRESSURE_KEYWORD = "BeforeBloodPressure";
    public static final String AFTER_BLOOD_PRESSURE_KEYWORD = "AfterBloodPressure";
    //运动前/后血氧关键词
    public static final String BEFORE_BLOOD_SPO2_KEYWORD = "BeforeSpO2";
    public static final String AFTER_BLOOD_SPO2_KEYWORD = "AfterSpO2";
    //运动前/后血糖关键词
    public static final String BEFORE_BLOOD_SUGER_KEYWORD = "BeforeBloodSugar";
    public static final String AFTER_BLOOD_SUGER_KEYWORD = "AfterBloodSugar";
    //运动前哮喘关键词
    public static final String BEFOREASTHMA_KEYWORD = "BeforeAsthma";

    /**
     * Degree value that hides the slide description text while it is the current slide position;
     * it is compared as a string.
     */
    public static final String DEFAULT_SCORE = "-1";


    /**
     * Items whose keyword is in this list are hidden and get isSubmit false, both in the
     * constructor and again in cleanChoice.
     */
    private ArrayList<String> hideProblemId = ListUtils.newArrayList(BREATHE_INPUT_KEYWORD);

    private ProblemEntity mProblemEntity;

    /**
     * Answers keyed by problem keyword. Only getChoiceMap fills it. cleanChoice swaps in a new
     * map, so a map that a caller got earlier keeps its old entries.
     */
    private HashMap<String, String> choiceMap;

    private TextView tvTitle, tvUnit;
    private RadioGroup radioGroup;
    private RadioButton rbFirst, rbLast;

    private LinearLayout llInput;
    private TextView tvRequired, tvFirst;

    /**
     * The first and second options of the problem. optionsBeanTwo stays null when there is only
     * one option, and that sends input items down the single-wheel path.
     */
    private ProblemEntity.OptionsBean optionsBeanOne, optionsBeanTwo;

    private LinearLayout llRoll;
    private NumberProgressBar painBar;
    private TextView tvRollDescribe;

    private LinearLayout llRecordWeek;
    private TextView tvWeek;
    private BaseQuickAdapter<ProblemEntity.OptionsBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> adapter;
    private RecyclerView weekRecyclerView;
    /**
     * Copy of the problem options for the checkbox list; getChoiceMap uses its positions to find
     * an option's value.
     */
    private List<ProblemEntity.OptionsBean> optionsBeans = new ArrayList<>();

    /**
     * Each adapter convert call appends a box here, and the code links a box to an option by
     * matching its index in this list with the index in optionsBeans.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * Read by callers through isSubmit(). It is false for hidden keywords unless setSubmit changes
     * it.
     */
    private boolean isSubmit = true;

    /**
     * Last systolic and diastolic values picked on the two-wheel picker, as text; an empty string
     * means nothing has been picked. They set the picker's start positions and the joined answer,
     * and onClick passes sbp to the listener.
     */
    private String sbp = "";
    private String dbp = "";
    /**
     * Degree string at the current slide position. setSlideClick and the progress listener set it;
     * it stays null if the slide was never set up.
     */
    private String painBarValue;

    /**
     * Adds the inflated view to the parent before it checks the type. For an unknown type the view
     * stays attached, an error is logged, and the method returns null.
     */
    public static ExerciseQuestionnaireViewHolder createView(ViewGroup parent, ProblemEntity problemEntity) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_questionnaire_view_holder, parent, false);

        parent.addView(itemView);
        ExerciseQuestionnaireViewHolder holder = null;
        switch (problemEntity.getType()) {
            case "input":
            case "radio":
            case "checkbox":
                holder = new ExerciseQuestionnaireViewHolder(itemView, problemEntity);
                break;
            default:
                LogUtils.e("题目类型未找到");
        }
        return holder;
    }
    /**
     * Works like createView, but inflates the landscape input layout when the device counts as a
     * tablet.
     */
    public static ExerciseQuestionnaireViewHolder createFeedbackInputView(Activity activity,ViewGroup parent, ProblemEntity problemEntity) {

        View itemView;
        if(DeviceInfoUtils.isTablet(activity)){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_feedback_question_input_land, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_feedback_question_input, parent, false);
        }

        parent.addView(itemView);
        ExerciseQuestionnaireViewHolder holder = null;
        switch (problemEntity.getType()) {
            case "input":
            case "radio":
            case "checkbox":
                holder = new ExerciseQuestionnaireViewHolder(itemView, problemEntity);
                break;
            default:
                LogUtils.e("题目类型未找到");
        }
        return holder;
    }

    /**
     * The hide check runs first. All views must be bound before initOptions, which labels the
     * radio buttons, and before initProblem, which attaches listeners to those views.
     */
    private ExerciseQuestionnaireViewHolder(View itemView, ProblemEntity problemEntity) {
        super(itemView);
        mProblemEntity = problemEntity;
        if (hideProblemId.contains(mProblemEntity.getKeyword())) {
            setVisibility(false);
            isSubmit = false;
        }
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTitle.setText(mProblemEntity.getTitle());
        tvUnit = itemView.findViewById(R.id.tvUnit);
        // The unit text is set only when non-empty; otherwise the layout's own text stays.
        String unit = getUnitStr(problemEntity, itemView);
        if (!TextUtils.isEmpty(unit))
            tvUnit.setText(unit);
        radioGroup = itemView.findViewById(R.id.radioGroup);
        rbFirst = itemView.findViewById(R.id.rbFirst);
        rbLast = itemView.findViewById(R.id.rbLast);
        rbFirst.setOnClickListener(this);
        rbLast.setOnClickListener(this);
        llInput = itemView.findViewById(R.id.llInput);
        tvRequired = itemView.findViewById(R.id.tvRequired);
        tvFirst = itemView.findViewById(R.id.tvFirst);

        llRoll = itemView.findViewById(R.id.llRoll);
        painBar = itemView.findViewById(R.id.painBar);
        tvRollDescribe = itemView.findViewById(R.id.tvRollDescribe);

        llRecordWeek = itemView.findViewById(R.id.llRecordWeek);
        tvWeek = itemView.findViewById(R.id.tvWeek);
        weekRecyclerView = itemView.findViewById(R.id.weekRecyclerView);

        choiceMap = new HashMap<>();

        initOptions();
        initProblem();
    }


    /**
     * Maps the keyword to a unit in parentheses for blood pressure, SpO2 and blood sugar. For
     * SpO2, an extra resource string comes before the unit unless the language is "zh". It returns
     * "" when the view, context, entity or keyword is missing or empty, and for any other keyword.
     */
    private String getUnitStr(ProblemEntity problemEntity, View itemView) {
        if (itemView != null && itemView.getContext() != null && problemEntity != null && !TextUtils.isEmpty(problemEntity.getKeyword())) {
            String keyWord = problemEntity.getKeyword();
            switch (keyWord) {
                case ExerciseQuestionnaireViewHolder.BEFORE_BLOOD_PRESSURE_KEYWORD:
                case ExerciseQuestionnaireViewHolder.AFTER_BLOOD_PRESSURE_KEYWORD:
                    return "(" + itemView.getContext().getString(R.string.common_unit_blood_pressure) + ")";
                case ExerciseQuestionnaireViewHolder.BEFORE_BLOOD_SPO2_KEYWORD:
                case ExerciseQuestionnaireViewHolder.AFTER_BLOOD_SPO2_KEYWORD:
                    if(LocalUtils.getLocalLanguage().equals("zh")){
                        return "("  + itemView.getContext().getString(R.string.common_unit_spo2)  + ")";
                    }else {
                        return "("  +itemView.getContext().getString(R.string.id_63da2de5e4b02057cfde1209)+", " +itemView.getContext().getString(R.string.common_unit_spo2) + ")";
                    }

                case ExerciseQuestionnaireViewHolder.AFTER_BLOOD_SUGER_KEYWORD:
                case ExerciseQuestionnaireViewHolder.BEFORE_BLOOD_SUGER_KEYWORD:
                    return "(" + itemView.getContext().getString(R.string.id_bg_measure_result_unit) + ")";
            }
        }
        return "";
    }

    /**
     * Reads option 0 with no check, so the options list must be non-empty. With exactly one option
     * it returns before labelling the radio buttons and optionsBeanTwo stays null. With three or
     * more options, only the first two are used.
     */
    private void initOptions() {
        optionsBeanOne = mProblemEntity.getOptions().get(0);
        if (mProblemEntity.getOptions().size() == 1) {
            return;
        } else {
            optionsBeanTwo = mProblemEntity.getOptions().get(1);
        }

        rbFirst.setText(optionsBeanOne.getText());
        rbLast.setText(optionsBeanTwo.getText());
    }

    /**
     * Sets the required marker first. The breathing radio is always marked and the breathing input
     * never is. Other items follow the required flag and use INVISIBLE, so the marker's space is
     * kept. Then the section matching the problem type is shown.
     */
    private void initProblem() {
        String keyWord = mProblemEntity.getKeyword();
        if (!TextUtils.isEmpty(keyWord)) {

            if (keyWord.equals(BREATHE_RADIO_KEYWORD)) {
                tvRequired.setVisibility(View.VISIBLE);
            } else if (keyWord.equals(BREATHE_INPUT_KEYWORD)) {
                tvRequired.setVisibility(View.GONE);
            } else {
                tvRequired.setVisibility(mProblemEntity.required ? View.VISIBLE : View.INVISIBLE);
            }
        }

        switch (mProblemEntity.getType()) {
            case "input":
                // For the wheel style, two options get the double picker (values shown as "a/b")
                // and one option gets the single picker driven by the keyword.
                if ("autoIncrementWheel".equals(mProblemEntity.getStyle())) {
                    llInput.setVisibility(View.VISIBLE);
                    if (mProblemEntity.getOptions().size() == 1) {
                        // An item with a single option gets a hint in the empty input field.
                        tvFirst.setHint(R.string.id_5e9e9511e4b0ebc95bd7b9d5);
                    }
                    //判断双刻度不为空
                    if (optionsBeanOne != null && optionsBeanTwo != null) {
                        setTwoWheelPickerClick(tvFirst, optionsBeanOne, optionsBeanTwo);
                    } else if (optionsBeanOne != null) {
                        setOneWheelPickerClick(tvFirst, optionsBeanOne, keyWord);
                    } else if (optionsBeanTwo != null) {
                        setOneWheelPickerClick(tvFirst, optionsBeanTwo, keyWord);
                    }

                } else if ("slideWithTitle".equals(mProblemEntity.getStyle())) {
                    // The slide style hides the normal title and shows the slide bar with its
                    // description. The slide is built from the first option's degrees.
                    llRoll.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);//装饰视图，显示与否
                    tvRollDescribe.setVisibility(View.VISIBLE);
                    setSlideClick(optionsBeanOne);
                } else {
                    // For other input styles, only the blood sugar and SpO2 keywords get a
                    // single-wheel picker from the first option. Other keywords just show the
                    // input row with no picker listener, and an empty keyword does the same.
                    if (!TextUtils.isEmpty(keyWord)) {
                        llInput.setVisibility(View.VISIBLE);
                        if (keyWord.equals(BEFORE_BLOOD_SUGER_KEYWORD)
                                || keyWord.equals(BEFORE_BLOOD_SPO2_KEYWORD)
                                || keyWord.equals(AFTER_BLOOD_SUGER_KEYWORD)
                                || keyWord.equals(AFTER_BLOOD_SPO2_KEYWORD)) {
                            if (optionsBeanOne != null)
                                setOneWheelPickerClick(tvFirst, optionsBeanOne, keyWord);

                        }
                    } else llInput.setVisibility(View.VISIBLE);
                }
                break;

            case "radio":
                radioGroup.setVisibility(View.VISIBLE);
                break;

            case "checkbox":
                // Checkbox items hide the normal title and show their options as a list.
                setRecyclerViewData(mProblemEntity);
                break;
        }

    }

    //多选题列表
    private void setRecyclerViewData(ProblemEntity mProblemEntity) {
        // The problem title is shown in tvWeek instead of tvTitle, and only when it is non-empty.
        tvTitle.setVisibility(View.GONE);
        llRecordWeek.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mProblemEntity.getTitle())) {
            tvWeek.setText(mProblemEntity.getTitle());
        }
        if (!ListUtils.isEmpty(mProblemEntity.getOptions())) {
            optionsBeans.clear();
            optionsBeans.addAll(mProblemEntity.getOptions());
            RecyclerViewUtils.setNoScrollLinearLayout(llRecordWeek.getContext(), weekRecyclerView);
            // Each bound row adds its checkbox to checkBoxes and sets a listener for exclusive
            // options. Nothing happens when the options list is empty.
            adapter = new BaseQuickAdapter<ProblemEntity.OptionsBean, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.exercise_item_aweek, optionsBeans) {
                @Override
                protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, final ProblemEntity.OptionsBean item) {
                    CheckBox checkBox = holder.getView(R.id.checkbox);
                    TextView tvItemTitle = holder.getView(R.id.tvTitle);
                    checkBoxes.add(checkBox);
                    if (!TextUtils.isEmpty(item.getText())) {
                        tvItemTitle.setText(item.getText());
                    }
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only checking a box acts; unchecking does nothing. If the checked
                            // option is cleanOther, every other box is unchecked. Otherwise the
                            // box of each cleanOther option is unchecked. Example: with options A,
                            // B and None (cleanOther), checking None clears A and B, and checking
                            // A clears None. Each setChecked(false) calls back with false, which
                            // does nothing, so the calls do not loop.
                            if (isChecked) {
                                int index = optionsBeans.indexOf(item);
                                if (item.isCleanOther()) {
                                    //checkbox选中，另一个checkbox取消勾选
                                    for (CheckBox mCheckBox : checkBoxes) {
                                        if (mCheckBox != checkBoxes.get(index)) {
                                            mCheckBox.setChecked(false);
                                        }

                                    }

                                } else {
                                    for (ProblemEntity.OptionsBean bean : optionsBeans) {
                                        if (bean.isCleanOther()) {
                                            int index2 = optionsBeans.indexOf(bean);
                                            checkBoxes.get(index2).setChecked(false);

                                        }
                                    }
                                }

                            }

                        }
                    });

                }
            };
            weekRecyclerView.setAdapter(adapter);
        }

    }

    /**
     * The listener is attached only when both options have a range; otherwise a click on the field
     * opens no picker.
     */
    private void setTwoWheelPickerClick(TextView tv, ProblemEntity.OptionsBean optionsBeanOne, ProblemEntity.OptionsBean optionsBeanTwo) {
        if (optionsBeanOne == null || optionsBeanTwo == null) return;
        ProblemEntity.OptionRangeBean optionRangeBeanOne = optionsBeanOne.getOptionRange();
        ProblemEntity.OptionRangeBean optionRangeBeanTwo = optionsBeanTwo.getOptionRange();
        if (optionRangeBeanOne == null || optionRangeBeanTwo == null) return;

        tv.setOnClickListener(v -> showTwoWheelPicker(optionsBeanOne, optionsBeanTwo, optionRangeBeanOne, optionRangeBeanTwo, tv));
    }

    /**
     * With no range on the option, no listener is attached and the field stays without a picker.
     */
    private void setOneWheelPickerClick(TextView tv, ProblemEntity.OptionsBean optionsBean, String keyWord) {

        ProblemEntity.OptionRangeBean optionRangeBean = optionsBean.getOptionRange();
        if (optionRangeBean == null) return;

        tv.setOnClickListener(v -> showOneWheelPickerByKeyWord(optionsBean, optionRangeBean, keyWord, tv));

    }


    /**
     * The picker title is the option text, or "" when that is empty. Blood sugar keywords get the
     * decimal picker and all other keywords get the integer picker. With an empty keyword, no
     * picker opens.
     */
    private void showOneWheelPickerByKeyWord(ProblemEntity.OptionsBean optionsBean, ProblemEntity.OptionRangeBean optionRangeBean, String keyWord, TextView tvValue) {
        String wheelPickTitle = "";
        if (!TextUtils.isEmpty(optionsBean.getText()))
            wheelPickTitle = optionsBean.getText();
        if (!TextUtils.isEmpty(keyWord)) {
            if (keyWord.equals(BEFORE_BLOOD_SUGER_KEYWORD) || keyWord.equals(AFTER_BLOOD_SUGER_KEYWORD)) {
                showFloatWheelPicker(wheelPickTitle, optionsBean, optionRangeBean, tvValue);
            } else if (keyWord.equals(BEFORE_BLOOD_SPO2_KEYWORD) || keyWord.equals(AFTER_BLOOD_SPO2_KEYWORD)){
                showOneWheelPicker(wheelPickTitle, optionsBean, optionRangeBean, tvValue);
            }else {
                showOneWheelPicker(wheelPickTitle, optionsBean, optionRangeBean, tvValue);
            }
        }


    }


    /**
     * The start position comes from the range default, then from bgDefaultValue when it is set,
     * then from the number already shown in the field. Example: a field showing "5.6" opens at
     * 5.6. Text that does not parse keeps the previous default.
     */
    private void showFloatWheelPicker(String wheelPickTitle, ProblemEntity.OptionsBean optionsBean, ProblemEntity.OptionRangeBean optionRangeBean, TextView tv) {

        float foucsDefault = optionRangeBean.getDefaultValue();
        //是否有血糖的特殊默认值
        if (optionRangeBean.bgDefaultValue != null) {
            foucsDefault = optionRangeBean.bgDefaultValue;
        }

        String tvNowstr = tv.getText().toString();
        if (!TextUtils.isEmpty(tvNowstr)) {
            try {
                //如果Textview上显示值 则以值为默认值
                foucsDefault = Float.parseFloat(tvNowstr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // On confirm, the option is marked selected. The first two result strings are joined with
        // no separator into the field, and a result with fewer than two is ignored. The second
        // callback empties the field.
        DialogUtils.createFloatWheelPicker(mItemView.getContext(), wheelPickTitle, optionRangeBean.getMin(), optionRangeBean.getMax(), optionRangeBean.getStep(), foucsDefault, results -> {

            optionsBean.setSelection(true);
            ArrayList<String> resultmap = (ArrayList<String>) results;
            if (!ListUtils.isEmpty(resultmap) && resultmap.size() >= 2) {
                String first = resultmap.get(0);
                String last = resultmap.get(1);
                tv.setText(first + last);

            }

        }, v -> {
            tv.setText("");
        });

    }

    /**
     * The start position is the range default, or the field's text if it parses as an integer.
     * Example: "98" opens at 98, while text such as "5.6" fails to parse and keeps the default.
     */
    private void showOneWheelPicker(String wheelPickTitle, ProblemEntity.OptionsBean optionsBean, ProblemEntity.OptionRangeBean optionRangeBean, TextView tv) {
        int foucsDefualt = optionRangeBean.getDefaultValue();

        String tvNowstr = tv.getText().toString();
        if (!TextUtils.isEmpty(tvNowstr)) {
            try {
                foucsDefualt = Integer.parseInt(tvNowstr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The option is marked selected on confirm even when the result is not a String. In that
        // case the field is left as it was; the second callback empties it.
        DialogUtils.createOneWheelPicker(mItemView.getContext(), wheelPickTitle, optionRangeBean.getMin(), optionRangeBean.getMax(), optionRangeBean.getStep(), foucsDefualt, reslults -> {
            optionsBean.setSelection(true);
            if (reslults != null && reslults instanceof String) {
                tv.setText((String) reslults);

            }

        }, v -> {
            tv.setText("");
        });

    }


    /**
     * Builds the slide labels from the degree strings, moves to position 0 and stores that degree
     * as painBarValue. It returns early with no option, no range or no degrees, and then
     * painBarValue stays null.
     */
    private void setSlideClick(ProblemEntity.OptionsBean optionsBean) {
        if (optionsBean == null) return;
        optionsBeanOne.getOptionRange();
        if (optionsBeanOne.getOptionRange() == null) return;

        List<OptionRangeDegrees> degrees = optionsBean.getOptionRange().getDegrees();
        if (ListUtils.isEmpty(degrees)) return;

        ArrayList<String> list = ListUtils.newArrayList();
        for (OptionRangeDegrees degree : degrees) {
            list.add(degree.getDegree());
        }
        painBar.setmStrength(list);
        painBar.setCurrentProgress(0);
        OptionRangeDegrees optionRangeDegree = degrees.get(0);
        painBarValue = optionRangeDegree.getDegree();
        if (painBarValue.equals(DEFAULT_SCORE)) {
            tvRollDescribe.setVisibility(View.INVISIBLE);
        } else {
            tvRollDescribe.setVisibility(View.VISIBLE);
        }

        updataDescription(optionRangeDegree);
        painBar.setOnProgressListener(progress -> {
            // Positions outside 0..size-1 are ignored. Example: with 11 degrees, only progress 0
            // to 10 updates the value and the text.
            if (-1 < progress && progress < degrees.size()) {
                OptionRangeDegrees currentDegree = degrees.get(progress);
                painBarValue = currentDegree.getDegree();
                updataDescription(currentDegree);
                if (painBarValue.equals(DEFAULT_SCORE)) {
                    tvRollDescribe.setVisibility(View.INVISIBLE);
                } else {
                    tvRollDescribe.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * Both wheels start at their range defaults unless both sbp and dbp are set, in which case
     * they start at the parsed values. If only dbp fails to parse, the systolic wheel keeps the
     * parsed sbp.
     */
    private void showTwoWheelPicker(ProblemEntity.OptionsBean optionsBeanOne, ProblemEntity.OptionsBean optionsBeanTwo, ProblemEntity.OptionRangeBean optionRangeBeanOne, ProblemEntity.OptionRangeBean optionRangeBeanTwo, TextView tv) {
        int sDefalutFocus = optionRangeBeanOne.getDefaultValue();
        int dDefalutFocus = optionRangeBeanTwo.getDefaultValue();

        //判断输入框是否存在sbp dbp  如果有 则更新滑动到当前sbp
        if (!TextUtils.isEmpty(sbp) && !TextUtils.isEmpty(dbp)) {
            try {
                sDefalutFocus = Integer.parseInt(sbp);
                dDefalutFocus = Integer.parseInt(dbp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        DialogUtils.createTwoWheelPicker(mItemView.getContext(), optionsBeanOne.getText(), optionRangeBeanOne.getMin(), optionRangeBeanOne.getMax(), optionRangeBeanOne.getStep(), sDefalutFocus
                , optionsBeanTwo.getText(), optionRangeBeanTwo.getMin(), optionRangeBeanTwo.getMax(), optionRangeBeanTwo.getStep(), dDefalutFocus
                , results -> {

                    // Confirming marks both options selected. The first two results become sbp and
                    // dbp and are shown as, e.g., "120/80". The second callback clears sbp, dbp
                    // and the field.
                    optionsBeanOne.setSelection(true);
                    optionsBeanTwo.setSelection(true);
                    ArrayList<String> resultmap = (ArrayList<String>) results;
                    if (!ListUtils.isEmpty(resultmap) && resultmap.size() >= 2) {
                        sbp = resultmap.get(0);
                        dbp = resultmap.get(1);
                        tv.setText(sbp + "/" + dbp);

                    }

                }, v -> {
                    sbp = "";
                    dbp = "";
                    tv.setText("");
                });
    }

    /**
     * Writes this item's answer into choiceMap and returns that same map. It returns null after
     * showing a toast when a value fails a check. A radio item with nothing checked leaves any
     * earlier entry as it is.
     */
    public HashMap<String, String> getChoiceMap() {
        switch (mProblemEntity.getType()) {
            case "input"://存在两种类型

                if ("slideWithTitle".equals(mProblemEntity.getStyle())) {
                    choiceMap.put(mProblemEntity.getKeyword(), painBarValue);
                } else {
                    // With one option, the answer is the field text. Empty text stores "" under
                    // the keyword. Any other text is parsed as a Double and checked against the
                    // first option's range before it is stored.
                    if (mProblemEntity.getOptions().size() == 1) {//只有一个，则获取它的数值

                        String value = tvFirst.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            if (choiceMap != null && mProblemEntity.getKeyword()!=null)
                                choiceMap.put(mProblemEntity.getKeyword(), "");
                        } else {
                            //加约束
                            boolean isConstraint = checkConstraint(mProblemEntity.getTitle(), Double.valueOf(value), optionsBeanOne.getOptionRange());
                            if (isConstraint) return null;
                            choiceMap.put(mProblemEntity.getKeyword(), value);
                        }


                    } else {
                        //有两个值则获取两个值 并拼接
                        String firstValue = sbp;
                        String lastValue = dbp;

                        if (TextUtils.isEmpty(firstValue) && TextUtils.isEmpty(lastValue)) {
                            if (choiceMap != null && mProblemEntity.getKeyword()!=null)
                                choiceMap.put(mProblemEntity.getKeyword(), "");
                        } else {
                            //未填写的值用-1占位
                            if (TextUtils.isEmpty(firstValue))
                                firstValue = "-1";
                            //1.加约束
                            boolean isConstraint = checkConstraint(optionsBeanOne.getText(), Double.valueOf(firstValue), optionsBeanOne.getOptionRange());
                            if (isConstraint) return null;

                            if (TextUtils.isEmpty(lastValue)) lastValue = "-1";
                            boolean second = checkConstraint(optionsBeanTwo.getText(), Double.valueOf(lastValue), optionsBeanTwo.getOptionRange());
                            if (second) return null;

                            //----------血压 收缩压 必须高于 舒张压 --------------
                            if (Double.valueOf(firstValue) <= Double.valueOf(lastValue)) {
                                //收缩压 不高于 舒张压
                                ToastUtils.showImgToast(optionsBeanOne.getText() + " "
                                        + mItemView.getContext().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979) + " "
                                        + optionsBeanTwo.getText());
                                return null;
                            }
                            choiceMap.put(mProblemEntity.getKeyword(), firstValue + "," + lastValue);
                        }
                    }
                }
                break;

            case "radio":
                // The first checked button wins. Its option's value is stored and that option is
                // marked selected.
                if (rbFirst.isChecked() || rbLast.isChecked()) {
                    String value;
                    if (rbFirst.isChecked()) {
                        value = optionsBeanOne.getValue();
                        optionsBeanOne.setSelection(true);
                    } else {
                        value = optionsBeanTwo.getValue();
                        optionsBeanTwo.setSelection(true);
                    }
                    choiceMap.put(mProblemEntity.getKeyword(), value);
                }

                break;

            case "checkbox":
                // The values of the checked boxes are joined with commas and the trailing comma is
                // cut off. Example: checked values "1" and "3" give "1,3". With no box checked,
                // the keyword is removed from the map.
                if (!ListUtils.isEmpty(checkBoxes) && !ListUtils.isEmpty(optionsBeans)) {
                    StringBuilder builder = new StringBuilder();
                    for (CheckBox box : checkBoxes) {
                        if (box.isChecked()) {
                            builder.append(optionsBeans.get(checkBoxes.indexOf(box)).getValue());
                            builder.append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(builder.toString())) {
                        String value = builder.toString();
                        choiceMap.put(mProblemEntity.getKeyword(), value.substring(0, value.length() - 1));
                    } else {
                        choiceMap.remove(mProblemEntity.getKeyword());
                    }

                }

                break;
        }
        return choiceMap;
    }

    /**
     * Returns true when the value is below min or above max (both ends inclusive are allowed) and
     * shows a toast with the title and "min ~ max". Example: range 70..250 with 260 gives true. A
     * null range always gives false.
     */
    private boolean checkConstraint(String title, double value, ProblemEntity.OptionRangeBean optionRangeBean) {
        boolean isConstraint = false;
        if (optionRangeBean != null)
            isConstraint = (value > optionRangeBean.getMax() || value < optionRangeBean.getMin());
        if (isConstraint) {
            String subtitle = String.valueOf(optionRangeBean.getMin()) + " ~ " + optionRangeBean.getMax();
            String tip = title + mItemView.getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, subtitle);

            ToastUtils.showImgToast(tip);
        }
        return isConstraint;

    }

    /**
     * Receives radio clicks; it is set by callers through setResultListener.
     */
    private OnResultListener resultListener;

    /**
     * Both radio buttons use this handler. It reports the keyword, sbp and whether the first
     * button is checked. For a radio item no picker ever sets sbp, so it passes an empty string.
     */
    @Override
    public void onClick(View v) {
        if (resultListener != null) {
            resultListener.onResult(mProblemEntity.getKeyword(), sbp, rbFirst.isChecked());
        }
    }


    /**
     * 设置单选结果并隐藏选项按钮
     */
    public void setHideRadioButton(boolean isYES) {
        // Acts only for radio items. It sets the two buttons to opposite states and fires
        // rbFirst's click so the listener gets the new state. Then it hides the buttons.
        if ("radio".equals(mProblemEntity.getType())) {
            rbFirst.setChecked(isYES);
            rbLast.setChecked(!isYES);
            rbFirst.callOnClick();
            radioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the radio buttons, the input text, sbp/dbp, the slide position and every checkbox,
     * and starts a new answer map. Hidden keywords are hidden again and marked not to submit.
     * Unchecking the boxes calls their listeners with false, which does nothing.
     */
    public void cleanChoice() {
        choiceMap = new HashMap<>(3);
        radioGroup.clearCheck();
        tvFirst.setText("");
        sbp = "";
        dbp = "";
        painBar.setCurrentProgress(0);
        if (hideProblemId.contains(mProblemEntity.getKeyword())) {
            setVisibility(false);
            isSubmit = false;
        }
        if (!ListUtils.isEmpty(checkBoxes)) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * 刷新滚动的文案显示
     */
    private void updataDescription(OptionRangeDegrees optionRangeDegree) {
        // Picks the description for the current language: Chinese for "zh", Spanish for "es",
        // English for any other.
        switch (LocalUtils.getLocalLanguage()) {
            case "zh":
                tvRollDescribe.setText(optionRangeDegree.getDescription());
                break;
            case "es":
                tvRollDescribe.setText(optionRangeDegree.getDescriptionEs());
                break;
            default:
                tvRollDescribe.setText(optionRangeDegree.getDescriptionEn());
        }
    }

    /**
     * Callers use this to skip items that should not be sent.
     */
    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public ProblemEntity getProblemEntity() {
        return mProblemEntity;
    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Called from onClick with the problem keyword, the current sbp and whether the first radio
     * button is checked.
     */
    public interface OnResultListener {
        void onResult(String keyWord, String value, boolean isYES);
    }
}
