/*
 * Runs a two-step profile form and submits it. Step one collects the name, sex and birth date;
 * step two collects height and weight through text fields and ruler widgets, with a live BMI
 * readout. The fields height, weight, sex, name and birthday are written by the watchers, rulers
 * and dialog, then read by the submit handler and bmiCalculation. initView reads the launch bundle
 * before it calls initData, because prefilling and panel choice depend on assessType, updateName
 * and isShowSkip. The view model's two result LiveData objects decide where the user goes after
 * submitting.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.utils.LoginJumpUtils;
import cn.quateza.patient.sport.viewmodel.assess.PerfectDataViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.StringUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.entity.RouteEntity;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.TimeUtils;
import com.torsavel.commonlib.util.TimestampUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;
import com.torsavel.commonlib.view.DecimalScaleRulerProgressBar;
import com.torsavel.commonlib.view.DecimalScaleRulerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

@Route(path = "/Assess/PerfectUserInfo")
public class PerfectDataFragment extends BaseLiveDataFragment<PerfectDataViewModel> {

    @BindView(R2.id.btnNext)
    Button btnNext;
    @BindView(R2.id.tvSkip)
    TextView tvSkip;
    @BindView(R2.id.llGenderAndAge)
    LinearLayout mLlGenderAndAge;
    @BindView(R2.id.edName)
    EditText mEdName;
    @BindView(R2.id.rbMan)
    RadioButton mRbMan;
    @BindView(R2.id.rbWoman)
    RadioButton mRbWoman;
    @BindView(R2.id.tvAge)
    TextView mTvAge;
    @BindView(R2.id.tvAgeNum)
    TextView tvAgeNum;
    @BindView(R2.id.llAge)
    LinearLayout llAge;
    @BindView(R2.id.llHeightAndWeight)
    LinearLayout mLlHeightAndWeight;
    @BindView(R2.id.llHeight)
    LinearLayout llHeight;
    @BindView(R2.id.etHeight)
    EditText etHeight;
    @BindView(R2.id.rulerHeight)
    DecimalScaleRulerProgressBar mRulerHeight;
    @BindView(R2.id.rulerHeightCm)
    DecimalScaleRulerView mRulerHeightCm;
    @BindView(R2.id.etWeight)
    EditText etWeight;
    @BindView(R2.id.rulerWeight)
    DecimalScaleRulerView mRulerWeight;
    public double weight;//公斤
    private double height;//厘米
    @BindView(R2.id.tvHeightTitle)
    TextView mTvHeightTitle;
    private String name;
    private int sex;
    public int feet;
    public int inches;
    /**
     * BMI text at one decimal, overwritten by each bmiCalculation call that has positive height
     * and weight.
     */
    public String bmiNum;
    @BindView(R2.id.tvBMINum)
    TextView mTvBMINum;


    @BindView(R2.id.tvBMIDescribe)
    TextView mTvBMIDescribe;


    /**
     * Epoch milliseconds. From the date dialog this is UTC midnight of the picked day; otherwise
     * it is the stored user value.
     */
    private long birthday;
    public static final String EXTRA_BOOLEAN_SHOW_SKIP = "extra_boolean_show_skip";
    private boolean isShowSkip;
    //  问卷类型
    public final int ASSESS_QUESTIONNAIRE_TYPE_FIRST = 1;
    /**
     * Only REAPPRAISAL is ever compared against, so any other assessType, including 0 when no
     * bundle arrives, follows the first-assessment path.
     */
    public final int ASSESS_QUESTIONNAIRE_TYPE_REAPPRAISAL = 2;
    private int assessType;

    /**
     * 是否修改用户昵称
     */
    private boolean updateName;


    @Override
    protected int initContentView() {
        return R.layout.assess_activity_perfect_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        LoginJumpUtils.saveChecked();
        // The outer extra and the int inside it share the key "KEY_PARAMS"; a missing int defaults
        // to the first-assessment type.
        Bundle bundle1 = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (bundle1 != null) {
            assessType = bundle1.getInt("KEY_PARAMS", ASSESS_QUESTIONNAIRE_TYPE_FIRST);
            updateName = bundle1.getBoolean("KeyParamsBoolean", false);
            isShowSkip = bundle1.getBoolean(EXTRA_BOOLEAN_SHOW_SKIP, false);
        }

        // The result must be a RouteEntity, or the cast throws. Normal users outside reappraisal
        // follow its route, and pending page operations take precedence over it. Every other case
        // opens the web questionnaire and closes this screen.
        mViewModel.getPerfectDataMutable().observe(this, (result) -> {
            if (PageOperationUtil.isNormalUser() && assessType != ASSESS_QUESTIONNAIRE_TYPE_REAPPRAISAL) {
                Uri uri = Uri.parse(((RouteEntity) result).getRoute());
                if (PageOperationUtil.hasOperaction()) {
                    PageOperationUtil.nextOperaction(this);
                } else {
                    // A questionnaire route is rewritten as a web URL. For example,
                    // "/Assess/Questionnaire?id=7&scope=s&redo=true" becomes
                    // "/patient-web/site/#/getQuestionnaire?id=7&scope=s&redo=true".
                    if ("/Assess/Questionnaire".equals(uri.getPath())) {
                        String id = uri.getQueryParameter("id");
                        String scope = uri.getQueryParameter("scope");
                        boolean redo = uri.getBooleanQueryParameter("redo", false);
                        ARouter.getInstance().build("/Common/Web")
                                .withBoolean(EXTRA_BOOLEAN_SHOW_SKIP, true)
                                .withString("url", "/patient-web/site/#/getQuestionnaire?id=" + id + "&scope=" + scope + "&redo=" + redo).navigation();
                    } else {
                        ARouter.getInstance().build(uri).navigation(getActivity(), new FragmentNavigationCallback(true));
                    }
                }
            }else {
                //走问卷
                ARouter.getInstance().build("/Common/Web").withString("url", "/patient-web/site/#/questionnaire").navigation();
                finish();
            }
        });

        // This is a separate result stream from the one above; it always goes home and finishes,
        // whatever the assess type.
        mViewModel.getUnder18PerfectDataMutable().observe(this, (result) -> {
            //回首页
            ARouter.getInstance().build("/Main/Home").navigation();
            finish();
        });


        RxView.click(findViewById(R.id.tvAge), (view) -> {
            //年龄
            DialogUtils.selectMaxDate(getBaseActivity(), System.currentTimeMillis(), birthday, (customerTime) -> {
                // DatePicker months are zero-based like Calendar's, so the picker values pass
                // straight into calendar.set.
                DatePicker datePicker = (DatePicker) customerTime;
                // Both the calendar and the formatter use UTC, so the shown date matches the
                // picked day on any device zone. Picking 20 May 1990 stores the milliseconds of
                // 1990-05-20 00:00 UTC.
                TimeZone tz = TimeZone.getTimeZone("UTC");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(tz);//设置时区为标准时区
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.id_5ddb9bd1e4b0c0c43fc90ee5));
                sdf.setTimeZone(tz);
                birthday = calendar.getTime().getTime();
                mTvAge.setText(sdf.format(calendar.getTime()));
                int year = TimestampUtils.calculateAge(getActivity(), birthday);
                tvAgeNum.setText(year+getString(R.string.id_1574496698354118));
                llAge.setVisibility(View.VISIBLE);
            });
        });
        // Which panel is visible decides the step. Step one validates the name, then the sex, then
        // the age, in that order, and only then swaps panels. Step two validates and submits.
        RxView.click(btnNext, (view) -> {
            //下一步
            if (mLlGenderAndAge.getVisibility() == View.VISIBLE) {
                // The trimmed name is written back so the field shows exactly what will be
                // submitted; a name of only spaces becomes empty and is rejected.
                name = mEdName.getText().toString();
                name = name.trim();
                mEdName.setText(name);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showImgToast(getString(R.string.id_5de0f31ee4b0c0c4f5a3895b));
                    return;
                }
                if (!(mRbMan.isChecked()||mRbWoman.isChecked())){
                    ToastUtils.showToast(R.string.id_5ddb9c5fe4b0c0c43fc90ee7);
                    return;
                }
                if (mRbMan.isChecked()){
                    sex=1;
                }else {
                    sex=2;
                }
                // The age check tests the displayed date text, not birthday, so a prefilled date
                // from initData also passes.
                if (TextUtils.isEmpty(mTvAge.getText())){
                    ToastUtils.showToast(R.string.id_5ddb9c28e4b0c0c43fc90ee6);
                    return;
                }
                mLlGenderAndAge.setVisibility(View.GONE);
                mLlHeightAndWeight.setVisibility(View.VISIBLE);
                btnNext.setText(getString(R.string.id_1574496698319426));

            }else if(mLlHeightAndWeight.getVisibility()==View.VISIBLE){
                // Bounds are inclusive: 100 and 300 cm pass, 99.5 fails. The message range is
                // built as "100 ~ 300".
                if(height < minH || height > maxH){
                    String s = minH + " ~ " + maxH;
                    ToastUtils.showToast(getString(R.string.id_637ed070e4b04255fa228db1,s));
                    return;
                }

                if(weight < minW || weight > maxW){
                    String s = minW + " ~ " + maxW;
                    ToastUtils.showToast(getString(R.string.id_637ed089e4b04255fa228db2,s));
                    return;
                }
                //身高体重
                mViewModel.perfectData(name, birthday, sex, height ,weight,assessType==ASSESS_QUESTIONNAIRE_TYPE_REAPPRAISAL);

            }
        });
        RxView.click(tvSkip,(view)->{
            ARouter.getInstance().build("/Main/Home").navigation();
            finish();
        });
        // initData runs before setInputListener, so its setText calls on the height and weight
        // fields fire no watchers. Later programmatic setText calls do fire them.
        initData();
        setInputListener();
    }

    private void setInputListener(){
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //设置尺子数字
                if (TextUtils.isEmpty(etHeight.getText())){
                    height=0;
                    bmiCalculation(height,weight);
                }else {
                    float height = Float.parseFloat(etHeight.getText().toString().trim());
                    PerfectDataFragment.this.height=height;
                    // The cm ruler is re-centred on the typed value with the same range and step
                    // argument that initData uses.
                    mRulerHeightCm.initViewParam((float) PerfectDataFragment.this.height, minH, maxH, 10);
                    bmiCalculation(PerfectDataFragment.this.height,PerfectDataFragment.this.weight);
                }

            }
        });
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Input is normalised in place. "72.345" is cut to one decimal, "72.3". A lone "."
                // becomes "0.". A leading zero followed by a digit, as in "05", is replaced by
                // "0". Each s.replace fires this watcher again with the edited text.
                if (!TextUtils.isEmpty(etWeight.getText())) {
                    try {
                        String value = s.toString();
                        etWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        if (value.contains(".")) {
                            // For "72.345", length 6 minus 1 minus the dot index 2 gives 3, which
                            // is above 1, so substring(0, 4) keeps "72.3".
                            if (value.length() - 1 - value.indexOf(".") > 1) {
                                value = value.substring(0, value.indexOf(".") + 1 + 1);
                                s.replace(0, s.length(), value.trim());
                            }
                        }
                        if (value.trim().equals(".")) {
                            value = "0" + value;
                            s.replace(0, s.length(), value.trim());
                        }
                        if (value.startsWith("0") && value.trim().length() > 1) {
                            if (!value.substring(1, 2).equals(".")) {
                                s.replace(0, s.length(), "0");
                            }
                        }
                        // Parsing uses the local value, so a parse failure is caught below and
                        // leaves weight and the BMI as they were.
                        float head = Float.parseFloat(value);
                        PerfectDataFragment.this.weight = head;
                        mRulerWeight.initViewParam((float) PerfectDataFragment.this.weight, minW, maxW, 1);
                        bmiCalculation(PerfectDataFragment.this.height,PerfectDataFragment.this.weight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // An empty weight field resets weight to 0 and hides the BMI.
                    weight=0;
                    bmiCalculation(height,weight);
                }
            }

        });
    }

    private void initData() {
        // The skip link appears only for a normal user who was launched with the skip flag set.
        if (PageOperationUtil.isNormalUser() && isShowSkip){
            tvSkip.setVisibility(View.VISIBLE);
        }else {
            tvSkip.setVisibility(View.GONE);
        }
        UserEntity user = UserUtils.getInstance().getUserEntity();
        if (!updateName) {
            name = user.getName();
            mEdName.setText(name);
        }

        // The field takes the stored height, but the ruler starts at 165 cm: the local height
        // variable below shadows the field.
        height = user.getHeight();
        mRulerHeight.setVisibility(View.GONE);
        mRulerHeightCm.setVisibility(View.VISIBLE);
        mRulerHeightCm.setParam(ViewUtils.dip2px( 10), ViewUtils.dip2px(32), ViewUtils.dip2px( 24), ViewUtils.dip2px( 14), ViewUtils.dip2px( 6), ViewUtils.dip2px( 12));
        float height = 165;
        mRulerHeightCm.initViewParam(height, minH, maxH, 10);
        mRulerHeightCm.setValueChangeListener((number) -> {
            // A ruler value of 0 is stored as 1, so height never becomes 0 from the ruler.
            PerfectDataFragment.this.height = number == 0 ? 1 : number;
            setHeightText();
            bmiCalculation(PerfectDataFragment.this.height,PerfectDataFragment.this.weight);
        });
        // This fills etHeight from the stored height before any watcher is attached.
        setHeightText();

        weight = user.getWeight();
        // The weight field is left blank only when the weight is 0 and the stored name is empty; a
        // named user with weight 0 sees "0.0".
        if ((weight == 0)&&TextUtils.isEmpty(user.getName())){
            etWeight.setText("");
        }else {
            etWeight.setText(StringUtils.doubleString(weight, "0.0"));
        }
        mRulerWeight.setParam(ViewUtils.dip2px(10), ViewUtils.dip2px(32), ViewUtils.dip2px( 24), ViewUtils.dip2px(14), ViewUtils.dip2px(6), ViewUtils.dip2px( 12));
        // The ruler starts at 55 kg whatever the stored weight; the local variable shadows the
        // field.
        float weight = 55;
        mRulerWeight.initViewParam(weight, minW, maxW, 1);
        mRulerWeight.setValueChangeListener((number) -> {
            // Writing etWeight here also fires the weight watcher once it is attached, which
            // re-parses the same value.
            etWeight.setText(StringUtils.doubleString(number, "0.0"));
            PerfectDataFragment.this.weight = number;
            bmiCalculation(PerfectDataFragment.this.height,PerfectDataFragment.this.weight);
        });
        bmiCalculation(this.height, PerfectDataFragment.this.weight);
        // A stored sex other than 1 or 2 leaves both radio buttons unchecked, so step one forces a
        // choice.
        sex=user.getSex();
        if (sex==1){
            mRbMan.setChecked(true);
        }else if (sex==2){
            mRbWoman.setChecked(true);
        }
        birthday=user.getBirthday();
        // As with weight, the age is blank only for a 0 birthday together with an empty stored
        // name.
        if ((birthday == 0)&&TextUtils.isEmpty(user.getName())){
            tvAgeNum.setText("");
            llAge.setVisibility(View.GONE);
        }else {
            // A stored birthday is formatted with TimeUtils' local-time string, not with the
            // dialog's UTC formatter.
            String localTime = TimeUtils.getLocalTimeStr(getActivity(), birthday);
            mTvAge.setText(localTime);
            int year = TimestampUtils.calculateAge(getActivity(), birthday);
            tvAgeNum.setText(year+getString(R.string.id_1574496698354118));
            llAge.setVisibility(View.VISIBLE);
        }

        // Reappraisal skips step one and hides every height input. The stored height is still
        // validated against minH..maxH on submit.
        if (assessType==ASSESS_QUESTIONNAIRE_TYPE_REAPPRAISAL){
            mLlGenderAndAge.setVisibility(View.GONE);
            mLlHeightAndWeight.setVisibility(View.VISIBLE);
            llHeight.setVisibility(View.GONE);
            mTvHeightTitle.setVisibility(View.GONE);
            etHeight.setVisibility(View.GONE);
            mRulerHeight.setVisibility(View.GONE);
            mRulerHeightCm.setVisibility(View.GONE);
            btnNext.setText(getString(R.string.id_1574496698319426));
        }
    }



    @OnClick(R2.id.tvFinish)
    public void signOut() {
        finish();
    }

    /**
     * In reappraisal there is no first step to return to, so this closes the screen instead.
     */
    @OnClick(R2.id.tvReturn)
    public void returnGenderAndAge() {
        if (assessType == ASSESS_QUESTIONNAIRE_TYPE_REAPPRAISAL) {
            finish();
        } else {
            mLlGenderAndAge.setVisibility(View.VISIBLE);
            mLlHeightAndWeight.setVisibility(View.GONE);
            btnNext.setText(getString(R.string.id_1574496698314967));
        }
    }

    /**
     * The stored user is re-read on each call. Height is shown truncated to whole centimetres, so
     * 172.6 is shown as "172".
     */
    private void setHeightText() {
        UserEntity user = UserUtils.getInstance().getUserEntity();
        if ((height == 0)&&TextUtils.isEmpty(user.getName())){
            etHeight.setText("");
        }else {
            etHeight.setText(""+(int)height);
        }

    }

    /**
     * These limits are set at construction, before initView uses them for the rulers and for the
     * submit checks.
     */
    private int minH = 100;//厘米
    private int maxH = 300;//厘米
    private int minW = 20;//公斤
    private int maxW = 200;//公斤

    /**
     * Height is converted to metres before the BMI is taken. For 170 cm and 65 kg: 65 / (1.7 ×
     * 1.7) = 22.49, shown as "22.5", which falls in the 18.5–24 band. The band is picked from the
     * displayed one-decimal value, so rounding decides borderline cases. Bands are below 18.5,
     * 18.5 to under 24, 24 to under 28, and 28 up; the last keeps the initial colour.
     */
    private void bmiCalculation(double height, double weight) {
        if (height > 0 && weight > 0) {
            double v = height / 100;
            double tmp = weight / (v * v);
            try {
                bmiNum = StringUtils.doubleString(tmp, "0.0");
                mTvBMINum.setText(bmiNum);
                String tvBMI = "";
                int color = R.color.common_color_D0021B;
                double s;
                if (TextUtils.isEmpty(mTvBMINum.getText())){
                    s=tmp;
                }else {
                    s = Float.parseFloat(mTvBMINum.getText().toString());
                }
                if (s < 18.5) {
                    tvBMI = getString(R.string.id_1574496698319546);
                    color = R.color.common_color_0076FF;
                } else if (s < 24 && s >= 18.5) {
                    tvBMI = getString(R.string.id_1574496698318557);
                    color = R.color.common_color_pass;
                } else if (s < 28 && s >= 24) {
                    tvBMI = getString(R.string.id_1574770621879003);
                    color = R.color.common_color_F5A623;
                } else if (s >= 28) {
                    tvBMI = getString(R.string.id_5ddb9426e4b0c0c43fc90ede);
                }
                mTvBMIDescribe.setVisibility(View.VISIBLE);
                mTvBMIDescribe.setText(tvBMI);
                mTvBMIDescribe.setBackgroundResource(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // A zero or negative height or weight clears the number and hides the description.
            mTvBMINum.setText("");
            mTvBMIDescribe.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
