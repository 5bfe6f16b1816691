/*
 * Runs a blood pressure measurement screen that moves from a guide page to a measuring page, which
 * polls a Bluetooth BP device and shows the reading, and then submits that reading. Bluetooth
 * events reach main-thread EventBus handlers: a connection success starts a single-thread worker
 * (call) that asks the device to communicate and then waits, and a BP result event checks systolic
 * and diastolic against the entity's constraints, cancels the worker and stores the reading. The
 * main button first starts measuring and, once a reading exists, submits it to either the sport
 * recorder or the view model, whose result finishes the screen. measureSuccess, receivingBPData
 * and task are read by both the UI thread and the worker.
 */
package com.renbedex.patient.family.activity.healthy;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.ValberiaBPDevice;
import com.torsavel.blelib.entity.BPDataEntity;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.CircleProgressBar;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 血压测量Activity
 */

@Route(path = "/Indecator/Bp")
public class IndicatorBpTestActivity extends BaseLiveDataActivity<IndicatorTestViewModel>
        implements Callable<Object> {
    /**
     * Filled from the launch Intent by ARouter.getInstance().inject in onCreate, and later passed
     * to submitIndexData together with indicatorCategory as a string.
     */
    public String followupItemId = null;   //随访条目ID
    public int indicatorCategory = -1;       //指标类型

    @BindView(com.torvania.app.patient.R.id.ivClose)
    ImageView ivClose;
    @BindView(com.torvania.app.patient.R.id.ivGuide)
    ImageView ivGuide;
    @BindView(com.torvania.app.patient.R.id.flMain)
    FrameLayout flMain;
    @BindView(com.torvania.app.patient.R.id.circleProgress)
    CircleProgressBar circleProgress;
    @BindView(com.torvania.app.patient.R.id.tvName)
    TextView tvName;
    @BindView(com.torvania.app.patient.R.id.tvValue)
    TextView tvValue;
    @BindView(com.torvania.app.patient.R.id.tvMessage)
    TextView tvMessage;
    @BindView(com.torvania.app.patient.R.id.tvMessage2)
    TextView tvMessage2;
    @BindView(com.torvania.app.patient.R.id.btnCommon)
    Button btnCommon;
    @BindView(com.torvania.app.patient.R.id.rlValue)
    RelativeLayout rlValue;

    @BindView(com.torvania.app.patient.R.id.rlNoConnect)
    RelativeLayout rlNoConnect;

    /**
     * Guard for the worker loop in call: it is set true before each communicate and reset to false
     * by startLoopGetData, an empty BP result or a cancelled task, and the loop only runs again
     * when it is false.
     */
    private boolean receivingBPData;

    private CommonDialog mExitDialog;           //退出弹框
    private CommonDialog hrDataDialog;           //数据错误弹框
    private boolean inBackgroud;                //是否回退到后台
    private boolean measureSuccess = false;
    /**
     * Current page, 1 for the guide and 2 for measuring; the button handler reads it to choose
     * between starting a measurement and submitting.
     */
    private int page = 1;
    /**
     * Read from the "indicator_entity" extra; onDataChanged takes the systolic constraint from
     * valueInfos index 0 and the diastolic constraint from index 1.
     */
    public HealthyDataEntity entity = null;

    /**
     * Set only when a reading passes both constraint checks; onNetReload submits it if present and
     * shows the data error dialog when it is null.
     */
    private RecordIndexValueEntity recordIndexValueEntity;

    @Override
    protected int initContentView() {
        return com.torvania.app.patient.R.layout.healthy_fragment_indicator_bp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.common_color_36363A));
        // Injection runs before initView and start, so followupItemId and indicatorCategory hold
        // their Intent values before any submission can use them.
        ARouter.getInstance().inject(this);
        entity = (HealthyDataEntity) getIntent().getSerializableExtra("indicator_entity");
        initView();
        // A Boolean emission means the submission failed and the screen stays open with a message;
        // any other value counts as success, so the BP connection is stopped and the activity
        // finishes.
        mViewModel.getSubmitIndexMutable().observe(this, o -> {
            if (o instanceof Boolean) {
                tvMessage2.setText(getString(R.string.id_submit_failed));
            } else {
                BluetoothDeviceManager.getInstance().stopConnect("device_type_blood_presure");
                finish();
            }
        });
        start();
    }

    private void firstPage() {
        page = 1;
        ivGuide.setVisibility(View.VISIBLE);
        flMain.setVisibility(View.GONE);
        rlValue.setVisibility(View.GONE);
        btnCommon.setText(getString(R.string.id_1574496698314967));
        tvMessage2.setText(getString(R.string.id_bp_test_tip));
        tvMessage.setText("");
    }

    /**
     * Until measureSuccess is set, the result panel and button stay hidden and "testing" is shown;
     * onDataChanged later reveals them, and the button only reappears after the progress animation
     * ends.
     */
    private void secondPage() {
        page = 2;
        ivGuide.setVisibility(View.GONE);
        flMain.setVisibility(View.VISIBLE);
        if (measureSuccess) {
            rlValue.setVisibility(View.VISIBLE);
            btnCommon.setVisibility(View.VISIBLE);
            tvMessage.setText("");
        } else {
            rlValue.setVisibility(View.GONE);
            btnCommon.setVisibility(View.GONE);
            tvMessage.setText(getString(R.string.id_testing));
        }
        btnCommon.setText(getString(R.string.id_5de072e7e4b0c0c4f5a388c7));
        tvMessage2.setText(getString(R.string.id_bp_test_success));
    }

    private void setPage(int page) {
        if (page == 2) {
            secondPage();
        } else {
            firstPage();
        }
    }

    private void start() {
        measureSuccess = false;
        setPage(1);
    }

    @Override
    public Object call() throws Exception {
        // Each pass sets the guard, asks the device to communicate and sleeps 7000 ms; the loop
        // only repeats if something cleared receivingBPData during the sleep, for example an empty
        // BP result. An interrupt from task.cancel(true) or pool.shutdownNow ends the sleep and
        // the loop.
        while (!measureSuccess && !receivingBPData) {
            receivingBPData = true;
            getConnect().communicate();
            if (!measureSuccess) {
                try {
                    Thread.sleep(7000);
                } catch (InterruptedException e) {
                    break;
                }
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * 初始化View
     */
    private void initView() {
        rlNoConnect.setVisibility(View.GONE);
        setTypeface(tvValue);
        circleProgress.setType(1);
        // The close icon and the back key both go through showExitDialog, so leaving always asks
        // for confirmation first.
        RxView.click(findViewById(com.torvania.app.patient.R.id.ivClose), view -> {
            showExitDialog();
        });
        // Both the result panel and the no-connection panel open the device screen with the BP
        // service UUID and device type; once a reading is stored, the click does nothing.
        RxView.click(rlValue, view -> {
            if (measureSuccess) {
                return;
            }
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", com.torsavel.blelib.conn.device.ValberiaBPDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_blood_presure")
                    .withString("page_title", getResources().getString(R.string.id_bp_device))
                    .navigation();
        });
        RxView.click(rlNoConnect, view -> {
            if (measureSuccess) {
                return;
            }
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", ValberiaBPDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_blood_presure")
                    .withString("page_title", getResources().getString(R.string.id_bp_device))
                    .navigation();
        });
        RxView.click(btnCommon, view -> {
            // Before a successful reading, or while still on page 1, this moves to the measuring
            // page and starts polling. After a reading on page 2, it submits through onNetReload.
            if (!(measureSuccess && page == 2))
            {
                setPage(2);
                startLoopGetData();
            }
            else
                onNetReload(null);
        });
    }

    /**
     * Clears the guard so the worker's loop condition can pass and cancels any unfinished task, so
     * at most one polling task is queued on the single-thread pool.
     */
    private void startLoopGetData() {
        if (measureSuccess) {
            return;
        }
        receivingBPData=false;
        if (task != null && !task.isCancelled() && !task.isDone()) {
            task.cancel(true);
        }
        task = pool.submit(this);
    }

    /**
     * 设置字体
     */
    private void setTypeface(TextView textView) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/BEBAS.TTF");
        textView.setTypeface(typeface);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject changeEventObject) {
        // Connection events count only for the "device_type_blood_presure" type, and an event with
        // no device gives an empty type and is ignored. BP result events are handled whatever the
        // device type.
        String deviceType = "";
        if (changeEventObject.getDevice() != null) {
            deviceType = changeEventObject.getDevice().getType();
        }
        int what = changeEventObject.getWhat();
        switch (what) {
            case BleConnEventObject.WHAT_CONN_SUCCESS:
                if (TextUtils.isEmpty(deviceType) || !"device_type_blood_presure".equals(deviceType)) {
                    return;
                }
                connectSuccess();
                break;
            case BleConnEventObject.WHAT_CONN_FAILD:
                if (TextUtils.isEmpty(deviceType) || !"device_type_blood_presure".equals(deviceType)) {
                    return;
                }
                connectFailed();
                break;
            case BleConnEventObject.WHAT_BP_RESULT:
                onDataChanged(changeEventObject);
                break;
            default:
                break;
        }
    }

    public void connectSuccess() {
        // Re-applies the current page so its views are refreshed before polling starts, and hides
        // the no-connection panel.
        setPage(page);
        rlNoConnect.setVisibility(View.GONE);
        startLoopGetData();
    }

    public void connectFailed() {
        // After a successful reading the result stays on screen; the no-connection panel replaces
        // the result area only while no reading exists.
        if (!measureSuccess) {
            rlValue.setVisibility(View.GONE);
            rlNoConnect.setVisibility(View.VISIBLE);
        }
        if (task != null && !task.isCancelled() && !task.isDone()) {
            task.cancel(true);
            receivingBPData=false;
        }
        getConnect().stopCommunicate();
    }

    @SuppressWarnings("ALL")
    private ValberiaBPDevice.BPConnect getConnect() {
        return (ValberiaBPDevice.BPConnect) BluetoothDeviceManager.getInstance().getConnect("device_type_blood_presure");
    }
    /**
     * Returns true only when a constraint exists with max above 0 and the value falls outside
     * min..max. For example, with min 60 and max 250, a value of 270 shows a toast naming the
     * range and returns true. A max of 0 or less turns the check off.
     */
    private boolean checkConstraint(String name,Float value,HealthyDataEntity.ValueInfoBean item){
        boolean error=item.getInputConstraint()!=null && item.getInputConstraint().getMax() > 0 && (value>item.getInputConstraint().getMax() || value<item.getInputConstraint().getMin());
        if (error){
            String con = String.valueOf(item.getInputConstraint().getMin()) + " ~ " + String.valueOf(item.getInputConstraint().getMax());
            ToastUtils.showImgToast(name + " " + getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, con));
            return error;
        }
        return error;
    }
    public void onDataChanged(BleConnEventObject changeEventObject) {
        // Only the first entry of the parsed list is used; a null or empty list stops
        // communication and clears the guard so the worker sends another request after its sleep.
        List<BPDataEntity> list = GsonUtils.toList(changeEventObject.getResult(), new TypeToken<List<BPDataEntity>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            BPDataEntity entity = list.get(0);
            HealthyDataEntity.ValueInfoBean item = this.entity.getValueInfos().get(0);
            // Both checks run before the worker is cancelled, so a rejected reading leaves polling
            // active and a later result can still succeed.
            if (checkConstraint(item.getValueName(),Float.valueOf(entity.getSystolicPressure()),item)) {
                tvMessage2.setText(R.string.id_data_unavailable);
                return;
            }
            item = this.entity.getValueInfos().get(1);
            if (checkConstraint(item.getValueName(),Float.valueOf(entity.getDiastolicPressure()),item)) {
                tvMessage2.setText(R.string.id_data_unavailable);
                return;
            }
            if (task != null && !task.isCancelled() && !task.isDone()) {
                task.cancel(true);
                receivingBPData=false;
            }
            recordIndexValueEntity = new RecordIndexValueEntity();
            recordIndexValueEntity.setRecordTime(changeEventObject.getTimestamp());
            // measureSuccess is set after the worker is cancelled, and from this point the panel
            // clicks and startLoopGetData do nothing.
            measureSuccess = true;
            List<Float> vlu = new ArrayList<>();
            vlu.add(Float.valueOf(entity.getSystolicPressure()));
            vlu.add(Float.valueOf(entity.getDiastolicPressure()));
            recordIndexValueEntity.setValues(vlu);

            tvMessage.setText("");
            rlValue.setVisibility(View.VISIBLE);
            circleProgress.setProgress(100.0f);
            circleProgress.startProgress(() -> {
                btnCommon.setVisibility(View.VISIBLE);
                btnCommon.setText(getString(R.string.id_5de072e7e4b0c0c4f5a388c7));
            });
            // Shows the pair as systolic/diastolic, for example "120/80".
            tvValue.setText(String.format("%s/%s", entity.getSystolicPressure(), entity.getDiastolicPressure()));

        } else {
            getConnect().stopCommunicate();
            receivingBPData = false;
        }
    }

    /**
     * A single thread means the polling task never runs alongside another copy of itself;
     * shutdownNow in onDestroy interrupts a sleeping worker.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();
    private Future<Object> task;

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        if (recordIndexValueEntity != null) {
            // Device name code 3 is passed to getSubmitDeviceName. During a sport process the
            // reading goes to SportIndicatorRecorder, and otherwise the view model submits it with
            // the follow-up id and category.
            String deviceName= MeasureDeviceEntity.getSubmitDeviceName(this,3);
            if (SportIndicatorRecorder.getInstance().isSportProcess()) {
                SportIndicatorRecorder.getInstance().submitIndicator(recordIndexValueEntity,deviceName);
            } else {
                mViewModel.submitIndexData(followupItemId, String.valueOf(indicatorCategory), deviceName, recordIndexValueEntity, false, "");
            }
        } else {
            showDataErrorDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inBackgroud) {
            inBackgroud = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts the background event only when the screen is being hidden without finishing, and
        // onEnterBackgroundEvent on this class records it in inBackgroud.
        if (!isFinishing()) {
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling task and the pool before the dialog references are dropped, so the
        // worker does not keep calling the device after the screen is gone.
        if (task != null && !task.isCancelled() && !task.isDone()) {
            task.cancel(true);
            receivingBPData=false;
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        if (circleProgress != null) {
            circleProgress.destroy();
        }
        cleanDialog();
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // The first call creates the dialog and shows it; later calls show the existing one.
        if (!dismissShowDialog(0)) return;
        // The "yes" button stops the BP connection and finishes; "no" does nothing, so the dialog
        // just closes.
        if (mExitDialog == null) {
            mExitDialog = DialogUtils.createTwoButton(this,
                    null,
                    getString(R.string.id_spo2_exit_toast),
                    getString(R.string.id_no),
                    getString(R.string.id_yes),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            BluetoothDeviceManager.getInstance().stopConnect("device_type_blood_presure");
                            finish();
                        }
                    },
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {

                        }
                    });
            mExitDialog.setCancelable(false);
        } else {
            if (!mExitDialog.isShowing()) {
                mExitDialog.show();
            }
        }
    }

    /**
     * 进入后台事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackgroundEvent(EnterBackgroundEvent event) {
        if (event != null) {
            if (event.isBackground()) {
                inBackgroud = true;
            }
        }
    }

    /**
     * 显示数据错误提示框
     */
    private void showDataErrorDialog() {

        // Like the exit dialog, this one is shown immediately when created. "Again" goes back to
        // the guide page through start().
        if (!dismissShowDialog(3)) return;
        // The "again" button dismisses the dialog and calls start, which clears measureSuccess and
        // returns to the guide page; recordIndexValueEntity is left unchanged.
        if (hrDataDialog == null) {
            hrDataDialog = new CommonDialog(this);
            hrDataDialog.contentView(com.torvania.app.patient.R.layout.healthy_dialog_indicator_test_error)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER)
                    .canceledOnTouchOutside(true)
                    .show();

            final Button btnAgain = (Button) hrDataDialog.findViewById(com.torvania.app.patient.R.id.btnAgain);
            final TextView tvDesc = hrDataDialog.findViewById(com.torvania.app.patient.R.id.tvDesc);
            tvDesc.setText(getResources().getString(R.string.id_indicator_data_error));
            btnAgain.setOnClickListener(v -> {
                hrDataDialog.dismiss();
                start();
            });
            hrDataDialog.setCancelable(false);
        } else {
            if (!hrDataDialog.isShowing()) {
                hrDataDialog.show();
            }
        }
    }

    /**
     * Returns false while finishing, or while the data error dialog is showing and index is 3 or
     * less, which covers both callers (0 and 3). A positive index also dismisses a showing exit
     * dialog, so the error dialog takes its place, while 0 leaves it. An index above 3 would
     * dismiss a showing error dialog and go on.
     */
    private boolean dismissShowDialog(int index) {
        if (isFinishing()) {
            return false;
        }
        if (mExitDialog != null && mExitDialog.isShowing()) {
            if (index > 0) {
                mExitDialog.dismiss();
            }
        }
        if (hrDataDialog != null && hrDataDialog.isShowing()) {
            if (index <= 3) {
                return false;
            }
            hrDataDialog.dismiss();
        }
        return true;
    }

    /**
     * Only drops the references, without dismissing either dialog.
     */
    private void cleanDialog() {
        if (mExitDialog != null) {
            mExitDialog = null;
        }
        if (hrDataDialog != null) {
            hrDataDialog = null;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(UpdateViewDataEvent event) {
        if (event != null) {
            finish();
        }
    }

}
