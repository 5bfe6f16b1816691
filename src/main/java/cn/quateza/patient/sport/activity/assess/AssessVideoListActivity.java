/*
 * Lists the actions of a motion assessment, downloads their media and then starts the assessment.
 * onCreate injects the route extras and observes two view-model LiveData streams. It then calls
 * initUi, which builds the adapter, marks the actions already done using the id stored in SPUtils
 * under "assess_next_assessment_id", and starts the media download in checkMediaRes. When the
 * start request reports "success", the screen shows a resume dialog or downloads again, and
 * clickStart then opens either the heart-rate device page or MotionPlay. EventBus handlers keep
 * the device label and done marks current and close the screen, and onDestroy stops downloads and
 * removes the stored id.
 */
package cn.quateza.patient.sport.activity.assess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.event.SportCompletedEvent;
import cn.quateza.patient.sport.utils.ResDownloadManager;
import cn.quateza.patient.sport.utils.ResDownloadUtils;
import cn.quateza.patient.sport.viewmodel.assess.AssessmentVideoListViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.network.annotation.Network;
import com.torsavel.android.commonlibrary.network.type.NetType;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.httplibrary.proxy.download.DownloadListCallBack;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The same path string is sent as KeyParamsRoutePath to the device page and is used to filter
 * UpdateViewDataEvent in invalidate.
 */
@Route(path = "/Assess/VideoList")
public class AssessVideoListActivity extends BaseLiveDataActivity<AssessmentVideoListViewModel> {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.listview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tvHeartRateState)
    TextView mTvHeartRateState;
    /**
     * These hold the views of whichever row was bound most recently. checkMediaRes and the
     * download callback change only that row's views.
     */
    private LinearLayout mllManuallyRecord, mllManuallyMask;
    @BindView(R2.id.tvStart)
    TextView tvStart;
    @BindView(R2.id.tv_total_duration)
    TextView tvTotalDuration;
    /**
     * Written in showContinueDialog: false means start from the beginning, true means continue.
     */
    public static final String ASSESS_NEED_CONTINUE = "assess_need_continue";
    public static final String ASSESS_START_PROCESSID = "assess_start_assessmentProcessId";
    /**
     * The public fields below are set directly by the ARouter injector from intent extras, so they
     * cannot be private. navToAssessment passes several of them on to MotionPlay.
     */
    public boolean isManualHeartRate = false;//是否跳过心率添加手动

    public boolean isRecordIndicator = false;//是否来自上报指标

    public String routeFrom;//记录上报指标从何过来

    public int indicatorCategory = -1;//来自indicator

    public String followupItemId = null;//来自indicator

    private List<AssessItemEntity> assessActionList;

    public boolean isGetFromLocal = false;//是否从本地拿取数据
    /**
     * A pull to refresh passes this id, together with isGetFromLocal, to getAssessDate.
     */
    public String assessmentId = null;//目前只用该唯一的量表id来进行本地拿取

    /**
     * Tablets get the landscape layout. initUi picks the row layout by the same test.
     */
    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.assess_activity_video_list_land;
        } else {
            return R.layout.assess_activity_video_list;
        }
    }
    /**
     * Sent to getStartAssess when the start button is tapped.
     */
    public String assessmentProcessId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Injection has to happen before checkNeedHeartRate below, which reads isManualHeartRate.
        ARouter.getInstance().inject(this);
        // Each pull reloads the list; the one observer re-runs initUi on every emission.
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        // Each time a new list arrives, the view model rebuilds its data, and the heart-rate
        // prompt and the whole adapter are built again.
        mViewModel.getAssessVideoListDataMutable().observe(this, assessmentEntity -> {
            mViewModel.initData();
            assessActionList = mViewModel.getAssessList();
            checkNeedHeartRate();
            initUi();
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout ->
        {
            mViewModel.getAssessDate(assessmentId, isGetFromLocal);
        });

        // Only the "success" value does anything. If all media already exist the resume dialog
        // opens; if not, the download runs again and the user has to tap start once more.
        mViewModel.getAssessStartDataMutable().observe(this, data -> {
            if (data.equals("success")) {
                if (ResDownloadUtils.getInstance().checkResExist(mViewModel.getMultimediaResources())) {
                    showContinueDialog();
                } else {
                    checkMediaRes();
                }
            }
        });
        // Fills the screen right away from the view model's current state, without waiting for the
        // first LiveData emission.
        mViewModel.initData();
        assessActionList = mViewModel.getAssessList();
        checkNeedHeartRate();
        initUi();
        // A connected heart-rate band takes priority for the label. Otherwise an ECG device name
        // is shown, if there is one.
        if (BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")) {
            mTvHeartRateState.setText(getResources().getString(R.string.id_5de1e8f5e4b0c0c4f5a3899d,
                    BluetoothDeviceManager.getInstance().getBindDeviceName("device_type_heart_rate")));
        } else {

            displayEcgName();
        }
    }

    /**
     * Changes the label only when an ECG device is connected and has a non-empty name. In every
     * other case the text stays as it was.
     */
    private void displayEcgName() {
        if (EcgDeviceManager.getInstance().isEcgConnected()) {
            DfthSingleECGDevice ecgDevice = EcgDeviceManager.getInstance().getConnectedDevice();
            if (ecgDevice != null && !TextUtils.isEmpty(ecgDevice.getDeviceName())) {
                String headbandName = ecgDevice.getDeviceName();
                mTvHeartRateState.setText(getResources().getString(R.string.id_5de1e8f5e4b0c0c4f5a3899d, headbandName));
            }
        }
    }

    CommonAdapter<AssessItemEntity> commonAdapter;
    /**
     * Set to true only by the download completion callback. It affects rows bound after that
     * point.
     */
    private boolean isDownloaded = false;

    private void initUi() {
        mTvTitle.setText(R.string.id_1574496698322284);
        int assessLayout = R.layout.assess_activity_video_list_item;
        if (DeviceInfoUtils.isTablet(this)) {
            assessLayout = R.layout.assess_activity_video_list_item_land;
        }
        // In this binder, later blocks override earlier ones. For the row whose name equals the
        // R.string.id_1575271533789900 text, the hasAssessed branch decides the final result. The
        // record area stays visible. When the row is assessed, the mask is shown and the area is
        // disabled; when it is not, the mask is hidden and the area is enabled.
        mRecyclerView.setAdapter(commonAdapter = new CommonAdapter<AssessItemEntity>(assessLayout, (holder, item) -> {
            ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            TextView tvDuration = (TextView) holder.getView(R.id.tvDuration);
            TextView tvCover = holder.getView(R.id.tvCover);
            TextView tv6mwtDuration = holder.getView(R.id.tv6mwtDuration);
            TextView tv6mwtTips = holder.getView(R.id.tv6mwtTips);

            GlideImageUtils.displayImage(getActivity(), item.coverUrl, ivImage);
            tvTitle.setText(item.getDisplayName());

            mllManuallyRecord = holder.getView(R.id.llManuallyRecord);
            mllManuallyRecord.setEnabled(false);
            mllManuallyMask = holder.getView(R.id.llManuallyMask);
            if (isDownloaded) {
                if (item.getName().equals(getString(R.string.id_1575271533789900))) {
                    mllManuallyMask.setVisibility(View.VISIBLE);
                } else {
                    mllManuallyMask.setVisibility(View.GONE);
                }
                mllManuallyRecord.setEnabled(true);
            }
            if (item.getName().equals(getString(R.string.id_1575271533789900))) {
                mllManuallyRecord.setVisibility(View.VISIBLE);
                mllManuallyMask.setVisibility(View.VISIBLE);
            } else {
                mllManuallyRecord.setVisibility(View.GONE);
                mllManuallyMask.setVisibility(View.GONE);
            }
            // expectedDuration is in milliseconds. Integer division truncates, so for example
            // 65500 becomes 65 seconds before formatting.
            if (item.expectedDuration > 0) {
                long temp = item.expectedDuration / 1000;
                tvDuration.setText(TimeUtils.formToMSS(temp));
            }
            if (item.hasAssessed) {
                tvCover.setVisibility(View.VISIBLE);
                if (item.getName().equals(getString(R.string.id_1575271533789900))) {
                    mllManuallyRecord.setVisibility(View.VISIBLE);
                    mllManuallyMask.setVisibility(View.VISIBLE);
                    mllManuallyRecord.setEnabled(false);
                } else {
                    mllManuallyRecord.setVisibility(View.GONE);
                    mllManuallyMask.setVisibility(View.GONE);
                }
                tvTitle.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
            } else {
                tvCover.setVisibility(View.GONE);
                if (item.getName().equals(getString(R.string.id_1575271533789900))) {
                    mllManuallyRecord.setVisibility(View.VISIBLE);
                    mllManuallyMask.setVisibility(View.GONE);
                    mllManuallyRecord.setEnabled(true);
                } else {
                    mllManuallyRecord.setVisibility(View.GONE);
                    mllManuallyMask.setVisibility(View.GONE);
                }
                tvTitle.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
            }
            // 6MWT rows hide the normal duration view and show a separate duration view plus a
            // tips view. Each other row uses the reverse settings, because views are recycled.
            if (!TextUtils.isEmpty(item.assessmentActionType) && item.assessmentActionType.equals("6MWT")) {
                tvDuration.setVisibility(View.GONE);
                tv6mwtDuration.setVisibility(View.VISIBLE);
                tv6mwtTips.setVisibility(View.VISIBLE);
                if (item.expectedDuration > 0L) {
                    long tmp = 1000L;
                    long temp = item.expectedDuration / tmp;
                    tv6mwtDuration.setText(TimeUtils.formToMSS(temp));
                }

            } else {
                tvDuration.setVisibility(View.VISIBLE);
                tv6mwtDuration.setVisibility(View.GONE);
                tv6mwtTips.setVisibility(View.GONE);
            }
            RxView.click(mllManuallyRecord, v -> {
                navToManuallyRecord();
            });

        }));
        // The tapped position is used as the starting index into the preview's resource list.
        // Nothing happens when the view model has no resources to show.
        commonAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ListUtils.isNotEmpty(mViewModel.getShowResources())) {
                ArrayList<ResourcesEntity> resources = (ArrayList<ResourcesEntity>) mViewModel.getShowResources();//列表视频
                ArrayList<String> sourceList = (ArrayList<String>) mViewModel.getSourceList();
                ARouter.getInstance().build("/Assess/CoursePreview")
                        .withInt("currentIndex", position)
                        .withSerializable("KEY_PARAMS", sourceList)
                        .withSerializable("videoArray", resources)
                        .navigation(getActivity());
            }
        });

        //加载数据
        if (ListUtils.isNotEmpty(assessActionList)) {
            setTotalDuration(assessActionList);
            // 0 is the default when nothing is stored. Any positive id means earlier actions have
            // been completed.
            long assess_next_assessment_id = SPUtils.get("assess_next_assessment_id", 0L);
            //如果有已评估的id
            if (assess_next_assessment_id > 0) {
                setHasAssessed(assessActionList, assess_next_assessment_id);
            }
            commonAdapter.setList(assessActionList);
        }
        //开始评估
        RxView.click(tvStart, (v) -> {
            mViewModel.getStartAssess(assessmentProcessId);
        });

        // Runs on every initUi call, so each list reload also starts the media download again.
        checkMediaRes();
    }

    /**
     * Adds up all expectedDuration values in milliseconds. For example, 90000 + 30000 = 120000
     * gives 120 seconds. Nothing is set when the total is 0.
     */
    private void setTotalDuration(List<AssessItemEntity> assessActionList) {
        long totalDuration = 0L;
        for (AssessItemEntity itemEntity : assessActionList) {
            totalDuration += itemEntity.expectedDuration;
        }
        if (totalDuration > 0) {
            tvTotalDuration.setText(getString(R.string.id_61f4f9a2e4b0ebc9e8029205) + ":  " + TimeUtils.formToMSS(totalDuration / 1000L));
        }
    }

    /**
     * A positive position means the stored id matches some item after the first. In that case the
     * user chooses: the first listener stores false under ASSESS_NEED_CONTINUE and the second
     * stores true, and both then call clickStart. With no progress, it stores false and starts
     * directly.
     */
    private void showContinueDialog() {
        long assess_next_assessment_id = SPUtils.get("assess_next_assessment_id", 0L);
        int currentSize = 0;
        if (!ListUtils.isEmpty(assessActionList)) {
            currentSize = getAssessedPos(assessActionList, assess_next_assessment_id);
        }
        if (currentSize > 0) {
            DialogUtils.createTwoButton(this, "", getString(R.string.id_60c84039e4b0ddf7aafbb51f),
                    getString(R.string.id_60c84062e4b0ddf7aafbb520),
                    getString(R.string.id_assess_continue_yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.put(ASSESS_NEED_CONTINUE, false);
                            clickStart();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.put(ASSESS_NEED_CONTINUE, true);
                            clickStart();
                        }
                    });
        } else {
            SPUtils.put(ASSESS_NEED_CONTINUE, false);
            clickStart();
        }
    }

    /**
     * 根据已完成的id，获取当前所处的pos
     *
     * @return 当前所处的pos
     */
    private int getAssessedPos(List<AssessItemEntity> items, long assessed_id) {
        // Returns the index of the last item whose id equals assessed_id. It returns 0 when no
        // item matches, and also when the first item matches.
        int pos = 0;
        for (AssessItemEntity item : items) {
            if (item.getId() == assessed_id) {
                pos = items.indexOf(item);
            }
        }
        return pos;
    }

    /**
     * Marks every item before the stored position as assessed and clears the flag on all others.
     * Example: ids [11, 12, 13] with stored id 13 give pos 2, so 11 and 12 are marked. An id that
     * matches nothing gives pos 0, so no item is marked.
     */
    private void setHasAssessed(List<AssessItemEntity> items, long assessed_id) {
        int pos = getAssessedPos(items, assessed_id);
        for (AssessItemEntity item : items) {
            if (items.indexOf(item) < pos) {
                item.hasAssessed = true;
            } else {
                item.hasAssessed = false;
            }
        }
    }

    /**
     * 是否需要心率
     */
    private void checkNeedHeartRate() {
        // The prompt appears only when the view model needs heart rate and the user did not choose
        // manual entry. Tapping it opens the device page without asking for a result.
        if (mViewModel.isNeedHeartRate() && !isManualHeartRate) {
            mTvHeartRateState.setVisibility(View.VISIBLE);
            mTvHeartRateState.setText(getResources().getString(R.string.id_5ddb83d4e4b0c0c41ac5dfa6));
            RxView.click(mTvHeartRateState, view -> {
                //跳转到心率设备页，绑定or已绑定设备
                ARouter.getInstance().build("/Device/HeartRateDevice")//心率设备
                        .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                        .withString("device_type", "device_type_heart_rate")
                        .withString("page_title", getResources().getString(R.string.id_hr_device))
                        .navigation(getActivity());
            });
        } else {
            mTvHeartRateState.setVisibility(View.GONE);
        }
    }

    private void checkMediaRes() {
        // The start button stays disabled, showing the download text, until onCompleted runs.
        tvStart.setEnabled(false);
        tvStart.setText(getString(R.string.id_5ddb7300e4b0c0c41ac5df99));
        pbDownload.setVisibility(View.VISIBLE);
        if (mllManuallyRecord != null) {
            mllManuallyRecord.setEnabled(false);
        }
        ResDownloadUtils.getInstance().setDownloadListCallBack(new DownloadListCallBack() {
            @Override
            public void onCompleted(List completeList, List failedList, List existList) {
                if (pbDownload != null) {
                    isDownloaded = true;
                    pbDownload.setVisibility(View.GONE);
                    if (mllManuallyMask != null) {
                        mllManuallyMask.setVisibility(View.GONE);
                    }
                    if (mllManuallyRecord != null) {
                        mllManuallyRecord.setEnabled(true);
                    }
                }
                if (tvStart != null) {
                    tvStart.setText(getString(R.string.id_5ddb8497e4b0c0c41ac5dfa7));
                    tvStart.setBackgroundResource(R.drawable.common_btn_red_23_bg);
                    tvStart.setEnabled(true);
                }
                ResDownloadManager.getInstance().setDownloadListCallBack(null);
            }

            @Override
            public void onThisFileSuccess(long max, long progress, int pos, int total, DownloadFileEntity entity) {

            }

            @Override
            public void onThisFileError(int pos, int total, DownloadFileEntity entity) {
                // A failed file sets this flag. network() reads it to retry the download when
                // connectivity returns.
                hasError = true;
            }

            @Override
            public void onThisFileCompleted(int pos, int total, DownloadFileEntity entity) {
                StringBuffer stringBuffer = new StringBuffer(getString(R.string.id_5ddb7300e4b0c0c41ac5df99));
                // Integer percentage of files finished. For example, pos 3 of total 4 gives 300 /
                // 4 = 75.
                int ptg = pos * 100 / total;
                stringBuffer.append("  ").append(ptg).append(getString(R.string.common_unit_percentage));
                if (pbDownload != null) {
                    pbDownload.setProgress(ptg);
                }
                if (tvStart != null) {
                    tvStart.setText(stringBuffer);
                }
            }

            @Override
            public String setTag() {
                return "Resources";
            }
        });
        ResDownloadUtils.getInstance().prepareDownload(mViewModel.getMultimediaResources(), true);
    }

    @BindView(R2.id.pb_download)
    ProgressBar pbDownload;

    private void clickStart() {
        // Goes straight to the assessment for 6MWT, when no heart rate is needed, when a band is
        // already connected, or when entry is manual. Otherwise it opens the device page for a
        // result.
        if (mViewModel.is6mwtAsssess() || !mViewModel.isNeedHeartRate() || BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate") || isManualHeartRate) {
            //无设备或者手动输入的情况
            navToAssessment();
        } else {
            //跳转到心率设置页面
            ARouter.getInstance().build("/Device/HeartRateDevice")//心率设备
                    .withString("KeyParamsRoutePath", "/Assess/VideoList")
                    .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_heart_rate")
                    .withString("page_title", getResources().getString(R.string.id_hr_device))
                    .navigation(getActivity(), 201);
        }
    }

    private boolean hasError = false;

    /**
     * Passes the injected indicator fields on, so MotionPlay gets the same context this screen was
     * opened with.
     */
    private void navToAssessment() {
        ARouter.getInstance().build("/Assess/MotionPlay")//运动评估播放
                .withBoolean("is_manual_resting_heart_rate", isManualHeartRate)
                .withBoolean("is_record_indicator", isRecordIndicator)
                .withString("which_route_from", routeFrom)
                .withInt("indicator_category", indicatorCategory)
                .withString("indicator_followup_itme_id", followupItemId)
                .navigation(getActivity());
    }

    private void navToManuallyRecord() {
        ARouter.getInstance().build("/Assess/ManuallyRecord")
                .navigation(getActivity(), new FragmentNavigationCallback(false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) {
                navToAssessment();
            }
        }
    }

    //分发收到通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject event) {
        // type stays empty when the event has no device. On a successful connection, that case
        // falls to the ECG label.
        String type = "";
        if (event.getDevice() != null) {
            type = event.getDevice().getType();
        }
        switch (event.getWhat()) {
            case BleConnEventObject.WHAT_CONN_SUCCESS://连接成功
                // A heart-rate connection shows the band's name. Any other connection, including
                // one with no device, tries the ECG name instead.
                if (!TextUtils.isEmpty(type) && "device_type_heart_rate".equals(type)) {
                    if (event.getBluetoothDevice() != null && !TextUtils.isEmpty(event.getBluetoothDevice().getName())) {
                        String name = event.getBluetoothDevice().getName();
                        mTvHeartRateState.setText(getResources().getString(R.string.id_5de1e8f5e4b0c0c4f5a3899d, name));
                    }
                } else {
                    displayEcgName();
                }
                break;
            case BleConnEventObject.WHAT_CONN_FAILD://连接断开
                // Only a heart-rate disconnect resets the label to the connect prompt. Other
                // disconnects leave it unchanged.
                if (!TextUtils.isEmpty(type) && "device_type_heart_rate".equals(type)) {
                    mTvHeartRateState.setText(getResources().getString(R.string.id_5ddb83d4e4b0c0c41ac5dfa6));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        // Re-reads the stored id, recomputes the done flags on the existing list and rebinds the
        // rows. The event is handled only when it targets this route.
        if (event != null && "/Assess/VideoList".equals(event.getRoutePath())) {
            mViewModel.showProgressVisible(true);
            if (ListUtils.isNotEmpty(assessActionList)) {
                long assess_next_assessment_id = SPUtils.get("assess_next_assessment_id", 0L);
                //如果有已评估的id
                if (assess_next_assessment_id > 0) {
                    setHasAssessed(assessActionList, assess_next_assessment_id);
                }
                commonAdapter.notifyDataSetChanged();
            }
            mViewModel.showProgressVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ProgressEvent progressEvent) {
        // Closes this list when a progress event for "/Assess/Progress" is posted.
        if (progressEvent != null && "/Assess/Progress".equals(progressEvent.route)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running download and removes the stored progress id, so the next time the
        // screen opens it starts without done marks.
        ResDownloadUtils.getInstance().closeDownload();
        SPUtils.remove("assess_next_assessment_id");
    }

    @OnClick(R2.id.ivLeft)
    public void close() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completedEvent(SportCompletedEvent sportCompletedEvent) {
        if (sportCompletedEvent.isCompleted()) {
            finish();
        }
    }

    @Network(netType = NetType.AUTO)
    public void network(NetType netType) {
        // With no network, it only shows a toast. When the network is back and a file failed
        // earlier, it shows a message and restarts the download.
        if (NetType.NONE.equals(netType)) {
            ToastUtils.showToast(R.string.id_1574828129746495);
        } else {
            if (hasError) {
                ToastUtils.showToast(getString(R.string.id_5de0f3ede4b0c0c4f5a38962));
                checkMediaRes();
            }
        }
    }
}
