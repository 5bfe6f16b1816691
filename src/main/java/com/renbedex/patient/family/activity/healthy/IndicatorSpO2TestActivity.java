/*
 * Runs a ten-second blood-oxygen measurement screen. On create it injects the route extras, wires
 * the click handlers, observes the view model's submit result and starts a countdown. EventBus
 * subscriber methods feed Bluetooth readings into resultValues and switch between the connected
 * and not-connected panels. A run of unreadable samples raises a disconnect prompt. When the
 * countdown ends, onNetReload submits the latest reading, or shows a data-error dialog if nothing
 * was collected. All prompts pass through dismissShowDialog, which ranks them so that a
 * lower-ranked request cannot cover a higher-ranked one.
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

import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R2;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.widget.CustomCountDownTimer;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.conn.device.ValberiaSpO2Device;
import com.torsavel.blelib.entity.SpO2DataEntity;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Indecator/SpO2")
public class IndicatorSpO2TestActivity extends BaseLiveDataActivity<IndicatorTestViewModel> {
    @BindView(R2.id.ivClose)
    ImageView ivClose;
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.tvValue)
    TextView tvValue;
    @BindView(R2.id.tvSpO2)
    TextView tvSpO2;
    @BindView(R2.id.rlSpO2)
    RelativeLayout rlSpO2;
    @BindView(R2.id.rlNoConnect)
    RelativeLayout rlNoConnect;
    /*跟蹤項id*/
    @Autowired(name = "indicator_followup_itme_id")
    public String followupItemId = null;
    /*跟蹤項分类*/
    @Autowired(name = "indicator_category")
    public int indicatorCategory = -1;
    /**
     * Readings gathered in the current run. Each call to start() recreates this list empty, so a
     * restart discards earlier samples. Only the last entry is ever submitted.
     */
    private List<RecordIndexValueEntity> resultValues;
    private CustomCountDownTimer testDownTimer;//测试倒计时
    /**
     * Only checked and dismissed here, on reconnect or on a valid reading. It holds rank 1 in
     * dismissShowDialog.
     */
    private CommonDialog hrBreakDialog;//提示弹窗
    private CommonDialog mExitDialog;
    private CommonDialog mRestartDialog;
    private CommonDialog disconnectRestartDialog;
    private CommonDialog hrDataDialog;//数据异常弹窗
    private CustomCountDownTimer mDownTimer;//提示弹窗倒计时
    private CommonDialog reloadDialog;//重新加载弹窗
    /**
     * Counts negative SpO2 readings in a row. Any valid reading resets it, and so does start().
     * Going above 8, that is the 9th bad reading in a row, raises the disconnect dialog.
     */
    private int unavailableCount;//不可用次数

    @Override
    protected int initContentView() {
        return com.torvania.app.patient.R.layout.healthy_fragment_indicator_spo2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.common_color_36363A));
        // Fills followupItemId and indicatorCategory from the route extras. Both are read later,
        // when onNetReload submits.
        ARouter.getInstance().inject(this);
        rlSpO2.setVisibility(View.VISIBLE);
        rlNoConnect.setVisibility(View.GONE);
        setTypeface(tvSpO2);
        setTypeface(tvValue);
        initView();
        // A Boolean result of either value shows the reload dialog, whose button resubmits through
        // onNetReload. Any other value, including null, finishes the activity.
        mViewModel.getSubmitIndexMutable().observe(this, result -> {
            if (result instanceof Boolean) {
                showReloadDialog();
            } else {
                finish();
            }
        });
        start();
    }

    /**
     * Begins or restarts a run. It clears the collected readings and the unavailable counter, then
     * runs a 10-second countdown (1000 * 10 ms in 1000 ms ticks, drawn into tvValue). The timer is
     * built only once, with a finish listener that calls onNetReload. Later calls restart that
     * same timer.
     */
    private void start() {
        resultValues = ListUtils.newArrayList();
        unavailableCount = 0;
        if (testDownTimer == null) {
            testDownTimer = new CustomCountDownTimer(getActivity(), tvValue,
                    R.string.common_unit_time_0, R.string.common_unit_time, 1000 * 10, 1000, false,
                    com.torvania.app.patient.R.color.common_white_color,
                    com.torvania.app.patient.R.color.common_white_color);
            testDownTimer.setOnFinishListener(new CustomCountDownTimer.OnFinishListener() {
                @Override
                public void onFinish() {
                    onNetReload(null);
                }
            });
            testDownTimer.start();
        } else {
            testDownTimer.start();
        }
    }

    private void initView() {
        RxView.click(findViewById(com.torvania.app.patient.R.id.ivClose), v -> showExitDialog());
        // Both panels open the same device-connection route. They pass the SpO2 service UUID and
        // the type string that onBleDataChangeEvent later compares against.
        RxView.click(rlSpO2, v -> ARouter.getInstance().build("/Device/HeartRateDevice")
                .withString("device_uuid", ValberiaSpO2Device.SERVICE_UUID.toString())//連接device的uuid
                .withString("device_type", "device_type_spo2")
                .withString("page_title", getResources().getString(R.string.id_spo2_device))
                .navigation());
        RxView.click(rlNoConnect, v -> ARouter.getInstance().build("/Device/HeartRateDevice")
                .withString("device_uuid", ValberiaSpO2Device.SERVICE_UUID.toString())//連接device的uuid
                .withString("device_type", "device_type_spo2")
                .withString("page_title", getResources().getString(R.string.id_spo2_device))
                .navigation());
    }

    private void setTypeface(TextView view) {
        // Loads the font asset again on every call; onCreate calls it for two views.
        view.setTypeface(Typeface.createFromAsset(getAssets(), "font/BEBAS.TTF"));
    }

    /**
     * Runs on the main thread. Readings are handled whatever device sent them. Connect failure and
     * success are acted on only when the event's device type is "device_type_spo2". A null device
     * leaves the type empty, so those two cases do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject bleEvent) {
        String deviceType = "";
        if (bleEvent.getDevice() != null) {
            deviceType = bleEvent.getDevice().getType();
        }
        int what = bleEvent.getWhat();
        switch (what) {
            case BleConnEventObject.WHAT_SPO2_RESULT: // SpO2 data received
                onDataChanged(bleEvent);
                break;
            case BleConnEventObject.WHAT_CONN_FAILD: // connection failed
                if (!TextUtils.isEmpty(deviceType) && "device_type_spo2".equals(deviceType)) {
                    connectFailed();
                }
                break;
            case BleConnEventObject.WHAT_CONN_SUCCESS: // connected
                if (!TextUtils.isEmpty(deviceType) && "device_type_spo2".equals(deviceType)) {
                    connectSuccess();
                    // A successful reconnect also closes the break dialog and cancels that
                    // dialog's countdown.
                    if (hrBreakDialog != null && hrBreakDialog.isShowing()) {
                        hrBreakDialog.dismiss();
                        if (null != mDownTimer) {
                            mDownTimer.cancel();
                        }
                    }
                }
                break;
        }
    }

    public void connectSuccess() {
        rlSpO2.setVisibility(View.VISIBLE);
        rlNoConnect.setVisibility(View.GONE);
    }

    /**
     * Swaps the panels and raises the disconnect dialog, which also cancels the test countdown.
     */
    public void connectFailed() {
        rlSpO2.setVisibility(View.GONE);
        rlNoConnect.setVisibility(View.VISIBLE);
        showDisconnectDialog();
    }

    /**
     * Parses the event's JSON result into SpO2DataEntity and stamps the reading with the event's
     * timestamp. A value of 0 or more counts as valid. For example, readings 97, -1, 98 store two
     * entries and display 97, --, 98, leaving unavailableCount at 0.
     */
    public void onDataChanged(BleConnEventObject bleEvent) {
        SpO2DataEntity result = GsonUtils.toDomain(bleEvent.getResult(), SpO2DataEntity.class);
        RecordIndexValueEntity valueEntity = new RecordIndexValueEntity();
        valueEntity.setRecordTime(bleEvent.getTimestamp());
        rlSpO2.setVisibility(View.VISIBLE);
        if (result.getSpo2() >= 0) {
            unavailableCount = 0;
            List<Float> floats = new ArrayList<>();
            floats.add((float) result.getSpo2());
            valueEntity.setValues(floats);
            resultValues.add(valueEntity);
            tvSpO2.setText(String.valueOf(result.getSpo2()));
            if (hrBreakDialog != null && hrBreakDialog.isShowing()) {
                hrBreakDialog.dismiss();
                if (null != mDownTimer) {
                    mDownTimer.cancel();
                }
            }
        } else {
            unavailableCount++;
            tvSpO2.setText("--");
            // Not repeated while the disconnect dialog is already showing. Because that dialog
            // cancels testDownTimer, the run halts until its button calls start().
            if (unavailableCount > 8 && (disconnectRestartDialog == null || !disconnectRestartDialog.isShowing())) {
                showDisconnectDialog();
            }
        }
    }

    /**
     * Called with a null view by the countdown's finish listener and by the reload dialog button.
     * Only the newest reading is sent; with 12 entries collected, index 11 goes out. During a
     * sport process the reading goes to SportIndicatorRecorder; otherwise the view model submits
     * it with the category int converted to a string. With no readings, the data-error dialog
     * offers a restart instead.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        if (resultValues.size() > 0) {
            RecordIndexValueEntity entity = resultValues.get(resultValues.size() - 1);
            String deviceName = MeasureDeviceEntity.getSubmitDeviceName(this, 1);
            if (SportIndicatorRecorder.getInstance().isSportProcess()) {
                SportIndicatorRecorder.getInstance().submitIndicator(entity, deviceName);
            } else {
                mViewModel.submitIndexData(followupItemId, String.valueOf(indicatorCategory), deviceName, entity, false, "");
            }
        } else {
            showDataErrorDialog();
        }
    }

    /**
     * Set by onEnterBackgroundEvent and consumed once in onResume, so the restart prompt appears
     * only once the screen is visible again.
     */
    private boolean showErrorDialog;

    @Override
    public void onResume() {
        super.onResume();
        if (showErrorDialog) {
            showErrorDialog = false;
            showErrorDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop that is not part of finishing posts a background event. onEnterBackgroundEvent
        // handles such events by setting showErrorDialog.
        if (!isFinishing()) {
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it routes to the exit confirmation.
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the finish listener from calling onNetReload after destruction.
        if (testDownTimer != null) {
            testDownTimer.cancel();
            testDownTimer = null;
        }
        cleanDialog();
    }

    /**
     * Rank 0: an exit request never dismisses other dialogs, and the break, restart, disconnect or
     * data-error dialog blocks it while showing. Of the two listeners passed, the first finishes
     * the activity and the second has an empty handler.
     */
    private void showExitDialog() {
        if (!dismissShowDialog(0))
            return;
        if (mExitDialog == null) {
            mExitDialog = DialogUtils.createTwoButton(this, null, getString(R.string.id_spo2_exit_toast),
                    getString(R.string.id_no),
                    getString(R.string.id_yes),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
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
     * Rank 3. The dialog's single button resubmits through onNetReload.
     */
    private void showReloadDialog() {
        if (!dismissShowDialog(3))
            return;
        if (reloadDialog == null) {
            reloadDialog = DialogUtils.createOneButton(this, null, getString(R.string.id_6051add8e4b05aca1aa0723a),
                    getString(R.string.id_5ddb33b2e4b0c0c41ac5df71), new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            onNetReload(null);
                        }
                    });
            reloadDialog.setCancelable(false);
        } else {
            if (!reloadDialog.isShowing()) {
                reloadDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterBackgroundEvent(EnterBackgroundEvent event) {
        // Only sets a flag here. The dialog itself waits for onResume.
        if (event != null) {
            if (event.isBackground()) {
                showErrorDialog = true;
            }
        }
    }

    /**
     * Rank 2. It cancels the countdown so nothing is submitted while the prompt is up. The button
     * calls start(), which discards the readings collected so far. testDownTimer is non-null here
     * because start() in onCreate sets it and only onDestroy clears it.
     */
    private void showErrorDialog() {
        if (!dismissShowDialog(2))
            return;
        testDownTimer.cancel();
        if (mRestartDialog == null) {
            mRestartDialog = DialogUtils.createOneButton(this, null, getString(R.string.id_5ddb8691e4b0c0c41ac5dfaa),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            start();
                        }
                    });
            mRestartDialog.setCancelable(false);
        } else {
            if (!mRestartDialog.isShowing()) {
                mRestartDialog.show();
            }
        }
    }

    /**
     * Same rank as the restart dialog, so while either one is showing it blocks the other.
     */
    private void showDisconnectDialog() {
        if (!dismissShowDialog(2))
            return;
        testDownTimer.cancel();
        if (disconnectRestartDialog == null) {
            disconnectRestartDialog = DialogUtils.createOneButton(this, null, getString(R.string.id_spo2_disconnect),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            start();
                        }
                    });
            disconnectRestartDialog.setCancelable(false);
        } else {
            if (!disconnectRestartDialog.isShowing()) {
                disconnectRestartDialog.show();
            }
        }
    }

    /**
     * Rank 3. The dialog is built from a layout and shown as it is built. Its button dismisses the
     * dialog and restarts the run.
     */
    private void showDataErrorDialog() {
        if (!dismissShowDialog(3))
            return;
        if (hrDataDialog == null) {
            hrDataDialog = new CommonDialog(this);
            hrDataDialog.contentView(com.torvania.app.patient.R.layout.healthy_dialog_indicator_test_error)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER)
                    .canceledOnTouchOutside(true)
                    .show();
            Button button = hrDataDialog.findViewById(com.torvania.app.patient.R.id.btnAgain);
            TextView tvDesc = hrDataDialog.findViewById(com.torvania.app.patient.R.id.tvDesc);
            tvDesc.setText(getResources().getString(R.string.id_indicator_data_error));
            button.setOnClickListener(view -> {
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
     * Decides whether a dialog of rank temp may appear, closing any lower-ranked ones. The ranks
     * are: exit 0, break 1, restart and disconnect 2, data-error 3. A showing break, restart,
     * disconnect or data-error dialog whose rank is at least temp returns false. Lower-ranked ones
     * are dismissed. The exit dialog is dismissed for any temp above 0 but never blocks. Example:
     * temp 2 with only the exit dialog up dismisses it and returns true. With the exit and
     * data-error dialogs both up, it dismisses the exit dialog and then returns false. It also
     * returns false once the activity is finishing.
     */
    private boolean dismissShowDialog(int temp) {
        if (isFinishing())
            return false;
        if (mExitDialog != null && mExitDialog.isShowing()) {
            if (temp > 0) {
                mExitDialog.dismiss();
            }
        }
        if (hrBreakDialog != null && hrBreakDialog.isShowing()) {
            if (temp <= 1)
                return false;
            hrBreakDialog.dismiss();
            if (null != mDownTimer) {
                mDownTimer.cancel();
            }
        }
        if (mRestartDialog != null && mRestartDialog.isShowing()) {
            if (temp <= 2)
                return false;
            mRestartDialog.dismiss();
        }
        if (disconnectRestartDialog != null && disconnectRestartDialog.isShowing()) {
            if (temp <= 2)
                return false;
            disconnectRestartDialog.dismiss();
        }
        if (hrDataDialog != null && hrDataDialog.isShowing()) {
            if (temp <= 3)
                return false;
            hrDataDialog.dismiss();
        }
        return true;
    }

    /**
     * Drops every dialog reference, so any later show call would build a new dialog. It also
     * cancels the break dialog's countdown.
     */
    private void cleanDialog() {
        if (mExitDialog != null) {
            mExitDialog = null;
        }
        if (mRestartDialog != null) {
            mRestartDialog = null;
        }
        if (disconnectRestartDialog != null) {
            disconnectRestartDialog = null;
        }
        if (hrBreakDialog != null) {
            hrBreakDialog = null;
        }
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        if (hrDataDialog != null) {
            hrDataDialog = null;
        }
        if (reloadDialog != null) {
            reloadDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(UpdateViewDataEvent event) {
        // Any non-null UpdateViewDataEvent closes this screen, whatever its content.
        if (event != null) {
            finish();
        }
    }
}
