/*
 * Shows the after-exercise feedback questionnaire and submits the answers. When the view model's
 * question LiveData delivers a questionnaire, its input, slide-score, checkbox and radio questions
 * are inflated into one container, and each incomplete action gets a row for rating its
 * difficulty. Answers collect in the shared chooseTag map, keyed by question keyword, and
 * difficulty choices collect in actionElements. Checking the checkbox option whose value is "5"
 * reveals the radio and score questions, and unchecking it hides them and clears their answers.
 * The commit button merges the input holders' answers, checks the pain and before/after indicator
 * rules, drops empty answers and hands everything to the view model.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.FeedBackPainScoreEntity;
import cn.quateza.patient.sport.entity.exercise.ActionDiffEntity;
import cn.quateza.patient.sport.entity.exercise.ActionElem;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseQuestionEntity;
import cn.quateza.patient.sport.entity.exercise.IncompleteActionEntity;
import cn.quateza.patient.sport.entity.questionnaire.ProblemEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;
import cn.quateza.patient.sport.utils.RecyclerViewUtils;
import cn.quateza.patient.sport.viewholder.ExerciseQuestionnaireViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.FeedbackQuestionViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered with ARouter under this path so other screens can open it by route string rather than
 * by class reference.
 */
@Route(path = "/Exercise/FeedbackQuestion")
public class FeedbackQuestionFragment extends BaseLiveDataFragment<FeedbackQuestionViewModel> {

    /**
     * Answers keyed by question keyword; multi-choice answers are stored as one comma-joined
     * string, and the score is stored as its number in text form. Radio, checkbox, slide and input
     * answers all land here, and on commit the entries with empty values are removed in place
     * before submission.
     */
    private HashMap<String, String> chooseTag = new HashMap<>();
    /**
     * One holder per input question, kept so that addInputTag can read each holder's answers at
     * commit time.
     */
    private List<ExerciseQuestionnaireViewHolder> holders = ListUtils.newArrayList();

    @BindView(R2.id.ivTips)
    TextView ivTips;
    @BindView(R2.id.layoutContainer)
    LinearLayout layoutContainer;
    @BindView(R2.id.llTips)
    LinearLayout llTips;
    @BindView(R2.id.ivHelp)
    ImageView ivHelp;
    @BindView(R2.id.ivClose)
    ImageView ivClose;
    @BindView(R2.id.buttonCommit)
    Button buttonCommit;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tvIncompleteTitle)
    TextView tvIncompleteTitle;
    @BindView(R2.id.nsv)
    NestedScrollView nsv;

    private AfterExerciseQuestionEntity resultDomain;
    private ArrayList<ActionDiffEntity> actionDifficulties;
    private ArrayList<IncompleteActionEntity> incompleteActions;
    private QuestionnaireEntity questionnaire;
    private List<ProblemEntity> questionList;

    /**
     * One element per incomplete action, with value set to the action id and key set to the chosen
     * difficulty key; addElement keeps ids unique.
     */
    ArrayList<ActionElem> actionElements = new ArrayList<>();

    /**
     * Title row of the most recently added radio question, shown and hidden together with
     * radiosTempLayout and tvTempTitle by setPainLayoutVisibility.
     */
    LinearLayout llTitle;
    LinearLayout radiosTempLayout;
    TextView tvTempTitle;
    /**
     * Root of the most recently added slide (score) question; it starts hidden and is only shown
     * when the pain option is checked.
     */
    View slideView;
    /**
     * True while the checkbox option with value "5" is checked; commit then requires a pain
     * position and a "PainScore" answer.
     */
    private boolean isCheckedBodyPain;
    /**
     * True while any box of the current radio question is checked; it is recomputed by the radio
     * listeners and forced false when the pain section is hidden.
     */
    private boolean isCheckedPainPos;
    /**
     * Boxes of the most recently added radio question; each call to addRadioItem replaces them,
     * and setPainLayoutVisibility unchecks them.
     */
    private List<CheckBox> radioButtons = new ArrayList<>();

    @Override
    protected int initContentView() {
        // Tablets get the landscape variant; the same tablet check is repeated for every inflated
        // item below so that item layouts match the screen layout.
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.exercise_fragment_feedback_question_land;
        }else {
            return R.layout.exercise_fragment_feedback_question;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The click listeners are wired before the data request, so the buttons already work while
        // the questions are still loading.
        StatusBarUtils.setWhiteColor(getBaseActivity());
        initClick();
        mViewModel.getAfterQuestions();
        mViewModel.getAfterQuestionsMutable().observe(this, new Observer<AfterExerciseQuestionEntity>() {
            @Override
            public void onChanged(AfterExerciseQuestionEntity afterExerciseQuestionEntity) {
                // A null entity or one without a questionnaire is ignored, leaving the screen
                // empty; otherwise the lists are cached in fields because the listeners and the
                // commit step read them later.
                if(afterExerciseQuestionEntity != null && afterExerciseQuestionEntity.questionnaire != null) {
                    resultDomain = afterExerciseQuestionEntity;
                    actionDifficulties = resultDomain.actionDifficulties;
                    incompleteActions = resultDomain.incompleteActions;
                    questionnaire = resultDomain.questionnaire;
                    questionList = questionnaire.getQuestions();
                    setUI();
                }
            }
        });

    }

    private void setUI(){
        // Question views and the action list are built independently, so either can appear without
        // the other; the action list needs both the incomplete actions and the difficulty labels
        // to be non-empty.
        if(questionList != null) {
            addQuestionItems();
        }
        if(!ListUtils.isEmpty(incompleteActions) && !ListUtils.isEmpty(actionDifficulties)) {
           addRecyclerView();
        }
    }

    private void addQuestionItems(){
        // The indicator header is added first so that it sits above every question in the
        // container; questions then follow in server order.
        addSportAfterIndicator();
        for(ProblemEntity item : questionList){
            switch (item.getType()){
                case "input" :
                    // An "input" question styled "slide" becomes the 0–10 score grid, and any
                    // other input uses the shared input holder; types other than input, checkbox
                    // and radio are skipped silently.
                    if (item.getStyle() != null  && item.getStyle().equals("slide")) {
                        addSlideItem(item);
                    } else {
                        addInputItem(layoutContainer,item);
                    }
                    break;
                case "checkbox" : addCheckBoxItem(item); break;
                case "radio" : addRadioItem(item); break;
            }
        }
    }

    private void addSportAfterIndicator() {
        int layout = R.layout.exercise_feedback_question_indicator;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layout = R.layout.exercise_feedback_question_indicator_land;
        }
        View questionView = LayoutInflater.from(getBaseActivity()).inflate(layout, null);
        // The view is only attached if the bound container exists; the inflated view is otherwise
        // discarded.
        if(null != layoutContainer) {
            layoutContainer.addView(questionView);
        }
    }

    /**
     * Adapter of the score grid, set in addSlideItem; setPainLayoutVisibility refreshes it to
     * clear the chosen score.
     */
    CommonAdapter<FeedBackPainScoreEntity> adapter;

    /**
     * Lists each incomplete action with three difficulty choices in a non-scrolling list inside
     * the outer scroll view.
     */
    private void addRecyclerView(){
        tvIncompleteTitle.setVisibility(View.VISIBLE);
        RecyclerViewUtils.setNoScrollLinearLayout(getActivity(),recyclerView);
        int layoutId = R.layout.sport_item_question_action;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layoutId = R.layout.sport_item_question_action_land;
        }
        recyclerView.setAdapter(new BaseQuickAdapter<IncompleteActionEntity, BaseViewHolder>(layoutId, incompleteActions) {
            @Override
            protected void convert(BaseViewHolder helper, IncompleteActionEntity item) {
                List<RadioButton> radioButtons = new ArrayList<>();
                ImageView imageCover = helper.getView(R.id.imageCover);
                TextView actionName = helper.getView(R.id.actionName);
                RadioButton radioHard = helper.getView(R.id.radioHard);
                RadioButton radioEasy = helper.getView(R.id.radioEasy);
                RadioButton radioOther = helper.getView(R.id.radioOther);
                TextView textHard = helper.getView(R.id.textHard);
                TextView textEasy = helper.getView(R.id.textEasy);
                TextView textOther = helper.getView(R.id.textOther);
                radioButtons.add(radioHard);
                radioButtons.add(radioEasy);
                radioButtons.add(radioOther);

                if (!TextUtils.isEmpty(mViewModel.getActionCover(item.id))) {
                    GlideImageUtils.displayImage(getActivity(), mViewModel.getActionCover(item.id), imageCover);
                }
                if (!TextUtils.isEmpty(item.name)) {
                    actionName.setText(item.name);
                }

                // Labels are assigned in reverse: with three entries, Hard shows entry 2, Easy
                // shows entry 1 and Other shows entry 0; fewer than three entries leaves the
                // layout's own texts.
                if(!ListUtils.isEmpty(actionDifficulties) && actionDifficulties.size() >= 3) {
                    textHard.setText(actionDifficulties.get(2).value);
                    textEasy.setText(actionDifficulties.get(1).value);
                    textOther.setText(actionDifficulties.get(0).value);
                }

                // A fresh element is built per bind, but addElement matches on the action id, so a
                // rebind updates the existing entry rather than adding a second one.
                ActionElem actionElem = new ActionElem();
                actionElem.value = item.id;
                for (RadioButton button : radioButtons) {
                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // The button's position in the row list is mirrored into the
                                // difficulty list. For example, with three entries, Hard at
                                // position 0 gives key index 2 and Other at position 2 gives key
                                // index 0, which lines up with the labels above.
                                int indexDays = radioButtons.indexOf(button);
                                int key = actionDifficulties.size() - 1  - indexDays;
                                if (key >= 0  && key < actionDifficulties.size() ) {
                                    actionElem.key = actionDifficulties.get(key).key;
                                }
                                // Unchecking the row's other two buttons keeps a single difficulty
                                // per action; their listeners ignore the uncheck because they only
                                // act on isChecked.
                                for (int i = 0; i < radioButtons.size(); i++) {
                                    if (!(i == indexDays)) {
                                        radioButtons.get(i).setChecked(false);
                                    }
                                }
                                addElement(actionElements, actionElem);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Upsert by action id: if an element with the same value exists, only its key is replaced,
     * otherwise the new element is appended. For example, choosing Hard then Easy for action 12
     * leaves one element for 12 holding the Easy key.
     */
    private void addElement(ArrayList<ActionElem> actionElements, ActionElem elem) {
        if(null != actionElements) {
            for(ActionElem item : actionElements) {
                if(item.value.equals(elem.value)) {
                    item.key = elem.key;
                    return;
                }
            }
            actionElements.add(elem);
        }
    }

    private void addInputItem(ViewGroup layout, ProblemEntity data) {
        if(null != data) {
            // The holder builds the input view for this question; a null holder is skipped, so
            // that question contributes no answers at commit.
            ExerciseQuestionnaireViewHolder holder = ExerciseQuestionnaireViewHolder.createFeedbackInputView(getActivity(),layout,data);
            if (holder != null) {
                holders.add(holder);
            }
        }
    }

    /**
     * Builds a single-choice question out of six CheckBoxes. The title and choice area start
     * hidden and are revealed only through setPainLayoutVisibility when the pain option is
     * checked.
     */
    private void addRadioItem(ProblemEntity data) {
        int layout = R.layout.exercise_feedback_item_question_radio;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layout = R.layout.exercise_feedback_item_question_radio_land;
        }
        View questionView = LayoutInflater.from(getBaseActivity()).inflate(layout, null);
        //题目标题
        TextView tvTitle = questionView.findViewById(R.id.title);
        LinearLayout titleLayout = questionView.findViewById(R.id.llTitle);
        LinearLayout checksLayout = questionView.findViewById(R.id.layoutChecks);
        tvTitle.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        checksLayout.setVisibility(View.GONE);

        CheckBox box1 = questionView.findViewById(R.id.box1);
        CheckBox box2 = questionView.findViewById(R.id.box2);
        CheckBox box3 = questionView.findViewById(R.id.box3);
        CheckBox box4 = questionView.findViewById(R.id.box4);
        CheckBox box5 = questionView.findViewById(R.id.box5);
        CheckBox box6 = questionView.findViewById(R.id.box6);


        if (!TextUtils.isEmpty(data.getTitle())){
            tvTitle.setText(data.getTitle());
        }

        if (data.getOptions() != null){
            // These shared references are only replaced when the question has options, so a later
            // radio question without options leaves the earlier one still tied to the pain toggle.
            llTitle = titleLayout;
            radiosTempLayout = checksLayout;
            tvTempTitle = tvTitle;
            // Only as many boxes as there are options, up to six, are made visible and labelled; a
            // seventh or later option gets no box.
            if (data.getOptions().size() >= 1){
                box1.setVisibility(View.VISIBLE);
                box1.setText(data.getOptions().get(0).getText());

            }
            if (data.getOptions().size() >= 2){
                box2.setVisibility(View.VISIBLE);
                box2.setText(data.getOptions().get(1).getText());
            }
            if (data.getOptions().size() >= 3){
                box3.setVisibility(View.VISIBLE);
                box3.setText(data.getOptions().get(2).getText());
            }
            if (data.getOptions().size() >= 4){
                box4.setVisibility(View.VISIBLE);
                box4.setText(data.getOptions().get(3).getText());
            }
            if (data.getOptions().size() >= 5){
                box5.setVisibility(View.VISIBLE);
                box5.setText(data.getOptions().get(4).getText());
            }
            if (data.getOptions().size() >= 6){
                box6.setVisibility(View.VISIBLE);
                box6.setText(data.getOptions().get(5).getText());
            }

            // The shared list is reset to this question's boxes, and a copy is handed to the
            // listeners so that each question's listeners keep their own boxes.
            radioButtons.clear();
            radioButtons.add(box1);
            radioButtons.add(box2);
            radioButtons.add(box3);
            radioButtons.add(box4);
            radioButtons.add(box5);
            radioButtons.add(box6);

            // Listeners are only installed when options exist, so boxes of an option-less question
            // never record an answer.
            setRadioChecked(new ArrayList<>(radioButtons),data);
        }

        if(null != questionView) {
            layoutContainer.addView(questionView);
        }

    }

    /**
     * Makes a set of CheckBoxes behave like radio buttons and records the chosen option's value
     * under the question keyword in chooseTag.
     */
    private void setRadioChecked(List<CheckBox> radioButtons, ProblemEntity item) {
        for (CheckBox button : radioButtons) {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isCheckedPainPos = true;
                        // The box position is the option index, so checking box 3 stores option
                        // 2's value and marks only option 2 as selected.
                        int index = radioButtons.indexOf(buttonView);
                        String questionKey = item.getKeyword();
                        String value = item.getOptions().get(index).getValue();
                        chooseTag.put(questionKey,value);
                        // Unchecking the other boxes fires their listeners with isChecked false.
                        // Those listeners rescan the list, find the newly checked box still
                        // checked, and leave isCheckedPainPos true.
                        for (int i = 0; i < item.getOptions().size(); i++) {
                            if (!(i == radioButtons.indexOf(buttonView))) {
                                radioButtons.get(i).setChecked(false);
                                item.getOptions().get(i).setSelection(false);
                            } else {
                                item.getOptions().get(i).setSelection(true);
                            }

                        }
                    } else {
                        // Reached when the user clears the only checked box or when another box is
                        // chosen. The scan leaves the flag true if any box is still checked and
                        // false if none is; the stored answer in chooseTag is left as it is.
                        for (CheckBox checkBox : radioButtons) {
                            if(!checkBox.isChecked()){
                                isCheckedPainPos = false;
                            } else {
                                isCheckedPainPos = true;
                                break;
                            }
                        }
                    }
                }
            });
        }

    }

    List<CheckBox> checkBoxes = new ArrayList<>();
    private void addCheckBoxItem(ProblemEntity data) {
        int layout = R.layout.sport_item_safety_indictor_question_checkbox;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layout = R.layout.sport_item_safety_indictor_question_checkbox_land;
        }
        View questionView = LayoutInflater.from(getBaseActivity()).inflate(layout, null);
        TextView tvTitle = questionView.findViewById(R.id.title);
        CheckBox checkBox1 = questionView.findViewById(R.id.checkBox1);
        CheckBox checkBox2 = questionView.findViewById(R.id.checkBox2);
        CheckBox checkBox3 = questionView.findViewById(R.id.checkBox3);
        CheckBox checkBox4 = questionView.findViewById(R.id.checkBox4);
        CheckBox checkBox5 = questionView.findViewById(R.id.checkBox5);
        CheckBox checkBox6 = questionView.findViewById(R.id.checkBox6);
        // checkBoxes is shared and cleared for each checkbox question. The setCheckBoxChecked
        // listeners look up indexes in their own copy of this question's boxes.
        checkBoxes.clear();
        checkBoxes.add(checkBox1);
        checkBoxes.add(checkBox2);
        checkBoxes.add(checkBox3);
        checkBoxes.add(checkBox4);
        checkBoxes.add(checkBox5);
        checkBoxes.add(checkBox6);

        if (!TextUtils.isEmpty(data.getTitle())){
            tvTitle.setText(data.getTitle());
        }

        if (data.getOptions() != null){
            if (data.getOptions().size() >= 1){
                checkBox1.setVisibility(View.VISIBLE);
                checkBox1.setText(data.getOptions().get(0).getText());
            }
            if (data.getOptions().size() >= 2){
                checkBox2.setVisibility(View.VISIBLE);
                checkBox2.setText(data.getOptions().get(1).getText());
            }
            if (data.getOptions().size() >= 3){
                checkBox3.setVisibility(View.VISIBLE);
                checkBox3.setText(data.getOptions().get(2).getText());
            }
            if (data.getOptions().size() >= 4){
                checkBox4.setVisibility(View.VISIBLE);
                checkBox4.setText(data.getOptions().get(3).getText());
            }
            if (data.getOptions().size() >= 5){
                checkBox5.setVisibility(View.VISIBLE);
                checkBox5.setText(data.getOptions().get(4).getText());
            }
            if (data.getOptions().size() >= 6){
                checkBox6.setVisibility(View.VISIBLE);
                checkBox6.setText(data.getOptions().get(5).getText());
            }

        }
        // The copy is made after all six boxes are added and the shared list is cleared by the
        // next checkbox question, so each question's listeners keep their own six boxes.
        setCheckBoxChecked(new ArrayList<>(checkBoxes),data);
        if(null != questionView) {
            layoutContainer.addView(questionView);
        }

    }

    /**
     * Multi-choice listener: the values list is created once per question and shared by that
     * question's boxes, so it always holds the currently checked values in the order they were
     * checked.
     */
    private void setCheckBoxChecked(List<CheckBox> checkBoxes, ProblemEntity item) {
        ArrayList<String> values = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The box position picks the option; this relies on the box only being
                    // visible, and therefore checkable, when an option exists at that position.
                    ProblemEntity.OptionsBean options = item.getOptions().get(checkBoxes.indexOf(checkBox));
                    if (isChecked) {
                        // Checking values "1" and then "5" stores "1,5" under the keyword; value
                        // "5" also reveals the pain section.
                        values.add(options.getValue());
                        setTagValues(chooseTag,item.getKeyword(),values);
                        setPainLayoutVisibility(options, View.VISIBLE);
                        options.setSelection(true);
                    } else {
                        // The answer is rewritten only when the value was actually recorded;
                        // unchecking the last box stores an empty string, which getSubmitMap drops
                        // at commit.
                        if (values.contains(options.getValue())) {
                            values.remove(options.getValue());
                            setTagValues(chooseTag, item.getKeyword(), values);
                        }
                        setPainLayoutVisibility(options, View.GONE);
                        options.setSelection(false);
                    }
                }
            });
        }
    }

    /**
     * Joins the values with commas and cuts the trailing one, for example ["2","5"] becomes "2,5,"
     * and then "2,5". An empty list has no comma, so an empty string is stored.
     */
    private void setTagValues(HashMap<String, String> tags, String key, ArrayList<String> values) {
        String value = "";
        for (String item : values) {
            value += item + ",";
        }
        int i = value.lastIndexOf(",");
        if (i > -1) {
            tags.put(key, value.substring(0, i));
        } else {
            tags.put(key, value);
        }

    }

    /**
     * Only the option with value "5" drives the pain section; any other option returns without
     * changes. Showing it reveals the radio question and the score grid, and hiding it resets
     * their answers and flags.
     */
    private void setPainLayoutVisibility(ProblemEntity.OptionsBean options, int visibility) {
        if (!TextUtils.isEmpty(options.getValue()) && "5".equals(options.getValue())) {
            if (radiosTempLayout != null){
                radiosTempLayout.setVisibility(visibility);
            }
            if (llTitle != null){
                llTitle.setVisibility(visibility);
            }
            if (tvTempTitle != null){
                tvTempTitle.setVisibility(visibility);
            }
            if (slideView != null){
                slideView.setVisibility(visibility);
            }
            if (visibility == View.VISIBLE){
                isCheckedBodyPain = true;
                if (DeviceInfoUtils.isTablet(getActivity())){
                    // The scroll is posted so that it runs after the newly visible views have been
                    // laid out; scrolling immediately would stop short of them.
                    nsv.post(new Runnable() {
                        @Override
                        public void run() {
                            nsv.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            } else {
                isCheckedBodyPain = false;
                if (adapter != null && adapter.getItemCount() > 0){
                    // Clearing the chosen score and refreshing makes the bind step mark every
                    // score unchecked, and the stored score answer is removed under the slide
                    // question's keyword.
                    defaultCheckedEntity = null;
                    adapter.notifyDataSetChanged();
                    if (chooseTag != null && !TextUtils.isEmpty(scroKeyWord) && chooseTag.containsKey(scroKeyWord)){
                        chooseTag.remove(scroKeyWord);
                    }
                }
                if (radioButtons != null){
                    // Unchecking these boxes fires the radio listeners, which rescan and set
                    // isCheckedPainPos false; it is forced false again afterwards.
                    for (CheckBox checkBox : radioButtons) {
                        checkBox.setChecked(false);
                    }
                }
                isCheckedPainPos = false;
                cleanAnwsers();
            }
        }
    }

    /**
     * Removes the stored answers of every slide-style question and every radio question and resets
     * their option state, so that a hidden pain section leaves nothing to submit. The slide check
     * comes first, so a radio question styled "slide" is treated as a slide.
     */
    private void cleanAnwsers(){
        for(ProblemEntity item : questionList){
            if (item.getStyle() != null  && item.getStyle().equals("slide")) {
                if(null != chooseTag.get(item.getKeyword())) {
                    chooseTag.remove(item.getKeyword());
                }
                if(!ListUtils.isEmpty(item.getOptions())) {
                    item.getOptions().get(0).setChecked(false);
                }
            } else if(item.getType().equals("radio")) {
                if(null != chooseTag.get(item.getKeyword())) {
                    chooseTag.remove(item.getKeyword());
                }
                for (int i = 0; i < item.getOptions().size(); i++) {
                    item.getOptions().get(i).setSelection(false);
                }
            }
        }
    }

    RecyclerView scoresRecyclerView;
    String scroKeyWord = "";

    /**
     * Builds the hidden 0–10 pain score grid. A score is chosen by tapping a cell, and the choice
     * is stored both in chooseTag and on the question's first option.
     */
    private void addSlideItem(ProblemEntity data) {
        int layout = R.layout.sport_item_safety_indictor_question_slide;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layout = R.layout.sport_item_safety_indictor_question_slide_land;
        }
        slideView = LayoutInflater.from(getBaseActivity()).inflate(layout, null);
        TextView tvTitle = slideView.findViewById(R.id.title);
        scoresRecyclerView = slideView.findViewById(R.id.scoresRecyclerView);
        // Hidden until the pain option is checked, so a score cannot be chosen otherwise.
        slideView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(data.getTitle())){
            tvTitle.setText(data.getTitle());
        }

        initScoresList();
        // Eleven columns put all scores from 0 to 10 on a single row.
        RecyclerViewUtils.setNoScrollGridLayout(getActivity(),scoresRecyclerView,11);
        int layoutId = R.layout.exercise_feedback_score_item_layout;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layoutId = R.layout.exercise_feedback_score_item_layout_land;
        }
        scoresRecyclerView.setAdapter(adapter = new CommonAdapter<>(layoutId,
                (holder, t) -> {
                    TextView scoreTexTv = holder.getView(R.id.tvScore);
                    scoreTexTv.setText("" + t.score);
                    // The checked state is derived on every bind from defaultCheckedEntity, so
                    // changing that field and calling notifyDataSetChanged is enough to move or
                    // clear the highlight.
                    if(defaultCheckedEntity != null && t.score == defaultCheckedEntity.score) {
                        t.isChecked = true;
                    } else {
                        t.isChecked = false;
                    }
                    int checkId = R.drawable.common_bg_frame_corner_15_solid_checked;
                    int defaultId = R.drawable.common_bg_frame_corner_15_solid_gray;
                    if (DeviceInfoUtils.isTablet(getActivity())){
                        checkId = R.drawable.common_bg_frame_corner_18_solid_checked;
                        defaultId = R.drawable.common_bg_frame_corner_18_solid_gray;
                    }
                    if(t.isChecked) {
                        scoreTexTv.setBackground(getActivity().getResources().getDrawable(checkId));
                        scoreTexTv.setTextColor(getActivity().getResources().getColor(R.color.common_white_color));
                    } else {
                        scoreTexTv.setBackground(getActivity().getResources().getDrawable(defaultId));
                        scoreTexTv.setTextColor(getActivity().getResources().getColor(R.color.common_666666_color));
                    }
                }));
        adapter.setOnItemClickListener((adapter, view, position) -> {
                    // Position 0 (score 0) cannot be chosen. With scoresList built in score order
                    // from 0, the position equals the score, so tapping the eighth cell stores
                    // "7".
                    if(position == 0) {
                        return;
                    }
                    // scroKeyWord is read when the tap happens, so it already holds this
                    // question's keyword even though it is assigned further down.
                    chooseTag.put(scroKeyWord, position + "");
                    data.getOptions().get(0).setValue(position + "");
                    data.getOptions().get(0).setChecked(true);
                    defaultCheckedEntity = (FeedBackPainScoreEntity) adapter.getItem(position);
                    adapter.notifyDataSetChanged();
                }
        );
        adapter.setList(scoresList);
        scroKeyWord = data.getKeyword();

        if(null != slideView) {
            layoutContainer.addView(slideView);
        }
    }

    FeedBackPainScoreEntity defaultCheckedEntity;

    ArrayList<FeedBackPainScoreEntity> scoresList = new ArrayList<>();

    /**
     * Appends eleven entries scored 0 through 10, all unchecked, in ascending order; the click
     * handler depends on that order.
     */
    private void initScoresList() {
        if(null != scoresList) {
            for(int i = 0; i < 11; i++) {
                FeedBackPainScoreEntity painScoreEntity = new FeedBackPainScoreEntity();
                painScoreEntity.score = i;
                painScoreEntity.isChecked = false;
                scoresList.add(painScoreEntity);
            }
        }
    }

    /**
     * Linear search for the entry with the given score; returns null when the list is empty or no
     * entry matches.
     */
    private FeedBackPainScoreEntity getDefaultScore(int score) {
        if(!ListUtils.isEmpty(scoresList)) {
            for(FeedBackPainScoreEntity entity : scoresList) {
                if(entity.score == score) {
                    return  entity;
                }
            }
        }
        return null;
    }

    private void initClick() {
        ivHelp.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The help tips can only be opened here and only closed by ivClose; a second tap
                // on help while they are open does nothing.
                if (llTips.getVisibility() == View.GONE) {
                    llTips.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClose.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                llTips.setVisibility(View.GONE);
            }
        });

        buttonCommit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When body pain is checked, a pain position and then a score must be given, in
                // that order, before anything else is checked.
                if (isCheckedBodyPain && !isCheckedPainPos){
                    CustomToastUtil.showToast(getString(R.string.id_5ddb7a5be4b0c0c41ac5df9b));
                    return;
                }
                if (isCheckedBodyPain && !chooseTag.containsKey("PainScore")){
                    CustomToastUtil.showToast(getString(R.string.id_637ed04ae4b04255fa228daf));
                    return;
                }
                // Input answers are merged before the indicator checks because blood pressure,
                // blood sugar and SpO2 answers may come from input holders.
                addInputTag();

                ProblemEntity beforeBloodPressure = getRequiredIndicator(questionList, "BeforeBloodPressure");
                ProblemEntity afterBloodPressure = getRequiredIndicator(questionList, "AfterBloodPressure");
                // The checks run only if the before or the after question is required, and one of
                // the two filled is enough. For example, a required BeforeBloodPressure left empty
                // passes when AfterBloodPressure has a value.
                if (beforeBloodPressure != null || afterBloodPressure != null) {
                    boolean before = requiredIndicatorFilled(questionList, "BeforeBloodPressure", chooseTag);
                    boolean after = requiredIndicatorFilled(questionList, "AfterBloodPressure", chooseTag);
                    if (!before && !after) {
                        CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + getString(R.string.id_1574496698331662));
                        return;
                    }
                }
                ProblemEntity beforeBloodSugar = getRequiredIndicator(questionList, "BeforeBloodSugar");
                ProblemEntity afterBloodSugar = getRequiredIndicator(questionList, "AfterBloodSugar");
                if (beforeBloodSugar != null || afterBloodSugar != null) {
                    boolean before = requiredIndicatorFilled(questionList, "BeforeBloodSugar", chooseTag);
                    boolean after = requiredIndicatorFilled(questionList, "AfterBloodSugar", chooseTag);
                    if (!before && !after) {
                        CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + getString(R.string.id_63f87670e4b02057ca9fb1b4));
                        return;
                    }
                }

                ProblemEntity beforeSpO2 = getRequiredIndicator(questionList, "BeforeSpO2");
                ProblemEntity afterSpO2 = getRequiredIndicator(questionList, "AfterSpO2");
                if (beforeSpO2 != null || afterSpO2 != null) {
                    boolean before = requiredIndicatorFilled(questionList, "BeforeSpO2", chooseTag);
                    boolean after = requiredIndicatorFilled(questionList, "AfterSpO2", chooseTag);
                    if (!before && !after) {
                        CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + getString(R.string.id_63da2de5e4b02057cfde1209));
                        return;
                    }
                }

                // Passing false as the last argument is what this screen sends for a normal
                // commit; empty answers are stripped first.
                HashMap<String, String> map = getSubmitMap(chooseTag);
                if (map != null){
                    mViewModel.submitFeedbackQuestion(resultDomain,map,actionElements,false);
                }

            }
        });
    }

    //获取Map，过滤没选择的
    private HashMap<String, String> getSubmitMap(HashMap<String,String> choiceMap){
        // Removes the empty entries from the given map itself, so chooseTag loses them too, and
        // returns that same map; null is returned only for a null map.
        if(null != choiceMap) {
            if(!choiceMap.isEmpty() && null != choiceMap.entrySet()) {
                Iterator<Map.Entry<String, String>> iterator = choiceMap.entrySet().iterator();
                if(null != iterator) {
                    while (iterator.hasNext()){
                        if(iterator.next().getValue().isEmpty()){
                            iterator.remove();
                        }
                    }
                }
            }
            return choiceMap;
        }
        return null;
    }

    /**
     * Each holder's answers are copied in the order the holders were added, so a later holder
     * overwrites an earlier one with the same keyword; this runs on every commit and picks up the
     * latest input.
     */
    private void addInputTag() {
        if (ListUtils.isNotEmpty(holders)) {
            for (ExerciseQuestionnaireViewHolder holder : holders) {
                HashMap<String, String> choiceMap = holder.getChoiceMap();
                if (choiceMap != null) {
                    chooseTag.putAll(choiceMap);
                }
            }
        }
    }

    /**
     * Returns the first required question whose keyword matches, or null; questions that are not
     * required never match, so a null result turns off the before/after check.
     */
    private ProblemEntity getRequiredIndicator(List<ProblemEntity> questionList, String keyword) {
        if (ListUtils.isNotEmpty(questionList)) {
            for (ProblemEntity data : questionList) {
                boolean isRequired = data.required;
                if (isRequired) {
                    String questionKeyword = data.getKeyword();
                    if (!TextUtils.isEmpty(questionKeyword) && !TextUtils.isEmpty(keyword)) {
                        if (questionKeyword.equals(keyword)) {
                            return data;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds a question with this keyword and reports whether its answer in the tag map is
     * non-empty. Whether the question is required is not checked here.
     */
    private boolean requiredIndicatorFilled(List<ProblemEntity> questionList, String keyword, Map<String, String> tag) {
        if (ListUtils.isNotEmpty(questionList)) {
            for (ProblemEntity item : questionList) {
                String questionKeyword = item.getKeyword();
                if (!TextUtils.isEmpty(questionKeyword) &&
                        !TextUtils.isEmpty(keyword) &&
                        questionKeyword.equals(keyword)
                        && tag != null) {
                    Set<String> set = tag.keySet();
                    if (set.contains(keyword)) {
                        if (!TextUtils.isEmpty(tag.get(keyword))) {
                            //有一个已填就返回
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false on every back press.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
