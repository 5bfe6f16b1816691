/*
 * Shows the assessment preparation screen: it reads launch parameters from the host activity's
 * nested bundle, asks the view model for signed-contract state and for the assessment entity, and
 * fills a WebView, an image and two buttons from the results. A contract result can redirect to
 * the consent or disclaimer page and close this screen. The start button either opens heart-rate
 * device pairing for a result with request code 201, which onActivityResult turns into a jump to
 * the video list, or goes straight to the video list with the stored parameters. A ProgressEvent
 * for the progress route also closes the screen.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessPrepareEntity;
import cn.quateza.patient.sport.viewmodel.assess.AssessPrepareViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评估准备页面：展示评估说明，并进入动作视频列表
 */
@Route(path = "/Assess/Prepare")
public class AssessPrepareFragment extends BaseLiveDataFragment<AssessPrepareViewModel> {
    /**
     * Bundle key whose boolean tells the view model to load the assessment locally; the same flag
     * hides tvTitle and is forwarded to the video list as is_record_indicator.
     */
    public static final String IS_GET_DATA_FROM_LOCATION = "is_get_data_from_location";
    @BindView(R.id.wvDetailsTitle)
    WebView mWvDetailsTitle;
    @BindView(R.id.ivImg)
    ImageView mIvImg;
    @BindView(R.id.btnNoHeart)
    Button btnNoHeart;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Last entity passed to updateUI; the start click uses its id as the process id when no
     * assessmentId came in.
     */
    private AssessEntity assessData;

    /**
     * Set only when the preparation needs heart rate and has a guide video; while it is empty,
     * tapping the image does nothing.
     */
    private String videoUrl;

    private String assessmentId;

    private boolean isGetFromLocal  = false;
    /**
     * Defaults to an empty string, and the bundle read also defaults to empty, so the value
     * forwarded to the video list is not null.
     */
    private String routeFrom = "";
    /**
     * onBackPressed compares this with /Main/Home to choose between a logout dialog and simply
     * closing.
     */
    private String routePath;
    private String followupItemId;
    /**
     * Stays 0 when there is no bundle, but becomes -1 when a bundle exists without the key.
     */
    private int indicatorCategory;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout; initView repeats the same check to hide the toolbar.
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.assess_fragment_prepare_land;
        }else{
            return R.layout.assess_fragment_prepare;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        if (DeviceInfoUtils.isTablet(getActivity())){
            if (mToolbar != null){
                mToolbar.setVisibility(View.GONE);
                // With the toolbar hidden on tablets, the tvFinish view takes over the back
                // action; this is wired only when mToolbar exists.
                RxView.click(findViewById(R.id.tvFinish),view -> onBackPressed());
            }
        }
        // All launch parameters sit in a nested bundle under KEY_PARAMS, and the same key inside
        // it holds the assessment id; without that bundle every field keeps its default.
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (null != bundle) {
            assessmentId = bundle.getString("KEY_PARAMS");
            routePath = bundle.getString("KeyParamsRoutePath");
            isGetFromLocal = bundle.getBoolean(IS_GET_DATA_FROM_LOCATION);
            routeFrom = bundle.getString("which_route_from","");
            followupItemId = bundle.getString("indicator_followup_itme_id");
            indicatorCategory = bundle.getInt("indicator_category", -1);
        }
        if (isGetFromLocal){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (mToolbar!=null){
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        RxView.click(findViewById(R.id.ivImg), view -> {
            if (!TextUtils.isEmpty(videoUrl)) {
                ARouter.getInstance()
                        .build("/Assess/PlayVideo")
                        .withString("videoUrl", videoUrl)
                        .navigation(getBaseActivity(), new FragmentNavigationCallback());
            }
        });
        RxView.click(btnNoHeart, view -> {
            ARouter.getInstance()
                    .build("/Assess/VideoList")
                    .withBoolean("is_manual_resting_heart_rate",true)
                    .navigation(getBaseActivity());
        });
        RxView.click(findViewById(R.id.btnStart), view -> {
            // Pairing is required only when the view model reports that heart rate is needed and
            // no heart-rate device is connected; request code 201 links this launch to
            // onActivityResult.
            if (mViewModel.isNeedHeartRate() && !BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")){
                ARouter.getInstance()
                        .build("/Device/HeartRateDevice")
                        .withString("KeyParamsRoutePath", "/Assess/VideoList")
                        .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                        .withString("device_type", "device_type_heart_rate")
                        .withString("page_title", getResources().getString(R.string.id_hr_device))
                        .navigation(getBaseActivity(), 201);
            }else{
                // Falls back to the loaded entity's id, e.g. an empty assessmentId and entity id
                // 12 give processId "12"; KEY_PARAMS still carries the raw assessmentId.
                String processId = assessmentId;
                if (TextUtils.isEmpty(processId) && assessData != null) {
                    processId = String.valueOf(assessData.getId());
                }
                ARouter.getInstance()
                        .build("/Assess/VideoList")
                        .withBoolean("is_record_indicator", isGetFromLocal)
                        .withString("which_route_from",routeFrom)
                        .withInt("indicator_category",indicatorCategory)
                        .withString("indicator_followup_itme_id",followupItemId)
                        .withString("KEY_PARAMS",assessmentId)
                        .withString("assess_start_assessmentProcessId",processId)
                        .navigation(getBaseActivity());
            }


        });
        // Each request is issued before its observer attaches; LiveData hands the latest value to
        // the observer once it is registered, and each observer hides the loading state after
        // handling the data.
        mViewModel.getSignedContract();
        mViewModel.getContractSignedDataMutable().observe(this, strings -> {
            //有更改数据了
            refreshSignedData(strings);
            mViewModel.showLoadingServiceSuccess(false);
        });

        mViewModel.getAssessDate(assessmentId, isGetFromLocal);
        mViewModel.getAssessPrepareDataMutable().observe(this, assessEntity -> {
            updateUI(assessEntity);
            mViewModel.showLoadingServiceSuccess(false);
        });
    }

    //刷新签名数据，判断用户是否已签名
    private void refreshSignedData(ArrayList<Double> types){
        // Both flags start true, so a null list sends the user to the consent page; the list holds
        // Double values, where 1 means the consent is already signed and 2 the disclaimer.
        boolean startConsent = true;
        boolean startDisclaimer = true;
        if (null != types) {
            startConsent = !types.contains(1d);
            startDisclaimer = !types.contains(2d);
        }
        //未签署知情同意书，先进入知情同意页面
        if (startConsent) {
            // The consent page is told whether the disclaimer must follow, and this screen closes;
            // e.g. a list of [1.0] gives consent false and disclaimer true, so only the disclaimer
            // page opens.
            ARouter.getInstance().build("/Assess/Consent")
                    .withBoolean("is_consent_manual", true)
                    .withBoolean("is_show_disclaimer", startDisclaimer)
                    .withInt("disclaimer_manual_type", 2)
                    .navigation(getActivity(), new FragmentNavigationCallback(true));
            finish();
        } else {
            if (startDisclaimer) {
                ARouter.getInstance().build("/Assess/Disclaimer")
                        .withBoolean("is_disclaimer_manual", true)
                        .withInt("disclaimer_manual_type", 2)
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
                finish();
            }
        }
    }

    private void updateUI(AssessEntity data) {
        // The start button is enabled again each time assessment data arrives.
        btnStart.setEnabled(true);
        assessData = data;
        AssessPrepareEntity assessPrepareData = data.getAssessmentProcessPreparation();
        // The no-heart-rate button shows only for user type "2"; its click opens the video list in
        // manual resting-heart-rate mode.
        if ("2".equals(data.getUserType())) {
            btnNoHeart.setVisibility(View.VISIBLE);
        } else {
            btnNoHeart.setVisibility(View.GONE);
        }

        // The brief is wrapped in a minimal HTML body and loaded with a null base URL; an empty
        // brief leaves the WebView's earlier content in place.
        if (assessPrepareData != null && !TextUtils.isEmpty(assessPrepareData.getAssessmentsBrief())) {
            WebSettings webSettings = mWvDetailsTitle.getSettings();
            webSettings.setSupportZoom(false);          //不支持缩放
            webSettings.setBuiltInZoomControls(false);   //禁用内置缩放装置
            webSettings.setDisplayZoomControls(false);   //隐藏原生的缩放控件
            mWvDetailsTitle.loadDataWithBaseURL(null, "<html><body>" + assessPrepareData.getAssessmentsBrief() + "</body></html>", "text/html", "utf-8", null);
        }
        // This line is reached even when the preparation entity is null, so a null
        // assessmentProcessPreparation also gets the default image.
        if (assessPrepareData == null || !assessPrepareData.isNeedHeartRate()){
            mIvImg.setImageResource(R.mipmap.assess_prepare_img);
            return;
        }
        // Without a guide video the image and videoUrl keep their previous values.
        if (assessPrepareData.getGuideVideo() == null) return;
        if (!TextUtils.isEmpty(assessPrepareData.getGuideVideo().getImageUrl())) {
            GlideImageUtils.displayImage(getContext(), assessPrepareData.getGuideVideo().getImageUrl(), mIvImg);
            mIvImg.setBackground(getResources().getDrawable(R.drawable.common_bg_frame_corner_5_red));
        }
        videoUrl = assessPrepareData.getGuideVideo().getVideoUrl();
    }


    @Override
    public void onNetReload(View v) {
        // Reload repeats only the assessment request, not the signed-contract check.
        mViewModel.getAssessDate(assessmentId, isGetFromLocal);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false either way; from the home route a two-button dialog appears, whose first
        // button does nothing and whose second calls existAndLogin on the user utility.
        if ("/Main/Home".equals(routePath)){
            DialogUtils.createTwoButton(getActivity(),
                    getString(R.string.id_1574496698313706),
                    getString(R.string.id_1574496698313303),
                    getString(R.string.id_1574496698313035),
                    getString(R.string.id_1574496698313706),
                    v -> {},
                    v -> UserUtils.getInstance().existAndLogin());
        }else {
            finish();
        }
        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the pairing launch with code 201 continues to the video list,
        // after which this screen closes; the direct path in the start click leaves it open.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 201){
                ARouter.getInstance().build("/Assess/VideoList")
                        .withBoolean("is_record_indicator", isGetFromLocal)
                        .withString("which_route_from",routeFrom)
                        .withInt("indicator_category",indicatorCategory)
                        .withString("indicator_followup_itme_id",followupItemId).navigation(getBaseActivity());
                finish();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ProgressEvent progressEvent) {
        // Closes this screen only for a non-null event whose route is the progress route.
        if (null != progressEvent && "/Assess/Progress".equals(progressEvent.route)) {
            finish();
        }
    }
}
