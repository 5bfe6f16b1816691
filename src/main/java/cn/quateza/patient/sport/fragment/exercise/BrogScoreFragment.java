/*
 * Shows a rating sheet with either an 11-step 0–10 scale or a 15-step 6–20 scale, lets the user
 * pick one value, and submits it through the view model. initView reads launch flags from the host
 * activity's intent. It then either requests the sheet from the view model and waits on its
 * LiveData, or takes a sheet passed in the bundle. Both routes end in initData, whose rpeType
 * picks the scale. For that scale the bound views are gathered into parallel lists whose positions
 * map to scores. Row taps check radio buttons, and check changes update the shared score field,
 * the highlight and the confirm button, which sends score to one of three view-model submit calls
 * chosen by the launch flags.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.dialog.SafeIndictorDialog;
import cn.quateza.patient.sport.entity.BrogDegreeDomain;
import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;
import cn.quateza.patient.sport.utils.TextViewUtils;
import cn.quateza.patient.sport.viewmodel.exercise.BrogScoreViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

import java.util.ArrayList;

/**
 * Registers the fragment under this router path so it can be opened by path rather than by class.
 */
@Route(path = "/Exercise/Bongrog")
public class BrogScoreFragment extends BaseLiveDataFragment<BrogScoreViewModel> {
    /**
     * Bundle keys read in initView from the host activity's KEY_PARAMS bundle; this one carries a
     * Serializable BrogDegreeDomain used when the caller supplies the sheet instead of it being
     * requested.
     */
    public static final String EXTRA_FLAG_RPE = "extra_flag_rpe";
    /**
     * When this flag is true the sheet comes from the bundle and submitBorg uses submit6mwtRPE; if
     * both assessment flags are true, this one wins.
     */
    public static final String EXTRA_FLAG_IS6MWTASSESS = "extra_flag_is6mwtAssess";
    /**
     * When this flag is true and the one above is false, submitBorg uses submit1mststRPE.
     */
    public static final String EXTRA_FLAG_IS1MSTSTASSESS = "extra_flag_is1mststAssess";
    /**
     * Key for the assessId sent with the two assessment submit calls; it is read only when one of
     * the assessment flags is set.
     */
    public static final String EXTRA_FLAG_ASSESSID = "extra_flag_assessId";
    /**
     * Both flags stay false unless the bundle sets them; together they decide where the sheet
     * comes from and which submit call runs.
     */
    private  boolean is6mwtAssess,is1mststAssess;
    /**
     * Stays 0 when the bundle lacks the key; only the assessment submits send it.
     */
    private  long assessId;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.mBtnSure)
    Button mBtnSure;
    /**
     * Containers for the two scales; initData makes one VISIBLE and the other GONE, so only the
     * chosen scale takes space.
     */
    @BindView(R2.id.llScores10)
    LinearLayout llScores10;
    @BindView(R2.id.llScores20)
    LinearLayout llScores20;
    /**
     * 评分细胞容器
     */
    @BindView(R2.id.llScore0)
    LinearLayout llScore0;
    @BindView(R2.id.llScore1)
    LinearLayout llScore1;
    @BindView(R2.id.llScore2)
    LinearLayout llScore2;
    @BindView(R2.id.llScore3)
    LinearLayout llScore3;
    @BindView(R2.id.llScore4)
    LinearLayout llScore4;
    @BindView(R2.id.llScore5)
    LinearLayout llScore5;
    @BindView(R2.id.llScore6)
    LinearLayout llScore6;
    @BindView(R2.id.llScore7)
    LinearLayout llScore7;
    @BindView(R2.id.llScore8)
    LinearLayout llScore8;
    @BindView(R2.id.llScore9)
    LinearLayout llScore9;
    @BindView(R2.id.llScore10)
    LinearLayout llScore10;


    /**
     * Rows of the 6–20 scale; the score-7 row is a RelativeLayout, which is why layouts20 holds
     * plain Views.
     */
    @BindView(R2.id.llScore20_6)
    LinearLayout llScore20_6;
    @BindView(R2.id.rlScore20_7)
    RelativeLayout rlScore20_7;
    @BindView(R2.id.llScore20_8)
    LinearLayout llScore20_8;
    @BindView(R2.id.llScore20_9)
    LinearLayout llScore20_9;
    @BindView(R2.id.llScore20_10)
    LinearLayout llScore20_10;
    @BindView(R2.id.llScore20_11)
    LinearLayout llScore20_11;
    @BindView(R2.id.llScore20_12)
    LinearLayout llScore20_12;
    @BindView(R2.id.llScore20_13)
    LinearLayout llScore20_13;
    @BindView(R2.id.llScore20_14)
    LinearLayout llScore20_14;
    @BindView(R2.id.llScore20_15)
    LinearLayout llScore20_15;
    @BindView(R2.id.llScore20_16)
    LinearLayout llScore20_16;
    @BindView(R2.id.llScore20_17)
    LinearLayout llScore20_17;
    @BindView(R2.id.llScore20_18)
    LinearLayout llScore20_18;
    @BindView(R2.id.llScore20_19)
    LinearLayout llScore20_19;
    @BindView(R2.id.llScore20_20)
    LinearLayout llScore20_20;



    /**
     * 10分有11个radioButtons
     */
    @BindView(R2.id.rbScore0)
    RadioButton rbScore0;
    @BindView(R2.id.rbScore1)
    RadioButton rbScore1;
    @BindView(R2.id.rbScore2)
    RadioButton rbScore2;
    @BindView(R2.id.rbScore3)
    RadioButton rbScore3;
    @BindView(R2.id.rbScore4)
    RadioButton rbScore4;
    @BindView(R2.id.rbScore5)
    RadioButton rbScore5;
    @BindView(R2.id.rbScore6)
    RadioButton rbScore6;
    @BindView(R2.id.rbScore7)
    RadioButton rbScore7;
    @BindView(R2.id.rbScore8)
    RadioButton rbScore8;
    @BindView(R2.id.rbScore9)
    RadioButton rbScore9;
    @BindView(R2.id.rbScore10)
    RadioButton rbScore10;

    /**
     * Scores 6 to 10 use the 20_ ids while 11 to 20 use plain ids; initRadioButtons20 lists them
     * in score order so that position plus 6 gives the score.
     */
    @BindView(R2.id.rbScore20_6)
    RadioButton rbScore20_6;
    @BindView(R2.id.rbScore20_7)
    RadioButton rbScore20_7;
    @BindView(R2.id.rbScore20_8)
    RadioButton rbScore20_8;
    @BindView(R2.id.rbScore20_9)
    RadioButton rbScore20_9;
    @BindView(R2.id.rbScore20_10)
    RadioButton rbScore20_10;
    @BindView(R2.id.rbScore11)
    RadioButton rbScore11;
    @BindView(R2.id.rbScore12)
    RadioButton rbScore12;
    @BindView(R2.id.rbScore13)
    RadioButton rbScore13;
    @BindView(R2.id.rbScore14)
    RadioButton rbScore14;
    @BindView(R2.id.rbScore15)
    RadioButton rbScore15;
    @BindView(R2.id.rbScore16)
    RadioButton rbScore16;
    @BindView(R2.id.rbScore17)
    RadioButton rbScore17;
    @BindView(R2.id.rbScore18)
    RadioButton rbScore18;
    @BindView(R2.id.rbScore19)
    RadioButton rbScore19;
    @BindView(R2.id.rbScore20)
    RadioButton rbScore20;
    @BindView(R2.id.tvScore0)
    TextView tvScore0;
    @BindView(R2.id.tvScore1)
    TextView tvScore1;
    @BindView(R2.id.tvScore2)
    TextView tvScore2;
    @BindView(R2.id.tvScore3)
    TextView tvScore3;
    @BindView(R2.id.tvScore4)
    TextView tvScore4;
    @BindView(R2.id.tvScore5)
    TextView tvScore5;
    @BindView(R2.id.tvScore6)
    TextView tvScore6;
    @BindView(R2.id.tvScore7)
    TextView tvScore7;
    @BindView(R2.id.tvScore8)
    TextView tvScore8;
    @BindView(R2.id.tvScore9)
    TextView tvScore9;
    @BindView(R2.id.tvScore10)
    TextView tvScore10;

    @BindView(R2.id.tvScore20_6)
    TextView tvScore20_6;
    @BindView(R2.id.tvScore20_7)
    TextView tvScore20_7;
    @BindView(R2.id.tvScore20_8)
    TextView tvScore20_8;
    @BindView(R2.id.tvScore20_9)
    TextView tvScore20_9;
    @BindView(R2.id.tvScore20_10)
    TextView tvScore20_10;
    @BindView(R2.id.tvScore11)
    TextView tvScore11;
    @BindView(R2.id.tvScore12)
    TextView tvScore12;
    @BindView(R2.id.tvScore13)
    TextView tvScore13;
    @BindView(R2.id.tvScore14)
    TextView tvScore14;
    @BindView(R2.id.tvScore15)
    TextView tvScore15;
    @BindView(R2.id.tvScore16)
    TextView tvScore16;
    @BindView(R2.id.tvScore17)
    TextView tvScore17;
    @BindView(R2.id.tvScore18)
    TextView tvScore18;
    @BindView(R2.id.tvScore19)
    TextView tvScore19;
    @BindView(R2.id.tvScore20)
    TextView tvScore20;
    @BindView(R2.id.tvDesc0)
    TextView tvDesc0;
    @BindView(R2.id.tvDesc1)
    TextView tvDesc1;
    @BindView(R2.id.tvDesc2)
    TextView tvDesc2;
    @BindView(R2.id.tvDesc3)
    TextView tvDesc3;
    @BindView(R2.id.tvDesc4)
    TextView tvDesc4;
    @BindView(R2.id.tvDesc5)
    TextView tvDesc5;
    @BindView(R2.id.tvDesc6)
    TextView tvDesc6;
    @BindView(R2.id.tvDesc7)
    TextView tvDesc7;
    @BindView(R2.id.tvDesc8)
    TextView tvDesc8;
    @BindView(R2.id.tvDesc9)
    TextView tvDesc9;
    @BindView(R2.id.tvDesc10)
    TextView tvDesc10;

    /**
     * Only seven descriptions exist for the 6–20 scale, one per odd score from 7 to 19;
     * updateTextScores20 maps each band of positions onto one of them.
     */
    @BindView(R2.id.tvDesc20_7)
    TextView tvDesc20_7;
    @BindView(R2.id.tvDesc20_9)
    TextView tvDesc20_9;
    @BindView(R2.id.tvDesc20_11)
    TextView tvDesc20_11;
    @BindView(R2.id.tvDesc20_13)
    TextView tvDesc20_13;
    @BindView(R2.id.tvDesc20_15)
    TextView tvDesc20_15;
    @BindView(R2.id.tvDesc20_17)
    TextView tvDesc20_17;
    @BindView(R2.id.tvDesc20_19)
    TextView tvDesc20_19;




    /**
     * Position i in each of these four lists belongs to score i, so indexOf on a view from any one
     * of them yields its score.
     */
    private ArrayList<LinearLayout> linearLayouts10 = new ArrayList<>();// 10分的评分 0-10
    private ArrayList<RadioButton> radioButtons10 = new ArrayList<>();//RadioButton(0-10)
    private ArrayList<TextView> textScores10 = new ArrayList<>();//分值View集合(0-10)
    private ArrayList<TextView> descScores10 = new ArrayList<>();//分值描述View集合(0-10)

    /**
     * Position i in these lists belongs to score i + 6, except descScores20, which holds seven
     * entries picked by band rather than by position.
     */
    private ArrayList<View> layouts20 = new ArrayList<>();// 20分的评分 6-20
    private ArrayList<RadioButton> radioButtons20 = new ArrayList<>();//RadioButton(6-20)
    private ArrayList<TextView> textScores20 = new ArrayList<>();//分值View集合(6-20)
    private ArrayList<TextView> descScores20 = new ArrayList<>();//分值描述View集合(6-20)

    /**
     * Sheet last passed to initData; submitBorg sends nothing while it is null or has no degrees.
     */
    private BrogDegreeDomain brogDegreeDomain;


    /**
     * Holds -1 until a button is checked; the 0–10 listeners store the position and the 6–20
     * listeners store position plus 6, so checking rbScore13 at position 7 stores 13.
     */
    private int score = -1;
    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    protected int initContentView() {
        // Tablets get the landscape layout; the bindings above carry no optional marker, so both
        // layouts need every bound id.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.exercise_fragment_brog_score10_land;
        } else {
            return R.layout.exercise_fragment_brog_score10;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        Typeface.createFromAsset(getBaseActivity().getAssets(), "font/BOLD.TTF");//加载自定义字体
        // Confirm clicks go through RxView.click into submitBorg, which does nothing until a sheet
        // is loaded and a score is chosen.
        RxView.click(mBtnSure,v->{submitBorg();});

        // Launch options come from the host activity's intent, not from fragment arguments;
        // without a KEY_PARAMS bundle no sheet is loaded, though the alert dialog below can still
        // appear.
        Bundle parmams = getActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (parmams != null) {
            is6mwtAssess = parmams.getBoolean(EXTRA_FLAG_IS6MWTASSESS, false);
            is1mststAssess = parmams.getBoolean(EXTRA_FLAG_IS1MSTSTASSESS, false);
            // The request is made before observing; LiveData still hands a value set earlier to a
            // new observer once the fragment's lifecycle is active, so a fast reply is not lost.
            if (!is6mwtAssess&&!is1mststAssess) {
                mViewModel.getBrogScoreData();
                //评分表请求
                mViewModel.getBrogScoreMutable().observe(this, data -> {
                    initData(data);
                });
            }else
            {
                // Assessment launches carry the sheet and assessId in the bundle, so no request is
                // made; a missing sheet reaches initData as null, which leaves the screen
                // untouched.
                assessId = parmams.getLong(EXTRA_FLAG_ASSESSID, 0);
                BrogDegreeDomain brogDegreeDomain = (BrogDegreeDomain) parmams.getSerializable(EXTRA_FLAG_RPE);
                initData(brogDegreeDomain);
            }
        }
        // Runs on every launch, after the sheet setup, to show any alert left in shared
        // preferences.
        showSafeDialog();
    }

    /**
     * Null data leaves the title and both scales as the layout had them. For each scale the lists
     * must be filled before the label and listener steps that iterate them, which is why the list
     * setup comes first in both branches.
     */
    private void initData(BrogDegreeDomain data) {
        if (data != null) {
            brogDegreeDomain = data;
            if (brogDegreeDomain != null && !TextUtils.isEmpty(brogDegreeDomain.title)) {
                tvTitle.setText(brogDegreeDomain.title);
            }
            // Only rpeType 1 selects the 0–10 scale; every other value, 0 included, selects the
            // 6–20 scale.
            if (brogDegreeDomain.rpeType == 1) {//从(0-10)评分表
                llScores10.setVisibility(View.VISIBLE);
                llScores20.setVisibility(View.GONE);
                initLinearLayouts10();
                initTextScores10();
                setTextScores10();
                initDescScores10();
                initRadioButtons10();
                setRadioButtons10Listener();
                setLinearLayouts10Listener();
            } else {//从(6-20)评分表
                llScores10.setVisibility(View.GONE);
                llScores20.setVisibility(View.VISIBLE);
                initLayouts20();
                initTextScores20();
                setTextScores20();
                initDescScores20();
                initRadioButtons20();
                setRadioButtons20Listener();
                setLayouts20Listener();
            }
        }
    }

    // 分数0-10的linearlayout集合
    private void initLinearLayouts10() {
        if (linearLayouts10 != null) {
            linearLayouts10.add(llScore0);
            linearLayouts10.add(llScore1);
            linearLayouts10.add(llScore2);
            linearLayouts10.add(llScore3);
            linearLayouts10.add(llScore4);
            linearLayouts10.add(llScore5);
            linearLayouts10.add(llScore6);
            linearLayouts10.add(llScore7);
            linearLayouts10.add(llScore8);
            linearLayouts10.add(llScore9);
            linearLayouts10.add(llScore10);
        }
    }

    //分值0-10的textview集合
    private void initTextScores10() {
        if (textScores10 != null) {
            textScores10.add(tvScore0);
            textScores10.add(tvScore1);
            textScores10.add(tvScore2);
            textScores10.add(tvScore3);
            textScores10.add(tvScore4);
            textScores10.add(tvScore5);
            textScores10.add(tvScore6);
            textScores10.add(tvScore7);
            textScores10.add(tvScore8);
            textScores10.add(tvScore9);
            textScores10.add(tvScore10);
        }
    }

    //描述信息0-10的textview集合
    private void initDescScores10() {
        if (descScores10 != null) {
            descScores10.add(tvDesc0);
            descScores10.add(tvDesc1);
            descScores10.add(tvDesc2);
            descScores10.add(tvDesc3);
            descScores10.add(tvDesc4);
            descScores10.add(tvDesc5);
            descScores10.add(tvDesc6);
            descScores10.add(tvDesc7);
            descScores10.add(tvDesc8);
            descScores10.add(tvDesc9);
            descScores10.add(tvDesc10);
        }
    }

    //0-10的RadioButton的集合
    private void initRadioButtons10() {
        if (radioButtons10 != null) {
            radioButtons10.add(rbScore0);
            radioButtons10.add(rbScore1);
            radioButtons10.add(rbScore2);
            radioButtons10.add(rbScore3);
            radioButtons10.add(rbScore4);
            radioButtons10.add(rbScore5);
            radioButtons10.add(rbScore6);
            radioButtons10.add(rbScore7);
            radioButtons10.add(rbScore8);
            radioButtons10.add(rbScore9);
            radioButtons10.add(rbScore10);
        }
    }

    /**
     * Draws each 0–10 label in default colours from its position plus a space and the localized
     * suffix string, which is blanked when LocalUtils reports en-US; tvScore4 gets the number part
     * "4 ". Sizes 20 and 12 are the unselected sizes.
     */
    private void setTextScores10() {
        if (!ListUtils.isEmpty(textScores10)) {
            for (TextView tv : textScores10) {
                String score = textScores10.indexOf(tv) + " ";
                String point = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                int mainColor = R.color.common_color_2A2B2F;
                int smallColor = R.color.common_999999_color;
                String lan = LocalUtils.getZHorEN();
                if (!TextUtils.isEmpty(lan) && lan.equals("en-US")) {
                    point = "";
                }
                TextViewUtils.setText(getActivity(), tv, score, point, mainColor, smallColor, 20, 12);
            }
        }
    }


    // 设置radioButtons10的勾选监听
    private void setRadioButtons10Listener() {
        if (!ListUtils.isEmpty(radioButtons10)) {
            for (RadioButton tv : radioButtons10) {
                // The buttons sit in separate rows, so single choice is kept here. A check stores
                // the score, enables confirm, unchecks the rest and recolours. Unchecking the
                // others re-enters this listener with b false, which the if ignores, so no loop
                // follows.
                tv.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        score = radioButtons10.indexOf(tv);
                        mBtnSure.setEnabled(true);
                        updateRadioButtons10(tv);//设置对应的分值勾选
                        updateTextColorScores10(score);//设置对应的分值颜色和描述信息颜色
                    }
                });
            }
        }
    }


    // 设置整个View的监听事件
    private void setLinearLayouts10Listener() {
        // A tap on a row checks that row's button by position, which fires the check listener.
        // Tapping the row that is already checked changes nothing, because CompoundButton only
        // notifies on a real state change.
        if (!ListUtils.isEmpty(linearLayouts10)) {
            for (LinearLayout layout : linearLayouts10) {
                layout.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        int index = linearLayouts10.indexOf(layout);//获取linearLayouts10的索引
                        if (!ListUtils.isEmpty(radioButtons10)) {
                            // Keeps a row without a matching button from indexing past
                            // radioButtons10; both lists hold 11 entries after setup.
                            if (index < radioButtons10.size()) {//获取对应的RadioButton
                                RadioButton radioButton = radioButtons10.get(index);
                                radioButton.setChecked(true);
                            }
                        }
                    }
                });
            }
        }
    }

    //更新当前的RadioButton勾选状态;其他的为取消勾选态
    private void updateRadioButtons10(RadioButton rb) {
        // Unchecks every button other than rb and leaves rb as it is.
        if (!ListUtils.isEmpty(radioButtons10)) {
            for (RadioButton tv : radioButtons10) {
                if (tv != rb) {
                    if (tv.isChecked()) {
                        tv.setChecked(false);
                    }
                }
            }

        }
    }

    //跟新分值颜色以及描述信息颜色
    private void updateTextColorScores10(int index) {
        // Highlights the chosen 0–10 score and resets the rest. The chosen label and its
        // description get the band colour, and the label grows to size 22. Bands are 0–2, 3–4,
        // 5–6, 7–8 and 9–10, so index 6 uses the FFC81E resource for "6 ", its suffix and tvDesc6.
        // An index outside 0–10, such as -1, skips the highlight and only resets.
        if (!ListUtils.isEmpty(textScores10) && !ListUtils.isEmpty(descScores10)) {
            //更新对应的分值颜色和描述信息颜色
            if (index >= 0 && index < textScores10.size() && index < descScores10.size()) {
                TextView tvScore = textScores10.get(index);
                TextView tvDesc = descScores10.get(index);

                String score = index + " ";
                String point = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                int mainColor = R.color.common_color_2A2B2F;
                int smallColor = R.color.common_999999_color;


                String lan = LocalUtils.getZHorEN();
                if (!TextUtils.isEmpty(lan) && lan.equals("en-US")) {
                    point = "";
                }

                // Every index that passes the guard matches a case, so the default colours set
                // just above are always replaced here.
                switch (index) {//更新颜色
                    case 0:
                    case 1:
                    case 2:
                        //蓝色
                        mainColor = R.color.common_color_6691F0;
                        smallColor = R.color.common_color_6691F0;
                        break;

                    case 3:
                    case 4:
                        //绿色分值颜色
                        mainColor = R.color.common_color_86C648;
                        smallColor = R.color.common_color_86C648;
                        break;

                    case 5:
                    case 6:
                        //黄色分值颜色
                        mainColor = R.color.common_color_FFC81E;
                        smallColor = R.color.common_color_FFC81E;
                        break;

                    case 7:
                    case 8:
                        //橙色分值颜色
                        mainColor = R.color.common_color_FFA24F;
                        smallColor = R.color.common_color_FFA24F;
                        break;
                    case 9:
                    case 10:
                        //红色分值颜色
                        mainColor = R.color.common_color_FF7D2F;
                        smallColor = R.color.common_color_FF7D2F;
                        break;
                }
                TextViewUtils.setText(getActivity(), tvScore, score, point, mainColor, smallColor, 22, 12);
                // The description takes only mainColor; smallColor is used just for the label.
                tvDesc.setTextColor(getResources().getColor(mainColor));
            }

            //将非当前的index的分值字体颜色设置为默认的颜色
            for (TextView tvDesc : textScores10) {
                // Every label other than the chosen one is rebuilt in default colours at size 20,
                // so a previous highlight returns to normal.
                if (textScores10.indexOf(tvDesc) != index) {
                    String score = textScores10.indexOf(tvDesc) + " ";
                    String point = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                    int mainColor = R.color.common_color_2A2B2F;
                    int smallColor = R.color.common_999999_color;
                    String lan = LocalUtils.getZHorEN();
                    if (!TextUtils.isEmpty(lan) && lan.equals("en-US")) {
                        point = "";
                    }

                    TextViewUtils.setText(getActivity(), tvDesc, score, point, mainColor, smallColor, 20, 12);
                }
            }

            //将非当前的index的描述信息颜色设置为默认的颜色
            for (TextView tv : descScores10) {
                // Greys every description except the chosen one; with an index out of range all of
                // them are greyed.
                if (descScores10.indexOf(tv) != index) {
                    tv.setTextColor(getResources().getColor(R.color.common_999999_color));//默认的文字颜色
                }
            }
        }
    }

    /**
     * Row order must match radioButtons20, because setLayouts20Listener maps a row to a button by
     * position; 15 entries cover scores 6 to 20.
     */
    private void initLayouts20() {
        // 分数6-20的View
        if (layouts20 != null) {
            layouts20.add(llScore20_6);
            layouts20.add(rlScore20_7);
            layouts20.add(llScore20_8);
            layouts20.add(llScore20_9);
            layouts20.add(llScore20_10);
            layouts20.add(llScore20_11);
            layouts20.add(llScore20_12);
            layouts20.add(llScore20_13);
            layouts20.add(llScore20_14);
            layouts20.add(llScore20_15);
            layouts20.add(llScore20_16);
            layouts20.add(llScore20_17);
            layouts20.add(llScore20_18);
            layouts20.add(llScore20_19);
            layouts20.add(llScore20_20);
        }
    }

    //分值6-20的textview集合
    private void initTextScores20() {
        if (textScores20 != null) {
            textScores20.add(tvScore20_6);
            textScores20.add(tvScore20_7);
            textScores20.add(tvScore20_8);
            textScores20.add(tvScore20_9);
            textScores20.add(tvScore20_10);
            textScores20.add(tvScore11);
            textScores20.add(tvScore12);
            textScores20.add(tvScore13);
            textScores20.add(tvScore14);
            textScores20.add(tvScore15);
            textScores20.add(tvScore16);
            textScores20.add(tvScore17);
            textScores20.add(tvScore18);
            textScores20.add(tvScore19);
            textScores20.add(tvScore20);
        }
    }

    //描述信息6-20的textview集合
    private void initDescScores20() {
        if (descScores20 != null) {
            // Seven descriptions in ascending score order; updateTextScores20 refers to them by
            // field rather than by position.
            descScores20.add(tvDesc20_7);
            descScores20.add(tvDesc20_9);
            descScores20.add(tvDesc20_11);
            descScores20.add(tvDesc20_13);
            descScores20.add(tvDesc20_15);
            descScores20.add(tvDesc20_17);
            descScores20.add(tvDesc20_19);
        }
    }

    //6-20的RadioButton的集合
    private void initRadioButtons20() {
        if (radioButtons20 != null) {
            radioButtons20.add(rbScore20_6);
            radioButtons20.add(rbScore20_7);
            radioButtons20.add(rbScore20_8);
            radioButtons20.add(rbScore20_9);
            radioButtons20.add(rbScore20_10);
            radioButtons20.add(rbScore11);
            radioButtons20.add(rbScore12);
            radioButtons20.add(rbScore13);
            radioButtons20.add(rbScore14);
            radioButtons20.add(rbScore15);
            radioButtons20.add(rbScore16);
            radioButtons20.add(rbScore17);
            radioButtons20.add(rbScore18);
            radioButtons20.add(rbScore19);
            radioButtons20.add(rbScore20);
        }
    }

    /**
     * Same drawing as setTextScores10, but 6 is added to the position, so the first label reads "6
     * " and the last "20 ".
     */
    private void setTextScores20() {
        if (!ListUtils.isEmpty(textScores20)) {
            for (TextView tv : textScores20) {
                String score = (textScores20.indexOf(tv) + 6) + " ";
                String point = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                int mainColor = R.color.common_color_2A2B2F;
                int smallColor = R.color.common_999999_color;
                String lan = LocalUtils.getZHorEN();
                if (!TextUtils.isEmpty(lan) && lan.equals("en-US")) {
                    point = "";
                }
                TextViewUtils.setText(getActivity(), tv, score, point, mainColor, smallColor, 20, 12);
            }
        }
    }


    // 设置radioButtons20的勾选监听
    private void setRadioButtons20Listener() {
        if (!ListUtils.isEmpty(radioButtons20)) {
            for (RadioButton tv : radioButtons20) {
                // Mirrors the 0–10 listener, except that score stores position plus 6 while the
                // raw position goes to updateTextScores20; checking rbScore20_9 at position 3
                // stores 9 and highlights position 3.
                tv.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        int index = radioButtons20.indexOf(tv);
                        score = index + 6;
                        mBtnSure.setEnabled(true);
                        updateRadioButtons20(tv);//设置对应的分值勾选
                        updateTextScores20(index);//设置对应的分值颜色和描述信息颜色
                    }
                });
            }
        }
    }

    // 设置整个View的监听事件
    private void setLayouts20Listener() {
        if (!ListUtils.isEmpty(layouts20)) {
            for (View layout : layouts20) {
                layout.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // A row tap checks the button at the same position, so rlScore20_7 at
                        // position 1 checks rbScore20_7.
                        int index = layouts20.indexOf(layout);//获取layouts20的索引
                        if (!ListUtils.isEmpty(radioButtons20)) {
                            if (index < radioButtons20.size()) {//获取对应的RadioButton
                                RadioButton radioButton = radioButtons20.get(index);
                                radioButton.setChecked(true);
                            }
                        }
                    }
                });
            }
        }
    }

    //更新当前的RadioButton勾选状态;其他的为取消勾选态
    private void updateRadioButtons20(RadioButton rb) {
        if (!ListUtils.isEmpty(radioButtons20)) {
            for (RadioButton tv : radioButtons20) {
                if (tv != rb) {
                    if (tv.isChecked()) {
                        tv.setChecked(false);
                    }
                }
            }

        }
    }

    //跟新分值颜色以及描述信息颜色
    private void updateTextScores20(int index) {
        // Highlights the chosen 6–20 score by position. Positions 0–2, 3–4, 5–6, 7–8, 9–10, 11–12
        // and 13–14 each get a colour and one description. Position 4 (score 10) uses the 3CD1FF
        // resource and tvDesc20_9. Descriptions are reset only inside updateDescColor, so an index
        // out of range leaves them as they were.
        if (!ListUtils.isEmpty(textScores20)) {
            if (index >= 0 && index < textScores20.size()) {
                //更新对应的分值字体颜色
                TextView tv = textScores20.get(index);
                String score = (index + 6) + " ";
                String point = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                int mainColor = R.color.common_color_2A2B2F;
                int smallColor = R.color.common_999999_color;

                String lan = LocalUtils.getZHorEN();
                if (!TextUtils.isEmpty(lan) && lan.equals("en-US")) {
                    point = "";
                }


                // All positions 0 to 14 match a case, so each highlight recolours exactly one
                // description and greys the other six.
                switch (index) {//更新颜色
                    case 0:
                    case 1:
                    case 2:
                        //蓝色
                        mainColor = R.color.common_color_6691F0;
                        smallColor = R.color.common_color_6691F0;
                        updateDescColor(tvDesc20_7, mainColor);
                        break;

                    case 3:
                    case 4:
                        //蓝色分值颜色
                        mainColor = R.color.common_color_3CD1FF;
                        smallColor = R.color.common_color_3CD1FF;
                        updateDescColor(tvDesc20_9, mainColor);
                        break;

                    case 5:
                    case 6:
                        //绿色分值颜色
                        mainColor = R.color.common_color_86C648;
                        smallColor = R.color.common_color_86C648;
                        updateDescColor(tvDesc20_11, mainColor);
                        break;

                    case 7:
                    case 8:
                        //黄色分值颜色
                        mainColor = R.color.common_color_FFC81E;
                        smallColor = R.color.common_color_FFC81E;
                        updateDescColor(tvDesc20_13, mainColor);
                        break;

                    case 9:
                    case 10:
                        //橙色分值颜色
                        mainColor = R.color.common_color_FFA24F;
                        smallColor = R.color.common_color_FFA24F;
                        updateDescColor(tvDesc20_15, mainColor);
                        break;
                    case 11:
                    case 12:
                        //红色分值颜色
                        mainColor = R.color.common_color_FF7D2F;
                        smallColor = R.color.common_color_FF7D2F;
                        updateDescColor(tvDesc20_17, mainColor);
                        break;
                    case 13:
                    case 14:
                        //红色分值颜色
                        mainColor = R.color.common_color_FF662F;
                        smallColor = R.color.common_color_FF662F;
                        updateDescColor(tvDesc20_19, mainColor);
                        break;
                }
                TextViewUtils.setText(getActivity(), tv, score, point, mainColor, smallColor, 22, 12);
            }

            //将非当前的index的分值字体颜色设置为默认的颜色
            for (TextView tvDesc : textScores20) {
                // Rebuilds every other label with default colours at size 20, as in the 0–10 case.
                if (textScores20.indexOf(tvDesc) != index) {
                    String score = (textScores20.indexOf(tvDesc) + 6) + " ";
                    String point = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                    int mainColor = R.color.common_color_2A2B2F;
                    int smallColor = R.color.common_999999_color;
                    String lan = LocalUtils.getZHorEN();
                    if (!TextUtils.isEmpty(lan) && lan.equals("en-US")) {
                        point = "";
                    }
                    TextViewUtils.setText(getActivity(), tvDesc, score, point, mainColor, smallColor, 20, 12);
                }
            }
        }
    }


    /**
     * update对应分值的描述信息的颜色
     */
    private void updateDescColor(TextView tv, int color) {
        if (!ListUtils.isEmpty(descScores20)) {
            for (TextView tvDesc : descScores20) {
                if (tvDesc == tv) {
                    tvDesc.setTextColor(getResources().getColor(color));
                } else {
                    tvDesc.setTextColor(getResources().getColor(R.color.common_999999_color));
                }
            }
        }
    }



    private void submitBorg() {
        // Sends nothing until a sheet with at least one degree is loaded and a score is chosen.
        // The plain case passes the score as a string, such as "13" for score 13.
        if (brogDegreeDomain != null && !ListUtils.isEmpty(brogDegreeDomain.degrees) && score >= 0) {
            if (is6mwtAssess){
                mViewModel.submit6mwtRPE(score,assessId);
            }
            else if(is1mststAssess){
                mViewModel.submit1mststRPE(score,assessId);
            }else
            mViewModel.submitBrogScore("" + score);
        }
    }

    /**
     * Alert parsed by showSafeDialog; in this code it is only used within that call.
     */
    SafetyIndicatorSubmitResult.AlertData alertData;
    private void showSafeDialog() {
        // Parses the JSON stored under brog_extra_data into AlertData; when that gives an object
        // the dialog is shown and the key is removed, so the same alert does not show on the next
        // launch.
        alertData = GsonUtils.toDomain(SPUtils.get("brog_extra_data", ""), SafetyIndicatorSubmitResult.AlertData.class);
        if(alertData!=null){
            SafeIndictorDialog.showIndictorsDialog(getActivity(),alertData);
            SPUtils.remove("brog_extra_data");
        }
    }

    /**
     * A retry requests the sheet again; the reply reaches initData only through the observer that
     * initView registers in the non-assessment case.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        //评分表请求
        mViewModel.getBrogScoreData();
    }
}
