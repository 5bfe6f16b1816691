/*
 * Shows a questionnaire one problem at a time inside a parent layout and collects the answers into
 * a keyed map. createView inflates and attaches the view, and start builds a fresh answer bean and
 * hands the questions to a QuestionnaireManager, which calls back beginProblem for each problem
 * and onComplete at the end. beginProblem picks a UI by the problem's style: a weight input
 * dialog, a wheel of generated values, or a tappable option list. The commit button, the dialog
 * and the back button write into the map under the current problem key and move the manager
 * forward or back, while a timer started in start posts a PlayTimeEvent on every tick until
 * onComplete or clean pauses it.
 */
package cn.quateza.patient.sport.viewholder;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.questionnaire.QuestionnaireManager;
import cn.quateza.patient.sport.common.questionnaire.interf.IQuestionnaireManager;
import cn.quateza.patient.sport.common.questionnaire.interf.QuestionnaireStareListener;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.questionnaire.ProblemEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;
import cn.quateza.patient.sport.event.resplay.PlayTimeEvent;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.BaseViewHolder;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DecimalDigitsInputFilter;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.view.DownTimer;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssessQuestionnaireViewHolder extends BaseViewHolder implements QuestionnaireStareListener<ProblemEntity> {
    private LinearLayout ivAllShow;
    private View vBack;
    private TextView tvProblemTitle;
    private TextView tvCommit;
    private WheelPicker mWheelPicker;
    /**
     * Tick interval in milliseconds (1000), passed as the second DownTimer argument in init.
     */
    private long timeBase = 1 * 1000;
    private CommonAdapter<ProblemEntity.OptionsBean> adapter;
    /**
     * Style of the problem now shown; the commit handler switches on it, so it must be set by
     * beginProblem before any commit.
     */
    private String style;
    /**
     * Option tapped in the list; null until a tap and reset for every list-style problem, and the
     * binder marks rows selected by comparing answer ids with it.
     */
    private ProblemEntity.OptionsBean bean;
    private RecyclerView mRecyclerView;
    private IQuestionnaireManager manager;
    /**
     * Wheel entries as strings; the commit handler reads the entry at the picker's current
     * position.
     */
    private List<String> wheelPickerData;
    /**
     * Keyword of the current problem, used as the key for every answer written to the tag map.
     */
    private String problemKey;
    /**
     * Answer bean created anew by each start call; its tag map is what the complete listener
     * receives.
     */
    private AssessSubmitEntity.QuestionnaireDataBean questionnaireData;
    private QuestionnaireEntity mQuestionnaire;
    private OnCompleteListener mCompleteListener;
    private DownTimer mCountDownTimer;
    /**
     * Set in createView; it is used for dialogs, toasts and resources.
     */
    private BaseActivity context;
    /**
     * Weight dialog, built on the first input-style problem and reused afterwards.
     */
    private CommonDialog dialog;
    /**
     * Its assessmentActionType decides whether a wheel answer is confirmed in a dialog first.
     */
    private AssessItemEntity currentAssessItemEntity;

    /**
     * Sibling view hidden whenever this holder is shown by start or showItem.
     */
    private ViewGroup goneView;

    private AssessQuestionnaireViewHolder(View view) {
        super(view);
        // An empty listener still makes the root clickable, so touches stop here rather than
        // reaching views behind it.
        view.setOnClickListener(v -> {
        });
        ivAllShow = view.findViewById(R.id.ivAllShow);
        vBack= view.findViewById(R.id.ivBack);
        tvProblemTitle= view.findViewById(R.id.tvProblemTitle);
        tvCommit= view.findViewById(R.id.tvCommit);
        mRecyclerView= view.findViewById(R.id.recyclerView);
        mWheelPicker= view.findViewById(R.id.wheelPicker);
        // The manager calls back into this holder through the listener set next.
        manager = new QuestionnaireManager();
        manager.setQuestionnaireStareListener(this);
        init();
    }

    private void init() {
        // Rows are rebound from scratch each time, so selection is recomputed from the bean field
        // rather than kept on the row.
        mRecyclerView.setAdapter(adapter = new CommonAdapter<ProblemEntity.OptionsBean>(R.layout.assess_questionnaire_item_layout, (h, t) -> {
            ImageView ivImage = h.getView(R.id.ivImage);
            if (TextUtils.isEmpty(t.getImageUrl())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(mItemView.getContext())
                        .load(t.getImageUrl())
                        .into(ivImage);
            }
            // Writes the selection flag back onto the option so the lines below style the row from
            // it.
            t.setSelection(bean != null && t.getAnswerId().equals(bean.getAnswerId()));
            LinearLayout llItem = h.getView(R.id.llItem);
            TextView tvOptions = h.getView(R.id.tvOptions);
            // The selected row's text is disabled, giving it the alternate look from its state
            // styling.
            tvOptions.setEnabled(!t.getSelection());
            tvOptions.setText(t.getText());
            if (t.getSelection()) {
                llItem.setBackground(mItemView.getContext().getResources().getDrawable(R.drawable.common_bg_corner_8_solid_checked_f5));

            } else {
                llItem.setBackground(mItemView.getContext().getResources().getDrawable(R.drawable.common_bg_corner_8_solid_f5));

            }
        }));


        // Storing the tapped option and rebinding every row moves the highlight, since the binder
        // compares each row with bean.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            bean = (ProblemEntity.OptionsBean) adapter.getItem(position);
            adapter.notifyDataSetChanged();

        });

        tvCommit.setOnClickListener(v -> {
            // Only the wheel style has its own branch; every other style records the tapped
            // option.
            switch (style) {
                case "autoIncrementWheel":
                    if (!ListUtils.isEmpty(wheelPickerData)) {
                        // The chosen value is the string at the picker position, e.g. position 3
                        // of "5","6","7","8" records "8".
                        String number = wheelPickerData.get(mWheelPicker.getCurrentItemPosition());
                        String name = mQuestionnaire != null?mQuestionnaire.getName():"";
                        // With no assess item set, a wheel commit records nothing and does not
                        // advance.
                        if(currentAssessItemEntity !=null){
                            // For this action type the holder is hidden and the value is confirmed
                            // in a two-button dialog first.
                            if("1MSTST".equals(currentAssessItemEntity.assessmentActionType)) {
                                setVisibility(false);
                                DialogUtils.twoButtonNoTitle(context, name+":  "+number, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This listener only brings the holder back, so the
                                        // problem can be answered again.
                                        showItem();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This listener records the value, restores the holder and
                                        // advances.
                                        questionnaireData.getTag().put(problemKey, number);
                                        showItem();
                                        manager.nextIndex();
                                    }
                                });
                            }else {
                                questionnaireData.getTag().put(problemKey, number);
                                manager.nextIndex();
                            }
                        }

                    }

                    break;



                default:
                    // An option must be tapped first; its value is stored and the option itself is
                    // passed to the manager.
                    if (bean != null) {
                        questionnaireData.getTag().put(problemKey, bean.getValue());
                        manager.next(bean);

                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext().getString(R.string.id_5de1dbe4e4b0c0c4f5a38987));
                    }
                    break;
            }

        });
        // Going back is left to the manager, which answers by calling beginProblem for the earlier
        // problem.
        vBack.setOnClickListener(v -> manager.previous());

        mCountDownTimer = new DownTimer(0, timeBase);
        mCountDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long msUntilFinished, long seconds) {
                // Each tick broadcasts the elapsed seconds value to EventBus subscribers.
                EventBus.getDefault().post(new PlayTimeEvent(seconds));
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Inflates the tablet or phone layout, adds it to the parent itself, and records the activity
     * and the view to hide on the new holder.
     */
    public static AssessQuestionnaireViewHolder createView(Activity activity, ViewGroup parent, ViewGroup goneView) {
        int layout = R.layout.assess_questionnaire_layout;
        // Tablets get the landscape layout.
        if(DeviceInfoUtils.isTablet(activity)){
            layout = R.layout.assess_questionnaire_layout_land;
        }
        // Inflated without attaching, then added explicitly, so the parent must be a ViewGroup
        // that accepts addView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        parent.addView(view);
        AssessQuestionnaireViewHolder holder = new AssessQuestionnaireViewHolder(view);
        // The activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        holder.context = (BaseActivity) activity;
        holder.goneView = goneView;
        return holder;
    }

    public void start(QuestionnaireEntity questionnaire, AssessItemEntity currentAssessItemEntity) {

        if(goneView !=null)goneView.setVisibility(View.GONE);
        setVisibility(true);
        // Each run gets its own bean and tag map keyed by questionnaire id, so answers from an
        // earlier run are not carried over.
        questionnaireData = new AssessSubmitEntity.QuestionnaireDataBean();
        questionnaireData.setQuestionnaireId(questionnaire.getId());
        questionnaireData.setTag(new HashMap<>());

        // A missing or empty question list calls onComplete straight away.
        if (ListUtils.isEmpty(questionnaire.getQuestions())) {
            onComplete();
        }
        this.currentAssessItemEntity = currentAssessItemEntity;
        mQuestionnaire = questionnaire;
        manager.start(questionnaire.getQuestions());
        // The timer runs for 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which still fits in an
        // int.
        mCountDownTimer.setMillisInFuture(24 * 60 * 60 * 1000);
        mCountDownTimer.start();
    }

    /**
     * 体重录入
     */
    public void showRecordDialog(ProblemEntity model) {


        // The dialog is built once and reused; on later calls the fields are cleared, the title
        // and submit handler are set for this problem, and it is shown again.
        if (dialog != null) {
            EditText tvValueOne = dialog.findViewById(R.id.tvValueOne);
            EditText tvValueTwo = dialog.findViewById(R.id.tvValueTwo);
            tvValueOne.setText("");
            tvValueTwo.setText("");
            TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
            tvDialogTitle.setText(model.getTitle());
            // The click handler is bound again so submit receives this problem, not the one from
            // the dialog's first use.
            RxView.click(dialog.findViewById(R.id.btnDialogRecord), v -> submit(tvValueOne.getText().toString(), model));
            GlideImageUtils.displayImage(context ,"",null,R.mipmap.common_default_ic_photo);
            dialog.show();
            return;

        }
        // First use: the dialog is built, shown, then configured for a single weight field.
        dialog = new CommonDialog(context);
        dialog.contentView(R.layout.sport_process_indicatior_dialog)
                .gravity(Gravity.CENTER)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();
        // Called after the builder, this overrides its true setting, so tapping outside does not
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(model.getTitle());

        LinearLayout llTwo = dialog.findViewById(R.id.llTwo);


        EditText tvValueOne = dialog.findViewById(R.id.tvValueOne);
        TextView tvNameOne = dialog.findViewById(R.id.tvNameOne);
        TextView tvUnitOne = dialog.findViewById(R.id.tvUnitOne);

        // Input is numeric with a decimal point, and the filter is constructed with an argument of
        // 1.
        tvValueOne.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        tvValueOne.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvUnitOne.setText("kg");

        View ivClose = dialog.findViewById(R.id.ivClose);
        // The close icon, the second value row and the photo row are hidden, leaving one field in
        // kg.
        ivClose.setVisibility(View.GONE);
        LinearLayout llPhoto = dialog.findViewById(R.id.llPhoto);
        llTwo.setVisibility(View.GONE);
        llPhoto.setVisibility(View.GONE);

        View btDialog = dialog.findViewById(R.id.btnDialogRecord);
        // Only the first field is submitted.
        RxView.click(btDialog, v -> submit(tvValueOne.getText().toString(), model));


    }

    //提交数据
    private void submit(String value, ProblemEntity model) {
        // An empty or unparsable value shows a toast naming the problem title and keeps the dialog
        // open.
        if (isEmpty(value, model.getTitle())) return;
        Float decimal;
        try {
            decimal = Float.valueOf(value);
        } catch (NumberFormatException e) {
            CustomToastUtil.showToast(context.getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + model.getTitle());
            return;
        }
        // An out-of-range value also keeps the dialog open.
        if (checkConstraint(model.getTitle(), decimal, model)) return;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Float.toString normalises the text, e.g. "70" is stored as "70.0".
        String value2 = decimal.toString();
        questionnaireData.getTag().put(problemKey, value2);
        // Input answers advance by index, not by option.
        manager.nextIndex();

    }

    private boolean isEmpty(String value, String title) {
        if (TextUtils.isEmpty(value)) {
            CustomToastUtil.showToast(context.getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + title);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 数据的约束
     */
    private boolean checkConstraint(String title, Float decimal, ProblemEntity model) {
        boolean b = false;

        // Range is checked only when one exists with a positive max; e.g. with min 20 and max 200,
        // 250 or 15 returns true and blocks submission.
        if ( model.getOptionRange() != null && model.getOptionRange().getMax() > 0) {
            if (decimal > model.getOptionRange().getMax() || decimal < model.getOptionRange().getMin()) {
                // The message text is built from 0.1 and max.
                String range = String.valueOf(0.1) + " ~ " + model.getOptionRange().getMax();
                CustomToastUtil.showToast(title + " " + context.getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, range));
                b = true;
            }
        }
        return b;
    }

    @Override
    public void beginProblem(ProblemEntity questionnaire) {
        problemKey = questionnaire.getKeyword();
        tvProblemTitle.setText(questionnaire.getTitle());
        // INVISIBLE rather than GONE keeps the back button's space when there is no previous
        // problem.
        vBack.setVisibility(TextUtils.isEmpty(questionnaire.getPreviousId()) ? View.INVISIBLE : View.VISIBLE);
        style = questionnaire.getStyle();
        switch (style) {
            // Input problems hide the whole page and are answered through the dialog alone.
            case "input":
                ivAllShow.setVisibility(View.GONE);
                mWheelPicker.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                tvProblemTitle.setVisibility(View.GONE);
                tvCommit.setVisibility(View.GONE);

                showRecordDialog(questionnaire);
                break;
            case "autoIncrementWheel":
                ivAllShow.setVisibility(View.VISIBLE);

                mWheelPicker.setVisibility(View.VISIBLE);
                tvProblemTitle.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                initWheelPickerData(questionnaire.getOptionRange());
                break;


            // Unknown styles fall through to the option-list branch.
            default:
            case "imageText":
                // Clearing the previous pick means commit shows a toast until an option of this
                // problem is tapped.
                bean = null;
                ivAllShow.setVisibility(View.VISIBLE);

                mWheelPicker.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tvProblemTitle.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);

                adapter.setList(questionnaire.getOptions());
                break;
        }
    }

    /**
     * The parameter shadows the selected-option field, so that field is not touched here.
     */
    private void initWheelPickerData(ProblemEntity.OptionRangeBean bean) {
        mWheelPicker.setVisibility(View.VISIBLE);
        // Without a range, the wheel keeps whatever list and position it had before.
        if (bean == null) {
            return;
        }
        wheelPickerData = ListUtils.newArrayList();
        boolean isdecimal = false;

        // A fractional step builds the list in tenths: e.g. min 30, max 32, step 0.5 gives s10 5,
        // length (20)/5 = 4, and entries 30.0, 30.5, 31.0, 31.5, 32.0.
        if(bean.getStep() != (int)bean.getStep()){
            isdecimal = true;
            float step = bean.getMin();
            int s10 = (int)(bean.getStep()*10);
            int length = ((bean.getMax() - bean.getMin())*10)/s10;
            for (int i = 0; i <= length; i++) {
                // The first and last entries are written from min and max directly; inner entries
                // are worked out from the scaled integer step.
                if (i == 0) {
                    wheelPickerData.add(((float) bean.getMin()) + "");
                } else if(i==length){
                    wheelPickerData.add(((float) bean.getMax()) + "");
                }else {
                    step = (bean.getMin() * 10 + i * s10) / 10f;
                    wheelPickerData.add(String.valueOf(step));
                }
            }
        }else{
            // A whole-number step lists every integer from min to max, e.g. 5..8 gives
            // "5","6","7","8"; the step value itself is not used.
            for (int i = bean.getMin(); i <= bean.getMax(); i++) {
                wheelPickerData.add(String.valueOf(i));
            }
        }

        mWheelPicker.setData(wheelPickerData);
        // Position 1 is the fallback when the default cannot be placed otherwise.
        int index = 1;
        int defaultValue = bean.getDefaultValue();
        if(isdecimal){
            // The int default is turned into a float so its string ("70.0") matches the decimal
            // entries' format; if absent, the first entry is chosen.
            float dv = defaultValue;
            if(!ListUtils.isEmpty(wheelPickerData) && wheelPickerData.contains(String.valueOf(dv))){
                index = wheelPickerData.indexOf(String.valueOf(dv));
            }else {
                index = 0;
            }
        }else {
            if(!ListUtils.isEmpty(wheelPickerData) && wheelPickerData.contains(String.valueOf(defaultValue))){
                index = wheelPickerData.indexOf(String.valueOf(defaultValue));
            }else {
                // Without an exact match, the offset from min is used when positive, e.g. default
                // 60 with min 40 gives 20; a default at or below min keeps position 1.
                int value = defaultValue - bean.getMin();
                if(value>0)index = value;
            }
        }

        mWheelPicker.setSelectedItemPosition(index, false);
    }

    @Override
    public void onComplete() {
        // The timer is paused before the listener runs, so no further tick events are posted.
        mCountDownTimer.pause();
        if (mCompleteListener != null)
            mCompleteListener.onComplete(questionnaireData, mQuestionnaire);
        setVisibility(false);
    }

    /**
     * Restores the holder after the confirmation dialog had hidden it.
     */
    public void showItem() {
        if(goneView !=null)goneView.setVisibility(View.GONE);
        setVisibility(true);
    }

    /**
     * Returns this so it can be chained onto createView.
     */
    public AssessQuestionnaireViewHolder setCompleteListener(OnCompleteListener completeListener) {

        mCompleteListener = completeListener;
        return this;
    }

    /**
     * 销毁
     */
    public void clean(){
        // start and onComplete use the timer without a null check, so call this only once the
        // holder will not be started or completed again.
        if(mCountDownTimer!=null){
            mCountDownTimer.pause();
            mCountDownTimer = null;
        }
    }

    /**
     * Receives the answer bean, whose tag map holds each problem keyword and its answer, together
     * with the questionnaire.
     */
    public interface OnCompleteListener {
        void onComplete(AssessSubmitEntity.QuestionnaireDataBean questionnaireData, QuestionnaireEntity mQuestionnaire);
    }
}
