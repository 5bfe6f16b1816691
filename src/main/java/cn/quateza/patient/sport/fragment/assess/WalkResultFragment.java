/*
 * Collects the results of an assessment step (distance in one mode, blood pressure, blood sugar,
 * oxygen, tapped symptom tags and free text), validates them and hands them to the view model. The
 * launch intent's bundle sets the mode, the assessment id and the symptom list. Without that
 * bundle the form is left unconfigured and the submit button gets no listener. Per-indicator rules
 * from the view model set each field's input type, decimal handling and allowed range. When the
 * view model reports a result, the fragment either opens the web report or, in 1MSTST mode, routes
 * to a next step and finishes.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.Assess6MWTSymptom;
import cn.quateza.patient.sport.entity.assess.AssessIndicators;
import cn.quateza.patient.sport.entity.assess.AssessSubmitResultEntity;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.viewmodel.assess.WalkResultViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DecimalDigitsInputFilter;
import com.torsavel.commonlib.util.RecyclerViewUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

import java.util.ArrayList;

/**
 * 功能描述: 运动评估报告fragment
 */

@Route(path = "/Assess/walkResult")
public class WalkResultFragment extends BaseLiveDataFragment<WalkResultViewModel> {

    /**
     * Keys read from the bundle stored under "KEY_PARAMS" in the hosting activity's intent.
     */
    public static final String EXTRA_FLAG_LIST = "extra_flag_list";
    public static final String EXTRA_FLAG_ASSESSID = "extra_flag_assessId";
    public static final String EXTRA_FLAG_IS1MSTSTASSESS = "extra_flag_is1mststAssess";

    @BindView(R2.id.etDistance)
    EditText etDistance;
    @BindView(R2.id.tvSYSUnit)
    TextView tvSYSUnit;
    @BindView(R2.id.etSys)
    EditText etSys;
    @BindView(R2.id.tvDIAUnit)
    TextView tvDIAUnit;
    @BindView(R2.id.etDia)
    EditText etDia;
    @BindView(R2.id.tvBGUnit)
    TextView tvBGUnit;
    @BindView(R2.id.etRandom)
    EditText etRandom;
    @BindView(R2.id.tvSpO2Unit)
    TextView tvSpO2Unit;
    @BindView(R2.id.etOxygen)
    EditText etOxygen;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.llDistance)
    LinearLayout llDistance;
    @BindView(R2.id.llBG)
    LinearLayout llBG;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.etOther)
    EditText etOther;
    @BindView(R2.id.btnSubmit)
    Button btnSubmit;


    /**
     * Ids of the symptom tags currently selected. The tag click handler keeps this list free of
     * duplicates, and both submit paths send it.
     */
    private ArrayList<Long> checkedIds = new ArrayList<>();
    /**
     * Symptom tags taken from the bundle. Each item's isChecked flag records whether it is
     * currently selected.
     */
    private ArrayList<Assess6MWTSymptom> list;
    /**
     * Defaults to 0 when the bundle lacks it. It is sent with either submission and placed in the
     * report URL.
     */
    private long assessId;

    /**
     * True selects the 1MSTST form and submit path; false selects the 6MWT form, which also asks
     * for distance and blood sugar.
     */
    private boolean is1mststAssess;

    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_walk_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        setTitle(R.string.id_64d2fddfe4b04255ce6fc64c);
        Bundle bundle = getActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (bundle != null) {
            // The mode flag must be read before initIndicators runs, because that method branches
            // on it to choose the rule set and the visible rows.
            is1mststAssess = bundle.getBoolean(EXTRA_FLAG_IS1MSTSTASSESS, false);
            assessId = bundle.getLong(EXTRA_FLAG_ASSESSID, 0);
            list = (ArrayList<Assess6MWTSymptom>) bundle.getSerializable(EXTRA_FLAG_LIST);
            initIndicators();
            initRecyclerView();
            setListener();
        }

        // Both observers are registered even when the bundle is missing. A 6MWT submit result goes
        // straight to the report, while a 1MSTST result may lead to another step instead.
        mViewModel.getSubmitResultMutable().observe(this, aBoolean -> {
            navToAssessReport();
        });
        mViewModel.getSubmit1MSTSTResultMutable().observe(this, assessSubmitResultEntity -> {
            handel1MSTSTData(assessSubmitResultEntity);
        });
    }

    private void setListener() {
        // The mode flag chooses which validation and submit path runs on each tap.
        RxView.click(btnSubmit, view -> {
            if (is1mststAssess) {
                submit1MSTSTResult();
            } else {
                submitWalkResult();
            }
        });
        // Only the distance field controls the button. In 6MWT mode the button starts disabled,
        // turns on as soon as distance has any text and turns off again when the text is cleared.
        // In 1MSTST mode the distance row is hidden, so its text never changes after the button
        // was enabled up front.
        etDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originalStr = editable.toString();
                if (TextUtils.isEmpty(originalStr)) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }

            }
        });
    }

    /**
     * 界面初始化
     */
    private void initIndicators() {
        // 1MSTST mode hides the distance and blood-sugar rows and enables submit at once, because
        // its submit path needs no distance. 6MWT mode shows those rows and waits for a distance
        // to be entered.
        if (is1mststAssess) {
            tvTitle.setText(getString(R.string.id_69deee13e4b02057457f54ee));
            llDistance.setVisibility(View.GONE);
            llBG.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
            // A null rule set leaves every field with its layout defaults and no unit text.
            AssessIndicators indicators = mViewModel.get1MSTSTndicators();
            if (indicators != null) {
                HealthyDataEntity.ValueInfoBean diaBean = indicators.dbp;
                HealthyDataEntity.ValueInfoBean sysBean = indicators.sbp;
                HealthyDataEntity.ValueInfoBean spO2Bean = indicators.oxygen;
                // Each rule from the view model configures one input field and its unit label.
                initIndicatorUI(diaBean, etSys, tvSYSUnit);
                initIndicatorUI(sysBean, etDia, tvDIAUnit);
                initIndicatorUI(spO2Bean, etOxygen, tvSpO2Unit);
            }

        } else {
            tvTitle.setText(getString(R.string.id_64d2fddfe4b04255ce6fc64c));
            llDistance.setVisibility(View.VISIBLE);
            llBG.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(false);
            AssessIndicators indicators = mViewModel.get6MWTIndicators();
            if (indicators != null) {
                HealthyDataEntity.ValueInfoBean diaBean = indicators.dbp;
                HealthyDataEntity.ValueInfoBean sysBean = indicators.sbp;
                HealthyDataEntity.ValueInfoBean randomBean = indicators.bloodSugar;
                HealthyDataEntity.ValueInfoBean spO2Bean = indicators.oxygen;

                initIndicatorUI(diaBean, etSys, tvSYSUnit);
                initIndicatorUI(sysBean, etDia, tvDIAUnit);
                initIndicatorUI(randomBean, etRandom, tvBGUnit);
                initIndicatorUI(spO2Bean, etOxygen, tvSpO2Unit);
            }
        }

    }

    /**
     * 根据评估规则初始化控件
     */
    private void initIndicatorUI(HealthyDataEntity.ValueInfoBean indicatorsBean, EditText editText, TextView tvUnit) {
        // A null rule leaves the field and its label untouched.
        if (indicatorsBean != null) {
            if (!TextUtils.isEmpty(indicatorsBean.unit)) {
                // The unit is shown in parentheses, e.g. a unit of mmHg becomes "(mmHg)". An empty
                // unit keeps the label's existing text.
                tvUnit.setText("(" + indicatorsBean.unit + ")");
            }
            // valueType -1 allows free text and 0 whole numbers. 1 and 2 allow decimals and add a
            // DecimalDigitsInputFilter given that count. Any other value keeps the input type set
            // in the layout.
            switch (indicatorsBean.getValueType()) {
                case -1:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 0:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 1:
                    // setFilters replaces any filters already on the field rather than adding to
                    // them.
                    editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case 2:
                    editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
            }
        }
    }

    private void initRecyclerView() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        //方向 主轴为水平方向，起点在左端
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //换行 第一行在上方
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        // 左对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(flexboxLayoutManager);
        // Adds spacing between the wrapped tags so neighbouring tags do not touch.
        RecyclerViewUtils.addItemDecorationLine(mRecyclerView, 0, 25, ContextCompat.getColor(getBaseActivity(), R.color.common_white_color));
        // The adapter only binds the name; an empty name leaves the text view as it is.
        BaseQuickAdapter<Assess6MWTSymptom, BaseViewHolder> adapter = new BaseQuickAdapter<Assess6MWTSymptom, BaseViewHolder>(R.layout.item_walk_result_tag, list) {
            @Override
            protected void convert(BaseViewHolder helper, Assess6MWTSymptom item) {
                TextView tvName = helper.getView(R.id.tvName);
                if (!TextUtils.isEmpty(item.name)) {
                    tvName.setText(item.name);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        // A tap flips the item's isChecked flag, its colours and its presence in checkedIds
        // together, so the three stay in step.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                //点击当前选项更改UI同时在选中集合中增加或者删除对应的项
                Assess6MWTSymptom entity = (Assess6MWTSymptom) adapter.getData().get(position);
                if (entity.isChecked) {
                    entity.isChecked = false;
                    tvName.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_19_f6f6f6));
                    tvName.setTextColor(getResources().getColor(R.color.common_333333_color));
                    if (checkedIds.contains(entity.symptomId)) {
                        // Boxing to Long makes this a removal by value rather than by index.
                        checkedIds.remove(Long.valueOf(entity.symptomId));
                    }
                } else {
                    entity.isChecked = true;
                    tvName.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_19_red));
                    tvName.setTextColor(getResources().getColor(R.color.common_white_color));
                    // The contains check keeps an id from being added twice.
                    if (!checkedIds.contains(entity.symptomId)) {
                        checkedIds.add(entity.symptomId);
                    }
                }

            }
        });
    }


    /**
     * 提交6分钟步行运动评估数据
     */
    private void submitWalkResult() {
        String distance = etDistance.getText().toString();
        String sys = etSys.getText().toString();
        String dia = etDia.getText().toString();
        String oxygen = etOxygen.getText().toString();
        String glucose = etRandom.getText().toString();
        String others = etOther.getText().toString();

        //距离为0不能提交
        if (!TextUtils.isEmpty(distance) && Long.parseLong(distance) <= 0) {
            CustomToastUtil.showToast(getString(R.string.id_64d2fddfe4b04255ce6fc653));
            return;
        }
        //指标

        AssessIndicators indicators = mViewModel.get6MWTIndicators();
        if (indicators != null) {
            // A non-numeric entry makes one of the parses below throw NumberFormatException. The
            // catch then shows one generic message and aborts the submit.
            try {
            HealthyDataEntity.ValueInfoBean diaBean = indicators.dbp;
            HealthyDataEntity.ValueInfoBean sysBean = indicators.sbp;
            HealthyDataEntity.ValueInfoBean randomBean = indicators.bloodSugar;
            HealthyDataEntity.ValueInfoBean spO2Bean = indicators.oxygen;
            // Each non-empty field is range-checked against its rule in a fixed order: the two
            // pressure fields, then blood sugar, then oxygen. The first failure shows its own
            // toast and stops the submit.
            if (!TextUtils.isEmpty(sys)) {
                if (diaBean != null && !TextUtils.isEmpty(diaBean.valueName)) {
                    float sysValue = Float.parseFloat(sys);
                    if (checkConstraint(diaBean.valueName, sysValue, diaBean)) {
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(dia)) {
                if (sysBean != null && !TextUtils.isEmpty(sysBean.valueName)) {
                    float diaValue = Float.parseFloat(dia);
                    if (checkConstraint(sysBean.valueName, diaValue, sysBean)) {
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(glucose)) {
                if (randomBean != null && !TextUtils.isEmpty(randomBean.valueName)) {
                    float glucoseValue = Float.parseFloat(glucose);
                    if (checkConstraint(randomBean.valueName, glucoseValue, randomBean)) {
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(oxygen)) {
                if (spO2Bean != null && !TextUtils.isEmpty(spO2Bean.valueName)) {
                    float spO2Value = Float.parseFloat(oxygen);
                    if (checkConstraint(spO2Bean.valueName, spO2Value, spO2Bean)) {
                        return;
                    }
                }
            }

            // Filling only one of the two pressure fields is refused. The toast names the rule
            // tied to the empty field, and that rule must have a non-empty valueName for the
            // refusal to happen.
            if (!TextUtils.isEmpty(sys) && TextUtils.isEmpty(dia)) {
                if (sysBean != null && !TextUtils.isEmpty(sysBean.valueName)) {
                    CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + sysBean.valueName);
                    return;
                }
            }
            if (!TextUtils.isEmpty(dia) && TextUtils.isEmpty(sys)) {
                if (diaBean != null && !TextUtils.isEmpty(diaBean.valueName)) {
                    CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + diaBean.valueName);
                    return;
                }
            }

            // When both pressure fields are filled, the value in etDia must exceed the value in
            // etSys. For example, etDia 120 with etSys 80 passes, while etDia 80 with etSys 120,
            // or two equal values, is refused. This check applies only when both rules have names.
            if (!TextUtils.isEmpty(dia) && !TextUtils.isEmpty(sys)) {
                if (Float.parseFloat(dia) <= Float.parseFloat(sys)) {
                    if (!TextUtils.isEmpty(sysBean.valueName) && !TextUtils.isEmpty(diaBean.valueName)) {
                        CustomToastUtil.showToast(sysBean.valueName + " " + getActivity().getResources().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979) + " " + diaBean.valueName);
                        return;
                    }
                }
            }
            } catch (NumberFormatException e) {
                CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a));
                return;
            }
        }

        // The strings are passed on unparsed, together with the selected symptom ids and the free
        // text.
        mViewModel.submitWalkResult(assessId, distance, dia, sys, glucose, oxygen, checkedIds, others);
    }


    /**
     * 提交1分钟起坐
     */
    private void submit1MSTSTResult() {
        // Applies the same checks as submitWalkResult, using the 1MSTST rule set and leaving out
        // distance and blood sugar.
        String sys = etSys.getText().toString();
        String dia = etDia.getText().toString();
        String oxygen = etOxygen.getText().toString();
        String others = etOther.getText().toString();

        AssessIndicators indicators = mViewModel.get1MSTSTndicators();
        if (indicators != null) {
            try {
            HealthyDataEntity.ValueInfoBean diaBean = indicators.dbp;
            HealthyDataEntity.ValueInfoBean sysBean = indicators.sbp;
            HealthyDataEntity.ValueInfoBean spO2Bean = indicators.oxygen;
            if (!TextUtils.isEmpty(sys)) {
                if (diaBean != null && !TextUtils.isEmpty(diaBean.valueName)) {
                    float sysValue = Float.parseFloat(sys);
                    if (checkConstraint(diaBean.valueName, sysValue, diaBean)) {
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(dia)) {
                if (sysBean != null && !TextUtils.isEmpty(sysBean.valueName)) {
                    float diaValue = Float.parseFloat(dia);
                    if (checkConstraint(sysBean.valueName, diaValue, sysBean)) {
                        return;
                    }
                }
            }

            if (!TextUtils.isEmpty(oxygen)) {
                if (spO2Bean != null && !TextUtils.isEmpty(spO2Bean.valueName)) {
                    float spO2Value = Float.parseFloat(oxygen);
                    if (checkConstraint(spO2Bean.valueName, spO2Value, spO2Bean)) {
                        return;
                    }
                }
            }

            if (!TextUtils.isEmpty(sys) && TextUtils.isEmpty(dia)) {
                if (sysBean != null && !TextUtils.isEmpty(sysBean.valueName)) {
                    CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + sysBean.valueName);
                    return;
                }
            }
            if (!TextUtils.isEmpty(dia) && TextUtils.isEmpty(sys)) {
                if (diaBean != null && !TextUtils.isEmpty(diaBean.valueName)) {
                    CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + diaBean.valueName);
                    return;
                }
            }

            if (!TextUtils.isEmpty(dia) && !TextUtils.isEmpty(sys)) {
                if (Float.parseFloat(dia) <= Float.parseFloat(sys)) {
                    if (!TextUtils.isEmpty(sysBean.valueName) && !TextUtils.isEmpty(diaBean.valueName)) {
                        CustomToastUtil.showToast(sysBean.valueName + " " + getActivity().getResources().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979) + " " + diaBean.valueName);
                        return;
                    }
                }
            }
            } catch (NumberFormatException e) {
                CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a));
                return;
            }
        }

        // The same checkedIds list is sent here, so tags tapped in this mode are included.
        mViewModel.submit1MSTSTResult(assessId, dia, sys, oxygen, checkedIds, others);
    }

    /**
     * 校验输入指标
     *
     * @param value  传递的valueName
     * @param input  用户输入的值
     * @param bean   指标详情
     * @return false通过
     */
    private boolean checkConstraint(String value, Float input, HealthyDataEntity.ValueInfoBean bean) {
        // Returns true when the input is out of range, and callers treat true as "stop". A range
        // applies only when a constraint exists with a max above 0, and both bounds are inclusive.
        // For example, with min 60 and max 250, inputs of 60 and 250 pass while 59 and 250.5 are
        // rejected.
        if (bean.getInputConstraint() != null && bean.getInputConstraint().getMax() > 0) {
            if (input > bean.getInputConstraint().getMax() || input < bean.getInputConstraint().getMin()) {
                // The range is formatted as "min ~ max" and passed as the format argument of the
                // message string resource.
                String constraint = String.valueOf(bean.getInputConstraint().getMin()) + " ~ " + bean.getInputConstraint().getMax();
                CustomToastUtil.showToast(value + " " + getActivity().getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, constraint));
                return true;

            }
        }
        return false;
    }

    /**
     * 1分钟起坐
     * 是否进行下一步，还是生成报告
     */
    private void handel1MSTSTData(AssessSubmitResultEntity mData) {
        // A null result does nothing. The step ends with the report when the result is marked as
        // the end or gives no positive next id. Otherwise the next id is saved under
        // assess_next_assessment_id, the MotionPlay route opens with is_next_step set, and the
        // hosting activity finishes.
        if (mData != null) {
            if (mData.isIsEnd() || mData.getNextAssessmentId() <= 0) {
                navToAssessReport();
            } else {
                SPUtils.put("assess_next_assessment_id", mData.getNextAssessmentId());
                ARouter.getInstance().build("/Assess/MotionPlay").withBoolean("is_next_step", true).navigation();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 跳转评估报告界面
     */
    private void navToAssessReport() {
        // Opens the web report page for assessId with its back route set to home. It then clears
        // the saved next-step id and the shared assessment data before finishing, so neither
        // carries over past this report.
        ARouter.getInstance().build("/Common/Web")
                .withString("url", "/patient-web/site/#/healthReport?id=" + assessId)
                .withString("title", getString(R.string.id_1574496698325836))
                .withString("webViewBackRoute", "/Main/Home")
                .navigation();
        SPUtils.remove("assess_next_assessment_id");
        AssessmentDataHolder.cleanAssessEntity();
        finish();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
