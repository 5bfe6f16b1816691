/*
 * Shows weight readings from a Bluetooth scale, which arrive as BleConnEventObject events on the
 * main thread. Each reading is formatted to two decimals and converted when the unit is not "kg".
 * The first non-empty final result becomes a RecordIndexValueEntity and plays the progress
 * animation. After that, a connect test just counts down and closes, while a normal run submits
 * the record through the view model. A successful upload starts a five-second countdown to
 * finish(), which waits until the screen is back in the foreground. The flags measureSuccess,
 * uploadSuccess and inBackgroud are shared across these handlers, and start() clears the first
 * two. Exit and error dialogs go through dismissShowDialog, so a higher level can replace a lower
 * one.
 */
package com.renbedex.patient.family.activity.healthy;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.activity.device.yolanda.YolandaScaleDeviceManager;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qn.device.out.QNBleApi;
import com.torvania.app.patient.R;
import com.torvania.app.patient.R2;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.widget.CustomCountDownTimer;
import com.torsavel.android.loglibrary.events.EventBusUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.YolandaScaleDevice;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.CircleProgressBar;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Indecator/Scale")
public class IndicatorScaleTestActivity extends BaseLiveDataActivity<IndicatorTestViewModel> {
    @BindView(R2.id.ivClose)
    ImageView ivClose;
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.tvWait)
    TextView tvWait;
    @BindView(R2.id.tvScale)
    TextView tvScale;
    @BindView(R2.id.tvMessage)
    TextView tvMessage;
    @BindView(R2.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R2.id.tvUnit)
    TextView tvUnit;
    @BindView(R2.id.rlScale)
    RelativeLayout rlScale;
    @BindView(R2.id.rlMessage)
    RelativeLayout rlMessage;
    @BindView(R2.id.btnCommon)
    Button btnCommon;
    @BindView(R2.id.rlNoConnect)
    RelativeLayout rlNoConnect;
    @BindView(R2.id.btnRetest)
    Button btnRetest;
    @BindView(R2.id.circleProgress)
    CircleProgressBar circleProgress;

    @Autowired(name = "indicator_followup_itme_id")
    public String followupItemId = null;
    /**
     * Stays -1 unless supplied; initMeasuredResult replays a stored result only when this is 1,
     * and onNetReload sends it to the view model as a string.
     */
    @Autowired(name = "indicator_category")
    public int indicatorCategory = -1;
    public static final String UNIT = "scale_unit";
    /**
     * Defaults to "kg"; any other value makes every reading pass through convertWeightWithUnit
     * before it is shown or recorded.
     */
    @Autowired(name = UNIT)
    public String unit = "kg";
    /**
     * Only forwarded to the prepare screen when the user retests outside connect-test mode.
     */
    @Autowired(name = "indicator_entity")
    public HealthyDataEntity entity;

    /**
     * A result captured before this screen opened; when it is non-empty, connection-failure events
     * are ignored, and for category 1 it is replayed as a scale result.
     */
    @Autowired(name = "indicator_scale_resule")
    public String weightScaleResult;

    /**
     * In connect-test mode nothing is submitted, and the screen closes on its own after a
     * countdown.
     */
    @Autowired(name = "device_connect_test")
    public boolean isConnectTest;
    /**
     * Set only by the submit observer; it allows the closing countdown to run and makes
     * showExitDialog do nothing.
     */
    private boolean uploadSuccess = false;
    /**
     * Becomes true on the first non-empty final result; from then on data, result and failure
     * events are ignored until start() clears it.
     */
    private boolean measureSuccess = false;

    @Override
    protected int initContentView() {
        return R.layout.healthy_fragment_indicator_scale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.common_white_color));
        // Must run before initView, which writes the injected unit into tvUnit.
        ARouter.getInstance().inject(this);
        initView();
        // Any Boolean emitted here counts as a failed submit whatever its value, and it reveals
        // the retry button; any other value counts as success and starts the closing countdown.
        mViewModel.getSubmitIndexMutable().observe(this, aBoolean -> {
            if (aBoolean instanceof Boolean) {
                uploadSuccess = false;
                btnCommon.setVisibility(View.VISIBLE);
                tvMessage.setText(getString(com.torsavel.commonlib.R.string.id_submit_failed));
                tvCountDown.setText("");
            } else {
                uploadSuccess = true;
                countDownFinish();
            }
        });
        // start() clears recordIndexValueEntity and measureSuccess, so it must come before the
        // replay; called after it, it could wipe a result the replay had just recorded.
        start();

        initMeasuredResult();
    }

    /**
     * Resets the state of one measuring attempt; the error dialog's retry button also calls it.
     */
    private void start() {
        uploadSuccess = false;
        measureSuccess = false;
        recordIndexValueEntity = null;
        btnCommon.setVisibility(View.GONE);
        tvMessage.setText("");
    }

    private void initMeasuredResult() {
        // Builds a scale-result event stamped with the current time, carrying the stored result as
        // both data and result, so it goes through onBleDataChangeEvent like a live reading.
        if (indicatorCategory == 1 && !(TextUtils.isEmpty(weightScaleResult))) {
            BleConnEventObject eventObject = new BleConnEventObject(BleConnEventObject.WHAT_SCALE_RESULT, null, null, Calendar.getInstance().getTimeInMillis());
            eventObject.setData(weightScaleResult);
            eventObject.setResult(weightScaleResult);
            EventBusUtils.post(eventObject);
        }
    }

    private YolandaScaleDevice.YolandaScaleConnect getConnect() {
        BluetoothDeviceManager deviceManager = BluetoothDeviceManager.getInstance();
        return (YolandaScaleDevice.YolandaScaleConnect) deviceManager.getConnect("device_type_scale");
    }

    private void initView() {
        rlScale.setVisibility(View.VISIBLE);
        rlMessage.setVisibility(View.VISIBLE);
        rlNoConnect.setVisibility(View.GONE);
        btnCommon.setVisibility(View.GONE);
        setTypeface(tvScale);
        tvCountDown.setText("");
        circleProgress.setType(2);
        circleProgress.setMax(180);
        tvUnit.setText(unit);
        RxView.click(findViewById(R.id.ivClose), o -> showExitDialog());

        // Tapping the reading area opens the device screen for the scale device type, passing the
        // scale's service UUID.
        RxView.click(rlScale, o -> {
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", YolandaScaleDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_scale")
                    .withString("page_title", getResources().getString(com.torsavel.commonlib.R.string.id_scale_device))
                    .navigation();
        });
        // Retry for a failed upload; the button is visible only after the submit observer reports
        // a failure.
        RxView.click(btnCommon, o -> {
            tvMessage.setText(getString(com.torsavel.commonlib.R.string.id_submiting));
            onNetReload(null);
        });
        // Releases the scale connection and reopens the prepare screen with category 1, passing
        // just the test flag in connect-test mode and the follow-up id and entity otherwise; this
        // screen then finishes, so the retest runs in a new instance.
        RxView.click(btnRetest, o -> {
            YolandaScaleDeviceManager.getInstance(getActivity()).releaseConnect();
            if (isConnectTest) {
                ARouter.getInstance().build("/Indecator/Prepare")
                        .withInt("indicator_category", 1)
                        .withBoolean("device_connect_test", isConnectTest)
                        .navigation(getActivity(), new FragmentNavigationCallback(false));
            } else {
                ARouter.getInstance().build("/Indecator/Prepare")
                        .withInt("indicator_category", 1)
                        .withString("indicator_followup_itme_id", followupItemId)
                        .withSerializable("indicator_entity", entity)
                        .navigation(getActivity(), new FragmentNavigationCallback(false));
            }
            finish();
        });
    }

    private void setTypeface(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(),
                "font/BEBAS.TTF"));
    }

    /**
     * Runs after a successful upload, and again from onResume. It returns at once unless
     * uploadSuccess is set, and it returns while in the background so the countdown cannot expire
     * unseen; onResume calls it again on return. The timer runs 5000 ms in 1000 ms ticks, which
     * gives five ticks, then stops the scale connection and finishes.
     */
    private void countDownFinish() {
        if (!uploadSuccess) {
            return;
        }
        //防止倒计时时是因为退到后台倒计时完成而无法完成finish
        if (inBackgroud) {
            return;
        }
        CustomCountDownTimer customCountDownTimer = new CustomCountDownTimer(getActivity(), tvCountDown, com.torsavel.commonlib.R.string.id_countdown_finish_0,
                com.torsavel.commonlib.R.string.id_countdown_finish, 5000, 1000, false, com.torsavel.commonlib.R.color.common_333333_color, com.torsavel.commonlib.R.color.common_333333_color);
        customCountDownTimer.setOnFinishListener(new CustomCountDownTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                customCountDownTimer.cancel();
                BluetoothDeviceManager.getInstance().stopConnect("device_type_scale");
                IndicatorScaleTestActivity.this.finish();
            }
        });
        // Hides the retry button so it cannot trigger a second upload during the countdown.
        btnCommon.setVisibility(View.GONE);
        customCountDownTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject object) {
        // Event codes other than these four are ignored.
        switch (object.getWhat()) {
            case BleConnEventObject.WHAT_CONN_SUCCESS: {
                connectSuccess();
                break;
            }
            case BleConnEventObject.WHAT_CONN_FAILD: {
                // A stored result was passed in, so the no-connection screen would hide the
                // replayed reading.
                if (TextUtils.isEmpty(weightScaleResult)) {
                    connectFailed();
                }
                break;
            }
            case BleConnEventObject.WHAT_SCALE_DATA: {
                onDataChanged(object);
                break;
            }
            case BleConnEventObject.WHAT_SCALE_RESULT: {
                onMeasureCompleted(object);
                break;
            }
        }
    }

    public void connectSuccess() {
        rlScale.setVisibility(View.VISIBLE);
        rlNoConnect.setVisibility(View.GONE);
        rlMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the reading area for the no-connection panel with the retest button; skipped once a
     * result has been accepted.
     */
    public void connectFailed() {
        if (measureSuccess) {
            return;
        }
        rlScale.setVisibility(View.GONE);
        circleProgress.setVisibility(View.GONE);
        tvWait.setVisibility(View.GONE);
        tvName.setText(getString(com.torsavel.commonlib.R.string.id_6409c157e4b02057ca9fb1c6));
        rlNoConnect.setVisibility(View.VISIBLE);
        rlMessage.setVisibility(View.GONE);
    }

    /**
     * Live reading. Locale.ROOT keeps '.' as the decimal separator, so the formatted text can be
     * parsed again when converting. For example, "72.456" becomes "72.46", and 0.5 becomes ".50"
     * because the "#" pattern drops a leading zero.
     */
    public void onDataChanged(BleConnEventObject object) {
        if (measureSuccess) {
            return;
        }
        String weight = object.getData();
        rlScale.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(weight)) {
            double w = Double.parseDouble(weight);
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            weight = decimalFormat.format(w);
            if (!("kg".equals(unit))) {
                weight = convertWeightWithUnit(Double.parseDouble(weight), 1);
            }

            tvScale.setText(weight);
            tvMessage.setText(getString(com.torsavel.commonlib.R.string.id_testing));
        } else {
            // An empty reading resets the display without touching measureSuccess, so later
            // readings still show.
            tvScale.setText("0.0");
            tvMessage.setText("");
        }
    }

    /**
     * Final reading, accepted once. For example, result "65.3" in kg becomes "65.30", which is
     * shown and stored as a single-value list with the event's timestamp. When the progress
     * animation ends, connect-test mode counts down and closes, and otherwise the record is
     * submitted.
     */
    public void onMeasureCompleted(BleConnEventObject object) {
        if (measureSuccess) {
            return;
        }
        String weight = object.getResult();
        rlScale.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(weight)) {
            measureSuccess = true;
            double w = Double.parseDouble(weight);
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            weight = decimalFormat.format(w);
            if (!("kg".equals(unit))) {
                weight = convertWeightWithUnit(Double.parseDouble(weight), 1);
            }

            // Parsed from the converted display string, so the uploaded value is in the chosen
            // unit, not always kg.
            Float weightEntity = Float.valueOf(weight);
            List<Float> values = new ArrayList<>();
            values.add(weightEntity);
            recordIndexValueEntity = new RecordIndexValueEntity();
            recordIndexValueEntity.setRecordTime(object.getTimestamp());
            recordIndexValueEntity.setValues(values);
            tvScale.setText(weight);
            tvMessage.setText(getString(com.torsavel.commonlib.R.string.id_scale_test_success));

            circleProgress.setProgress(weightEntity);
            circleProgress.startProgress(() -> {
                if (isConnectTest) {
                    YolandaScaleDeviceManager.getInstance(getActivity()).releaseConnect();
                    CustomCountDownTimer customCountDownTimer = new CustomCountDownTimer(getActivity(), tvCountDown, com.torsavel.commonlib.R.string.id_countdown_finish_0,
                            com.torsavel.commonlib.R.string.id_countdown_finish, 5000, 1000, false, com.torsavel.commonlib.R.color.common_333333_color, com.torsavel.commonlib.R.color.common_333333_color);
                    customCountDownTimer.setOnFinishListener(new CustomCountDownTimer.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            customCountDownTimer.cancel();
                            BluetoothDeviceManager.getInstance().stopConnect("device_type_scale");
                            IndicatorScaleTestActivity.this.finish();
                        }
                    });
                    customCountDownTimer.start();
                } else {
                    // If the exit dialog is open when the animation ends, the automatic submit is
                    // skipped; the dialog's second listener submits instead once measuring is
                    // done.
                    if (mExitDialog != null) {
                        if (mExitDialog.isShowing()) {
                            return;
                        }
                    }
                    onNetReload(null);
                }
            });
        } else {
            // An empty result counts as a failed measurement, and the error dialog offers a retry
            // through start().
            tvScale.setText("0.0");
            tvMessage.setText(getString(com.torsavel.commonlib.R.string.id_scale_test_failed));
            showDataErrorDialog();
        }
    }

    /**
     * Asks QNBleApi for the weight in the target unit code, then drops the last two characters of
     * the returned text; what remains is shown and must parse as a Float in onMeasureCompleted.
     */
    private String convertWeightWithUnit(double weight, int unit) {
        String convertWeight = QNBleApi.getInstance(this).convertWeightWithTargetUnit(weight, unit);
        return convertWeight.substring(0, convertWeight.length() - 2);
    }

    /**
     * Null until a final result arrives; null means there is nothing to submit, and onNetReload
     * then shows the error dialog.
     */
    private RecordIndexValueEntity recordIndexValueEntity;

    /**
     * Reached from the retry button, from the end of the progress animation and from the exit
     * dialog. It submits only outside connect-test mode, and the outcome arrives through the
     * observer set up in onCreate.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        if (!isConnectTest) {
            if (recordIndexValueEntity != null) {
                String deviceName = MeasureDeviceEntity.getSubmitDeviceName(this, 6);
                mViewModel.submitIndexData(followupItemId, String.valueOf(indicatorCategory), deviceName, recordIndexValueEntity, false, "");
            } else {
                showDataErrorDialog();
            }
        }
    }

    /**
     * Picks up a closing countdown that countDownFinish put off while the screen was in the
     * background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (inBackgroud) {
            inBackgroud = false;
            countDownFinish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted only when leaving without finishing; onEnterBackgroundEvent turns it into the
        // inBackgroud flag that countDownFinish checks.
        if (!isFinishing()) {
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }
    }

    /**
     * Set true only by onEnterBackgroundEvent and cleared only in onResume.
     */
    private boolean inBackgroud;

    /**
     * Back never closes the screen directly; it goes through the exit dialog, which does nothing
     * once the upload has succeeded.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the progress view and drops the dialog references; cleanDialog only clears fields
     * and does not dismiss anything.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (circleProgress != null) {
            circleProgress.destroy();
        }
        cleanDialog();
    }

    private CommonDialog mExitDialog;

    /**
     * Requests the lowest level, so it is refused while the error dialog is showing or the
     * activity is finishing. The dialog is created once and shown again later only if it is
     * hidden, and being non-cancelable, it can be closed only through its buttons.
     */
    private void showExitDialog() {
        if (uploadSuccess) {
            return;
        }
        if (!dismissShowDialog(0)) {
            return;
        }
        if (mExitDialog == null) {
            mExitDialog = DialogUtils.createTwoButton(this, null
                    , getString(com.torsavel.commonlib.R.string.id_spo2_exit_toast)
                    , getString(com.torsavel.commonlib.R.string.id_no)
                    , getString(com.torsavel.commonlib.R.string.id_yes)
                    , new OnNoDoubleClickListener() {

                        @Override
                        public void onNoDoubleClick(View view) {
                            // This choice releases the scale connection before finishing, so the
                            // next screen can reconnect.
                            YolandaScaleDeviceManager.getInstance(getActivity()).releaseConnect();
                            IndicatorScaleTestActivity.this.finish();
                        }
                    }
                    , new OnNoDoubleClickListener() {

                        @Override
                        public void onNoDoubleClick(View view) {
                            // While the animation is still running, its own callback will submit,
                            // so submitting here would send the record twice.
                            if (measureSuccess && !circleProgress.isProgressing()) {
                                onNetReload(null);
                            }
                        }
                    });
            mExitDialog.setCancelable(false);
        } else if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackgroundEvent(EnterBackgroundEvent backgroundEvent) {
        if (backgroundEvent != null && backgroundEvent.isBackground()) {
            inBackgroud = true;
        }
    }

    private CommonDialog hrDataDialog;

    /**
     * Requests the Detect level, which dismisses a showing exit dialog but is refused if this
     * dialog is already up. On the first call the dialog is built and shown, and its button
     * dismisses it and calls start() for a new attempt.
     */
    private void showDataErrorDialog() {
        if (!dismissShowDialog(DialogLevel.Detect)) {
            return;
        }
        if (hrDataDialog == null) {
            hrDataDialog = new CommonDialog(this);
            hrDataDialog.contentView(R.layout.healthy_dialog_indicator_test_error)
                    .gravity(Gravity.CENTER).animType(CommonDialog.AnimInType.CENTER).canceledOnTouchOutside(true)
                    .show();
            Button btnAgain = hrDataDialog.findViewById(R.id.btnAgain);
            TextView tvDesc = hrDataDialog.findViewById(R.id.tvDesc);
            tvDesc.setText(getResources().getString(com.torsavel.commonlib.R.string.id_indicator_data_error));
            btnAgain.setOnClickListener(view -> {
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
     * Returns whether a dialog of this level may be shown, dismissing lower ones. With level 0 and
     * the error dialog showing it returns false. With level 3 and the exit dialog showing, the
     * exit dialog is dismissed and it returns true. With level 3 and the error dialog already
     * showing it returns false, since 3 is not above 3.
     */
    private boolean dismissShowDialog(int level) {
        if (isFinishing()) {
            return false;
        }
        if (mExitDialog != null && mExitDialog.isShowing() && (level > DialogLevel.Exit)) {
            mExitDialog.dismiss();
        }
        if (hrDataDialog != null && hrDataDialog.isShowing()) {
            if (level > DialogLevel.Detect) {
                hrDataDialog.dismiss();
            } else {
                return false;
            }
        }
        return true;
    }

    private void cleanDialog() {
        if (mExitDialog != null) {
            mExitDialog = null;
        }
        if (hrDataDialog != null) {
            hrDataDialog = null;
        }
    }

    // Priority of a dialog request; a higher level may dismiss dialogs of lower levels
    private interface DialogLevel {
        /**
         * Exit is the lowest level, so an exit request never dismisses the error dialog.
         */
        int Exit = 0;
        int Detect = 3;
    }
}
