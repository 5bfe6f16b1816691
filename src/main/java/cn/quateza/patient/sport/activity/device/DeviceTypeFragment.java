/*
 * Shows a screen for picking a measuring device and routes each choice onward. The heart-rate,
 * SpO2 and blood-pressure cards all open the same "/Device/HeartRateDevice" route and differ only
 * in the service UUID, type string and title they pass. The scale card goes through a chain of
 * checks. checkEnabled requires Bluetooth and then GPS to be on, and stops with a settings dialog
 * on the first one that is off. checkPermissions then either navigates at once or shows a notice
 * and requests runtime permissions. onRequestPermissionsResult finishes that request by navigating
 * to the scale preparation page or by pointing the user to the app's settings.
 */
package cn.quateza.patient.sport.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.blelib.conn.device.ValberiaBPDevice;
import com.torsavel.blelib.conn.device.ValberiaSpO2Device;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Device/Type")
public class DeviceTypeFragment extends BaseLiveDataFragment {
    /**
     * Request code for the scale permission request, matched in onRequestPermissionsResult; the
     * device routes use 100 + 101 = 201, which that check does not match.
     */
    private final int REQUEST_CODE_ADDRESS = 100;
    public static final String INDICATOR_CATEGORY = "indicator_category";
    public static final String DEVICE_VIEW_TYPE="device_connect_test";
    public static final int SCALE_CATEGORY = 1; // 体检主体-体重
    /**
     * Static, so the value is shared by every instance of this fragment; it is sent as the
     * DEVICE_VIEW_TYPE boolean extra to the scale page.
     */
    public static boolean CONNECT_TEST = true;
    @BindView(R2.id.cvHR)
    CardView cvHR;
    @BindView(R2.id.cvSpO2)
    CardView cvSpO2;
    @BindView(R2.id.cvScale)
    CardView cvScale;
    @BindView(R2.id.cvBp)
    CardView cvBp;
    @BindView(R2.id.tvBack)
    TextView tvBack;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout, and initView also hides the toolbar on tablets, so the
        // two tablet checks must change together.
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.sport_device_type_fragment_land;
        }
        return R.layout.sport_device_type_fragment;
    }
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.id_devices);
        // The toolbar may be absent, so it is only hidden on tablets when it exists.
        if (mToolbar != null) {
            if (DeviceInfoUtils.isTablet(getActivity())){
                mToolbar.setVisibility(View.GONE);
            }
        }
        StatusBarUtils.setWhiteColor(getActivity());
        // Opens the shared device route with the heart-rate service UUID as a string, together
        // with the type key and title the target page reads.
        RxView.click(cvHR, v -> {
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_heart_rate")
                    .withString("page_title", getResources().getString(R.string.id_hr_device))
                    .navigation(getBaseActivity(), REQUEST_CODE_ADDRESS + 101);
        });
        RxView.click(cvSpO2, v -> {
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", ValberiaSpO2Device.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_spo2")
                    .withString("page_title", getResources().getString(R.string.id_spo2_device))
                    .navigation(getBaseActivity(), REQUEST_CODE_ADDRESS + 101);
        });
        // Unlike the other cards, the scale card does not navigate directly; it must pass the
        // Bluetooth, GPS and permission checks first.
        RxView.click(cvScale, v -> {
            checkEnabled();
        });
        RxView.click(cvBp, v -> {
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", ValberiaBPDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_blood_presure")
                    .withString("page_title", getResources().getString(R.string.id_bp_device))
                    .navigation(getBaseActivity(), REQUEST_CODE_ADDRESS + 101);
        });
        RxView.click(tvBack, v -> {
            finish();
        });
    }

    private void checkEnabled() {
        //蓝牙和GPS定位需要同时打开
        BluetoothAdapter blueToothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, which is treated the same as
        // Bluetooth being switched off.
        boolean bluOpened = blueToothAdapter != null && blueToothAdapter.isEnabled();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOpened = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Bluetooth is checked before GPS, so when both are off only the Bluetooth dialog appears;
        // after enabling it, the user must tap the card again to reach the GPS check.
        if (!bluOpened) {
            DialogUtils.createTwoButton(getActivity(), "", getString(R.string.id_5de0f84ce4b0c0c4f5a38977),
                    getString(R.string.id_5e70a3b6e4b090f4bf2035b2), getString(R.string.id_6191c205e4b05aca29c35dc8)
                    , null, v -> {
                        // This listener opens the system Bluetooth settings; the dialog's other
                        // listener is null.
                        LocalPermissionUtils.navToBlueToothSettings(getActivity());
                    }, false);
            return;
        }
        if (!gpsOpened) {
            DialogUtils.createTwoButton(getActivity(), "", getString(R.string.id_640aea32e4b02057ca9fb1c8),
                    getString(R.string.id_5e70a3b6e4b090f4bf2035b2), getString(R.string.id_6191c205e4b05aca29c35dc8)
                            , null, v -> {
                        LocalPermissionUtils.navToLocationSettings(getActivity());
                    }, false);
            return;
        }
        //定位和蓝牙都同时打开再请求权限
        checkPermissions();
    }

    // 下面方法相似，可封装在一起
    private void checkPermissions() {
        // Permission set requested below Android 12, covering only the legacy Bluetooth and
        // location permissions.
        String[] permissionsManifest = {Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
                , Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // From Android 12 (S) on, the runtime scan, connect and advertise permissions are added to
        // the legacy set.
        String[] permissionsManifestAboveS = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.BLUETOOTH_SCAN
                , Manifest.permission.BLUETOOTH_CONNECT
                , Manifest.permission.BLUETOOTH_ADVERTISE,
        };
        boolean aboveS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        // If the helper reports that every permission is held, the notice and the request are
        // skipped and the scale page opens directly.
        if (LocalPermissionUtils.hasAllPermissions(getActivity())) {
            navToScaleTipPage();
        } else if (aboveS) {
            // The request is sent only when the notice's button is clicked, and it uses
            // REQUEST_CODE_ADDRESS so the result is routed back to the handler below.
            LocalPermissionUtils.showPermissionsDialog(getActivity(), R.string.id_permission_tips_aboveS, v -> {
                ActivityCompat.requestPermissions(getActivity(), permissionsManifestAboveS, REQUEST_CODE_ADDRESS);
            });
        } else {
            LocalPermissionUtils.showPermissionsDialog(getActivity(), R.string.id_permission_tips_belowS, v -> {
                ActivityCompat.requestPermissions(getActivity(), permissionsManifest, REQUEST_CODE_ADDRESS);
            });
        }
    }

    /**
     * 跳转体重设备蓝牙连接提示页面
     */
    private void navToScaleTipPage() {
        // Sends category 1 (weight) and the connect-test flag to the preparation page, and passes
        // a FragmentNavigationCallback as the navigation callback.
        ARouter.getInstance().build("/Indecator/Prepare").withInt(INDICATOR_CATEGORY, SCALE_CATEGORY)//体检主体-体重
                .withBoolean(DEVICE_VIEW_TYPE, CONNECT_TEST)//体检主体-连接设备测试
                .navigation(getActivity(), new FragmentNavigationCallback(false));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the scale permission request; an empty result array, which Android returns
        // when a request is cancelled, is ignored.
        if (requestCode == REQUEST_CODE_ADDRESS && grantResults != null && grantResults.length > 0) {
            boolean allGranted = true;
            // A single denial clears the flag; for example, [GRANTED, DENIED] stops at i = 1 with
            // allGranted false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                // On any denial, the dialog's listener opens the app details settings page, where
                // the permissions can be granted by hand.
                DialogUtils.createTwoButton(getActivity(), "", LocalPermissionUtils.getPermissionsTip(getActivity()),
                        getString(R.string.id_5e70a3b6e4b090f4bf2035b2), getString(R.string.id_6191c205e4b05aca29c35dc8)
                        , null, v -> {
                            LocalPermissionUtils.navToAppDetails(getActivity());
                        }, false);
            } else {
                // Even when every permission is granted, navigation still depends on the helper's
                // own check passing.
                if (LocalPermissionUtils.hasAllPermissions(getActivity())) {
                    navToScaleTipPage();
                }
            }
        }
        // The superclass is called for every request code, after the scale case has been handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
