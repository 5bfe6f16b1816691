/*
 * Shows the signed-in patient's profile page. It picks a phone or tablet layout, wires each menu
 * entry to an ARouter route, and renders the profile that ProfileViewModel publishes through a
 * LiveData observer. Pull-to-refresh, onNetReload at the end of initView, and an EventBus
 * UpdateViewDataEvent for this page each call getProfile, and the result lands in updateUi. A
 * separate step path reads daily step totals from Huawei Health through a DataController, keeps
 * the latest value in todaySteps, and sends a map of start time to steps back through the view
 * model's updateStep. setUserVisibleHint then checks todaySteps together with a stored
 * authorisation flag.
 */
package com.renbedex.patient.family.fragment.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.DataController;
import com.huawei.hms.hihealth.HiHealthOptions;
import com.huawei.hms.hihealth.HiHealthStatusCodes;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.torvania.app.patient.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.viewmodel.profile.ProfileViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人模块 首页
 */
public class MyFragment extends BaseLiveDataFragment<ProfileViewModel> {
    private static final int REQUEST_AUTH = 1002;
    private static final String TAG = "lh";
    private static final int HMS_CORE_NOT_INSTALL = 28;

    private SettingController mSettingController;

    /**
     * Key of the boolean preference read in setUserVisibleHint; when the key is absent the read
     * yields false.
     */
    private final static String HEALTH_APP_AUTHORISED_FLAG = "health_app_authorised_flag";

    /**
     * The tablet check here is the same one used in initTabletUI, so the icon resizing there only
     * runs when the land layout was inflated.
     */
    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.main_home_my_fragment_land;
        } else {
            return R.layout.main_home_my_fragment;
        }
    }

    /**
     * The refresh listener, patientId and click handlers are set before the observers attach.
     * onNetReload comes last, so the first profile request starts only once updateUi is already
     * observing.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mRefreshLayout = (SmartRefreshLayout) findViewById(com.torsavel.commonlib.R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout ->{
            mViewModel.getProfile();
        });
        // getUserEntity must return a user here, because getId is called on it without a null
        // check; the id is later sent with every step upload.
        patientId = UserUtils.getInstance().getUserEntity().getId();
        initService();

        initTabletUI();
        initViewClick();
        updateSteps(null);
        // Every profile emission, null included, goes to updateUi; using the fragment as lifecycle
        // owner stops delivery once the fragment is destroyed.
        mViewModel.getProfileMutable().observe(this,this::updateUi);
        mViewModel.getUploadMutable().observe(this,this::updateSteps);
        onNetReload(null);
    }

    /**
     * On becoming visible, authorisation is asked for again only if the user authorised Huawei
     * Health before and the last step value is zero or below. Because todaySteps starts as "0",
     * the first visible pass with the flag set takes this branch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            boolean isOrized=SPUtils.get(HEALTH_APP_AUTHORISED_FLAG, false);
            if (isOrized&&!TextUtils.isEmpty(todaySteps)&& Integer.parseInt(todaySteps)<=0) {
                requestAuth();
            }
        }
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws nothing without them. The name
     * gets a 40x40 trailing icon, and each menu label gets a 55x55 icon placed above its text.
     */
    private void initTabletUI() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            Drawable drawable = getResources().getDrawable(R.drawable.main_my_user_info_set_ic_selector);
            drawable.setBounds(0, 0, 40, 40);
            tvName.setCompoundDrawables(null, null, drawable, null);

            Drawable healthRecord = getResources().getDrawable(R.drawable.main_my_health_record_ic_selector);
            healthRecord.setBounds(0, 0, 55, 55);
            TextView tvHealthRecord = findViewById(R.id.tvHealthRecord);
            tvHealthRecord.setCompoundDrawables(null, healthRecord, null, null);

            Drawable testHistory = getResources().getDrawable(R.mipmap.main_home_my_test_record);
            testHistory.setBounds(0, 0, 55, 55);
            TextView tvTestHistory = findViewById(R.id.tvTestHistory);
            tvTestHistory.setCompoundDrawables(null, testHistory, null, null);

            Drawable followup = getResources().getDrawable(R.drawable.main_my_followup_ic_selector);
            followup.setBounds(0, 0, 55, 55);
            TextView tvMaterial = findViewById(R.id.tvMaterial);
            tvMaterial.setCompoundDrawables(null, followup, null, null);

            Drawable doctor = getResources().getDrawable(R.mipmap.main_my_doctor_ic);
            doctor.setBounds(0, 0, 55, 55);
            TextView tvMyDoctor = findViewById(R.id.tvMyDoctor);
            tvMyDoctor.setCompoundDrawables(null, doctor, null, null);

            Drawable smartDevice = getResources().getDrawable(R.drawable.main_my_smart_device_ic_selector);
            smartDevice.setBounds(0, 0, 55, 55);
            TextView tvSmartDevice = findViewById(R.id.tvSmartDevice);
            tvSmartDevice.setCompoundDrawables(null, smartDevice, null, null);

            Drawable myservice = getResources().getDrawable(R.drawable.main_my_service_ic_vector);
            myservice.setBounds(0, 0, 55, 55);
            TextView tvMyService = findViewById(R.id.tvMyService);
            tvMyService.setCompoundDrawables(null, myservice, null, null);

            Drawable aboutus = getResources().getDrawable(R.drawable.main_my_about_us_ic_selector);
            aboutus.setBounds(0, 0, 55, 55);
            TextView tvAboutUs = findViewById(R.id.tvAboutUs);
            tvAboutUs.setCompoundDrawables(null, aboutus, null, null);

            Drawable help = getResources().getDrawable(R.mipmap.main_my_help_icon);
            help.setBounds(0, 0, 55, 55);
            TextView tvHelp = findViewById(R.id.tvHelp);
            tvHelp.setCompoundDrawables(null, help, null, null);
        }
    }

    /**
     * Each menu view gets an RxView click handler that opens one route. Web pages go through
     * "/Common/Web" with a relative url and sometimes a title, and several routes also pass a
     * FragmentNavigationCallback, some with true.
     */
    private void initViewClick() {
        //进入个人信息
        RxView.click(findViewById(R.id.rlUserInfo), v ->
                ARouter.getInstance().build("/Profile/Update")
                        .navigation()
        );
        //进入健康档案
        RxView.click(findViewById(R.id.tvHealthRecord), v ->
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", "/patient-web/site/#/healthFile")
                        .withString("title", getString(R.string.id_1574496698343935))
                        .navigation(getActivity())
        );
        //进入测评历史
        RxView.click(findViewById(R.id.tvTestHistory), v ->
                navToAssessHistory()
        );
        //进入随访资料
        RxView.click(findViewById(R.id.tvMaterial), v ->
                ARouter.getInstance().build("/Profile/MaterialList")
                        .navigation(getActivity(), new FragmentNavigationCallback(true))
        );
        //进入我的医生
        RxView.click(findViewById(R.id.tvMyDoctor), v ->
                ARouter.getInstance().build("/Profile/MyDoctor")
                        .navigation(getActivity(), new FragmentNavigationCallback())
        );
        //智能设备
        RxView.click(findViewById(R.id.tvSmartDevice), v ->
                ARouter.getInstance().build("/Device/Type")
                        .navigation(getActivity(), new FragmentNavigationCallback(true))
        );
        // The service entry is made visible here whatever visibility the inflated layout gave it.
        tvMyService.setVisibility(View.VISIBLE);
        //我的服务
        RxView.click(findViewById(R.id.tvMyService), v ->
                ARouter.getInstance().build("/Profile/MyService")
                        .navigation(getActivity(), new FragmentNavigationCallback())
        );
        //关于我们
        RxView.click(findViewById(R.id.tvAboutUs), v -> {
                    ARouter.getInstance().build("/Profile/Aboutus")
                            .navigation(getActivity(), new FragmentNavigationCallback());
                }

        );
        //帮助与反馈
        RxView.click(findViewById(R.id.tvHelp), v ->
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", "/patient-web/site/#/helpFeedback")
                        .navigation(getActivity(), new FragmentNavigationCallback())
        );
        //设置
        RxView.click(findViewById(R.id.ivSetting), v ->
                ARouter.getInstance().build("/Profile/Setting")
                        .navigation(getActivity(), new FragmentNavigationCallback())
        );
        //运动数据
        RxView.click(findViewById(R.id.llMotionData), v ->
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", "/patient-web/site/#/calendar")
                        .withString("title", getString(R.string.id_1574496698328608))
                        .navigation(getActivity())
        );
        // The BEBAS font is loaded from assets and applied only to the two number views, total
        // time and exercise days.
        Typeface typeface = Typeface.createFromAsset(getBaseActivity().getAssets(), "font/BEBAS.TTF");
        tvTotal.setTypeface(typeface);
        tvDays.setTypeface(typeface);
    }


    /**
     * 进入测评历史里页面
     */
    private void navToAssessHistory() {
        // Navigation happens only when a user is stored; otherwise the click does nothing. The id
        // is appended after the hash route, so id 42 gives
        // "/patient-web/site/#/assementHistory?patientId=42".
        UserEntity mUserEntity = UserUtils.getInstance().getUserEntity();
        if (mUserEntity != null) {
            ARouter.getInstance().build("/Common/Web")
                    .withString("url", "/patient-web/site/#/assementHistory" + "?patientId=" + mUserEntity.getId())
                    .navigation(getActivity());
        }
    }

    /**
     * The total is cleared first, so a null patient leaves it empty while the other views keep
     * their earlier content.
     */
    private void updateUi(UserEntity patient) {

        mRefreshLayout.setVisibility(View.VISIBLE);
        tvTotal.setText("");
        if (patient != null) {
            tvName.setText(patient.getName());
            // The expiry line and the authorisation count are each shown only when their value is
            // above zero.
            if (patient.getServiceExpire() > 0) {
                String date = getString(R.string.id_5eb900d0e4b0ebc985f6d7f9) + TimeUtils.format(patient.getServiceExpire(), getString(R.string.common_date_pattern));
                tvTermValidity.setVisibility(View.VISIBLE);
                tvTermValidity.setText(date);
            }
            if (patient.getAuthRemainingDays() > 0) {
                String auth = "授权次数:" + patient.getAuthRemainingDays() + "次";
                tvAuthDay.setVisibility(View.VISIBLE);
                tvAuthDay.setText(auth);
            }
            // totalEffectiveTime is divided by 1000 before formatting, so it is taken as
            // milliseconds: 125000 becomes 125 before formToMSS.
            tvTotal.setText(TimeUtils.formToMSS(patient.totalEffectiveTime / 1000));
            tvDays.setText(String.valueOf(patient.totalExerciseDays));

            // The photo is shown as a circular thumbnail with res_head_photo as placeholder; an
            // empty photo leaves the current image as it is.
            if(!TextUtils.isEmpty(patient.photo)){
                GlideImageUtils.displayCircleImage(getActivity(),GlideImageUtils.getImageUrlThumb(patient.photo),profilePhoto,R.mipmap.res_head_photo);
            }
        }
    }


    /**
     * The null check makes this do nothing while mViewModel is unset; otherwise the loading page
     * is shown before the profile request.
     */
    @Override
    public void onNetReload(View view) {
        if(mViewModel!=null){
            showLoadingServicePage(LoadingPage.class);
            mViewModel.getProfile();
        }
    }

    /**
     * Reacts only to events whose route is "/Main/Home" and whose sonPage is 4, delivered on the
     * main thread. The loading page appears only when the event asks for it, but the refresh runs
     * either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        if (event != null && "/Main/Home".equals(event.getRoutePath()) && event.getSonPage() == 4) {
            if(event.isShowLoadingPage()){
                getLoadingService().showPage(LoadingPage.class);
            }
            mViewModel.getProfile();
        }
    }


    /**
     * Only forwards to the base class; no request code, REQUEST_AUTH included, is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * These fields are filled and cleared by MyFragment_ViewBinding, so they must stay non-private
     * for it to assign them.
     */
    @BindView(R.id.ivRoundHead)
    ImageView profilePhoto;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTermValidity)
    TextView tvTermValidity;
    @BindView(R.id.tvAuthDay)
    TextView tvAuthDay;
    @BindView(R.id.tvMyService)
    TextView tvMyService;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvDays)
    TextView tvDays;

    /**
     * 运动计步
     */
    private DataController dataController;
    /**
     * Last step value read from Huawei Health, kept as text. It starts at "0" and is reset to "0"
     * when the newest sample does not end today.
     */
    private String todaySteps = "0";
    //华为健康授权标志码
    private static final String HEALTH_APP_NOT_AUTHORISED = "50037";

    /**
     * Builds read access for continuous step deltas, gets the Huawei ID carrying those scopes, and
     * creates the DataController; queryStepsData needs this to have run first.
     */
    private void initDataController() {
        // 0: read access
        HiHealthOptions fitnessOptions = HiHealthOptions.builder()
                .addDataType(DataType.DT_CONTINUOUS_STEPS_DELTA, 0)
                .build();

        AuthHuaweiId signInHuaweiId = HuaweiIdAuthManager.getExtendedAuthResult(fitnessOptions);

        dataController = HuaweiHiHealth.getDataController(getActivity(), signInHuaweiId);
    }

    /**
     * Both ends of the range are passed as yyyyMMdd integers: the end is today's date and the
     * start is the date seven days earlier.
     */
    private void queryStepsData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long startTime = calendar.getTimeInMillis();

        String endTimeStr = simpleDateFormat.format(endTime);
        String startTimeStr = simpleDateFormat.format(startTime);

        int endDate = Integer.parseInt(endTimeStr);
        int startDate = Integer.parseInt(startTimeStr);

        Task<SampleSet> readDailySummationTask = dataController.readDailySummation(DataType.DT_CONTINUOUS_STEPS_DELTA, startDate, endDate);
        // The result arrives asynchronously; a null set is ignored, otherwise showSampleSet parses
        // and uploads it.
        readDailySummationTask.addOnSuccessListener((OnSuccessListener<SampleSet>) sampleSet -> {
            LogUtils.e(TAG, "Success read today summation from HMS core");
            if (sampleSet != null) {
                showSampleSet(sampleSet);
            }
        });

        // The failure message is read as a numeric status code. The not-authorised code also shows
        // a toast, and every failure is logged with its status text.
        readDailySummationTask.addOnFailureListener(e -> {
            String errorCode = e.getMessage();
            String errorMsg = "";
            if (!TextUtils.isEmpty(errorCode)) {
                errorMsg = HiHealthStatusCodes.getStatusCodeMessage(Integer.parseInt(errorCode));
            }
            if (HEALTH_APP_NOT_AUTHORISED.equals(errorCode)) {
                ToastUtils.showToast(R.string.id_huawei_not_authorised);
            }
            LogUtils.e(TAG, errorCode + ": " + errorMsg);
        });
    }


    /**
     * Walks each point's fields. Each non-empty value that is set becomes todaySteps, and the
     * point's start time in milliseconds is mapped to todaySteps parsed as an integer.
     */
    private void showSampleSet(SampleSet sampleSet) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Map<String, Integer> stepHashMap = new HashMap<>();

        List<SamplePoint> sampleSetPoints = sampleSet.getSamplePoints();

        for (SamplePoint samplePoint : sampleSetPoints) {
            LogUtils.e(TAG, "Sample point type: " + samplePoint.getDataType().getName());
            LogUtils.e(TAG, "Start: " + dateFormat.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS))));
            LogUtils.e(TAG, "End: " + dateFormat.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS))));
            for (Field field : samplePoint.getDataType().getFields()) {
                LogUtils.e(TAG, "Field: " + field.getName() + " Value: " + samplePoint.getFieldValue(field));
                String value = samplePoint.getFieldValue(field).toString().trim();

                //如果步数没有必要走下面所有流程了
                if (!TextUtils.isEmpty(value)) {
                    if (samplePoint.getFieldValue(field).isSet()) {
                        todaySteps = samplePoint.getFieldValue(field).toString().trim();
                    }

                    try {
                        // Keys are start-time millis as strings, so two values with the same start
                        // overwrite each other.
                        stepHashMap.put("" + samplePoint.getStartTime(TimeUnit.MILLISECONDS), Integer.parseInt(todaySteps));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A todaySteps that does not parse is stored as 0 for that start time,
                        // while todaySteps itself keeps the text.
                        stepHashMap.put(samplePoint.getStartTime(TimeUnit.MILLISECONDS)+"", 0);
                    }
                }
            }
        }

        //如果不是当天的步数需要清空步数
        if (!ListUtils.isEmpty(sampleSet.getSamplePoints())) {
            // Only the last point decides whether todaySteps is today's count. If its end time
            // formats to a different yyyyMMdd day than now, todaySteps goes back to "0". For
            // example, a last point ending yesterday leaves the map intact but zeroes todaySteps.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            SamplePoint samplePoint = sampleSet.getSamplePoints().get(sampleSet.getSamplePoints().size() - 1);
            Date measureDate = new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS));
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(measureDate);
            long measureTime = calendar1.getTimeInMillis();
            String measureTimeStr = simpleDateFormat.format(measureTime);

            Date dayDate = new Date();

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(dayDate);
            long dayTime = calendar2.getTimeInMillis();
            String dayTimeStr = simpleDateFormat.format(dayTime);

            if (!TextUtils.isEmpty(measureTimeStr) && !TextUtils.isEmpty(dayTimeStr)) {
                if (!measureTimeStr.equals(dayTimeStr)) {
                    todaySteps = "0";
                }
            }
        }

        // The whole map is uploaded for patientId with false as the last argument; the upload
        // result is observed in initView and handed to updateSteps.
        mViewModel.updateStep(patientId,stepHashMap,false);
    }

    /**
     * Set in initView from the stored user and sent with each step upload.
     */
    private String patientId = "";

    /**
     * Receives each upload result from getUploadMutable and is also called once with null from
     * initView.
     */
    private void updateSteps(Object event) {
    }

    /**
     * Called from setUserVisibleHint when the stored flag is set and todaySteps is zero or below.
     */
    private void requestAuth() {
    }

    /**
     * Called from initView right after patientId is set and before the click handlers are wired.
     */
    private void initService() {
    }
}
