/*
 * Runs a timed blood-oxygen measurement screen. A 15-second countdown starts in onCreate while
 * main-thread BLE result events update the current SpO2 and pulse and store each reading between 0
 * and 100 in resultValues. When the countdown ends, the result is checked and the heart rate is
 * shown. A progress animation then runs, followed by a 5-second delay, and then onNetReload
 * submits the latest stored reading either to the sport recorder or through the view model. The
 * view model's answer either closes the screen or opens the failure page, which is also opened
 * when no usable reading exists. Leaving through the close icon or back key always goes through a
 * confirmation dialog.
 */
package com.renbedex.patient.family.activity.healthy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.widget.CustomCountDownTimer;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.measuredevice.SpO2DeviceManager;
import com.torsavel.commonlib.view.MeasureProgressBar;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/SpO2Measure")
public class SpO2MeasureActivity extends BaseLiveDataActivity<IndicatorTestViewModel> {

    @BindView(com.torvania.app.patient.R.id.ivClose)
    ImageView ivClose;

    @BindView(com.torvania.app.patient.R.id.tvName)
    TextView tvName;

    @BindView(com.torvania.app.patient.R.id.tvWait)
    TextView tvWait;

    @BindView(com.torvania.app.patient.R.id.tvValue)
    TextView tvValue;

    @BindView(com.torvania.app.patient.R.id.tvSpo2)
    TextView tvSpo2;

    @BindView(com.torvania.app.patient.R.id.circleProgress)
    MeasureProgressBar circleProgress;

    @BindView(com.torvania.app.patient.R.id.llHeart)
    LinearLayout llHeart;

    @BindView(com.torvania.app.patient.R.id.tvHeart)
    TextView tvHeart;

    @BindView(com.torvania.app.patient.R.id.rlTimer)
    RelativeLayout rlTimer;
    //血氧测量时长
    private static final int TEST_TIME = 15;
    //当前血氧值
    private int currentSpO2;
    //当前脉搏
    private int currHeartRate;

    /**
     * Stays null unless the launching intent carries the extra, and is passed unchanged to
     * submitIndexData.
     */
    @Autowired(name = "indicator_followup_itme_id")
    public String followupItemId = null;
    //测量指标类型
    @Autowired(name = "indicator_category")
    public int indicatorCategory = -1;

    /**
     * Created on the first start and reused after that, and cancelled and cleared in onDestroy.
     */
    private CustomCountDownTimer testDownTimer;

    /**
     * Built lazily on the first exit request.
     */
    private CommonDialog mExitDialog;

    /**
     * Holds in-range readings in arrival order. It is null until startMeasureDownTimer runs and is
     * replaced by an empty list on every start.
     */
    private List<RecordIndexValueEntity> resultValues;

    private static final int MEASURE_FAILED_NO_DATA_CATEGORY = 1;//无结果异常页面
    private static final int MEASURE_FAILED_UPLOAD_CATEGORY = 2;//结果上传失败

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Injection must happen before submission reads followupItemId and indicatorCategory.
        ARouter.getInstance().inject(this);
        setTypeface(tvValue);
        initView();
        // A Boolean emission is treated as a failed upload and opens the failure page. Any other
        // value simply ends the screen.
        mViewModel.getSubmitIndexMutable().observe(this, result -> {
            if (result instanceof Boolean) {
                navToSpO2MeasureFailedActivity(MEASURE_FAILED_UPLOAD_CATEGORY);
                return;
            }
            finish();
        });
        startMeasureDownTimer();
    }

    private void startMeasureDownTimer() {
        //设置测量时间
        resultValues = ListUtils.newArrayList();
        if (testDownTimer == null) {
            // The countdown lasts TEST_TIME * 1000 = 15000 ms, ticks every 1000 ms, and writes the
            // remaining time into tvValue.
            testDownTimer = new CustomCountDownTimer(getActivity(), tvValue, R.string.common_unit_time_0
                    , R.string.common_unit_time, TEST_TIME * 1000, 1000, false, R.color.common_black_color, R.color.common_black_color);
            // The check runs first and may open the failure page and call finish(), but the view
            // updates after it still run. onNetReload later returns early in that case because
            // isFinishing() is then true.
            testDownTimer.setOnFinishListener(() -> {
                //计时器结束
                checkMeasureResutl();
                updateTips();
                setHeartRate();
                updateSpO2Progress();
            });
            testDownTimer.start();
        } else {
            testDownTimer.start();
        }
    }

    /**
     * 按钮点击监听
     */
    private void initView() {
        // The close icon leads to the same confirmation as the back key.
        RxView.click(findViewById(com.torvania.app.patient.R.id.ivClose), aVoid -> showExitDialog());
    }

    /**
     * 设置数字类textview的字体
     *
     * @param textView
     */
    private void setTypeface(TextView textView) {
        // Loads the font from app assets; it is applied only to the countdown value view.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/BEBAS.TTF");
        textView.setTypeface(typeface);
    }

    /**
     * 更新提示
     */
    private void updateTips() {
        tvName.setText(getString(R.string.id_646f0359e4b0b1568dbd5264));
        tvWait.setText(getString(R.string.id_646f0359e4b0b1568dbd5265));
    }

    /**
     * 检测测量结果
     */
    private void checkMeasureResutl() {
        // Fails when no valid sample was recorded or the last value is out of range.
        if (!resultValues.isEmpty() && currentSpO2 >= 0 && currentSpO2 <= 100) {
            // Passes only if something was stored and the last received value is in range. For
            // example, 98 stored and then a raw 127 arriving sets currentSpO2 to 127, so the
            // failure page opens even though one reading exists.
            return;
        }
        navToSpO2MeasureFailedActivity(MEASURE_FAILED_NO_DATA_CATEGORY);
    }

    /**
     * 设置心跳
     */
    private void setHeartRate() {
        // Swaps the countdown area for the pulse area.
        rlTimer.setVisibility(View.GONE);
        llHeart.setVisibility(View.VISIBLE);
        //设置心率
        tvHeart.setText(currHeartRate + "  " + getString(R.string.id_bpm));
    }

    /**
     * 更新血氧完成
     */
    private void updateSpO2Progress() {
        // After the progress animation finishes, the reading is submitted 5000 ms later.
        circleProgress.startProgress(() -> {
            //结束测量
            if (null != circleProgress) {
                // The null check skips the delayed submit once the view reference has been cleared
                // by unbinding.
                circleProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNetReload(null);
                    }
                }, 5 * 1000);
            }

        });
    }


    /**
     * 跳转页面
     *
     * @param type
     */
    private void navToSpO2MeasureFailedActivity(int type) {
        // Passes the failure kind as an int extra, then finishes so this screen does not remain
        // behind the failure page.
        ARouter.getInstance().build("/Main/MeasureFailed")
                .withInt("measure_failed_category", type)
                .navigation(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject bleConnEventObject) {
        // Only SpO2 result events are handled; every other event kind is ignored.
        switch (bleConnEventObject.getWhat()) {
            case BleConnEventObject.WHAT_SPO2_RESULT:
                String result = bleConnEventObject.getResult();
                // Null or empty payloads are skipped, so the current values stay as they were.
                if (!TextUtils.isEmpty(result)) {
                    // The payload is JSON parsed into an AHSpO2 object.
                    AHSpO2 spO2Da = GsonUtils.toDomain(result, AHSpO2.class);
                    // Stored even when out of range, because checkMeasureResutl judges the last
                    // raw value.
                    currentSpO2 = spO2Da.getValue();
                    currHeartRate = spO2Da.getPulseRate();
                    updateSpO2View(currentSpO2, bleConnEventObject.getTimestamp());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新血氧页面数据
     *
     * @param spO2
     */
    public void updateSpO2View(int spO2, long recordTime) {
        RecordIndexValueEntity data = new RecordIndexValueEntity();
        data.setRecordTime(recordTime);
        // Only values from 0 to 100 are stored and displayed. For example, 101 shows "--" and adds
        // nothing to resultValues.
        if (spO2 >= 0 && spO2 <= 100) {
            List<Float> values = new ArrayList<>();
            values.add((float) spO2);
            data.setValues(values);
            resultValues.add(data);
            tvSpo2.setText(String.valueOf(spO2));
        } else {
            tvSpo2.setText("--");
        }

    }

    /**
     * 血氧测量提交网络数据
     *
     * @param view
     */
    @Override
    public void onNetReload(View view) {
        super.onNetReload(view);
        // Returns without submitting when the screen is already finishing, for example after the
        // failure page opened, or when no reading was stored.
        if (isFinishing() || resultValues.size() <= 0) {
            return;
        }
        // Only the most recent stored reading is submitted.
        RecordIndexValueEntity data = resultValues.get(resultValues.size() - 1);
        // A fixed category of 2 is used only to look up the device name to report.
        int category = 2;
        String deviceModel = MeasureDeviceEntity.getSubmitDeviceName(this, category);
        // While a sport session is running, the reading goes to the sport recorder. Otherwise it
        // goes to the view model, whose result comes back through the observer set up in onCreate.
        if (SportIndicatorRecorder.getInstance().isSportProcess()) {//运动中
            SportIndicatorRecorder.getInstance().submitIndicator(data, deviceModel);
        } else {
            mViewModel.submitIndexData(followupItemId, String.valueOf(indicatorCategory)
                    , deviceModel, data, false, "");
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 退出确认弹窗
     */
    private void showExitDialog() {
        // Later calls show the dialog again only when it is not already visible.
        if (mExitDialog == null) {
            mExitDialog = DialogUtils.createTwoButton(this,
                    null,
                    getString(R.string.id_spo2_exit_toast),
                    getString(R.string.id_no),
                    getString(R.string.id_yes),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The first button listener ends the measurement screen, while the
                            // second has an empty body.
                            finish();
                        }
                    },
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                        }
                    });
            // Back presses and outside taps cannot dismiss the dialog.
            mExitDialog.setCancelable(false);
        } else if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        // Closes this screen when an update event names the sport indicator route path.
        if (event != null && SportIndicatorRecorder.SPORT_PROCESS_INDICATOR.equals(event.getRoutePath())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the finish callback from running after destruction.
        if (testDownTimer != null) {
            testDownTimer.cancel();
            testDownTimer = null;
        }
        SpO2DeviceManager.getInstance().stopAndClean();
    }

    @Override
    protected int initContentView() {
        return com.torvania.app.patient.R.layout.healthy_activity_spo2_measure;
    }
}
