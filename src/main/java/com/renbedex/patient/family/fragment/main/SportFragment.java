/*
 * Drives the home sport tab: it shows the week's exercise calendar, a progress ring toward the
 * weekly goal, the current prescription, the newest doctor task and up to two education articles,
 * and it starts or resumes an exercise session. Data arrives through four view-model live data
 * streams observed in initView(Bundle), feeding initDate, refreshTask, refreshUserExpired and
 * startSport, while EventBus subscribers and pull-to-refresh call refresh() to reload. initDate
 * stores the payload in homeEntity, which the click handlers later read, so every handler treats
 * it as possibly null before the first delivery. The start path runs from the button's checks to
 * mViewModel.checkExpierd(), and separately from the sport-detail result into startSport, which
 * picks between the prepare page and a resume dialog that ends in continueSport.
 */
package com.renbedex.patient.family.fragment.main;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.utils.ResDownloadManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;
import com.torsavel.android.utilslibrary.AppMarketsUtils;
import com.torsavel.android.utilslibrary.DateUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.event.SilenceSubmitEvent;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.CallUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.NotificationUtils;
import com.torsavel.commonlib.util.RecyclerViewUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.TestOperationUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.util.WebUtils;
import com.torsavel.commonlib.view.CirclePercentBar;
import com.torsavel.commonlib.view.guide.NewbieGuide;
import com.torsavel.commonlib.view.guide.core.Controller;
import com.torsavel.commonlib.view.guide.listener.OnLayoutInflatedListener;
import com.torsavel.commonlib.view.guide.model.GuidePage;
import com.torsavel.commonlib.view.guide.model.HighLight;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.entity.healthy.DoctorTaskEntity;
import com.renbedex.patient.family.entity.main.MainSportEntity;
import com.renbedex.patient.family.entity.profile.PatientEducationListEntity;
import com.renbedex.patient.family.viewmodel.main.SportViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SportFragment extends BaseLiveDataFragment<SportViewModel> {

    @BindView(com.torvania.app.patient.R.id.btnStartExercise)
    Button btnStartExercise;
    @BindView(com.torvania.app.patient.R.id.ivMessage)
    ImageView ivMessage;
    @BindView(com.torvania.app.patient.R.id.circlePercentBar)
    CirclePercentBar mCirclePercentBar;
    @BindView(com.torvania.app.patient.R.id.rvCalendar)
    RecyclerView mRvCalendar;
    @BindView(com.torvania.app.patient.R.id.tvWeekTime)
    TextView mTvWeekTime;
    @BindView(com.torvania.app.patient.R.id.tvKcl)
    TextView mTvKcl;
    @BindView(com.torvania.app.patient.R.id.tvSpot)
    TextView mTvSpot;
    @BindView(com.torvania.app.patient.R.id.tvPrescriptionTime)
    TextView mTvPrescriptionTime;
    @BindView(com.torvania.app.patient.R.id.svExercise)
    ScrollView mSvExercise;
    @BindView(com.torvania.app.patient.R.id.tvDoctor)
    TextView mTvDoctor;
    @BindView(com.torvania.app.patient.R.id.ivPlus)
    ImageView mIvPlus;
    @BindView(com.torvania.app.patient.R.id.rvPatientEducation)
    RecyclerView mRvPatientEducation;
    @BindView(com.torvania.app.patient.R.id.llPatientEducation)
    LinearLayout mLlPatientEducation;
    @BindView(com.torvania.app.patient.R.id.tvDaily)
    TextView tvDaily;
    @BindView(com.torvania.app.patient.R.id.wvCache)
    WebView mWvCache;
    @BindView(com.torvania.app.patient.R.id.llRecipel)
    LinearLayout llRecipel;
    @BindView(com.torvania.app.patient.R.id.llRecipelEmpty)
    LinearLayout llRecipelEmpty;
    @BindView(com.torvania.app.patient.R.id.llCall)
    LinearLayout llCall;
    @BindView(cn.quateza.patient.sport.R.id.tvPhone)
    TextView tvPhone;
    @BindView(cn.quateza.patient.sport.R.id.ivIcon)
    ImageView ivIcon;
    @BindView(com.torvania.app.patient.R.id.tvTaskTitle)
    TextView tvTaskTitle;
    @BindView(com.torvania.app.patient.R.id.tvTaskTime)
    TextView tvTaskTime;
    @BindView(com.torvania.app.patient.R.id.tvTaskAll)
    TextView tvTaskAll;
    @BindView(com.torvania.app.patient.R.id.consRecipelLayout)
    ConstraintLayout consRecipelLayout;
    @BindView(com.torvania.app.patient.R.id.rlCalendar)
    RelativeLayout rlCalendar;
    @BindView(com.torvania.app.patient.R.id.rlTask)
    RelativeLayout rlTask;
    @BindView(com.torvania.app.patient.R.id.rlTaskContent)
    RelativeLayout rlTaskContent;
    @BindView(com.torvania.app.patient.R.id.btnGo)
    Button btnGo;
    @BindView(com.torvania.app.patient.R.id.startBgLayout)
    ConstraintLayout startBgLayout;
    @BindView(com.torvania.app.patient.R.id.tvWeekStatus)
    TextView tvWeekStatus;
    @BindView(com.torvania.app.patient.R.id.educationLayout)
    LinearLayout educationLayout;
    @BindView(com.torvania.app.patient.R.id.rlSportCalendar)
    RelativeLayout rlSportCalendar;


    /**
     * Adapter of WeekSportBean rows; its binder reads this same field to get the row count, so it
     * must be assigned before any row binds.
     */
    private CommonAdapter calendarAdapter;
    /**
     * Set from the recipe info in initDate when a valid prescription arrives and appended to the
     * prescription page URL in navToSportRecipel.
     */
    private String prescriptionId;
    private boolean isGpuOk;
    private CommonAdapter patientEducationAdapter;
    /**
     * Latest home payload delivered to initDate; null until the first delivery, which is why the
     * click handlers and refreshUserExpired guard on it.
     */
    private MainSportEntity homeEntity;
    /**
     * Created at most once per fragment instance, since showScore only builds the rating dialog
     * while this is still null.
     */
    private CommonDialog appMarketsDialog;
    /**
     * Kept so showActChangedMsg can call show() on the dialog already built instead of creating
     * another one.
     */
    private CommonDialog actionChangedDialog;  //处方修改提示

    /**
     * Seven string ids indexed by a calendar bean's day number; its length bounds the day numbers
     * the binder accepts and sets how many beans setEmptyCalendar builds.
     */
    private int[] calendarName = new int[]{
            R.string.id_5de0b906e4b0c0c4f5a388cb,
            R.string.id_5de0b933e4b0c0c4f5a388cc,
            R.string.id_5de0b956e4b0c0c4f5a388ce,
            R.string.id_5de0b978e4b0c0c4f5a388cf,
            R.string.id_5de0b9aee4b0c0c4f5a388d1,
            R.string.id_5de0b9c6e4b0c0c4f5a388d2,
            R.string.id_5de0b9e5e4b0c0c4f5a388d4
    };
    /**
     * Screen x and y of btnStartExercise, written by the window focus listener in onResume;
     * setGuide reads location[1] to place the guide image below the button.
     */
    final int[] location = new int[2];
    /**
     * Built once, the first time initDate sees notification permission off; it stays non-null
     * after that, so the prompt is not rebuilt on later refreshes, and initDate dismisses it when
     * a prescription change notice is pending.
     */
    private CommonDialog permissionDialog;

    /**
     * Tablets get the landscape layout; every other device gets the phone layout.
     */
    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return com.torvania.app.patient.R.layout.main_home_sport_fragment_land;
        }
        return com.torvania.app.patient.R.layout.main_home_sport_fragment;
    }

    /**
     * Views and adapters are set up first, then the refresh layout, and the observers are attached
     * before the feature and sport data requests are sent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; load-more is switched off and a pull runs refresh().
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        //数据监听
        mViewModel.getHomeMutable().observe(this, this::initDate);
        mViewModel.getDoctorTaskMutable().observe(this, this::refreshTask);
        mViewModel.getUserExpiredMutable().observe(this, this::refreshUserExpired);
        mViewModel.getSportDetailMutable().observe(this, this::startSport);
        mViewModel.getFeaturest();
        onNetReload(null);
    }


    /**
     * Reloads the sport data and asks the host activity to update its task count and doctor task
     * list.
     */
    private void refresh() {
        mViewModel.getSportDate();
        updateTaskByHomeActivity();
    }

    /**
     * 刷新未领取任务数量
     */
    private void updateTaskByHomeActivity() {
        // Assumes the host is a MainHomeActivity; getActivity() is null once the fragment is
        // detached, and then nothing is refreshed.
        if (getActivity() != null) {
            MainHomeActivity activity = (MainHomeActivity) getActivity();
            if (activity != null) {
                activity.updateNumber();
                activity.doctorTaskRefresh();
            }
        }
    }


    /**
     * 刷新任务
     */
    private void refreshTask(List<DoctorTaskEntity> list) {
        if (!ListUtils.isEmpty(list)) {
            rlTask.setVisibility(View.VISIBLE);
            setTaskContent(list.get(0));
        } else {
            rlTask.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the service fields onto the stored home payload, then shows the service dialog if a
     * service is present or requests the sport data otherwise. If homeEntity is still null, the
     * incoming service is ignored and getSportData runs.
     */
    private void refreshUserExpired(MainSportEntity sportEntity) {
        if (sportEntity != null && homeEntity != null) {
            homeEntity.service = sportEntity.service;
            homeEntity.serviceExpire = sportEntity.serviceExpire;
        }
        if (homeEntity != null && homeEntity.service != null) {
            showExpireDialog(homeEntity.service);
        } else {
            mViewModel.getSportData();
        }
    }


    /**
     * Binds the icon, title and date of one task and rebinds both click targets, so the card
     * always opens the route of the task passed in last.
     */
    private void setTaskContent(DoctorTaskEntity entity) {
        GlideImageUtils.displayImage(getContext(), entity.getIcon(), ivIcon);
        tvTaskTitle.setText(entity.getTitle());
        if (entity != null && !TextUtils.isEmpty(entity.getCreatedTime())) {
            String createdTime = entity.getCreatedTime();
            // Chinese locale formats the timestamp with a year/month/day pattern; other locales
            // parse createdTime as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException here.
            if ("zh".equals(LocalUtils.getLocalLanguage())) {
                String date = TimeUtils.format(createdTime, "yyyy/MM/dd");
                tvTaskTime.setText(date);
            } else {
                long createTime = Long.parseLong(createdTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(createTime);
                // Calendar.MONTH is zero-based, so month 2 and day 7 give "March-7" through
                // getMonthEnName.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String date = getMonthEnName(month) + "-" + day;
                tvTaskTime.setText(date);
            }
        }

        RxView.click(tvTaskAll, view -> {
            //去健康页面
            MainHomeActivity homeActivity = (MainHomeActivity) getActivity();
            if (homeActivity != null) {
                homeActivity.healthPageSelected();
            }
        });
        //去详情
        RxView.click(rlTaskContent, view -> {
            // Flags the host to update its task number before leaving, then routes to the URI the
            // task carries.
            if (getBaseActivity() instanceof MainHomeActivity)
                ((MainHomeActivity) getBaseActivity()).setUpdateTaskNumber(true);
            ARouter.getInstance()
                    .build(Uri.parse(entity.getRoute()))
                    .navigation(getBaseActivity(), new FragmentNavigationCallback(true));
        });
    }

    /**
     * Maps a zero-based month index to an English name; any index outside 0..11 falls back to
     * "January".
     */
    private String getMonthEnName(int month) {
        String[] arg = new String[]{
                "January",
                "February",
                "March",
                "April",
                "May",
                "June",
                "July",
                "August",
                "September",
                "October",
                "November",
                "December"
        };
        if (month >= 0 && month <= 11) {
            return arg[month];
        } else {
            return arg[0];
        }
    }

    /**
     * Applies the bundled font to the weekly time and calorie counters and wires every click
     * target on the page.
     */
    private void initView() {
        Typeface typeface = Typeface.createFromAsset(getBaseActivity().getAssets(), "font/BEBAS.TTF");
        mTvWeekTime.setTypeface(typeface);
        mTvKcl.setTypeface(typeface);
        RxView.click(findViewById(com.torvania.app.patient.R.id.btnStartExercise), view -> {
            Button btnStartExercise = (Button) findViewById(com.torvania.app.patient.R.id.btnStartExercise);
            // The button is disabled for 1000 ms to swallow repeated taps, then re-enabled by a
            // Handler bound to the current (main) thread's looper.
            btnStartExercise.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnStartExercise.setEnabled(true);
                }
            }, 1000);

            // A prescription stop message takes priority and blocks starting; a missing main
            // doctor blocks next. With no payload yet, both checks are skipped and the expiry
            // check still runs.
            if (homeEntity != null && !TextUtils.isEmpty(homeEntity.prescriptionStopUsingMsg)) {
                DialogUtils.createOneButton(getActivity(), getString(R.string.id_1574496698321718),
                        homeEntity.prescriptionStopUsingMsg, null);
                return;
            }

            if (homeEntity != null && TextUtils.isEmpty(homeEntity.mainDoctorId)) {
                DialogUtils.createOneButton(getActivity(),
                        getString(R.string.id_1574496698321718),
                        getString(R.string.id_643f52bce4b02057ca9fb2e0),
                        null);
                return;
            }

            mViewModel.checkExpierd();
        });
        RxView.click(findViewById(com.torvania.app.patient.R.id.ivMessage), view -> {
            ARouter.getInstance().build("/Main/Message").navigation(getActivity(), new FragmentNavigationCallback(true));
        });
        RxView.click(tvDaily, view -> {
            ARouter.getInstance().build("/Main/DialyVitals").navigation(getActivity(), new FragmentNavigationCallback(true));
        });
        RxView.click(mLlPatientEducation, view -> {
            //跳转患者教育
            ARouter.getInstance().build("/Profile/MaterialList").navigation(getActivity(), new FragmentNavigationCallback(true));
        });
        RxView.click(findViewById(com.torvania.app.patient.R.id.rlRecipel), view -> {
            navToSportRecipel();
        });
        RxView.click(rlCalendar, view -> {
            //内嵌web的运动日历
            navToSportCalendar();
        });
        RxView.click(consRecipelLayout, view -> {
            //跳转到处方介绍页
            navToRecipelIntroduce();
        });

        RxView.click(btnGo, view -> {
            //点击跳转
            navToJumpPage();
        });

        // Does nothing while the phone text is empty; otherwise the bottom dialog's action dials
        // the shown number.
        RxView.click(tvPhone, view -> {
            if (!TextUtils.isEmpty(tvPhone.getText()))
                DialogUtils.createBottomCall(getActivity(),
                        getString(com.torvania.app.patient.R.string.id_601a1360e4b05acaa2c897b9),
                        tvPhone.getText().toString(),
                        view1 -> CallUtils.callDialPhone(getActivity(), tvPhone.getText().toString()),
                        false);
        });

        // The adapters must exist before data arrives, because initDate, initSportGoal and
        // setEmptyCalendar call setList on them.
        initCalendar();
        initPatientEducation();
        TestOperationUtils.seeSysStage(mIvPlus);
        WebUtils.lodeCacheWeb(mWvCache);
    }

    /**
     * Cell width comes from the screen width minus 80 dp. If that is 1080 px and 80 dp converts to
     * 240 px, itemW is 840 and every cell except the last is 140 px wide on a phone (itemW / 6) or
     * 56 px on a tablet (itemW / 15). The last cell keeps its layout width.
     */
    private void initCalendar() {
        int itemW = ViewUtils.getScreenWidth(getBaseActivity()) - ViewUtils.dip2px(80);
        int layoutId;
        if (DeviceInfoUtils.isTablet(getActivity())) {
            layoutId = com.torvania.app.patient.R.layout.main_home_sport_fragment_calendar_item_land;
        } else {
            layoutId = com.torvania.app.patient.R.layout.main_home_sport_fragment_calendar_item;
        }
        mRvCalendar.setAdapter(calendarAdapter = new CommonAdapter<MainSportEntity.WeekSportBean>(layoutId,
                (holder, bean) -> {
                    int position = holder.getLayoutPosition();
                    final int size = calendarAdapter.getData().size();
                    if (position < (size - 1)) {
                        LinearLayout llDay = holder.getView(com.torvania.app.patient.R.id.llDay);
                        ViewGroup.LayoutParams layoutParams = llDay.getLayoutParams();
                        if (itemW > 0) {
                            if (DeviceInfoUtils.isTablet(getActivity())) {
                                layoutParams.width = itemW / 15;
                            } else {
                                layoutParams.width = itemW / 6;
                            }
                        }
                        llDay.setLayoutParams(layoutParams);
                    }

                    // A day number of 7 or more leaves the cell's text and icon unbound; a
                    // negative one would index outside calendarName.
                    if (bean != null && bean.getDayNum() < calendarName.length) {
                        TextView tvName = holder.getView(com.torvania.app.patient.R.id.tvName);
                        tvName.setText(calendarName[bean.getDayNum()]);
                        // Progress of 100 or more counts as complete, 1 to 99 as in progress, and
                        // 0 or less as not done; the three states pick the icon below.
                        boolean finish = false;
                        if (bean != null && bean.getProgress() >= 100) {
                            finish = true;
                        }
                        boolean isDey = false;
                        if (bean != null && bean.getProgress() > 0 && bean.getProgress() < 100) {
                            isDey = true;
                        }

                        // Both branches set color, size and typeface, so a recycled cell that used
                        // to be today loses its bold styling.
                        if (bean.isToday()) {
                            tvName.setTextColor(ContextCompat.getColor(getBaseActivity(),
                                    com.torvania.app.patient.R.color.common_color_primary));
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            tvName.setTypeface(Typeface.DEFAULT_BOLD);

                        } else {
                            tvName.setTextColor(ContextCompat.getColor(getBaseActivity(),
                                    com.torvania.app.patient.R.color.common_color_text_unimportance));
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            tvName.setTypeface(Typeface.DEFAULT);
                        }

                        ImageView ivIcon = holder.getView(cn.quateza.patient.sport.R.id.ivIcon);
                        if (finish) {
                            ivIcon.setImageResource(com.torvania.app.patient.R.drawable.main_home_my_complete_ic);
                        } else if (isDey) {
                            ivIcon.setImageResource(com.torvania.app.patient.R.drawable.main_home_my_is_dey_ic);
                        } else {
                            ivIcon.setImageResource(com.torvania.app.patient.R.drawable.main_home_my_unaccomplished_ic);
                        }
                    }

                }));

        // Any cell tap opens the same web calendar; the tapped position is not used.
        calendarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                navToSportCalendar();
            }
        });
    }

    /**
     * Opens the shared web container with a site-relative hash route and a localized title.
     */
    private void navToSportCalendar() {
        ARouter.getInstance().build("/Common/Web")
                .withString("url", "/patient-web/site/#/calendar")
                .withString("title", getString(R.string.id_1574496698328608))
                .navigation(getActivity());
    }

    /**
     * Nested scrolling is turned off so the list moves with the page instead of scrolling on its
     * own.
     */
    private void initPatientEducation() {
        mRvPatientEducation.setNestedScrollingEnabled(false);
        RecyclerViewUtils.addItemDecorationLine(mRvPatientEducation, 0, 2, ContextCompat.getColor(getBaseActivity(), R.color.common_color_division_line));
        int layoutId;
        if (DeviceInfoUtils.isTablet(getActivity())) {
            layoutId = com.torvania.app.patient.R.layout.main_my_material_list_fragment_item_land;
        } else {
            layoutId = com.torvania.app.patient.R.layout.main_my_material_list_fragment_item;
        }
        mRvPatientEducation.setAdapter(patientEducationAdapter = new CommonAdapter<PatientEducationListEntity>(layoutId,
                (helper, bean) -> {
                    helper.setText(com.torvania.app.patient.R.id.tvTitle, bean.getTitle())
                            .setText(com.torvania.app.patient.R.id.tvTime, TimeUtils.format(bean.getDate(),
                                    getString(R.string.common_date_time_pattern)));

                    GlideImageUtils.displayCircleAngleImage(getActivity(),
                            bean.getCoverImage(), helper.getView(cn.quateza.patient.sport.R.id.ivIcon),
                            20, com.torvania.app.patient.R.mipmap.main_home_start_exercise_bg);
                }
        ));

        patientEducationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int poy) {
                PatientEducationListEntity bean;
                bean = (PatientEducationListEntity) adapter.getData().get(poy);
                if (bean != null) {
                    ARouter.getInstance().build("/Common/Web")
                            .withString("url", "/patient-web/site/#/patientEducationDetail?id=" + bean.getId())
                            .withString("title", bean.getTitle())
                            .navigation();
                }
            }
        });
    }

    /**
     * A service of type 2 blocks the prescription page and shows the service dialog instead; any
     * other type, or no service, opens the page.
     */
    private void navToSportRecipel() {
        if (homeEntity != null && homeEntity.service != null && homeEntity.service.type == 2) {
            showExpireDialog(homeEntity.service);
            return;
        }
        ARouter.getInstance().build("/Common/Web")
                .withString("url", "/patient-web/site/#/exercisePrescription?id="
                        + prescriptionId)
                .withString("title", getString(R.string.id_1574496698328596))
                .navigation(getActivity());


    }


    private void navToRecipelIntroduce() {
        ARouter.getInstance().build("/Common/Web")
                .withString("url", "/patient-web/site/#/introduction")
                .withString("title", getString(R.string.id_6164e884e4b05aca29c35db2))
                .navigation();
    }

    /**
     * 去跳转的页面
     */
    private void navToJumpPage() {
        // Navigates only when the payload carries a non-empty acquire route; otherwise the tap
        // does nothing.
        if (homeEntity != null && !TextUtils.isEmpty(homeEntity.acquirePrescriptionRoute)) {
            Uri uri = Uri.parse(homeEntity.acquirePrescriptionRoute);
            ARouter.getInstance().build(uri).navigation(getActivity(), new FragmentNavigationCallback(true));
        }
    }

    /**
     * 自动跳转获取处方页面（未绑定机构时）
     */
    private void autoToJumpPage() {
        UserEntity entity = UserUtils.getInstance().getUserEntity();
        String practiceName = entity.practiceName;
        String practiceId = entity.practiceId;
        boolean isBind = false;
        if (!TextUtils.isEmpty(practiceId) || !TextUtils.isEmpty(practiceName)) {
            isBind = true;
        }
        if (homeEntity != null && !TextUtils.isEmpty(homeEntity.acquirePrescriptionRoute) && !isBind) {
            Uri uri = Uri.parse(homeEntity.acquirePrescriptionRoute);
            ARouter.getInstance().build(uri).navigation(getActivity(), new FragmentNavigationCallback(true));
        }
    }


    /**
     * Stores the payload, then lays out one of three states from the prescription state: 1 means
     * valid, 5 means invalid, and any other value means no prescription. Every state ends with the
     * change notice and the rating check.
     */
    private void initDate(MainSportEntity entity) {
        homeEntity = entity;
        mRefreshLayout.setVisibility(View.VISIBLE);

        //推送是否已打开
        if (!NotificationUtils.isPermissionOpen(getActivity())
                && permissionDialog == null) {
            permissionDialog = DialogUtils.createOneButton(getActivity(),
                    getString(R.string.id_1574496698321718),
                    getString(R.string.id_5e003adde4b0c0c4a96a2f0c),
                    view -> NotificationUtils.openPermissionSetting(getActivity()));
        }
        mTvSpot.setVisibility(entity.getMessageNumber() > 0 ? View.VISIBLE : View.GONE);
        // Cleared first so a payload without week data does not keep the previous total;
        // initSportGoal writes it again when week data exists.
        mTvWeekTime.setText("");
        if (entity.getPrescriptionState() == 1) {
            //有效处方
            if (!TextUtils.isEmpty(entity.getActionChangedMsg())) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }
            llRecipelEmpty.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            rlCalendar.setVisibility(View.VISIBLE);
            startBgLayout.setVisibility(View.VISIBLE);
            llRecipel.setVisibility(View.VISIBLE);
            educationLayout.setVisibility(View.VISIBLE);
            if (entity.getRecipeInfo() != null) {
                MainSportEntity.RecipeInfoBean recipeInfo = entity.getRecipeInfo();
                prescriptionId = recipeInfo.getPrescriptionId();
                mTvDoctor.setText(recipeInfo.getTitle());
                StringBuilder builder = new StringBuilder()
                        .append(getString(R.string.id_5f9bc5e3e4b0ebc99129d264))
                        .append(": ")
                        .append(TimeUtils.format(recipeInfo.getTime(),
                                getString(cn.quateza.patient.sport.R.string.common_date_pattern)));
                mTvPrescriptionTime.setText(builder.toString());
            }

            // At most two articles are shown: five articles become subList(0, 2), and an empty or
            // null list hides the section and clears the adapter.
            if (ListUtils.isNotEmpty(entity.getEducationArticles())) {
                mLlPatientEducation.setVisibility(View.VISIBLE);
                List<PatientEducationListEntity> list = entity.getEducationArticles();
                if (entity.getEducationArticles().size() > 2) {
                    list = list.subList(0, 2);
                }
                patientEducationAdapter.setList(list);
            } else {
                mLlPatientEducation.setVisibility(View.GONE);
                patientEducationAdapter.setList(ListUtils.newArrayList());
            }
            initSportGoal(entity);
        } else {
            // State 5 hides everything but the call layout, including the calendar; the week time
            // stays blank because initSportGoal is not run.
            if (entity.getPrescriptionState() == 5) {
                //处方无效
                llCall.setVisibility(View.VISIBLE);
                llRecipelEmpty.setVisibility(View.GONE);
                rlCalendar.setVisibility(View.GONE);
                startBgLayout.setVisibility(View.GONE);
                llRecipel.setVisibility(View.GONE);
                educationLayout.setVisibility(View.GONE);
            } else {
                //无处方
                llRecipelEmpty.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.GONE);

                rlCalendar.setVisibility(View.VISIBLE);
                startBgLayout.setVisibility(View.GONE);
                llRecipel.setVisibility(View.GONE);
                educationLayout.setVisibility(View.GONE);
                //无处方，去获取处方
                autoToJumpPage();
                //无处方，设置空的运动日历
                setEmptyCalendar();
            }
        }
        // Runs for every prescription state, so pending interrupted-exercise data is handled even
        // with no valid prescription.
        showActChangedMsg(entity);
        showScore();
    }


    /**
     * 显示处方修改提示
     *
     * @param entity
     */
    private void showActChangedMsg(MainSportEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getActionChangedMsg())) {
            if (mViewModel.needShowContinueDialog()) {
                DialogUtils.createTwoButton(getActivity(), "", getString(R.string.id_63579dbce4b05aca141189c7),
                        getString(R.string.id_63579da6e4b05aca141189c6),
                        getString(R.string.id_1574496698337036), new OnNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                noticeSilenceSubmit();
                            }
                        }, new OnNoDoubleClickListener() {//继续
                            @Override
                            public void onNoDoubleClick(View v) {
                                //继续运动直接进入运动界面
                                ExerciseContext.getInstance().setNeedContinueExercise(true);
                                ARouter.getInstance().build("/Exercise/Exercise").navigation();
                                CommonApplication.setIsKeepAlive(true);
                            }
                        }, false);
            } else {
                noticeSilenceSubmit();
            }
        } else {
            if (actionChangedDialog != null && actionChangedDialog.isShowing()) {
                actionChangedDialog.show();
            } else {
                //需要进行弹窗确认
                actionChangedDialog = DialogUtils.createOneButton(getBaseActivity(), "",
                        entity.getActionChangedMsg(), null);
            }
            noticeSilenceSubmit();
        }
    }

    /**
     * 通知运动记录安静提交取消
     */
    private void noticeSilenceSubmit() {
        //意外中断运动数据
        if (ExerciseDataHolder.hasExerciseIds()) {    //安静提交
            EventBus.getDefault().post(new SilenceSubmitEvent());
        }

        ExerciseDataHolder.cleanExceptionExitExerciseData();
        //取消掉继续运动界面的启动
        ExerciseContext.getInstance().setNeedContinueExercise(false);
    }

    /**
     * 初始化运动目标
     */
    private void initSportGoal(MainSportEntity entity) {
        List<MainSportEntity.WeekSportBean> list = entity.getWeekSport();
        if (entity.finishStatus == 1) {
            tvWeekStatus.setVisibility(View.VISIBLE);
            tvWeekStatus.setText(R.string.id_sport_week_rate_achieved);
        } else if (entity.finishStatus == 2) {
            tvWeekStatus.setVisibility(View.VISIBLE);
            tvWeekStatus.setText(R.string.id_61b8720ee4b05aca4235b99f);
        }
        if (!ListUtils.isEmpty(list)) {
            int effectiveDaySeconds = 0;
            int effectiveDayTime = 0;
            int calorieTotalDay = 0;
            for (int i = 0; i < list.size(); i++) {
                MainSportEntity.WeekSportBean bean = list.get(i);
                // effectiveDaySeconds sums getEffectiveTime() and decides color and the
                // over-target case, while effectiveDayTime sums getEffectiveTimeSeconds() and
                // drives the percentage and the displayed time.
                effectiveDaySeconds += bean.getEffectiveTime();
                effectiveDayTime += bean.getEffectiveTimeSeconds();
                calorieTotalDay += bean.getCalorie();
                // If the date cannot be parsed, the exception is only logged and the bean keeps
                // its previous day number and today flag.
                try {
                    int weekNumber = DateUtils.getWeekNumber(TimeUtils.format(bean.getDayBeginTime(), "yyyy-MM-dd"),
                            new SimpleDateFormat("yyyy-MM-dd"));
                    bean.setDayNum(weekNumber);

                    boolean isToday = (weekNumber == DateUtils.getCurrentWeekNumber());
                    bean.setToday(isToday);
                } catch (ParseException e) {
                    LogUtils.d(e.getMessage());
                }
            }
            // The beans in the list were changed in place above, so the same list is handed to the
            // adapter.
            calendarAdapter.setList(entity.getWeekSport());
            MainSportEntity.WeekGoalBean weekGoal = entity.getWeekGoal();
            if (DeviceInfoUtils.isTablet(getActivity())) {
                mCirclePercentBar.setTextSize(20);
            } else {
                mCirclePercentBar.setTextSize(10);
            }
            // The ring shows only with a positive minimum target. Percent is effectiveDayTime over
            // the minimum target in seconds: 4500 s against a 150-minute minimum is 4500 / 9000 *
            // 100 = 50.
            if (weekGoal != null && weekGoal.getTargetMinutesMin() > 0) {
                mCirclePercentBar.setVisibility(View.VISIBLE);
                mCirclePercentBar.setTextColor(effectiveDaySeconds > 0 ? com.torvania.app.patient.R.color.common_color_primary :
                        com.torvania.app.patient.R.color.common_color_text_unimportance);
                mCirclePercentBar.setProgressColor(com.torvania.app.patient.R.color.common_color_primary);
                float percent = (float) effectiveDayTime / (float) (weekGoal.getTargetMinutesMin() * 60) * 100;
                // Reaching the maximum target turns both text and progress red, overriding the
                // colors set just above.
                if (effectiveDaySeconds >= weekGoal.getTargetMinutesMax()) {
                    mCirclePercentBar.setTextColor(R.color.common_color_E20000);
                    mCirclePercentBar.setProgressColor(R.color.common_color_E20000);
                }
                mCirclePercentBar.setPercentage(percent);
            } else {
                mCirclePercentBar.setVisibility(View.GONE);
            }
            mTvWeekTime.setText(TimeUtils.formToMSS(effectiveDayTime));
            mTvKcl.setText(String.format("%d", calorieTotalDay));
        }
    }

    /**
     * 无处方，设置顺序日历底
     */
    private void setEmptyCalendar() {
        List<MainSportEntity.WeekSportBean> list = new ArrayList<>();
        for (int i = 0; i < calendarName.length; i++) {
            MainSportEntity.WeekSportBean bean = new MainSportEntity.WeekSportBean();
            bean.setDayNum(i);
            bean.setToday(false);
            list.add(bean);
        }
        if (!ListUtils.isEmpty(list)) {
            try {
                int currentWeekNumber = DateUtils.getCurrentWeekNumber();
                list.get(currentWeekNumber).setToday(true);
            } catch (ParseException e) {
                LogUtils.d(e.getMessage());
            }
            calendarAdapter.setList(list);
            mTvWeekTime.setText(TimeUtils.formToMSS(0));
            mTvKcl.setText("0");
        }
    }


    /**
     * 触发评分
     */
    private void showScore() {
        if ("google".equals(DeviceInfoConfig.getInstance().channel)) {
            if (appMarketsDialog == null && (boolean) SPUtils.get("ApkInstalled", true)
                    && (boolean) SPUtils.get("FirstSport", false)) {
                appMarketsDialog = DialogUtils.createTwoButton(getActivity(),
                        String.format(getString(R.string.id_5f69a760e4b038ccac9ed1c2),
                                getString(cn.quateza.patient.sport.R.string.common_label_name)),
                        getString(R.string.id_5ee6c983e4b0ebc94c8d0e20),
                        getString(R.string.id_5ee6c9f4e4b0ebc94c8d0e23),
                        getString(R.string.id_5ee6c9dae4b0ebc94c8d0e22),
                        view -> SPUtils.put("ApkInstalled", false),
                        view -> {
                            AppMarketsUtils.goAppShop(getBaseActivity(),
                                    getBaseActivity().getPackageName(),
                                    "com.android.vending",
                                    "https://play.google.com/store/apps/details?id=");
                            SPUtils.put("ApkInstalled", false);
                        },
                        false);
            }
        }
    }


    /**
     * 群组确认弹窗
     */
    private void showGroupConfirmDialog(List<MainSportEntity.GroupConfirmBean> list) {
        if (ListUtils.isNotEmpty(list)) {
            for (MainSportEntity.GroupConfirmBean item : list) {
                DialogUtils.createTwoButton(getActivity(),
                        getString(R.string.id_1574496698321718),
                        item.getDesc(),
                        getString(R.string.id_5e70a3b6e4b090f4bf2035b2),
                        getString(R.string.id_5e70a388e4b0ebc97cb7a521),
                        view -> mViewModel.submitGroupConfirm(item.getId(), false),
                        view -> mViewModel.submitGroupConfirm(item.getId(), true)
                ).canceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Records the start button's screen position on every window focus change so setGuide can
     * align its overlay with the button.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {
                if (btnStartExercise != null && location != null) {
                    btnStartExercise.getLocationOnScreen(location);
                }
            }
        });
    }

    /**
     * Runs only while the exercise scroll view is visible. The guide has two pages: the calendar
     * and start button first, then the message icon and a 60 dp square centered horizontally.
     */
    private void setGuide() {
        if (mSvExercise.getVisibility() == View.VISIBLE) {
            DisplayMetrics gmetrics = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Real metrics, which include system bars, need API 17; older devices fall back to
            // getMetrics.
            if (Build.VERSION.SDK_INT < 17) {
                display.getMetrics(gmetrics);
            } else {
                display.getRealMetrics(gmetrics);
            }
            StatusBarUtils.getStatusBarHeight(getActivity());

            int screenWidth = gmetrics.widthPixels;
            int realHeights = gmetrics.heightPixels;

            int heights = ViewUtils.dip2px(60);
            // The square defaults to the bottom 60 dp of the screen, and a MainHomeActivity host
            // supplies its own top instead. With a width of 1080 and 180 px height, the rect spans
            // x 450 to 630.
            int top = realHeights - heights;
            if (getActivity() instanceof MainHomeActivity) {
                top = ((MainHomeActivity) getActivity()).getTop();
            }
            RectF rect = new RectF(screenWidth / 2 - heights / 2,
                    top,
                    screenWidth / 2 + heights / 2,
                    top + heights);

            NewbieGuide.with(getActivity())
                    .setLabel("guide")
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rlSportCalendar, HighLight.Shape.ROUND_RECTANGLE, 10, 30, null)
                            .addHighLight(btnStartExercise, HighLight.Shape.CIRCLE, -12)
                            .setEverywhereCancelable(false)
                            .setLayoutRes(com.torvania.app.patient.R.layout.main_guide_page1, com.torvania.app.patient.R.id.ivKnow)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {
                                    ImageView ivTop = view.findViewById(com.torvania.app.patient.R.id.ivTop);
                                    ImageView ivKnow = view.findViewById(com.torvania.app.patient.R.id.ivKnow);
                                    ImageView ivMoving = view.findViewById(com.torvania.app.patient.R.id.ivMoving);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivMoving.getLayoutParams();
                                    // The start-moving image sits 120 dp below the button's last
                                    // recorded y position, which is 0 until the focus listener has
                                    // run.
                                    params.topMargin = location[1] + ViewUtils.dip2px(120);
                                    ivMoving.setLayoutParams(params);
                                    // Chinese locale selects the zh image set; every other locale
                                    // uses the en set.
                                    if ("zh".equals(LocalUtils.getLocalLanguage())) {
                                        ivTop.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_sports_calendar_zh);
                                        ivMoving.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_start_moving_zh);
                                        ivKnow.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_know_zh);
                                    } else {
                                        ivTop.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_sports_calendar_en);
                                        ivMoving.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_start_moving_en);
                                        ivKnow.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_know_en);
                                    }
                                }
                            })
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(ivMessage)
                            .addHighLight(rect)
                            .setEverywhereCancelable(false)
                            .setLayoutRes(com.torvania.app.patient.R.layout.main_guide_page2, com.torvania.app.patient.R.id.ivKnow)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {
                                    ImageView ivTop = view.findViewById(com.torvania.app.patient.R.id.ivTop);
                                    ImageView ivHealth = view.findViewById(com.torvania.app.patient.R.id.ivHealth);
                                    ImageView ivKnow = view.findViewById(com.torvania.app.patient.R.id.ivKnow);
                                    if ("zh".equals(LocalUtils.getLocalLanguage())) {
                                        ivTop.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_news_zh);
                                        ivHealth.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_healthy_zh);
                                        ivKnow.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_know_zh);
                                    } else {
                                        ivTop.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_news_en);
                                        ivHealth.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_healthy_en);
                                        ivKnow.setImageResource(com.torvania.app.patient.R.mipmap.main_guide_know_en);
                                    }
                                }
                            })
                    )
                    .show();
        }
    }


    /**
     * Shows nothing when the service title is empty. The first button confirms the notice only for
     * type 1, then always opens service activation with /Main/Home as the return route. The second
     * button acts only for type 1, confirming the notice and opening the prepare page.
     */
    private void showExpireDialog(MainSportEntity.ServiceEntity entity) {
        if (!TextUtils.isEmpty(entity.title)) {
            DialogUtils.createExpireDialog(getActivity(), entity.title,
                    getString(R.string.id_6940d45de4b0b156e2a33db2),
                    getString(R.string.id_5eb903dae4b0ebc95bd7b9df),
                    v -> {
                        if (entity.type == 1) {
                            mViewModel.confirmServiceNotice();
                        }
                        ARouter.getInstance().build("/Start/ActivateService")
                                .withString("KeyParamsRoutePath", "/Main/Home")
                                .navigation(getActivity(), new FragmentNavigationCallback(true));
                    },
                    v -> {
                        if (entity.type == 1) {
                            mViewModel.confirmServiceNotice();
                            ARouter.getInstance()
                                    .build("/Exercise/Prepare")
                                    .navigation(getActivity(), new FragmentNavigationCallback(false));
                        }
                    },
                    false);
        }
    }

    /**
     * A null result opens the prepare page without data. Otherwise the result is saved in the
     * holder and serialized once, so all three remaining paths pass the same JSON. Missing
     * exercise video sends the user to preparation first, and a breakpoint with a view id offers
     * restart or resume.
     */
    public void startSport(ResultExerciseDomain resultExerciseDomain) {
        if (resultExerciseDomain == null) {
            ARouter.getInstance()
                    .build("/Exercise/Prepare")
                    .navigation();
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(resultExerciseDomain);
        ExerciseDataHolder.saveResultExerciseDomain(resultExerciseDomain);
        //视频没下载则跳转准备页面
        if (!ResDownloadManager.exerciseVodeoIsExist()) {
            ARouter.getInstance()
                    .build("/Exercise/Prepare")
                    .withString("exercise_data_entity", json)
                    .navigation();
            return;
        }
        if (resultExerciseDomain != null && resultExerciseDomain.breakpoint != null
                && !TextUtils.isEmpty(resultExerciseDomain.breakpoint.viewId)) {
            DialogUtils.createTwoButton(getActivity(), "",
                    getString(R.string.id_692f9380e4b0b156e2a33d9b),
                    getString(R.string.id_5de7a245e4b0c0c4ff031b9a),
                    getString(R.string.id_1574496698337036), new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ARouter.getInstance()
                                    .build("/Exercise/Prepare")
                                    .withString("exercise_data_entity", json)
                                    .navigation();
                        }
                    }, new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            continueSport(resultExerciseDomain);
                        }
                    }, false);
        } else {

            ARouter.getInstance()
                    .build("/Exercise/Prepare")
                    .withString("exercise_data_entity", json)
                    .navigation();
        }
    }


    /**
     * Finds the breakpoint round by id, then the segment index by view id, using index 0 when no
     * segment matches. Resuming also needs a logged-in user with a non-empty id and a non-empty
     * round id. Any failed lookup ends on the prepare page without data.
     */
    public void continueSport(ResultExerciseDomain result) {
        RoundDomain roundDomain = null;
        for (RoundDomain roundDm : result.exerciseDetail.exercise.rounds) {
            if (roundDm.roundId.equals(result.breakpoint.roundId)) {
                roundDomain = roundDm;
                break;
            }
        }
        if (roundDomain != null) {
            List<SegmentDomain> segmentDomains = roundDomain.fitnessViews;
            int viewPosion = 0;
            if (!ListUtils.isEmpty(segmentDomains)) {
                for (int i = 0; i < segmentDomains.size(); i++) {
                    SegmentDomain segmentDomain = segmentDomains.get(i);
                    if (segmentDomain.viewId.equals(result.breakpoint.viewId)) {
                        viewPosion = i;
                        break;
                    }
                }
            }
            final UserEntity userEntity = UserUtils.getInstance().getUserEntity();
            String userId = null;
            if (userEntity != null) {
                userId = userEntity.getId();
                if (result != null && !TextUtils.isEmpty(userId)
                        && !TextUtils.isEmpty(roundDomain.roundId)
                        && viewPosion >= 0) {


                    // The result and the interrupted-exercise data are saved and the continue flag
                    // is set before navigating, so the exercise screen starts from the saved round
                    // and segment.
                    ExerciseDataHolder.saveResultExerciseDomain(result);

                    ExerciseDataHolder.saveExceptionExitExerciseData(userId, roundDomain.roundId,
                            viewPosion, result);
                    //设置运动中断需要继续运动标记
                    ExerciseContext.getInstance().setNeedContinueExercise(true);
                    ARouter.getInstance()
                            .build("/Exercise/Exercise")
                            .navigation();
                    CommonApplication.setIsKeepAlive(true);
                    return;
                }
            }
        }
        ARouter.getInstance()
                .build("/Exercise/Prepare")
                .navigation();
    }


    /**
     * EventBus delivery on the main thread of a doctor task list, reusing the same card logic as
     * the live data path.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void updateTask(List<DoctorTaskEntity> list) {
        refreshTask(list);
    }

    /**
     * Acts only for events aimed at /Main/Home. Sub-page 1 reloads at once, optionally behind the
     * loading page; any other value triggers the refresh layout after 500 ms, which runs refresh()
     * through its listener.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        if (event != null && "/Main/Home".equals(event.getRoutePath())) {
            if (event.getSonPage() == 1) {
                if (event.isShowLoadingPage()) {
                    getLoadingService().showPage(LoadingPage.class);
                }
                refresh();
            } else {
                mRefreshLayout.autoRefresh(500);
            }
        }
    }

    /**
     * Reloads only for progress events whose route is /Assess/Progress.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void refreshData(ProgressEvent event) {
        if (event != null && "/Assess/Progress".equals(event.route)) {
            refresh();
        }
    }

    /**
     * Shows the loading page and requests the sport data again; the null check covers a call made
     * before the view model is set.
     */
    @Override
    public void onNetReload(View v) {
        showLoadingServicePage(LoadingPage.class);
        if (mViewModel != null) {
            mViewModel.getSportDate();
        }
    }
}
