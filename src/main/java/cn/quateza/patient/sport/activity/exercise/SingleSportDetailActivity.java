/*
 * Shows the report for one finished exercise session. onCreate injects the exercise id and a
 * dialog flag, prepares the share entry and the pie chart, registers an observer on the view
 * model's detail data, and asks for that data; each non-null entity then fills the header, the
 * completion bar, the score, the heart-rate trend, the zone chart, feedback, incomplete videos,
 * exit reason and the follow-up button. Sharing runs from a share control through a
 * storage-permission check to a screenshot of the visible report sections, and the path arriving
 * at the main-thread subscriber invalidate opens the share preview. The field result keeps the
 * last entity so the follow-up button can navigate later.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.exercise.IncompleteVideoEntity;
import cn.quateza.patient.sport.entity.exercise.SingleSportEntity;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.entity.res.ResVideoIntroductionDomain;
import cn.quateza.patient.sport.utils.RecyclerViewUtils;
import cn.quateza.patient.sport.viewmodel.exercise.SingleSportDetailViewModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.FontUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.ShareUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.HeartRateTrendView;
import com.torsavel.commonlib.view.SportProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Sport/Result")
public class SingleSportDetailActivity extends BaseLiveDataActivity<SingleSportDetailViewModel> {
    /**
     * These names match the extras the injector and onCreate read, though those reads use the
     * string literals directly.
     */
    public static final String KEY_EXERCISE_ID = "exerciseId";
    public static final String KEY_NEED_FLAG = "flag";
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    @BindView(R2.id.iv_avater)
    ImageView ivAvater;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_percent)
    TextView tvPercent;
    @BindView(R2.id.tv_target_time)
    TextView tvTargetTime;
    @BindView(R2.id.tv_today_time)
    TextView tvTodayTime;

    @BindView(R2.id.spb)
    SportProgressBar spb;
    @BindView(R2.id.tv_days)
    TextView tvDays;
    @BindView(R2.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R2.id.tv_average_heart)
    TextView tvAverageHeart;
    @BindView(R2.id.tv_max_heart)
    TextView tvMaxHeart;
    @BindView(R2.id.tv_min_heart)
    TextView tvMinHeart;
    @BindView(R2.id.tv_sprotkcl)
    TextView tvSprotkcl;
    @BindView(R2.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R2.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R2.id.ll_in_complete)
    LinearLayout llInComplete;
    @BindView(R2.id.ll_finish_rate)
    LinearLayout llFinishRate;
    @BindView(R2.id.ll_score)
    LinearLayout llScore;
    @BindView(R2.id.ll_trend)
    LinearLayout llTrend;
    @BindView(R2.id.ll_normal)
    RelativeLayout llNormal;
    @BindView(R2.id.tv_normal_label)
    TextView tvNormalLabel;
    @BindView(R2.id.tv_normal_time)
    TextView tvNormalTime;
    @BindView(R2.id.ll_high)
    RelativeLayout llHigh;

    @BindView(R2.id.ll_low)
    RelativeLayout llLow;
    @BindView(R2.id.ll_risk)
    RelativeLayout llRisk;
    @BindView(R2.id.tv_risk_label)
    TextView tvRiskLabel;
    @BindView(R2.id.tv_risk_time)
    TextView tvRiskTime;
    @BindView(R2.id.tv_high_label)
    TextView tvHighLabel;
    @BindView(R2.id.tv_high_time)
    TextView tvHighTime;
    @BindView(R2.id.tv_low_label)
    TextView tvLowLabel;
    @BindView(R2.id.tv_low_time)
    TextView tvLowTime;
    @BindView(R2.id.score_rate_bar)
    RatingBar scoreRateBar;
    @BindView(R2.id.tv_score)
    TextView tvScore;
    @BindView(R2.id.tv_finish)
    TextView tvFinish;
    @BindView(R2.id.btn_go)
    Button btnGo;
    @BindView(R2.id.tv_kcl_units)
    TextView tvKclUnits;
    @BindView(R2.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R2.id.ll_chart)
    LinearLayout llChart;
    @BindView(R2.id.chart)
    PieChart chart;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R2.id.heartRateTrendView)
    HeartRateTrendView heartRateTrendView;
    @BindView(R2.id.ll_exit_reason)
    LinearLayout llExitReason;
    @BindView(R2.id.tv_exit_reason)
    TextView tvExitReason;
    @BindView(R2.id.tv_effective_tips)
    TextView tvEffectiveTips;
    @BindView(R2.id.ll_current_sport)
    LinearLayout llCurrentSport;

    /**
     * Built only when the entity has incomplete videos, and rebuilt on every delivery that has
     * them.
     */
    private BaseQuickAdapter<IncompleteVideoEntity, BaseViewHolder> adapter;
    /**
     * Null until the first entity arrives; the follow-up button reads it, so taps before loading
     * do nothing.
     */
    private SingleSportEntity result;
    /**
     * Injected in onCreate, with a direct intent read as fallback; when it stays empty, no detail
     * request is ever made.
     */
    @Autowired(name = "exerciseId")
    public String exerciseId;
    /**
     * Sent with the detail request and decides whether the today-goal dialog may appear.
     */
    @Autowired(name = "flag")
    public boolean needDialogFlag;

    /**
     * Passed to both goal dialogs so their share action starts the same permission check and
     * screenshot as the toolbar item.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkPermissions();
        }
    };

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout; initShareIcon and setBaseInfo branch on the same check
        // to match it.
        return DeviceInfoUtils.isTablet(this) ? R.layout.sport_activity_report_land : R.layout.sport_activity_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Injection must come before the fallbacks below and before onNetReload, which needs
        // exerciseId to send a request.
        ARouter.getInstance().inject(this);
        setTitle(R.string.id_1574496698341573);
        // Fallback read for when injection left the id null or empty.
        if (TextUtils.isEmpty(exerciseId)) {
            exerciseId = getIntent().getStringExtra("exerciseId");
        }
        // Only a false value is re-read, so a true set by injection is never turned off here.
        if (!needDialogFlag) {
            needDialogFlag = getIntent().getBooleanExtra("flag", false);
        }
        initShareIcon();
        initChart();
        // The observer is registered before the first request so the response reaches initData,
        // and every later emission reruns it.
        mViewModel.getSingleDetailMutable().observe(this, this::initData);
        // A null view is passed because the first load is not triggered by a retry click.
        onNetReload(null);
        setClick();
    }

    private void setClick() {
        // Navigation happens only once result and its education payload exist, so a tap before
        // loading does nothing.
        RxView.click(btnGo, v -> {
            if (result != null && result.afterExerciseEducation != null) {
                ARouter.getInstance().build("/Exercise/AfterEducation")
                        .withSerializable("KEY_PARAMS", result.afterExerciseEducation)
                        .navigation(this);
            }
        });
        RxView.click(tvFinish, v -> finish());
        RxView.click(ivShare, v -> checkPermissions());
    }

    /**
     * Null emissions are ignored and leave the screen as it was. Each setter reads the same
     * entity, and setBaseInfo and setHeartRateTrend write clamped or default values back into it.
     * The week-goal dialog wins over the today-goal one; the latter needs the flag and a today
     * duration strictly above target, so 1800000 against 1800000 shows neither.
     */
    private void initData(SingleSportEntity singleSportEntity) {
        if (singleSportEntity != null) {
            result = singleSportEntity;
            setHeaderAndFooter(singleSportEntity);
            setBaseInfo(singleSportEntity);
            setScore(singleSportEntity);
            setHeartRateTrend(singleSportEntity);
            setPieChartView(singleSportEntity);
            setFeedBackView(singleSportEntity);
            setRecyclerView(singleSportEntity);
            setExitReason(singleSportEntity);
            setButton(singleSportEntity);
            if (singleSportEntity.finishWeekTask) {
                DialogUtils.showWeekGoalDialog(this, shareClickListener);
            } else if (needDialogFlag && singleSportEntity.todayExerciseDuration > singleSportEntity.todayTargetDuration) {
                DialogUtils.showTodayGoalDialog(this, shareClickListener);
            }
        }
    }

    /**
     * Shows the bottom bar whenever education content exists; an empty title keeps the button's
     * layout text.
     */
    private void setButton(SingleSportEntity singleSportEntity) {
        if (singleSportEntity.afterExerciseEducation != null) {
            rlBottom.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(singleSportEntity.afterExerciseEducation.title)) {
                btnGo.setText(singleSportEntity.afterExerciseEducation.title);
            }
        }
    }

    /**
     * Tablets show a finish text and hide the toolbar, phones show the toolbar; ivShare is hidden
     * in both branches, so on phones the toolbar menu item is the visible share entry. The menu is
     * cleared first so repeated calls do not add a second item.
     */
    private void initShareIcon() {
        if (DeviceInfoUtils.isTablet(this)) {
            tvFinish.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
        } else {
            tvFinish.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
            }
        }
        if (mToolbar != null) {
            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(0, 0, 0, R.string.id_1574496698341573)
                    .setIcon(R.mipmap.common_share_icon)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    checkPermissions();
                    return false;
                }
            });
        }
    }

    /**
     * Both storage permissions must already be granted to capture at once. Otherwise, from API 23
     * on, an explanation dialog appears whose action starts the request; below API 23 nothing
     * happens.
     */
    private void checkPermissions() {
        boolean havePermissionReadSD = ContextCompat.checkSelfPermission(SingleSportDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean havePermissionWriteSD = ContextCompat.checkSelfPermission(SingleSportDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (havePermissionReadSD && havePermissionWriteSD) {
            screenCapture();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocalPermissionUtils.showPermissionsDialog(this, R.string.id_permission_share_tips, (v) ->
                        requestPermissions());
            }
        }
    }

    /**
     * The screenshot runs only when no permission is denied and none is marked never-ask-again;
     * the second callback ignores its argument.
     */
    private void requestPermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.getInstance().requestEach(this, (granted, nonGranted, neverAskAgain) -> {
            if (ListUtils.isEmpty(nonGranted) && ListUtils.isEmpty(neverAskAgain)) {
                screenCapture();
            }
        }, o -> {
        }, permissions);
    }

    /**
     * Collects the sections in top-to-bottom order, header first and code block last, adding a
     * middle section only if it is visible. The effective-time tip is hidden so it stays out of
     * the image; invalidate shows it again. The progress indicator stays on until invalidate runs.
     */
    private void screenCapture() {
        List<View> params = new ArrayList<>();
        params.add(rlHeader);
        if (llFinishRate.getVisibility() == View.VISIBLE) {
            params.add(llFinishRate);
        }
        if (llScore.getVisibility() == View.VISIBLE) {
            params.add(llScore);
        }
        if (llCurrentSport.getVisibility() == View.VISIBLE) {
            tvEffectiveTips.setVisibility(View.GONE);
            params.add(llCurrentSport);
        }
        if (llTrend.getVisibility() == View.VISIBLE) {
            params.add(llTrend);
        }
        if (llChart.getVisibility() == View.VISIBLE) {
            params.add(llChart);
        }
        params.add(rlCode);

        mViewModel.showProgressVisible(true);
        ShareUtils.screenShot(this, params);
    }

    /**
     * Receives any posted object on the main thread. It always clears the progress and restores
     * the tip hidden during capture, but only a String path opens the share preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(Object path) {
        mViewModel.showProgressVisible(false);
        tvEffectiveTips.setVisibility(View.VISIBLE);
        if (path != null && path instanceof String) {
            String paths = (String) path;
            ARouter.getInstance().build("/Sport/SharePreview")
                    .withSerializable("KEY_PARAMS", paths)
                    .navigation();
        }
    }

    /**
     * Percent values make the slice sizes relative to their total. Entry labels are turned off
     * here and value text is made transparent in setPieChartData, so only the colored ring and the
     * center text show; the zone rows beside the chart carry the durations. The Y animation is
     * started once, here, before any data exists.
     */
    private void initChart() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        chart.setCenterText(getResources().getString(R.string.id_1574913153305421));
        chart.setCenterTextColor(getResources().getColor(R.color.common_color_text_subsidiary));
        chart.setCenterTextSize(12);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(44.0f);
        chart.setTransparentCircleRadius(47.0f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setFormSize(10);
        l.setTextSize(14);
        l.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
        l.setXEntrySpace(50);
        l.setYEntrySpace(16);
        l.setYOffset(0f);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTypeface(Typeface.DEFAULT);
        chart.setEntryLabelTextSize(12);
        chart.setDrawEntryLabels(false);
    }

    /**
     * Names longer than 25 characters become their first 20 plus "...", so a 30-character name
     * shows 23 characters; names of 21 to 25 characters are shown whole.
     */
    private void setHeaderAndFooter(SingleSportEntity result) {
        if (!TextUtils.isEmpty(result.username)) {
            if (result.username.length() > 25) {
                tvName.setText(result.username.substring(0, 20) + "...");
            } else {
                tvName.setText(result.username);
            }
        }
        if (!TextUtils.isEmpty(result.userPhoto)) {
            GlideImageUtils.displayCircleImage(this, result.userPhoto, ivAvater, R.mipmap.res_head_photo);
        }
        // A zero or negative end time leaves the date view unchanged.
        if (result.exerciseEndTime > 0) {
            tvDate.setText(TimeUtils.format(result.exerciseEndTime, getString(R.string.common_date_time_pattern)));
        }

        // The day count is always written, including 0, unlike the optional fields around it.
        tvDays.setText(FontUtils.getNumSpanBuilder(this, result.days + "", 0, (result.days + "").length()));

        if (!TextUtils.isEmpty(result.shareText)) {
            tvDesc.setText(result.shareText);
        }
    }

    /**
     * The completion section appears only for a positive target, which also keeps the division
     * below away from zero.
     */
    private void setBaseInfo(SingleSportEntity result) {
        if (result.todayTargetDuration > 0) {
            llFinishRate.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("0.00");
            // The ratio is formatted to two decimals and then parsed. Locales that use a comma as
            // decimal separator would give "0,75", which parseFloat rejects, hence the
            // replacement.
            String tempStr = df.format((float) result.todayExerciseDuration / ((float) result.todayTargetDuration));
            if (tempStr.contains(",")) {
                tempStr = tempStr.replace(",", ".");
            }
            float baseProgress = Float.parseFloat(tempStr);
            // For 900000 ms done against 1200000 ms the ratio is 0.75 and the progress 75. Above 1
            // the bar caps at 100, while the percent text below keeps the real value, such as
            // 150%.
            float progress =  baseProgress > 1 ? 100 :  baseProgress * 100;
            spb.setProgress(progress);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Approximates the bar's track width in pixels: the screen width less 35dp, or on
            // tablets half the width less 135dp.
            int paddingDef = (dm.widthPixels - ViewUtils.dip2px(35));
            if (DeviceInfoUtils.isTablet(this)) {
                paddingDef = dm.widthPixels / 2 - ViewUtils.dip2px(135);
            }
            tvPercent.setText(new StringBuffer().append(Math.round(baseProgress * 100) + "").append("%"));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvPercent.getLayoutParams();
            int defX = Math.round(progress);
            int tvWidth = tvPercent.getWidth();
            // The label is centered over the progress point but clamped to the track:
            // right-aligned when the point plus 30% of its width would pass the end, and at 0 when
            // the point is under 70% of its width. With track 1000, width 100 and progress 75 the
            // point is 750 and the margin 700. Before the first layout getWidth returns 0, and the
            // margin then equals the point.
            if ((defX * paddingDef / 100 + tvWidth * 0.3) > paddingDef) {
                layoutParams.leftMargin = paddingDef - tvWidth;
            } else {
                if (defX * paddingDef / 100 < tvWidth * 0.7) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = (int) (defX * paddingDef / 100 - tvWidth * 0.5);
                }
            }
            tvPercent.setLayoutParams(layoutParams);
            //今日运动时间
            if (result.todayExerciseDuration > 0) {
                String todayExerciseDuration = getResources().getString(R.string.id_5fb60e3be4b05aca675ac455) + " ";
                // Durations arrive in milliseconds and are divided by 1000 before formatting as
                // seconds.
                String todayExercise = TimeUtils.secondTransform(result.todayExerciseDuration / 1000);
                tvTodayTime.setText(todayExerciseDuration + todayExercise);
            }
            //建议运动时间
            if (result.todayTargetDuration > 0) {
                String todayTargetDuration = getResources().getString(R.string.id_5fb60d36e4b05aca394d9935) + "  ";
                String todayTarget = TimeUtils.secondTransform(result.todayTargetDuration / 1000);
                tvTargetTime.setText(todayTargetDuration + todayTarget);
            }
        } else {
            llFinishRate.setVisibility(View.GONE);
        }

        // Negative values are clamped to zero and written back into the entity, so later steps
        // such as the trend view see the clamped numbers.
        result.effectiveDuration = Math.max(result.effectiveDuration,0);
        result.averageHR = Math.max(result.averageHR, 0);
        result.maxHR = Math.max(result.maxHR, 0);
        result.minHR = Math.max(result.minHR, 0);
        result.exerciseDuration = Math.max(result.exerciseDuration, 0);
        // exerciseDuration is formatted as it is, while effectiveDuration is divided by 1000
        // first, so the two fields are read in different units.
        String totalTime = TimeUtils.formToMSS(result.exerciseDuration);
        String effectTime = TimeUtils.formToMSS(result.effectiveDuration / 1000);
        tvEffectiveTime.setText(FontUtils.getNumSpanBuilder(this, effectTime, 0, effectTime.length()));
        tvAverageHeart.setText(FontUtils.getNumSpanBuilder(this, result.averageHR + "", 0, (result.averageHR + "").length()));
        tvMaxHeart.setText(FontUtils.getNumSpanBuilder(this, result.maxHR + "", 0, (result.maxHR + "").length()));
        tvMinHeart.setText(FontUtils.getNumSpanBuilder(this, totalTime + "", 0, totalTime.length()));
        // A null calorie shows "--" and hides the unit label; otherwise String.format("%.0f")
        // rounds to a whole number in the default locale, so 123.6 becomes "124".
        String kcal = result.calorie != null ? String.format("%.0f", result.calorie) : "--";
        if (kcal.equals("--")) {
            tvKclUnits.setVisibility(View.GONE);
        } else {
            tvKclUnits.setVisibility(View.VISIBLE);
        }
        tvSprotkcl.setText(FontUtils.getNumSpanBuilder(this, kcal + "", 0, ("" + kcal).length()));
    }

    /**
     * The section appears whenever a score object exists, even if both fields are null; intValue
     * truncates, so 87.9 shows as 87.
     */
    private void setScore(SingleSportEntity result) {
        if (result.score != null) {
            llScore.setVisibility(View.VISIBLE);
            if (result.score.total != null) {
                tvScore.setText(result.score.total.intValue() + "");
            }
            if (result.score.grade != null) {
                scoreRateBar.setRating(result.score.grade.intValue());
            }
        } else {
            llScore.setVisibility(View.GONE);
        }
    }

    /**
     * The trend starts hidden and appears only for non-empty curve data.
     */
    private void setHeartRateTrend(SingleSportEntity result) {
        llTrend.setVisibility(View.GONE);
        boolean virtualHr = false;
        // When neither target bound is positive, a 100 to 160 band is written into the entity and
        // virtualHr tells the view the band is a default.
        if (result.targetHRMax <= 0 && result.targetHRMin <= 0) {
            virtualHr = true;
            result.targetHRMax = 160;
            result.targetHRMin = 100;
        }
        if (result.curve != null && !ListUtils.isEmpty(result.curve.curveData)) {
            llTrend.setVisibility(View.VISIBLE);
            // A non-positive y-axis maximum falls back to 220.
            if (result.curve.ymax <= 0) {
                result.curve.ymax = 220;
            }
            heartRateTrendView.setData(result.curve.curveData, result.exerciseDuration, result.curve.ymax, result.curve.ymin, result.targetHRMax, result.targetHRMin, virtualHr);
        }
    }

    /**
     * All zone rows start hidden so a new delivery never keeps rows from an older one. Each
     * positive duration shows its row and adds a value and a color in the same order (alarm,
     * upper, normal, lower), so slice i takes color i. The chart section is visible only if at
     * least one duration is positive, yet data is set whenever the statistic object exists, even
     * with an empty list.
     */
    private void setPieChartView(SingleSportEntity result) {
        List<Long> effectiveTimeArray = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        llChart.setVisibility(View.GONE);
        llRisk.setVisibility(View.GONE);
        llHigh.setVisibility(View.GONE);
        llNormal.setVisibility(View.GONE);
        llLow.setVisibility(View.GONE);

        if (result.heartRateStatistic != null) {
            if (result.heartRateStatistic.alarmDuration > 0) {
                llChart.setVisibility(View.VISIBLE);
                llRisk.setVisibility(View.VISIBLE);
                tvRiskLabel.setText(getResources().getString(R.string.id_5fb61397e4b05aca675ac457));
                tvRiskTime.setText(TimeUtils.formToMSS(result.heartRateStatistic.alarmDuration / 1000));
                effectiveTimeArray.add(new Long(result.heartRateStatistic.alarmDuration));
                colors.add(Color.rgb(0xff, 0x44, 0x44));
            }
            if (result.heartRateStatistic.upperDuration > 0) {
                llChart.setVisibility(View.VISIBLE);
                llHigh.setVisibility(View.VISIBLE);
                tvHighLabel.setText(getResources().getString(R.string.id_5fb61252e4b05aca394d9937));
                tvHighTime.setText(TimeUtils.formToMSS(result.heartRateStatistic.upperDuration / 1000));
                effectiveTimeArray.add(new Long(result.heartRateStatistic.upperDuration));
                colors.add(Color.rgb(0xff, 0xB2, 0x15));
            }
            if (result.heartRateStatistic.normalDuration > 0) {
                llChart.setVisibility(View.VISIBLE);
                llNormal.setVisibility(View.VISIBLE);
                tvNormalLabel.setText(getResources().getString(R.string.id_5fbf69c2e4b05aca675ac461));
                tvNormalTime.setText(TimeUtils.formToMSS(result.heartRateStatistic.normalDuration / 1000));
                effectiveTimeArray.add(new Long(result.heartRateStatistic.normalDuration));
                colors.add(Color.rgb(0x5e, 0xb7, 0x8b));
            }
            if (result.heartRateStatistic.lowerDuration > 0) {
                llChart.setVisibility(View.VISIBLE);
                llLow.setVisibility(View.VISIBLE);
                tvLowLabel.setText(getResources().getString(R.string.id_5fb611f5e4b05aca394d9936));
                tvLowTime.setText(TimeUtils.formToMSS(result.heartRateStatistic.lowerDuration / 1000));
                effectiveTimeArray.add(new Long(result.heartRateStatistic.lowerDuration));
                colors.add(Color.rgb(0xc0, 0xc3, 0xce));
            }
            setPieChartData(getPieChartValues(effectiveTimeArray), colors);
        }
    }

    /**
     * Raises each slice to at least 1% of the original total so a tiny zone stays visible. With
     * 99000 and 500 the total is 99500 and 1% is 995, so the second slice becomes 995; the new sum
     * can therefore exceed the original total. An empty input gives an empty list.
     */
    private List<Long> getPieChartValues(List<Long> effectiveTimeArray) {
        long time = 0;
        for (Long i : effectiveTimeArray) {
            time += i;
        }
        List<Long> values = new ArrayList<>();
        for (int i = 0; i < effectiveTimeArray.size(); i++) {
            if (effectiveTimeArray.get(i) >= time * 0.01) {
                values.add(effectiveTimeArray.get(i));
            } else {
                values.add((long) (time * 0.01));
            }
        }
        return values;
    }

    /**
     * Hidden first so a later delivery without a suggestion removes an older one.
     */
    private void setFeedBackView(SingleSportEntity result) {
        llFeedBack.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.suggestion)) {
            llFeedBack.setVisibility(View.VISIBLE);
            tvSuggest.setText(result.suggestion);
        }
    }

    /**
     * The list is set to not scroll on its own; the whole list gets a fresh adapter each time.
     */
    private void setRecyclerView(SingleSportEntity result) {
        llInComplete.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(result.incompleteVideos)) {
            llInComplete.setVisibility(View.VISIBLE);
            RecyclerViewUtils.setNoScrollLinearLayout(this, recyclerView);
            adapter = new BaseQuickAdapter<IncompleteVideoEntity, BaseViewHolder>(R.layout.sport_item_incomplete, result.incompleteVideos) {
                @Override
                protected void convert(BaseViewHolder helper, IncompleteVideoEntity item) {
                    ImageView ivCover = helper.getView(R.id.ivCover);
                    TextView tvName = helper.getView(R.id.tvName);
                    TextView tvPurpose = helper.getView(R.id.tvPurpose);
                    if (!TextUtils.isEmpty(item.coverUrl)) {
                        GlideImageUtils.displayImage(SingleSportDetailActivity.this, item.coverUrl, ivCover);
                    }
                    if (!TextUtils.isEmpty(item.name)) {
                        tvName.setText(item.name);
                    }
                    if (!TextUtils.isEmpty(item.purpose)) {
                        // The purpose line is prefixed by the same label string used for the
                        // purpose introduction entry built on click.
                        tvPurpose.setText(getResources().getString(R.string.id_1574496698342085) + ":" + item.purpose);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            // A click converts every item, not just the tapped one, into a video record with two
            // introduction entries (description, then purpose), and the analysis screen opens on
            // the tapped position within that full list.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                ArrayList<IncompleteVideoEntity> data = (ArrayList<IncompleteVideoEntity>) adapter.getData();
                ArrayList<ResVideoDomain> videoArray = new ArrayList<>();
                for (IncompleteVideoEntity videoEntity : data) {
                    ResVideoDomain video = new ResVideoDomain();
                    video.videoUrl = videoEntity.videoUrl;
                    video.id = videoEntity.id;
                    video.name = videoEntity.name;
                    video.coverUrl = videoEntity.coverUrl;
                    video.duration = videoEntity.duration;
                    video.lastModifiedTime = videoEntity.gmtModified;
                    ResVideoIntroductionDomain domain = new ResVideoIntroductionDomain();
                    domain.title = getString(R.string.id_1574496698342815);
                    domain.content = videoEntity.description;
                    ResVideoIntroductionDomain domain1 = new ResVideoIntroductionDomain();
                    domain1.title = getString(R.string.id_1574496698342085);
                    domain1.content = videoEntity.purpose;
                    ArrayList<ResVideoIntroductionDomain> domains = new ArrayList<>();
                    domains.add(domain);
                    domains.add(domain1);
                    video.introduction = domains;
                    videoArray.add(video);
                }
                ARouter.getInstance().build("/Sport/VideoAnalysis")
                        .withInt("currentIndex", position)
                        .withSerializable("videoArray", videoArray)
                        .navigation(getActivity());
            });
        }
    }

    /**
     * Shown only for a non-empty reason and never hidden again here.
     */
    private void setExitReason(SingleSportEntity result) {
        if (!TextUtils.isEmpty(result.exitReason)) {
            llExitReason.setVisibility(View.VISIBLE);
            tvExitReason.setText(result.exitReason);
        }
    }


    /**
     * The loading page is shown first on every call, including retries. A request is sent only
     * when the view model exists and exerciseId is non-empty, and the dialog flag goes with it.
     */
    @Override
    public void onNetReload(View v) {
        showLoadingServicePage(LoadingPage.class);
        if (mViewModel != null && !TextUtils.isEmpty(exerciseId)) {
            mViewModel.getSingleSportDetail(exerciseId, needDialogFlag);
        }
    }

    /**
     * One unlabeled entry is made per value, and colors are matched by position, so both lists
     * must be the same length and in the same order.
     */
    private void setPieChartData(List<Long> effectiveTimeArray, List<Integer> colors) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < effectiveTimeArray.size(); i++) {
            entries.add(new PieEntry(effectiveTimeArray.get(i), "", null));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(1.5f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(Typeface.DEFAULT);
        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }

}
