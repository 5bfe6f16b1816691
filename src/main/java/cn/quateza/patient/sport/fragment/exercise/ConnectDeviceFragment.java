/*
 * Shows the screen before an exercise session, which offers a heart-rate device connection, usage
 * help and exercise rules, and then routes the user onward. Start checks for a connected
 * heart-rate device and either proceeds at once or opens the device page with request code 201.
 * Skip may, for one user type, show a dialog whose second choice opens the /Assess/Buyinfo route
 * with request code 299. A successful result for either request code leads to startExercise, which
 * uses the exercise data read once in initView.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.viewmodel.exercise.ConnectDeviceViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 运动前，连接心率设备
 */
@Route(path = "/Exercise/ConnectDevice")
public class ConnectDeviceFragment extends BaseLiveDataFragment<ConnectDeviceViewModel> {
    @BindView(R2.id.tvUseMethod)
    TextView tvUseMethod;//设备使用方法
    @BindView(R2.id.tvExerciseRule)
    TextView tvExerciseRule;//运动守则
    @BindView(R2.id.mTvStart)
    TextView mTvStart;
    @BindView(R2.id.mTvSkip)
    TextView mTvSkip;

    /**
     * Read once in initView and reused by every click; when it is null, startExercise navigates
     * nowhere and only closes the screen.
     */
    private ResultExerciseDomain exerciseDate;

    @Override
    protected int initContentView() {
        // Tablets get a separate layout; initView applies matching tablet-only toolbar handling.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.exercise_fragment_connect_device_land;
        } else {
            return R.layout.exercise_fragment_connect_device;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // On tablets the toolbar is hidden and tvFinish takes over closing the screen; this step
        // is skipped when the base class provides no toolbar.
        if (mToolbar != null && DeviceInfoUtils.isTablet(getActivity())) {
            mToolbar.setVisibility(View.GONE);
            RxView.click(findViewById(R.id.tvFinish), view -> finish());
        }
        exerciseDate = mViewModel.getExerciseData();
        setTitle(R.string.id_630ecbe2e4b05aca14118991);
        initClick();
        // setFlags replaces all paint flags, which clears anti-aliasing, so the next line switches
        // it back on after the underline is set.
        mTvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSkip.getPaint().setAntiAlias(true);
    }

    private void initClick() {
        RxView.click(tvExerciseRule, view -> {
            ARouter.getInstance().build("/Common/Web").withString("url", "/patient-web/site/#/ExerciseRule").navigation(getActivity());
        });
        RxView.click(tvUseMethod, view -> {
            ARouter.getInstance().build("/Exercise/UseMethod").navigation(getActivity(), new FragmentNavigationCallback(true));
        });
        // With a connected heart-rate device the session starts at once; otherwise the device page
        // opens and its outcome arrives in onActivityResult.
        RxView.click(mTvStart, view -> {
            // 连接设备
            if (BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")) {
                startExercise(exerciseDate);
            } else {
                // Passes this screen's route, the heart-rate service UUID, the device type and a
                // title; request code 201 must match the check in onActivityResult.
                ARouter.getInstance().build("/Device/HeartRateDevice")
                        .withString("KeyParamsRoutePath", "/Exercise/ConnectDevice")
                        .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                        .withString("device_type", "device_type_heart_rate")
                        .withString("page_title", getResources().getString(R.string.id_hr_device))
                        .navigation(getActivity(), 201);
            }
        });
        RxView.click(mTvSkip, view -> {
            onClickSkipDevice(exerciseDate);
        });
    }

    private void onClickSkipDevice(ResultExerciseDomain exerciseDate) {
        String userType = UserUtils.getInstance().getUserEntity().getUserType();
        // Only user type "2" sees the dialog; any other value, including null, starts the exercise
        // directly.
        if("2".equals(userType)){
            DialogUtils.createTwoButton(getContext(),
                    "",
                    getResources().getString(R.string.id_5fd87e2ae4b05aca675ac4ae),
                    getResources().getString(R.string.id_known),
                    getResources().getString(R.string.id_5fd87d54e4b05aca394d9999),
                    new OnNoDoubleClickListener() {
                        // First listener: go on with the exercise without a device.
                        @Override
                        public void onNoDoubleClick(View view) {
                            startExercise(exerciseDate);
                        }
                    },
                    new OnNoDoubleClickListener() {
                        // Second listener: open the Buyinfo route with request code 299; a
                        // successful return also starts the exercise.
                        @Override
                        public void onNoDoubleClick(View view) {
                            ARouter.getInstance().build("/Assess/Buyinfo").navigation(getActivity(), 299);
                        }
                    });
        } else {
            startExercise(exerciseDate);
        }
    }

    private void startExercise(ResultExerciseDomain exerciseDate) {
        // Navigation, the keep-alive flag and the event for the prepare route happen only when
        // data is present; finish runs in both cases.
        if (exerciseDate != null) {
            ARouter.getInstance().build("/Exercise/Exercise").navigation();
            CommonApplication.setIsKeepAlive(true);
            EventBus.getDefault().post(new UpdateViewDataEvent("/Exercise/Prepare", false));
        }
        finish();
    }

    /**
     * Both known request codes start the exercise on RESULT_OK; cancelled results or other codes
     * leave this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) {
                startExercise(exerciseDate);
            } else if (requestCode == 299) {
                startExercise(exerciseDate);
            }
        }
    }

}
