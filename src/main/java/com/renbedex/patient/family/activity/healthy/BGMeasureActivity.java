/*
 * Runs a blood-glucose measurement screen driven by Bluetooth events received on the main thread,
 * which move the display between waiting, measuring and result states. A result is parsed from
 * JSON, shown, stored in resultValues and animated on circleProgress; five seconds after the
 * animation ends, onNetReload submits the newest stored reading either to SportIndicatorRecorder
 * or through the view model. The view model's submit LiveData then opens the failure screen or
 * finishes. Device failures, errors and a sport-process update event close the screen, while back
 * and the close icon ask for confirmation first.
 */
package com.renbedex.patient.family.activity.healthy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.entity.measuredevice.BloodGlucoseEntity;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.measuredevice.BloodGlucoseDeviceManager;
import com.torsavel.commonlib.view.MeasureProgressBar;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/BGMeasure")
public class BGMeasureActivity extends BaseLiveDataActivity<IndicatorTestViewModel> {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWait)
    TextView tvWait;
    @BindView(R.id.tvMeasuring)
    TextView tvMeasuring;
    @BindView(R.id.tvBgValue)
    TextView tvBgValue;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.circleProgress)
    MeasureProgressBar circleProgress;

    /**
     * Filled by ARouter injection in onCreate from the extra of this name and stays null if that
     * extra is absent; it is passed to submitIndexData.
     */
    @Autowired(name = "indicator_followup_itme_id")
    public String followupItemId = null;
    /**
     * Stays -1 when the extra is missing, and is then submitted as the string "-1".
     */
    @Autowired(name = "indicator_category")
    public int indicatorCategory = -1;


    private CommonDialog mExitDialog;

    private float currentBg;
    /**
     * Every non-negative reading is appended with its timestamp, but onNetReload only submits the
     * last one.
     */
    private List<RecordIndexValueEntity> resultValues = ListUtils.newArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        ARouter.getInstance().inject(this);
        setTypeface(tvBgValue);

        initView();

        // Any Boolean emission, true or false, opens the failure screen with category 4; any other
        // value, including null, just finishes this screen.
        mViewModel.getSubmitIndexMutable().observe(this, o -> {
            if (o instanceof Boolean) {
                navToSpO2MeasureFailedActivity(4);
            } else {
                finish();
            }
        });
    }

    private void initView() {
        setWaitTips();
        initStatus();
        // The close icon does not finish directly; it shows the exit confirmation, the same as the
        // back button.
        RxView.click(findViewById(R.id.ivClose), mView -> showExitDialog());
    }

    private void setTypeface(TextView tvOx) {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(),"font/BEBAS.TTF");
        tvOx.setTypeface(typeface);
    }

    private void setWaitTips(){
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5262));
        // Clears tvWait so no measuring or result text is left once the device is back to waiting.
        tvWait.setText("");
    }

    private void setMeasuringTips(){
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5263));
        tvWait.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5261));
    }

    private void setMeasureResult() {
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_6477fa45e4b0b1568dbd5292));
        tvWait.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5265));
    }

    private void initStatus(){
        // Hides the number and unit and shows the measuring placeholder; setBgValue reverses these
        // three visibilities.
        tvBgValue.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);

        tvMeasuring.setVisibility(View.VISIBLE);
    }

    /**
     * 启动数值的动态增加
     */
    private void updateBgValueProgress(float bgValue) {
        // The completion callback checks circleProgress because unbind sets view fields to null;
        // after 5000 ms it triggers the upload through onNetReload, which skips it if the activity
        // is finishing.
        circleProgress.startProgress(()->{
            //同步到服务器
            if (circleProgress != null) {
                circleProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNetReload(null);
                    }
                }, 5000);
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.healthy_activity_bg_measure;
    }

    /**
     * The int is sent to the failure screen as measure_failed_category: this class passes 3 for
     * device failure or error events and 4 for a Boolean submit result. finish removes this
     * screen, so back does not return to it.
     */
    private void navToSpO2MeasureFailedActivity(int value){
        ARouter.getInstance()
                .build("/Main/MeasureFailed")
                .withInt("measure_failed_category", value)
                .navigation(this);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject data) {
        int what = data.getWhat();
        switch (what) {
            case BloodGlucoseDeviceManager.WHAT_WAIT_BLOOD:
                //已连接 设备
                setWaitTips();
                initStatus();
                break;
            case BloodGlucoseDeviceManager.WHAT_MEASURING:
                //正在活动
                setMeasuringTips();
                break;
            case BloodGlucoseDeviceManager.WHAT_RESULT:
                //回传的数据
                String result = data.getResult();
                // An empty payload, or one whose value field is empty, leaves the screen
                // unchanged.
                if (!TextUtils.isEmpty(result)) {
                    BloodGlucoseEntity.GLUEntity entity = GsonUtils.toDomain(result, BloodGlucoseEntity.GLUEntity.class);
                    if (TextUtils.isEmpty(entity.value)) {
                        return;
                    }
                    // setBgValue stores the reading before the animation starts, so the upload
                    // that follows the animation finds it; for a value of "5.6", currentBg becomes
                    // 5.6f and tvBgValue shows "5.6".
                    setMeasureResult();
                    currentBg = Float.parseFloat(entity.value);
                    setBgValue(currentBg, data.getTimestamp());
                    updateBgValueProgress(currentBg);
                }
                break;
            // Both outcomes take the same path to the failure screen with category 3, which also
            // finishes this activity.
            case BloodGlucoseDeviceManager.WHAT_FAILED:
            case BloodGlucoseDeviceManager.WHAT_ERROR:
                navToSpO2MeasureFailedActivity(3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent dataEvent) {
        if (dataEvent != null) {
            if (SportIndicatorRecorder.SPORT_PROCESS_INDICATOR.equals(dataEvent.getRoutePath())) {
                finish();
            }
        }
    }

    public void setBgValue(float bgValue,long recordTime) {
        tvMeasuring.setVisibility(View.GONE);

        tvBgValue.setVisibility(View.VISIBLE);
        tvUnit.setVisibility(View.VISIBLE);

        RecordIndexValueEntity indexValueEntity = new RecordIndexValueEntity();
        indexValueEntity.setRecordTime(recordTime);
        // A negative reading such as -1.0 shows "--" and is not stored, so a later upload sends
        // the previous stored reading, or nothing if there is none.
        if(bgValue >= 0){
            List<Float> values = new ArrayList<>();
            values.add(bgValue);
            indexValueEntity.setValues(values);
            resultValues.add(indexValueEntity);
            tvBgValue.setText(String.valueOf(bgValue));
        }else {
            tvBgValue.setText("--");
        }
    }

    @Override
    public void onNetReload(View view) {
        super.onNetReload(view);
        //网络恢复以后，重新上传一下数据.
        if (!isFinishing()) {
            // Each call re-sends the newest stored reading, so network recovery and the
            // post-animation callback both upload the same entry; with nothing stored, nothing is
            // sent.
            if(resultValues.size() > 0){
                RecordIndexValueEntity entity = resultValues.get(resultValues.size()-1);
                String deviceConfig = MeasureDeviceEntity.getSubmitDeviceName(this, 5);
                // During a sport process the reading goes to SportIndicatorRecorder, and the
                // submit observer from onCreate is not involved; otherwise the outcome of the view
                // model submission arrives through that observer.
                if(SportIndicatorRecorder.getInstance().isSportProcess()){
                    //运动过程中
                    SportIndicatorRecorder.getInstance().submitIndicator(entity,deviceConfig);
                }else {
                    mViewModel.submitIndexData(followupItemId, String.valueOf(indicatorCategory),
                            deviceConfig, entity, false, "");
                }
            }
        }
    }

    /**
     * super is not called, so back never leaves directly; only the dialog's finishing listener
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The first call builds the dialog, which shows it. Later calls show it again if it is
     * hidden. The dialog cannot be cancelled, so the user has to pick a button.
     */
    private void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = DialogUtils.createTwoButton(this, null,
                    getString(com.torsavel.commonlib.R.string.id_spo2_exit_toast),
                    getString(com.torsavel.commonlib.R.string.id_no),
                    getString(com.torsavel.commonlib.R.string.id_yes),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            finish();
                        }
                    },
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            //do nothing
                        }
                    });
            mExitDialog.setCancelable(false);
        } else {
            if (!mExitDialog.isShowing()) {
                mExitDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Whichever way this screen ends, whether by result, failure, the dialog or the sport
        // event, destory is called on the shared BloodGlucoseDeviceManager here.
        BloodGlucoseDeviceManager.getInstance().destory();
    }
}
