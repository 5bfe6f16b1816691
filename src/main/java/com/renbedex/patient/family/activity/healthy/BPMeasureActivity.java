/*
 * Runs a blood-pressure measurement screen over Bluetooth through BPDeviceManager. onCreate
 * injects the route extras, starts a rotating scan image and starts scanning; device events then
 * move the UI through the scanning, connected, measuring and result states. The first non-empty
 * result is parsed, shown and stored. Once the progress bar finishes and 5 seconds pass,
 * onNetReload submits the latest stored reading, either to SportIndicatorRecorder during a sport
 * process or through the view model. The view model's submit LiveData then either closes the
 * screen or opens the failure screen.
 */
package com.renbedex.patient.family.activity.healthy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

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
import com.torsavel.commonlib.entity.measuredevice.BPEntity;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.measuredevice.BPDeviceManager;
import com.torsavel.commonlib.view.MeasureProgressBar;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/BPMeasure")
public class BPMeasureActivity extends BaseLiveDataActivity<IndicatorTestViewModel> {

    // 指标参数
    public String followupItemId = null;
    /**
     * Stays -1 when the intent has no indicator_category; it is submitted as its decimal string,
     * so a missing extra is sent as "-1".
     */
    public int indicatorCategory = -1;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWait)
    TextView tvWait;
    @BindView(R.id.tvMeasuring)
    TextView tvMeasuring;
    @BindView(R.id.tvBPValue)
    TextView tvBPValue;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.circleProgress)
    MeasureProgressBar circleProgress;
    @BindView(R.id.ivBgScaning)
    ImageView ivBgScaning;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.llHeart)
    LinearLayout llHeart;
    @BindView(R.id.tvHeart)
    TextView tvHeart;

    /**
     * Created lazily on the first showExitDialog call and reused after that.
     */
    private CommonDialog mExitDialog;
    /**
     * Holds each reading whose systolic and diastolic values are both positive; onNetReload
     * submits only the last entry.
     */
    private List<RecordIndexValueEntity> resultValues = ListUtils.newArrayList();
    /**
     * Set by the first non-empty result and never reset, so each activity instance handles one
     * reading and ignores any later result events.
     */
    boolean isUpdated = false;

    @Override
    protected int initContentView() {
        return R.layout.healthy_activity_bp_measure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Fills followupItemId and indicatorCategory from the intent; they are read only later, in
        // onNetReload.
        ARouter.getInstance().inject(this);
        initView();
        startScanAnimation();
        // A Boolean emission counts as a failed submit and opens the failure screen with category
        // 6; any other value just closes this screen. Both branches end this activity.
        mViewModel.getSubmitIndexMutable().observe(this, o -> {
            if (o instanceof Boolean) {
                navToBPMeasureFailedActivity(6);
            } else {
                finish();
            }
        });
        // The manager is initialised with the application context before startScan, and onDestroy
        // releases it.
        BPDeviceManager.getInstance().initBleManager(getApplication());
        BPDeviceManager.getInstance().startScan();
    }

    private void initView() {
        setTypeface(tvBPValue);
        setScaningTips();
        // The close icon is found by id here, although the same view is also bound to ivClose.
        RxView.click(findViewById(R.id.ivClose), v -> {
            showExitDialog();
        });
        RxView.click(btnStart, v -> {
            startMeasuring();
        });
    }

    private void setTypeface(TextView textView) {
        Typeface typeface = Typeface.createFromAsset(getAssets() , "font/BEBAS.TTF");
        textView.setTypeface(typeface);
    }

    /**
     * Scanning state: the value, unit, heart row and start button are all hidden until the device
     * connects.
     */
    private void setScaningTips() {
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5267));
        tvWait.setText("");
        tvBPValue.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvMeasuring.setVisibility(View.VISIBLE);
        tvMeasuring.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5276));
        llHeart.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
    }

    /**
     * Connected state: stops the scan rotation and reveals btnStart, which is the only path to
     * startMeasuring.
     */
    private void setConnectedTips() {
        cleanScanAnimation();
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5269));
        tvWait.setText("");
        tvBPValue.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvMeasuring.setVisibility(View.VISIBLE);
        tvMeasuring.setText(getString(com.torsavel.commonlib.R.string.id_5f02c03be4b0ebc9d4cafec2));
        llHeart.setVisibility(View.GONE);
        btnStart.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the background image without touching the animation, which cleanScanAnimation already
     * cancelled in the connected state.
     */
    private void setMeasuringTips() {
        ivBgScaning.setImageResource(com.torsavel.commonlib.R.mipmap.common_bg_device_measured);
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_6084e36ee4b05acacf580410));
        tvWait.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd526b));
        tvBPValue.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvMeasuring.setVisibility(View.VISIBLE);
        tvMeasuring.setText(getString(com.torsavel.commonlib.R.string.id_testing));
        llHeart.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
    }

    private void setMeasureSuccessTips() {
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5264));
        tvWait.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5265));
        tvBPValue.setVisibility(View.VISIBLE);
        tvUnit.setVisibility(View.VISIBLE);
        tvMeasuring.setVisibility(View.GONE);
        llHeart.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
    }

    private void startMeasuring() {
        // The UI switches to the measuring state before the start command goes to the device.
        setMeasuringTips();
        BPDeviceManager.getInstance().startMeasure();
    }

    private void startScanAnimation() {
        // One full turn every 6000 ms around the view's centre, repeating forever at a constant
        // speed because of the linear interpolator.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivBgScaning.startAnimation(rotateAnimation);
    }

    private void cleanScanAnimation() {
        Animation animation = ivBgScaning.getAnimation();
        // The connected background is set only when an animation is attached to the view.
        if (animation != null) {
            animation.cancel();
            ivBgScaning.setImageResource(com.torsavel.commonlib.R.mipmap.common_bg_device_connected);
        }
    }

    /**
     * Shows the result and records it for submission. The pulse text is set only when pulValue is
     * positive. For sys 120 and dia 80 the screen shows "120/80" and stores the values [120.0,
     * 80.0] with the event timestamp. If either value is 0 the screen shows "--" and nothing is
     * stored, so onNetReload later submits nothing.
     */
    public void setBPValue(BPEntity result, long timeStamp) {
        setMeasureSuccessTips();
        if (result.pulValue > 0) {
            tvHeart.setText(result.pulValue + "  " + getString(com.torsavel.commonlib.R.string.id_bpm));
        }
        RecordIndexValueEntity entity = new RecordIndexValueEntity();
        entity.setRecordTime(timeStamp);
        if(result.sysValue > 0
                && result.diaValue > 0) {
            tvBPValue.setText(result.sysValue + "/" + result.diaValue);
            List<Float> values = new ArrayList<>();
            values.add((float)result.sysValue);
            values.add((float)result.diaValue);
            entity.setValues(values);
            resultValues.add(entity);
        } else {
            tvBPValue.setText("--");
        }
    }

    private void updateBPProgress() {
        // After the progress animation completes, the submit is delayed 5000 ms. The null check
        // skips this when unbinding has already cleared circleProgress.
        circleProgress.startProgress(() -> {
            if (circleProgress != null) {
                circleProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNetReload(null);
                    }
                }, 5000);
            };
        });
    }

    /**
     * Category 5 is used for device failures and 6 for submit failures. The activity finishes
     * after navigating, so back does not return to it.
     */
    private void navToBPMeasureFailedActivity(int category) {
        ARouter.getInstance().build("/Main/MeasureFailed")
                .withInt("measure_failed_category", category)
                .navigation(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject event) {
        switch (event.getWhat()) {
            // measurement result received
            case BPDeviceManager.WHAT_RESULT:
                String result = event.getResult();
                // Requires a non-empty payload; isUpdated drops every result after the first.
                if (!TextUtils.isEmpty(result) && !isUpdated){
                    isUpdated = true;
                    // The JSON payload is parsed into a BPEntity, and the event's own timestamp
                    // becomes the record time.
                    setBPValue(GsonUtils.toDomain(result,BPEntity.class), event.getTimestamp());
                    updateBPProgress();
                }
                break;
            // device error
            case BPDeviceManager.WHAT_FAILED:
                navToBPMeasureFailedActivity(5);
                break;
            // device connected
            case BPDeviceManager.WHAT_CONNECTED:
                setConnectedTips();
                break;
            // scan ended without finding the device
            case BPDeviceManager.WHAT_NOT_FOUND:
                showNotFoundDialog();
                break;
        }
    }

    private void showNotFoundDialog() {
        // The first listener closes the screen. The second stops and restarts the scan, so another
        // search begins without leaving the activity.
        DialogUtils.createTwoButton(this, getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5278), getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5279), getString(com.torsavel.commonlib.R.string.id_64756f00e4b0b1568dbd5290), getString(com.torsavel.commonlib.R.string.id_64755746e4b0b1568dbd5287), v -> {
            finish();
        }, v -> {
            BPDeviceManager.getInstance().stopScan();
            BPDeviceManager.getInstance().startScan();
        }, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event){
        // Closes the measurement screen when an update event carries the sport-process indicator
        // route path.
        if(event != null
                && SportIndicatorRecorder.SPORT_PROCESS_INDICATOR.equals(event.getRoutePath())){
            finish();
        }
    }

    @Override
    public void onNetReload(android.view.View v) {
        // Here v is null when the call comes from the delayed submit in updateBPProgress.
        super.onNetReload(v);
        // The isFinishing check prevents a submit after the user leaves during the 5-second delay,
        // and an empty list means no valid reading was stored.
        if (!isFinishing() && resultValues.size() > 0) {
            RecordIndexValueEntity entity = resultValues.get(resultValues.size() - 1);
            String deviceName = MeasureDeviceEntity.getSubmitDeviceName(BPMeasureActivity.this, 4);
            if (SportIndicatorRecorder.getInstance().isSportProcess()) {
                SportIndicatorRecorder.getInstance().submitIndicator(entity, deviceName);
            } else {
                // followupItemId is still null here if the intent had no follow-up id extra.
                mViewModel.submitIndexData(followupItemId, String.valueOf(indicatorCategory), deviceName, entity, false, "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly and always goes through the exit confirmation.
        showExitDialog();
    }

    private void showExitDialog(){
        // The first call only creates the dialog through DialogUtils; later calls show it again
        // only when it is not already showing.
        if(mExitDialog == null){
            mExitDialog = DialogUtils.createTwoButton(this,null ,
                    getString(com.torsavel.commonlib.R.string.id_spo2_exit_toast),
                    getString(com.torsavel.commonlib.R.string.id_no), getString(com.torsavel.commonlib.R.string.id_yes),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(android.view.View v) {
                            // Confirming closes the screen, while the other button's listener does
                            // nothing.
                            finish();
                        }
                    }, new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(android.view.View v) {

                        }
                    });
            // Makes the back key and outside touches unable to dismiss the dialog, so a button
            // must be chosen.
            mExitDialog.setCancelable(false);
        }else {
            if(!mExitDialog.isShowing()){
                mExitDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Bluetooth manager that onCreate initialised and started scanning.
        BPDeviceManager.getInstance().destory();
    }

}
