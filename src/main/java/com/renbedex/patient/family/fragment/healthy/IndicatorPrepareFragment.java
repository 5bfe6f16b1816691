/*
 * Drives the preparation step before a vital-sign measurement, picking the spo2, blood-pressure or
 * weight flow from an integer category in the host activity's "KEY_PARAMS" bundle. The view model
 * is asked for preparation data, and its observer fills the guide text, image and video link. For
 * the weight flow it checks Bluetooth permissions, scans for and connects a scale, and reacts to
 * EventBus scan and connection events, keeping the weight result so it can go forward to the scale
 * page. The start button opens a device page with request code 201 when a device is still needed,
 * and onActivityResult then continues into navToIndicatorDetail. Otherwise it goes straight to the
 * measurement page, after which this page finishes.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.quateza.patient.sport.activity.device.yolanda.YolandaScaleDeviceManager;
import cn.quateza.patient.sport.entity.device.DevicesInfoEntity;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torvania.app.patient.R2;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BleScanEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.ValberiaBPDevice;
import com.torsavel.blelib.conn.device.ValberiaSpO2Device;
import com.torsavel.blelib.conn.device.YolandaScaleDevice;
import com.torsavel.blelib.entity.SpO2DataEntity;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.activity.healthy.IndicatorScaleTestActivity;
import com.renbedex.patient.family.common.RecordIndexManage;
import com.renbedex.patient.family.entity.healthy.IndicatorTestPrepareEntity;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;
import com.renbedex.patient.family.viewmodel.healthy.RecordIndexViewMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体征看护--测量步骤
 **/
@Route(path = "/Indecator/Prepare")
public class IndicatorPrepareFragment extends BaseLiveDataFragment<IndicatorTestViewModel> {

    /**
     * Category from the bundle: 18, 3 and 1 select the spo2, blood-pressure and weight branches;
     * any other value leaves deviceType null, so no device branch applies.
     */
    private int indicatorCategory;
    @BindView(R2.id.ivBack)
    ImageView    ivBack;
    @BindView(R2.id.tvSwitch)
    TextView     tvSwitch;
    @BindView(R2.id.btnNoDevice)
    Button       btnNoDevice;
    @BindView(R2.id.btnResearch)
    Button btnResearch;//重新搜索体重
    @BindView(R2.id.wvDetailsTitle)
    WebView      mWvDetailsTitle;
    @BindView(R2.id.ivImg)
    ImageView    mIvImg;
    @BindView(R2.id.llContent)
    LinearLayout llContent;//显示内容
    @BindView(R2.id.tvScaleTitle)
    TextView tvScaleTitle;//提示

    @BindView(R2.id.tvWeightTitle)
    TextView tvWeightTitle;//体重kg

    @BindView(R2.id.ivWeightTip)
    ImageView ivWeightTip;
    @BindView(R2.id.ivWeightTip1)
    ImageView ivWeightTip1;
    /**
     * Set by updateUI from the guide video; a click on the image plays it only when it is
     * non-empty.
     */
    private String  videoUrl;
    /**
     * Bundle key for the connection-test flag, read here and passed on again to the scale page.
     */
    public static final String DEVICE_VIEW_TYPE = "device_connect_test"; //是否设备连接测试
    /**
     * Read only outside connection test; the value "/Main/Home" changes what onBackPressed does.
     */
    private             String routePath;//路由

    /**
     * When true, routePath, entity and followupItemId are never read, so entity stays null.
     */
    private       boolean isConnectTest;

    /**
     * Replaced by a new instance on every click of btnNoDevice.
     */
    private RecordIndexManage recordIndexManage;
    /**
     * Outside connection test this must have a non-empty value list with a non-null first item
     * (and second, if present), or initView closes the page.
     */
    private HealthyDataEntity entity;
    @BindView(R2.id.rlWeightLayout)
    RelativeLayout   rlWeightLayout;
    /**
     * Matched in onRequestPermissionsResult so only this page's request is handled there.
     */
    private final int REQUEST_CODE_ADDRESS = 100; //申请权限回调码
    /**
     * String resource id chosen per category and sent as the device page title.
     */
    private int pageTitle; //设备名称
    private String    followupItemId = null;
    private String    deviceType;
    /**
     * Defaults to the spo2 guide image; each category branch overwrites it before updateUI shows
     * it.
     */
    private int       imgResource    = R.mipmap.healthy_indicator_spo2_prepare_valberia; //指导图片
    /**
     * Key under which weightScaleResult is handed to the scale page.
     */
    public  static final String INDICATOR_SCALE_RESULE ="indicator_scale_resule";
    /**
     * Filled by connection event 9 or WHAT_SCALE_RESULT; stays empty until one arrives.
     */
    private String     weightScaleResult = "";  //体重测量结果
    private boolean    isHideNoDevice;
    /**
     * Starts at 0 and is set from WHAT_SPO2_RESULT; a negative value sends the start button back
     * to the device page even while connected.
     */
    private int        spo2Result;   //血氧测量结果


    /**
     * Setup runs only with a "KEY_PARAMS" bundle; without it a toast is shown and the page
     * finishes.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());

        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (bundle != null) {
            this.isConnectTest =  bundle.getBoolean(DEVICE_VIEW_TYPE, false);
            this.indicatorCategory = bundle.getInt("indicator_category");
            this.isHideNoDevice = bundle.getBoolean("indicator_hide_no_devices", false);
            if (!isConnectTest) {
                routePath = bundle.getString("KeyParamsRoutePath");
                entity = (HealthyDataEntity) bundle.getSerializable("indicator_entity");
                followupItemId = bundle.getString("indicator_followup_itme_id");
                // Example: values [a] pass, [a, null] fail on the second check, and an empty list
                // fails on ListUtils.isEmpty before get(0) is reached.
                if (entity == null || ListUtils.isEmpty(entity.getValueInfos()) || (entity.getValueInfos().get(0) == null || (entity.getValueInfos().size() > 1 && entity.getValueInfos().get(1) == null))) {
                    ToastUtils.showImgToast(R.string.id_1574496698365614);
                    finish();
                    return;
                }
            }

            // The no-device entry is offered unless the caller asked to hide it.
            btnNoDevice.setVisibility(isHideNoDevice ? View.GONE : View.VISIBLE);
            switch (indicatorCategory) {
                case 18:
                    //血氧
                    imgResource = R.mipmap.healthy_indicator_spo2_prepare_valberia;
                    deviceType = "device_type_spo2";
                    pageTitle = com.torsavel.commonlib.R.string.id_spo2_device;
                    tvScaleTitle.setVisibility(View.GONE);
                    // The switch-device link appears only when the no-device entry is hidden.
                    if (isHideNoDevice){
                        tvSwitch.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    //血压
                    imgResource = R.mipmap.healthy_indicator_bp_prepare_img;
                    deviceType = "device_type_blood_presure";
                    pageTitle = com.torsavel.commonlib.R.string.id_bp_device;
                    tvScaleTitle.setVisibility(View.GONE);
                    if (isHideNoDevice){
                        tvSwitch.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    //体重
                    imgResource = R.mipmap.healthy_indicator_scale_prepare_img;
                    deviceType = "device_type_scale";
                    pageTitle = com.torsavel.commonlib.R.string.id_scale_device;
                    tvScaleTitle.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    rlWeightLayout.setVisibility(View.VISIBLE);
                    // Only the weight flow asks for permissions; scanning starts from there once
                    // they are held.
                    checkPermissions();
                    break;
            }
            // The weight flow keeps its layout title; the other two clear it.
            if (indicatorCategory != 1)
                setTitle("");

            RxView.click(ivBack, view -> onBackPressed());

            RxView.click(tvSwitch, view -> switchDevice());

            RxView.click(findViewById(R.id.ivImg), view -> {
                if (!TextUtils.isEmpty(videoUrl)) {
                    ARouter.getInstance().build("/Assess/PlayVideo")
                            .withString("videoUrl", videoUrl).navigation(getBaseActivity(), new FragmentNavigationCallback());
                }
            });

            // Example: spo2 connected with spo2Result -1 opens the device page; connected with the
            // default 0 goes straight on; when isNeedHeartRate() is false it always goes straight
            // on.
            RxView.click(findViewById(R.id.btnStart), view -> {
                if (mViewModel.isNeedHeartRate() && (!BluetoothDeviceManager.getInstance().isConnected(deviceType)
                        || (BluetoothDeviceManager.getInstance().isConnected(deviceType) && "device_type_spo2".equals(deviceType) && spo2Result < 0))) {
                    //需要连接心率设备且设备未连接
                    String scaleUnit = "device_type_scale".equals(deviceType) && !isConnectTest ? entity.getValueInfos().get(0).getUnit() : "";
                    // Request code 201 is the one onActivityResult waits for.
                    ARouter.getInstance().build("/Device/HeartRateDevice")
                            .withString("KeyParamsRoutePath", "/Indecator/Prepare")
                            .withString("device_uuid", getUUIDWithType(deviceType))
                            .withString("page_title", getResources().getString(pageTitle))
                            .withString("device_type", deviceType)
                            .withString("scale_unit", scaleUnit)
                            .navigation(getBaseActivity(), 201);
                } else {
                    navToIndicatorDetail();
                }
            });

            RxView.click(btnNoDevice, view -> {
                //无设备录入
                recordIndexManage = new RecordIndexManage(getBaseActivity(), entity, (RecordIndexViewMode) mViewModel);
                recordIndexManage.showRecordDialog();
            });

            //重新搜索
            RxView.click(btnResearch, view -> {
                // Undoes the failure state set by WHAT_CONN_FAILD, then for the scale stops the
                // connection and scan before starting a new scan.
                ivWeightTip1.setVisibility(View.VISIBLE);
                ivWeightTip.setImageResource(R.mipmap.healthy_indicator_weight_tip);
                tvScaleTitle.setText(getString(com.torsavel.commonlib.R.string.id_6409c157e4b02057ca9fb1c1));
                btnResearch.setVisibility(View.GONE);
                if ("device_type_scale".equals(deviceType)) {
                    BluetoothDeviceManager.getInstance().stopConnect("device_type_scale");
                    YolandaScaleDeviceManager.getInstance(getActivity()).stopScan();
                    YolandaScaleDeviceManager.getInstance(getActivity()).startScan();
                }
            });

            // Submitting an index closes the page, releasing the scale connection first.
            mViewModel.getSubmitIndexMutable().observe(this, o -> finishPage());

            // Requests preparation data for this category; the observer below receives it.
            mViewModel.getTestDate(String.valueOf(indicatorCategory));

            // Each delivered value redraws the guide and hides the loading state.
            mViewModel.getIndicatorPrepareDateMutable().observe(this, prepareEntity -> {
                updateUI(prepareEntity);
                mViewModel.showLoadingServiceSuccess(false);
            });
        } else {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
        }
    }


    //设备切换
    private void switchDevice() {
        //设备选择（共用设备表单添加）
        MeasureDeviceEntity.navToChooseDevicePage(this, entity);
        // The choice page is opened first and this page is closed behind it.
        finish();
    }

    /**
     * Two permission sets: Android 12 (S) and later adds the scan, connect and advertise
     * permissions. If hasAllPermissions already holds, scanning starts at once; otherwise a tip
     * dialog is shown and the request is made only from its confirm action.
     */
    private void checkPermissions(){
        final String[] needPermissions = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        final String[] aboveSPermissions = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
        };
        // Chooses both the permission list and the tip text.
        boolean isHigherSDK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (LocalPermissionUtils.hasAllPermissions(getActivity())){
            startYolandaScaleDevice();
        }else{
            if (isHigherSDK){
                LocalPermissionUtils.showPermissionsDialog(getActivity(),R.string.id_permission_tips_aboveS,(v) ->{
                    ActivityCompat.requestPermissions(getActivity(), aboveSPermissions, REQUEST_CODE_ADDRESS);
                });
            } else {
                LocalPermissionUtils.showPermissionsDialog(getActivity(),R.string.id_permission_tips_belowS,(v) ->{
                    ActivityCompat.requestPermissions(getActivity(), needPermissions, REQUEST_CODE_ADDRESS);
                });
            }
        }
    }


    /**
     * Handles only REQUEST_CODE_ADDRESS with a non-empty result array; one denied permission is
     * enough to show the dialog leading to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(requestCode == REQUEST_CODE_ADDRESS && grantResults != null && grantResults.length > 0){
            boolean     isOK =true;
            for (int i = 0 ; i < grantResults.length ;i++){
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED ){
                    isOK =false;
                    break;
                }
            }
            if ( isOK){
                // Even when every result is granted, hasAllPermissions is checked again before
                // scanning starts.
                if (LocalPermissionUtils.hasAllPermissions(getActivity())){
                    startYolandaScaleDevice();
                }
            } else{  // 权限被拒绝
                // 应用程序依赖权限，所以在该授权之前不能继续
                // 提示重新获取
                DialogUtils.createTwoButton(getActivity(), "",LocalPermissionUtils.getPermissionsTip(getActivity()),
                        getString(com.torsavel.commonlib.R.string.id_5e70a3b6e4b090f4bf2035b2),
                        getString(com.torsavel.commonlib.R.string.id_6191c205e4b05aca29c35dc8),
                        null, (v1) ->{
                            LocalPermissionUtils.navToAppDetails(getActivity());
                        },false);
            }
        }
        // The super call runs for every request code, handled here or not.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The Bluetooth manager is initialised with the app context, the debug flag and the log tag
     * before the scale is configured and scanning starts; startScan comes last so listeners and
     * user data are in place first.
     */
    private void startYolandaScaleDevice() {
        BluetoothDeviceManager.getInstance().init(BaseApplication.getAppContext(), Utils.getInstance().getIsDebug(), "ble_log");
        initYolandaSetting();
        YolandaScaleDeviceManager.getInstance(getActivity()).startScan();
    }

    /**
     * Scan config, discovery and connection listeners and user data are all set before any scan.
     */
    private void initYolandaSetting(){
        YolandaScaleDeviceManager.getInstance(getActivity()).initScanConfig();
        YolandaScaleDeviceManager.getInstance(getActivity()).setBleDeviceDiscoveryListener();
        YolandaScaleDeviceManager.getInstance(getActivity()).setBleConnectionChangeListener();
        YolandaScaleDeviceManager.getInstance(getActivity()).initUserData();
    }


    /**
     * Only the weight flow reacts to scan events. A found device leads to a connect call by MAC
     * 100 ms later; the local entity only carries name and MAC and is not the entity field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanEvent(BleScanEventObject object){
        if (!"device_type_scale".equals(deviceType)) return;
        switch (object.getWhat()) {
            case BleScanEventObject.WHAT_SCAN_RESULT:
                //发现体重秤，延时连接
                DevicesInfoEntity entity = new DevicesInfoEntity();
                entity.setDeviceName(object.getDeviceName());
                entity.setDeviceMac(object.getDeviceMac());
                // A no-argument Handler uses the current thread's looper, here the main thread
                // because of ThreadMode.MAIN.
                new Handler().postDelayed(() -> {
                    YolandaScaleDeviceManager.getInstance(getActivity()).connectQnWspDevice(entity.getDeviceMac());
                },100);
                break;
            // Both missing-Bluetooth cases show the same one-button dialog.
            case BleScanEventObject.WHAT_NO_BLUETOOTH:
            case BleScanEventObject.WHAT_NO_BLUETOOTH_BLE:
                //扫描出错或超时
                DialogUtils.createOneButton(getActivity(),getString(com.torsavel.commonlib.R.string.id_1574496698321718),
                        getString(com.torsavel.commonlib.R.string.id_5f02c21be4b0ebc94c8d0e3b),null);
                break;
            default:
                break;
        }

    }


    /**
     * 蓝牙连接监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(BleConnEventObject obj) {
        if (!"device_type_spo2".equals(deviceType) && !"device_type_scale".equals(deviceType)) return;
        switch (obj.getWhat()) {
            case BleConnEventObject.WHAT_CONN_SUCCESS:
                //同步完成后，跳转
                navToIndicatorDetail();
                break;
            case 9:
                //体重测量结果接收
                weightScaleResult = obj.getResult();
                navToIndicatorDetail();
                break;
            case BleConnEventObject.WHAT_SCALE_RESULT:
                //体重测量结果明细接收
                weightScaleResult = obj.getResult();
                break;
            case BleConnEventObject.WHAT_SPO2_RESULT:
                //血氧看护测量结果接收
                spo2Result = GsonUtils.toDomain(obj.getResult(), SpO2DataEntity.class).getSpo2();
                break;
            // Switches the tip to the failure state and shows the retry button that reverses it.
            case BleConnEventObject.WHAT_CONN_FAILD:
                ivWeightTip1.setVisibility(View.GONE);
                ivWeightTip.setImageResource(R.mipmap.healthy_indicator_weight_tip2);
                tvScaleTitle.setText(getString(com.torsavel.commonlib.R.string.id_6409c157e4b02057ca9fb1c4));

                btnResearch.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The scale connection is released only in the weight flow before closing.
     */
    private void finishPage() {
        if ("device_type_scale".equals(deviceType))
            YolandaScaleDeviceManager.getInstance(getActivity()).releaseConnect();
        finish();
    }


    /**
     * 设备类型对应的UUID
     */
    private String getUUIDWithType(String indicatorCategory) {
        if ("device_type_spo2".equals(indicatorCategory)) {
            return ValberiaSpO2Device.SERVICE_UUID.toString();
        } else if ("device_type_blood_presure".equals(indicatorCategory)) {
            return ValberiaBPDevice.SERVICE_UUID.toString();
        } else if ("device_type_scale".equals(indicatorCategory)) {
            return YolandaScaleDevice.SERVICE_UUID.toString();
        } else {
            return "";
        }
    }

    //导航至血压、血氧等测量界面
    private void navToIndicatorDetail() {
        if (indicatorCategory == 18) {
            //血氧
            ARouter.getInstance().build("/Indecator/SpO2").withString("indicator_followup_itme_id", followupItemId)
                    .withInt("indicator_category", indicatorCategory).navigation(getBaseActivity());
            finish();
        } else if (indicatorCategory == 3) {
            //血压
            ARouter.getInstance().build("/Indecator/Bp").withString("indicator_followup_itme_id", followupItemId)
                    .withInt("indicator_category", indicatorCategory).withSerializable("indicator_entity", entity).navigation(getBaseActivity());
            finish();
        } else if (indicatorCategory == 1) {
            //体重
            IndicatorScaleTestActivity scaleActivity = (IndicatorScaleTestActivity) AppManager.getAppManager().findActivity(IndicatorScaleTestActivity.class);
            if (scaleActivity == null) {
                if (!isConnectTest) {
                    // The first value item supplies the unit, which initView checked is non-null.
                    HealthyDataEntity.ValueInfoBean valueInfoBean = entity.getValueInfos().get(0);
                    ARouter.getInstance().build("/Indecator/Scale").withString("indicator_followup_itme_id", followupItemId)
                            .withInt("indicator_category", indicatorCategory).withString("scale_unit", valueInfoBean.getUnit()).withString(INDICATOR_SCALE_RESULE, weightScaleResult)
                            .withSerializable("indicator_entity", entity).navigation(getBaseActivity());
                } else {
                    ARouter.getInstance().build("/Indecator/Scale").withInt("indicator_category", indicatorCategory).withString(INDICATOR_SCALE_RESULE, weightScaleResult).withBoolean(DEVICE_VIEW_TYPE, isConnectTest).navigation(getBaseActivity());  //体重设备测量
                }
                finish();
            }

        }
    }

    /**
     * Shows the brief as justified HTML in the WebView with zoom off, then the category image. If
     * a guide video has an image URL, Glide loads it over that image with a framed background, and
     * the video URL is stored.
     */
    private void updateUI(IndicatorTestPrepareEntity entity) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getPrepareBrief())) {
                WebSettings settings = mWvDetailsTitle.getSettings();
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setDisplayZoomControls(false);//隐藏缩放按钮
                // A null base URL and utf-8 encoding load the brief as inline HTML.
                mWvDetailsTitle.loadDataWithBaseURL(null, "<html><body style='text-align:justify'>" + entity.getPrepareBrief() + "</body></html>", "text/html", "utf-8", null);
            }
        }
        mIvImg.setImageResource(imgResource);

        // Without prepare data or a guide video, the default image stays and videoUrl keeps its
        // value.
        if (entity == null || entity.getGuideVideo() == null) return;
        if (!TextUtils.isEmpty(entity.getGuideVideo().getImageUrl())) {
            GlideImageUtils.displayImage(getContext(), entity.getGuideVideo().getImageUrl(), mIvImg);
            mIvImg.setBackground(getResources().getDrawable(com.torsavel.commonlib.R.drawable.common_bg_frame_corner_5_red));
        }
        videoUrl = entity.getGuideVideo().getVideoUrl();
    }

    @Override
    protected int initContentView() {
        return R.layout.healthy_fragment_indicator_prepare;
    }

    @Override
    public void onNetReload(View v) {
        // Repeats the same preparation request made in initView.
        mViewModel.getTestDate(String.valueOf(indicatorCategory));
    }

    @Override
    public boolean onBackPressed() {
        // From "/Main/Home" a two-button dialog is shown: the first listener does nothing and the
        // second calls existAndLogin. Any other route releases the scale (weight flow) and closes;
        // false is always returned.
        if ("/Main/Home".equals(routePath)) {
            DialogUtils.createTwoButton(getActivity(), getString(com.torsavel.commonlib.R.string.id_1574496698313706), getString(com.torsavel.commonlib.R.string.id_1574496698313303),
                    getString(com.torsavel.commonlib.R.string.id_1574496698313035), getString(com.torsavel.commonlib.R.string.id_1574496698313706), (v1) -> {
                    }, (v) -> {
                        UserUtils.getInstance().existAndLogin();
                    }
            );
        } else {
            if ("device_type_scale".equals(deviceType)) {
                YolandaScaleDeviceManager.getInstance(getActivity()).releaseConnect();
            }
            finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the device page opened with 201 continues to the measurement
        // page.
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            navToIndicatorDetail();
            finish();
        }
    }

    /**
     * Any non-null UpdateViewDataEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(UpdateViewDataEvent event) {
        if (event != null)
            finish();
    }

    @Override
    public void onDestroy() {
        // Only delegates; scale release happens in finishPage and onBackPressed.
        super.onDestroy();
    }
}
