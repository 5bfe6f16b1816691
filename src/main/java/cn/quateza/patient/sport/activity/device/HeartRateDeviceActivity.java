/*
 * Drives a screen that finds, connects to and shows one Bluetooth health device of the type the
 * caller asks for: heart rate with optional ECG, SpO2, blood pressure or scale. Once a connection
 * or reading arrives, it returns a result to the caller. onCreate picks either the BLE scanner or
 * the scale manager and loads any bound device into bindDeviceInfo, the header row that connection
 * events keep updating. Other scanned devices go into devicesInfoList, which backs the adapter.
 * Scanning starts through showLocationAlert, startScan and the permission callbacks, ending in
 * permissionGranted. Results arrive as main-thread EventBus events in onScanEvent and
 * onConnectEvent, and each scan end schedules another round 3 s later while Bluetooth is on.
 */
package cn.quateza.patient.sport.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.activity.device.yolanda.YolandaScaleDeviceManager;
import cn.quateza.patient.sport.common.blu.StateChangeReceiver;
import cn.quateza.patient.sport.entity.device.DevicesInfoEntity;
import cn.quateza.patient.sport.viewmodel.exercise.WebSocketViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BleScanEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.ValberiaBPDevice;
import com.torsavel.blelib.conn.device.ValberiaSpO2Device;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.blelib.entity.SpO2DataEntity;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BleBluetoothScan;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.RecyclerViewUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;
import com.torsavel.commonlib.util.ecg.WebSocketUtils;
import com.torsavel.commonlib.view.BatteryLevelView;
import com.torsavel.commonlib.view.DownTimer;
import com.torsavel.commonlib.view.HeartRateGraphView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router path; the generated injector fills pageFlag, uuid, deviceType, title,
 * pageCanBack and unit, and onCreate reads them right after injection.
 */
@Route(path = "/Device/HeartRateDevice")
public class HeartRateDeviceActivity extends BaseLiveDataActivity<WebSocketViewModel> {

    public static final String PAGE_TITLE = "page_title";
    public static final String PAGE_CAN_BACK = "page_can_back";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_UUID = "device_uuid";
    /**
     * Result extra key written by exit and doJump; it is true only when the user confirms leaving
     * the motion-play flow while the device is not connected.
     */
    public static final String IS_FINISH = "isFinis";
    public static final int START_DEVICE_CODE = 201;
    /**
     * Connection states stored on DevicesInfoEntity; connectDevice also reads DEVICE_STATUS_NULL
     * (-1) as "no list index to remove".
     */
    private static final int DEVICE_STATUS_NULL = -1;
    private static final int DEVICE_STATUS_FAIL = 0;
    private static final int DEVICE_STATUS_SUCCESS = 1;
    private static final int DEVICE_STATUS_CONN = 2;

    /**
     * Route path of the calling screen; exit and doJump use it to choose between finishing with a
     * result, returning without finishing, or finishing plainly.
     */
    public String pageFlag;

    @BindView(R2.id.tv_back)
    TextView tvBack;

    @BindView(R2.id.tv_help)
    TextView tvHelp;

    public String title;
    /**
     * Service UUID the BLE scan filters on; when deviceType is missing, onCreate replaces it with
     * HeartRateDevice's UUID.
     */
    public String uuid;
    public String deviceType;
    public boolean pageCanBack;
    public String unit;
    /* 蓝牙 */
    @BindView(R2.id.tvBlu)
    TextView mTvBlu;
    /* gps */
    @BindView(R2.id.tvGps)
    TextView mTvGps;
    /* 定位 */
    @BindView(R2.id.tvLocation)
    TextView mTvLocation;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.llScanTips)
    LinearLayout llScanTips;
    @BindView(R2.id.llScanFailedTips)
    LinearLayout llScanFailedTips;
    /**
     * The fields from here to mHrGraph live in the list header inflated by initHeaderView, so they
     * stay null until initView has run.
     */
    private ProgressBar mPrLoad;
    private TextView mTvCommonly;
    private View viewDecoration;
    private RelativeLayout mRlItem;
    private TextView mTvHeartName;
    private TextView mTvHeartOrg;
    private ImageView mIvStatus;
    private TextView mTvHeartStatus;
    private TextView mTvHr;
    private BatteryLevelView mBlBatteryValue;
    private BatteryLevelView mBlRsi;
    private TextView mTvBatteryValue;
    private ImageView mIvAvater;
    private TextView mTvDeviceUnit;
    private TextView mTvHrTitle;
    private RelativeLayout mRlHr;
    private HeartRateGraphView mHrGraph;
    /**
     * Device shown in the header and target of the current connection. It is set by initBindDevice
     * or by connectDevice's delayed task, reset to null by clearAndScan, and mutated by every
     * connection event.
     */
    private DevicesInfoEntity bindDeviceInfo;
    private CommonAdapter<DevicesInfoEntity> mAdapter;
    private BaseBluetoothScan mBluetoothScan;
    /**
     * Gate for ECG connections: the delayed task in connectDevice connects an ECG device only
     * while this is true, and clears it when it does.
     */
    private boolean connectByClick = false;
    /**
     * Set when a blood pressure device's manufacturer data contains DATA; the next connect success
     * then sends one communicate request and clears it.
     */
    private boolean dpDeviceHasData;
    /**
     * Scanned devices that are not the bound one; the adapter holds this same list, and scan end
     * sorts it by signal strength.
     */
    private List<DevicesInfoEntity> devicesInfoList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Runs the delayed rescan after each scan end.
     */
    private Handler handler = new Handler();
    /**
     * Runs the delayed connect in connectDevice, giving a previous connection time to stop first.
     */
    private Handler changeHandler = new Handler();
    private DownTimer scanTipTimer;
    private StateChangeReceiver stateChangeReceiver;
    /**
     * True after Bluetooth was last seen turning on and false after it was seen turning off;
     * STATE_OFF re-enables the adapter only while it is false, and scan end reschedules only while
     * it is true.
     */
    private boolean isOpenBlu = true;
    /**
     * Posted 3000 ms after each scan end; it re-enters showLocationAlert, which starts the next
     * scan, and is skipped once the activity is finishing.
     */
    private Runnable locationAlertRunnable = () -> {
        if (!isFinishing()) {
            showLocationAlert();
        }
    };
    /**
     * Records whether this scan round reached a device: auto-connect at scan end, or a result
     * matching the bound MAC. Scan end then leaves the bound device's status alone. Reset on each
     * scan start.
     */
    private boolean isScan;
    /**
     * Lets onRequestPermissionsResult call permissionGranted only once until clearAndScan resets
     * it; onStart also prompts only while it is true.
     */
    private boolean firstRequestPermission = true;
    /**
     * Limits the permission-denied dialog to once per reset; clearAndScan sets it back to true.
     */
    private boolean needShowToast = true;
    private final int REQUEST_CODE_ADDRESS = 100;
    private final int REQUEST_CODE_ECG = 200;
    /**
     * True only for the heart-rate type; it adds the ECG scan and the ECG connection checks to the
     * normal BLE path.
     */
    public boolean isContainECG;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout, and onCreate applies the same check to swap the
        // toolbar for the in-layout back and help buttons.
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.device_heart_rate_activity_land;
        } else {
            return R.layout.device_heart_rate_activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before any of the checks below, because they all read the injected
        // deviceType, uuid and pageFlag.
        ARouter.getInstance().inject(this);
        if (DeviceInfoUtils.isTablet(getActivity())) {
            // On tablets the toolbar is hidden and the layout's own back and help buttons take
            // over; help opens with FragmentNavigationCallback(false) here, while the toolbar item
            // uses true.
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
                tvBack.setVisibility(View.VISIBLE);
                tvHelp.setVisibility(View.VISIBLE);
                RxView.click(tvBack, view -> exit());
                RxView.click(tvHelp, view -> navToHelp());
            }
        } else {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
                tvBack.setVisibility(View.GONE);
                tvHelp.setVisibility(View.GONE);
            }
        }
        // With no type given, the screen falls back to heart rate, and uuid is set so
        // UUID.fromString below gets a value.
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "device_type_heart_rate";
            uuid = HeartRateDevice.SERVICE_UUID.toString();
        }
        // Since the default above already applied, deviceType is non-empty here; only the
        // heart-rate type turns on the ECG path.
        if (!TextUtils.isEmpty(deviceType) && deviceType.equals("device_type_heart_rate")) {
            isContainECG = true;
        }
        // The shared BLE manager must be initialised before initBindDevice asks it for bound,
        // connected, RSSI and battery state.
        BluetoothDeviceManager.getInstance().init(BaseApplication.getAppContext(), Utils.getInstance().getIsDebug(), "ble_log");//初始化扫描连接
        initToolbar();
        // initView creates the adapter and the header views that initBindDevice and the scan start
        // rely on, so it must run first.
        initView();

        UUID[] uUIDS = new UUID[]{UUID.fromString(uuid)};
        String[] names = null;
        String nameDfth = null;
        // SpO2 and blood pressure devices share one service UUID, so a name filter tells them
        // apart: NIBP for blood pressure, SpO208 otherwise. Other UUIDs scan with names left null.
        if (ValberiaSpO2Device.SERVICE_UUID.toString().equals(uuid)) {//血氧、血压设备
            if (deviceType.equals("device_type_blood_presure")) {
                nameDfth = "NIBP";
            } else {
                nameDfth = "SpO208";
            }
        }
        if (!TextUtils.isEmpty(nameDfth)) {
            names = new String[]{nameDfth};
        }
        // Scales use the scale manager instead, so mBluetoothScan and stateChangeReceiver stay
        // null for them; onDestroy checks both for null.
        if ("device_type_scale".equals(deviceType)) {
            initYolandaSetting();
        } else {
            mBluetoothScan = new BleBluetoothScan(uUIDS, names);
            mBluetoothScan.init();
            initChangeReceiver();
        }
        mViewModel.getWebSocketUrl();
        // Runs last because it may call doJump, which can finish the screen, and because it starts
        // the location prompt and scan.
        initBindDevice();
    }

    /**
     * Prepares the shared scale manager instance that is later used for bound lookups, scanning,
     * connecting and releasing.
     */
    private void initYolandaSetting() {
        YolandaScaleDeviceManager.getInstance(this).initScanConfig();
        YolandaScaleDeviceManager.getInstance(this).setBleDeviceDiscoveryListener();
        YolandaScaleDeviceManager.getInstance(this).setBleConnectionChangeListener();
        YolandaScaleDeviceManager.getInstance(this).initUserData();
    }

    private void initToolbar() {
        StatusBarUtils.setWhiteColor(this);
        setTitle(title);
        if (mToolbar != null) {
            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(R.string.id_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The help item opens the connect-help route with the current device type; returning
            // false leaves the menu event unconsumed.
            mToolbar.setOnMenuItemClickListener(item -> {
                ARouter.getInstance().build("/Device/ConnectHelp").withString(DEVICE_TYPE, deviceType).navigation(HeartRateDeviceActivity.this, new FragmentNavigationCallback(true));
                return false;
            });

            // Toolbar back goes through exit, the same path as the system back button.
            mToolbar.setNavigationOnClickListener(view -> exit());
        }
    }

    private void navToHelp() {
        ARouter.getInstance().build("/Device/ConnectHelp").withString(DEVICE_TYPE, deviceType).navigation(HeartRateDeviceActivity.this, new FragmentNavigationCallback(false));
    }

    /**
     * Builds the scan label for the header, creates the list adapter, wires row clicks, then
     * attaches the header and the shared list.
     */
    private void initView() {
        StringBuilder text = new StringBuilder();
        text.append(getString(R.string.id_5f02c0fce4b0ebc9d4cafec3));
        text.append(": ").append(getString(R.string.id_5f02c46ce4b0ebc94c8d0e42));
        // The disconnect/change button drops the bound device and starts scanning from scratch.
        RxView.click(findViewById(R.id.tvDisconnectChange), view -> clearAndScan());
        // Row binder: ECG devices are labelled with getEcgFlagName and others with generateName,
        // the signal shows five bars via checkSignal, battery goes through checkBatteryValue, and
        // the avatar is hidden in rows.
        mAdapter = new CommonAdapter<>(R.layout.device_heart_rate_activity_item, (holder, item) -> {
            holder.setText(R.id.tvName, item.getDeviceName());
            if (item.getDeviceECG() != null) {
                holder.setText(R.id.tvOrg, getEcgFlagName(item.getDeviceMac()));
            } else {
                holder.setText(R.id.tvOrg, generateName(item.getDeviceMac()));
            }
            BatteryLevelView mBlRsi = holder.getView(R.id.blRssi);
            mBlRsi.setSignal(true);
            mBlRsi.setLevelResColor(R.color.common_color_2A2B2F);
            mBlRsi.setNormalResColor(R.color.common_color_bg_unserviceable);
            mBlRsi.setCount(5);
            checkSignal(item.getRssi(), mBlRsi);

            BatteryLevelView mBlBatteryValue = holder.getView(R.id.blBatteryValue);
            mBlBatteryValue.setNormalResColor(R.color.common_white_color);
            mBlBatteryValue.setCount(5);
            TextView mTvBatteryValue = holder.getView(R.id.tvBatteryValue);
            checkBatteryValue(item.getBatteryValue(), mBlBatteryValue, mTvBatteryValue);
            holder.setGone(R.id.ivAvater, true);
        });

        RecyclerViewUtils.addItemDecorationLine(mRecyclerView, 0, 2, ContextCompat.getColor(this, R.color.common_color_bg_default), ViewUtils.dip2px(15));
        mRecyclerView.setAdapter(mAdapter);
        // After the confirm dialog, the device is connected with index DEVICE_STATUS_NULL so
        // connectDevice removes nothing; this handler then removes the row by MAC.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DevicesInfoEntity item = ((DevicesInfoEntity) adapter.getData().get(position));
            DialogUtils.createTwoButton(this, getString(R.string.id_1574496698321718), getString(R.string.id_5f02c1e5e4b0ebc9d4cafec5), null,
                    doView -> {
                        connectByClick = true;
                        connectDevice(item, DEVICE_STATUS_NULL);
                        if (ListUtils.isNotEmpty(devicesInfoList)) {
                            for (DevicesInfoEntity entity : devicesInfoList) {
                                if (entity.getDeviceMac().equals(item.getDeviceMac())) {
                                    // Breaking right after the removal stops the for-each from
                                    // continuing over a list it just changed.
                                    devicesInfoList.remove(entity);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
        });
        // Must come after the adapter is created, because initHeaderView attaches the header to
        // mAdapter.
        initHeaderView(text.toString());
        // The adapter receives the same list instance, so later add, remove and clear calls show
        // up after notifyDataSetChanged.
        mAdapter.setList(devicesInfoList);
    }

    /**
     * The header starts with the bound row, divider, section label, status icon and reading area
     * hidden; updateHeaderView and checkStatus reveal them later.
     */
    private void initHeaderView(String scanText) {
        View headerView = View.inflate(this, R.layout.device_heart_rate_activity_head, null);
        mPrLoad = headerView.findViewById(R.id.pbLoad);
        mRlItem = headerView.findViewById(R.id.rlItem);
        mTvHrTitle = headerView.findViewById(R.id.tvHrTitle);
        mTvDeviceUnit = headerView.findViewById(R.id.tvDeviceUnit);
        mIvAvater = headerView.findViewById(R.id.ivAvater);
        mRlItem.setVisibility(View.GONE);
        viewDecoration = headerView.findViewById(R.id.viewDecoration);
        viewDecoration.setVisibility(View.GONE);
        mTvCommonly = headerView.findViewById(R.id.tvCommonly);
        mTvCommonly.setVisibility(View.GONE);
        mTvHeartName = headerView.findViewById(R.id.tvName);
        mTvHeartName.setTextColor(ContextCompat.getColor(this, R.color.common_color_2A2B2F));
        mTvHeartOrg = headerView.findViewById(R.id.tvOrg);
        mTvHeartStatus = headerView.findViewById(R.id.tvStatus);
        mIvStatus = headerView.findViewById(R.id.ivStatus);
        mIvStatus.setVisibility(View.GONE);

        mBlRsi = headerView.findViewById(R.id.blRssi);
        mBlRsi.setSignal(true);
        mBlRsi.setLevelResColor(R.color.common_color_2A2B2F);
        mBlRsi.setNormalResColor(R.color.common_color_text_unimportance);
        mBlRsi.setCount(5);
        mBlBatteryValue = headerView.findViewById(R.id.blBatteryValue);
        mBlBatteryValue.setNormalResColor(R.color.common_white_color);
        mBlBatteryValue.setCount(5);
        mTvBatteryValue = headerView.findViewById(R.id.tvBatteryValue);
        mRlHr = headerView.findViewById(R.id.rlHr);
        mRlHr.setVisibility(View.GONE);
        mTvHr = headerView.findViewById(R.id.tvHr);
        mHrGraph = headerView.findViewById(R.id.hrGraph);
        // The large reading uses a font loaded from the app's assets.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/BEBAS.TTF");
        mTvHr.setTypeface(typeFace);
        mAdapter.setHeaderView(headerView);
        // Graph scale depends on the type: SpO2 ticks are 0/50/80/100 with max 100, and heart rate
        // uses 0/70/140/210 with max 210. Scale and blood pressure only set the icon.
        if ("device_type_spo2".equals(deviceType)) {
            mTvHrTitle.setText(getResources().getString(R.string.id_622ff4d1e4b0ebc9e802925d));
            mTvDeviceUnit.setText(getResources().getString(R.string.common_unit_spo2));
            mHrGraph.setDataY(ListUtils.newArrayList(0, 50, 80, 100));
            mHrGraph.setMax(100);
            mIvAvater.setImageResource(R.mipmap.sport_device_spo2_ic_selector);
        } else if ("device_type_scale".equals(deviceType)) {
            mIvAvater.setImageResource(R.mipmap.sport_device_scale_ic_selector);
        } else if ("device_type_blood_presure".equals(deviceType)) {
            mIvAvater.setImageResource(R.mipmap.sport_device_bp_ic_selector);
        } else {
            mTvHrTitle.setText(getResources().getString(R.string.id_1574828129775678));
            mIvAvater.setImageResource(R.mipmap.sport_device_hr_ic_selector);
            mTvDeviceUnit.setText(getResources().getString(R.string.common_unit_hr));
            mHrGraph.setDataY(ListUtils.newArrayList(0, 70, 140, 210));
            mHrGraph.setMax(210);
        }
    }

    /**
     * Builds bindDeviceInfo from the stored bound MAC and name. If that device is still connected
     * (ECG for the heart-rate type, otherwise the BLE manager), it is marked connected, given RSSI
     * and battery, and doJump may finish the screen. Otherwise it is marked failed. In every case
     * it ends by starting the location prompt and scan.
     */
    public void initBindDevice() {
        String bindMac = getMacByType();
        String deviceName = getNameByType();
        if (!TextUtils.isEmpty(bindMac)) {
            llScanTips.setVisibility(View.VISIBLE);
            llScanFailedTips.setVisibility(View.GONE);
            bindDeviceInfo = new DevicesInfoEntity();
            bindDeviceInfo.setDeviceMac(bindMac);
            bindDeviceInfo.setDeviceName(deviceName);
            bindDeviceInfo.setBind(true);

            // A stored name containing the ECG flag marks the bound device as ECG, so reconnects
            // go through EcgDeviceManager.
            if (!TextUtils.isEmpty(deviceName) && deviceName.contains(EcgDeviceManager.ECGFLAG)) {
                bindDeviceInfo.setDeviceECG("device_type_ecg");
            }
            if (isContainECG && EcgDeviceManager.getInstance().isEcgConnected()) {
                llScanTips.setVisibility(View.GONE);
                bindDeviceInfo.setStatus(DEVICE_STATUS_SUCCESS);
                bindDeviceInfo.setRssi(BluetoothDeviceManager.getInstance().getRssi(deviceType));
                if (BluetoothDeviceManager.getInstance().getBatteryLevel(deviceType) != null) {
                    bindDeviceInfo.setBatteryValue(BluetoothDeviceManager.getInstance().getBatteryLevel(deviceType));
                }
                doJump();
            } else if (BluetoothDeviceManager.getInstance().isConnected(deviceType)) {
                llScanTips.setVisibility(View.GONE);
                bindDeviceInfo.setStatus(DEVICE_STATUS_SUCCESS);
                bindDeviceInfo.setRssi(BluetoothDeviceManager.getInstance().getRssi(deviceType));
                if (BluetoothDeviceManager.getInstance().getBatteryLevel(deviceType) != null) {
                    bindDeviceInfo.setBatteryValue(BluetoothDeviceManager.getInstance().getBatteryLevel(deviceType));
                }
                // SpO2 jumps only once a positive reading is present; other connected types return
                // to the caller at once.
                if ("device_type_spo2".equals(deviceType)) {
                    if (bindDeviceInfo.getSpo2Vale() > 0) {
                        doJump();
                    }
                } else {
                    doJump();
                }
            } else {
                bindDeviceInfo.setStatus(DEVICE_STATUS_FAIL);
            }
            updateHeaderView();
        } else {
            // With nothing bound, only the heart-rate type shows the scanning tips that the 15 s
            // tip timer later resolves.
            if ("device_type_heart_rate".equals(deviceType)) {
                llScanTips.setVisibility(View.VISIBLE);
                llScanFailedTips.setVisibility(View.GONE);
            }
        }
        showLocationAlert();
    }

    /**
     * Scales keep their bound MAC in the scale manager; every other type reads it from the BLE
     * manager, keyed by deviceType.
     */
    private String getMacByType() {
        String bindMac;
        if ("device_type_scale".equals(deviceType)) {
            bindMac = YolandaScaleDeviceManager.getInstance(this).getBindDeviceMac(deviceType);
        } else {
            bindMac = BluetoothDeviceManager.getInstance().getBindDeviceMac(deviceType);
        }
        return bindMac;
    }

    private String getNameByType() {
        String name;
        if ("device_type_scale".equals(deviceType)) {
            name = YolandaScaleDeviceManager.getInstance(this).getBindDeviceName(deviceType);
        } else {
            name = BluetoothDeviceManager.getInstance().getBindDeviceName(deviceType);
        }
        return name;
    }

    /**
     * Observes Bluetooth adapter state changes through the receiver's LiveData, tied to this
     * activity's lifecycle; onDestroy unregisters the receiver.
     */
    private void initChangeReceiver() {
        stateChangeReceiver = new StateChangeReceiver();
        stateChangeReceiver.getBluetoothState().observe(this, state -> {
            if (state != null) {
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        isOpenBlu = true;
                        break;
                    // STATE_OFF after a seen TURNING_OFF (isOpenBlu false) stops connecting and
                    // switches the adapter back on, but only when all permissions are held.
                    case BluetoothAdapter.STATE_OFF:
                        mBluetoothScan.stopScan();
                        if (!isOpenBlu) {
                            BluetoothDeviceManager.getInstance().stopConnect(deviceType);
                            BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                            if (bluetoothManager != null) {
                                BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
                                if (mBluetoothAdapter != null) {
                                    if (!mBluetoothAdapter.isEnabled() && LocalPermissionUtils.hasAllPermissions(HeartRateDeviceActivity.this)) {
                                        mBluetoothAdapter.enable(); //直接开启蓝牙
                                    }
                                }
                            }
                        }
                        break;
                    // Clearing isOpenBlu stops scan end from rescheduling, and the bound device is
                    // marked failed so the header stops showing it connected.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        isOpenBlu = false;
                        mBluetoothScan.stopScan();
                        BluetoothDeviceManager.getInstance().stopConnect(deviceType);
                        mTvBlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_not_get_permission_ic, 0);
                        if (bindDeviceInfo != null) {
                            bindDeviceInfo.setStatus(DEVICE_STATUS_FAIL);
                        }
                        break;
                    // When Bluetooth comes back, the bound device is reconnected with
                    // connectByClick set so ECG devices connect too; connectDevice ignores a null
                    // bindDeviceInfo. Without permissions a dialog offers the app settings
                    // instead.
                    case BluetoothAdapter.STATE_ON:
                        isOpenBlu = true;
                        mPrLoad.setVisibility(View.VISIBLE);
                        connectByClick = true;
                        if (LocalPermissionUtils.hasAllPermissions(HeartRateDeviceActivity.this)) {
                            connectDevice(bindDeviceInfo, DEVICE_STATUS_NULL);
                        } else {
                            DialogUtils.createTwoButton(HeartRateDeviceActivity.this, "", LocalPermissionUtils.getPermissionsTip(HeartRateDeviceActivity.this),
                                    getString(R.string.id_5e70a3b6e4b090f4bf2035b2),
                                    getString(R.string.id_6191c205e4b05aca29c35dc8),
                                    null, doView -> {
                                        LocalPermissionUtils.navToAppDetails(HeartRateDeviceActivity.this);
                                    }, false);
                        }
                        showLocationAlert();
                        mTvBlu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_got_permission_ic, 0);
                        break;
                }
            }
        });
        registerReceiver(stateChangeReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * The stored location consent gates all scanning: declining keeps the flag false and shows a
     * toast, and only agreeing, now or earlier, reaches startScan.
     */
    private void showLocationAlert() {
        boolean agree = SPUtils.get("agreeLocationFlag", false);
        if (!agree) {
            DialogUtils.createLocationAlertDialog(HeartRateDeviceActivity.this,
                    view -> {
                        SPUtils.put("agreeLocationFlag", false);
                        ToastUtils.showToast(R.string.id_location_deny_toast, 4000, Gravity.CENTER);
                    }, view -> {
                        SPUtils.put("agreeLocationFlag", true);
                        startScan();
                    }
            );
        } else {
            startScan();
        }
    }

    /**
     * With every permission already held it goes straight to permissionGranted. Otherwise it
     * requests them under REQUEST_CODE_ADDRESS, adding BLUETOOTH_SCAN, BLUETOOTH_CONNECT and
     * BLUETOOTH_ADVERTISE on Android 12 (API 31) and later.
     */
    private void startScan() {
        String[] permission = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String[] androidS_permission = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
        boolean is12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (LocalPermissionUtils.hasAllPermissions(this)) {
            permissionGranted();
        } else {
            if (is12) {
                ActivityCompat.requestPermissions(this, androidS_permission, REQUEST_CODE_ADDRESS);
            } else {
                ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_ADDRESS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                // An empty result array, such as from a cancelled request, does nothing; one
                // denial is enough to count the whole request as refused.
                if (grantResults != null && grantResults.length > 0) {
                    boolean permissionAllGet = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionAllGet = false;
                            break;
                        }
                    }
                    if (!permissionAllGet) {
                        if (needShowToast) {//权限提示弹窗仅显示一次
                            needShowToast = false;
                            DialogUtils.createTwoButton(HeartRateDeviceActivity.this, "", LocalPermissionUtils.getPermissionsTip(HeartRateDeviceActivity.this),
                                    getString(R.string.id_5e70a3b6e4b090f4bf2035b2),
                                    getString(R.string.id_6191c205e4b05aca29c35dc8),
                                    null, doView -> {
                                        LocalPermissionUtils.navToAppDetails(HeartRateDeviceActivity.this);
                                    }, false);
                        }
                    } else {
                        // Even with every result granted, scanning starts only on the first grant
                        // and only after LocalPermissionUtils confirms it.
                        if (firstRequestPermission) {
                            if (LocalPermissionUtils.hasAllPermissions(HeartRateDeviceActivity.this)) {
                                firstRequestPermission = false;
                                permissionGranted();
                            }
                        }
                    }
                }
                break;
            case REQUEST_CODE_ECG:
                // The DFTH SDK handles the result of its own permission request, using only the
                // first permission. A cancelled request comes back with no permissions.
                if (permissions.length > 0)
                    DfthPermissionManager.verifyPermission(this, permissions[0], requestCode);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Refreshes the status icons, shows the spinner and starts scanning. Scales scan through their
     * manager, and every other type runs a BLE scan of scanTime * 1000 = 15000 ms.
     */
    private void permissionGranted() {
        checkPermission();
        mPrLoad.setVisibility(View.VISIBLE);
        if ("device_type_scale".equals(deviceType)) {
            YolandaScaleDeviceManager.getInstance(this).startScan();
        } else {
            // The heart-rate type also starts an ECG scan. If the ECG SDK reports a missing
            // permission, that permission is requested under REQUEST_CODE_ECG, and the BLE scan
            // still runs either way.
            if (isContainECG) {
                try {
                    EcgDeviceManager.getInstance().startScan(this);
                } catch (DfthPermissionException e) {
                    DfthPermissionManager.requestPermission(this, e.getPermission(), REQUEST_CODE_ECG);
                }
                BluetoothDeviceManager.scanBle(this, mBluetoothScan, scanTime * 1000);
            } else {
                BluetoothDeviceManager.scanBle(this, mBluetoothScan, scanTime * 1000);
            }
        }

        // Only the heart-rate type starts the 15 s timer that decides between the scanning and
        // scan-failed tips.
        if ("device_type_heart_rate".equals(deviceType)) {
            starScanTipTimer();
        }
    }

    /**
     * Only one timer exists at a time. When it finishes after 15000 ms it hides both tips if the
     * bound device is connected. If the list is empty, it hides the header row and shows the
     * failed tip, unless the bound device is still connecting.
     */
    private void starScanTipTimer() {
        if (scanTipTimer == null) {
            scanTipTimer = new DownTimer(0, 1000);
            scanTipTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
                @Override
                public void onFinish() {
                    // The timer cancels itself first so that the null check lets a later scan
                    // start a fresh one.
                    cancelScanTipTimer();
                    if (bindDeviceInfo != null && bindDeviceInfo.getStatus() == DEVICE_STATUS_SUCCESS) {
                        llScanTips.setVisibility(View.GONE);
                        llScanFailedTips.setVisibility(View.GONE);
                    } else {
                        if (mAdapter != null && ListUtils.isEmpty(mAdapter.getData())) {
                            if (mRlItem != null) mRlItem.setVisibility(View.GONE);
                            if (mTvCommonly != null) mTvCommonly.setVisibility(View.GONE);
                            if (viewDecoration != null) viewDecoration.setVisibility(View.GONE);
                            llScanTips.setVisibility(View.GONE);
                            llScanFailedTips.setVisibility(View.VISIBLE);
                            if (bindDeviceInfo != null && bindDeviceInfo.getStatus() == DEVICE_STATUS_CONN) {
                                llScanFailedTips.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onTick(long millisUntilFinished, long onTick) {

                }
            });
            scanTipTimer.setMillisInFuture(15000);
            scanTipTimer.start();
        }
    }

    /**
     * Pausing and nulling the timer lets starScanTipTimer create a new one; exit, clearAndScan and
     * onDestroy all call this.
     */
    private void cancelScanTipTimer() {
        if (scanTipTimer != null) {
            scanTipTimer.pause();
            scanTipTimer = null;
        }
    }

    /**
     * Does nothing while bindDeviceInfo is null. For an ECG device that is connected, the name and
     * MAC are first replaced with those of the device EcgDeviceManager reports.
     */
    private void updateHeaderView() {
        if (bindDeviceInfo != null) {
            if (!TextUtils.isEmpty(bindDeviceInfo.getDeviceECG()) && EcgDeviceManager.getInstance().isEcgConnected()) {
                DfthSingleECGDevice device = EcgDeviceManager.getInstance().getConnectedDevice();
                if (device != null) {
                    bindDeviceInfo.setDeviceName(device.getDeviceName());
                    bindDeviceInfo.setDeviceMac(device.getMacAddress());
                }
            }

            mRlItem.setVisibility(View.VISIBLE);
            mTvCommonly.setVisibility(View.VISIBLE);
            viewDecoration.setVisibility(View.VISIBLE);
            mTvHeartName.setText(bindDeviceInfo.getDeviceName());

            if (!TextUtils.isEmpty(bindDeviceInfo.getDeviceECG())) {
                mTvHeartOrg.setText(getEcgFlagName(bindDeviceInfo.getDeviceMac()));
            } else {
                mTvHeartOrg.setText(generateName(bindDeviceInfo.getDeviceMac()));
            }

            // SpO2 shows "--" and a single 0 point when no positive reading exists; other types
            // show "0" in that case.
            if (deviceType.equals("device_type_spo2")) {
                if (bindDeviceInfo.getSpo2Vale() > 0) {
                    mTvHr.setText(String.valueOf(bindDeviceInfo.getSpo2Vale()));
                    mHrGraph.setDatas(bindDeviceInfo.getSpo2Values());
                } else {
                    mTvHr.setText("--");
                    mHrGraph.setDatas(ListUtils.newArrayList(0));
                }
            } else {
                if (bindDeviceInfo.getHeartValue() > 0) {
                    mTvHr.setText(String.valueOf(bindDeviceInfo.getHeartValue()));
                    mHrGraph.setDatas(bindDeviceInfo.getHeartValues());
                } else {
                    mTvHr.setText("0");
                    mHrGraph.setDatas(ListUtils.newArrayList(0));
                }
            }
            // Status, signal and battery are redrawn on every header refresh, which onConnectEvent
            // triggers after each event.
            checkStatus();
            checkSignal(bindDeviceInfo.getRssi(), mBlRsi);
            checkBatteryValue(bindDeviceInfo.getBatteryValue(), mBlBatteryValue, mTvBatteryValue);
        }

    }

    /**
     * Maps the status to a label and colour. FAIL and unknown values keep the defaults, which
     * match the connecting case. The reading area is shown only when connected and the type is
     * heart rate or SpO2.
     */
    private void checkStatus() {
        if (bindDeviceInfo != null) {
            int resId = R.string.id_5f02bfd6e4b0ebc94c8d0e3a;
            int resolution = R.color.common_color_text_unimportance;
            mRlHr.setVisibility(View.GONE);
            switch (bindDeviceInfo.getStatus()) {
                case DEVICE_STATUS_NULL:
                    resId = R.string.id_5f02bf0ae4b0ebc9d4cafec1;
                    resolution = R.color.common_color_F5A623;
                    break;
                case DEVICE_STATUS_CONN:
                    resId = R.string.id_5f02bfd6e4b0ebc94c8d0e3a;
                    resolution = R.color.common_color_text_unimportance;
                    break;
                case DEVICE_STATUS_SUCCESS:
                    resId = R.string.id_5f02c03be4b0ebc9d4cafec2;
                    resolution = R.color.common_color_primary;
                    if ("device_type_heart_rate".equals(deviceType)) {
                        mRlHr.setVisibility(View.VISIBLE);
                    } else if ("device_type_spo2".equals(deviceType)) {
                        mRlHr.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            mTvHeartStatus.setTextColor(ContextCompat.getColor(this, resolution));
            mTvHeartStatus.setText(resId);
        }
    }

    /**
     * A null RSSI hides the bars. Otherwise each 10 dBm step below -50 drops one bar: -45 gives 5,
     * -65 gives 3, and anything below -80, such as -85, gives 1.
     */
    private void checkSignal(Integer rssi, BatteryLevelView mBlRsi) {
        if (rssi != null) {
            mBlRsi.setVisibility(View.VISIBLE);
            if (rssi >= -50) {
                mBlRsi.setLevel(5);
            } else if (rssi >= -60) {
                mBlRsi.setLevel(4);
            } else if (rssi >= -70) {
                mBlRsi.setLevel(3);
            } else if (rssi >= -80) {
                mBlRsi.setLevel(2);
            } else {
                mBlRsi.setLevel(1);
            }
        } else {
            mBlRsi.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a level in steps of 20 and always writes "value% " as text. For example, 85 gives
     * level 5, while 15 gives level 1 with the reminder colour and the low-battery text appended.
     * A value of 0 or less sets no level.
     */
    private void checkBatteryValue(int batteryValue, BatteryLevelView mBlBatteryValue, TextView mTvBatteryValue) {
        int resolution = R.color.common_color_2A2B2F;
        mBlBatteryValue.setVisibility(View.GONE);
        mTvBatteryValue.setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(batteryValue).append("% ");
        if (batteryValue >= 80) {
            mBlBatteryValue.setLevel(5);
        } else if (batteryValue >= 60) {
            mBlBatteryValue.setLevel(4);
        } else if (batteryValue >= 40) {
            mBlBatteryValue.setLevel(3);
        } else if (batteryValue >= 20) {
            mBlBatteryValue.setLevel(2);
        } else if (batteryValue > 0) {
            resolution = R.color.common_color_remind;
            stringBuilder.append(getString(R.string.id_5f02c2fae4b0ebc94c8d0e3f));
            mBlBatteryValue.setLevel(1);
        } else {
            mBlBatteryValue.setVisibility(View.GONE);
            mTvBatteryValue.setVisibility(View.GONE);
        }
        mBlBatteryValue.setLevelResColor(resolution);
        mTvBatteryValue.setTextColor(ContextCompat.getColor(this, resolution));
        mTvBatteryValue.setText(stringBuilder.toString());
    }

    /**
     * Refreshes three indicator icons: Bluetooth adapter enabled (no adapter counts as off), GPS
     * provider enabled, and fine location permission granted. It is called on resume and when
     * scanning starts.
     */
    private void checkPermission() {
        boolean checkBlu;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            checkBlu = false;
        } else {
            checkBlu = bluetoothAdapter.isEnabled();
        }
        if (mTvBlu != null)
            mTvBlu.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    checkBlu ? R.drawable.common_got_permission_ic : R.drawable.common_not_get_permission_ic, 0);

        LocationManager lm = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (mTvGps != null) {
            if (lm != null) {
                boolean checkGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                mTvGps.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        checkGps ? R.drawable.common_got_permission_ic : R.drawable.common_not_get_permission_ic, 0);
            } else {
                mTvGps.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.common_not_get_permission_ic, 0);
            }

        }

        boolean checkLocation = PermissionHelper.getInstance().hasGetPermissionByName(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (mTvLocation != null)

            mTvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    checkLocation ? R.drawable.common_got_permission_ic : R.drawable.common_not_get_permission_ic, 0);

    }

    /**
     * From the motion-play flow, pageCanBack finishes with IS_FINISH false. Otherwise a dialog
     * appears only while the device is disconnected, and confirming finishes with IS_FINISH true;
     * when connected and not allowed back, nothing happens. Any other caller finishes directly,
     * releasing a scale connection first.
     */
    private void exit() {
        cancelScanTipTimer();
        if ("/Assess/MotionPlay".equals(pageFlag)) {
            if (pageCanBack) {
                Intent intent = new Intent();
                intent.putExtra(IS_FINISH, false);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (!BluetoothDeviceManager.getInstance().isConnected(deviceType)) {
                    DialogUtils.createTwoButton(this, getString(R.string.id_1574496698321718), getString(R.string.id_5ddb8666e4b0c0c41ac5dfa9),
                            null, (view) -> {
                                Intent intent = new Intent();
                                intent.putExtra(IS_FINISH, true);
                                setResult(RESULT_OK, intent);
                                finish();
                            });
                }
            }
        } else {
            if ("device_type_scale".equals(deviceType)) {//需要断开秤连接
                YolandaScaleDeviceManager.getInstance(this).releaseConnect();
            }
            finish();
        }
    }

    /**
     * Hands control back to the caller after a connection or reading. Without pageFlag the screen
     * stays open. The exercise page route returns without finishing, and unknown routes finish
     * with no result set.
     */
    private void doJump() {
        if (TextUtils.isEmpty(pageFlag)) {
            return;
        }
        Intent intent = new Intent();
        switch (pageFlag) {
            case "/Exercise/ConnectDevice"://基础信息采集-设备连接
            case "/Assess/VideoList"://评估-动作库设置-设备连接
            case "/Indecator/Prepare"://运动引导-心率连接-准备动图页
                setResult(RESULT_OK, intent);
                break;
            case "/Exercise/Exercise"://运动——心率连接-运动页面
                return;
            case "/Assess/MotionPlay"://评估-视频评估播放页面-设备连接
                intent.putExtra(IS_FINISH, false);
                setResult(RESULT_OK, intent);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the indicators when the user returns, for example from the system settings.
        checkPermission();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanEvent(BleScanEventObject scanEvent) {
        switch (scanEvent.getWhat()) {
            case BleScanEventObject.WHAT_START_SCAN://启动扫描
                mPrLoad.setVisibility(View.VISIBLE);
                isScan = false;
                break;
            case BleScanEventObject.WHAT_SCAN_END://停止扫描
                mPrLoad.setVisibility(View.GONE);
                // With no bound device, the list is sorted strongest first (t1 - t, so -40 comes
                // before -70) and index 0 is auto-connected. Any ECG entry blocks this, leaving
                // ECG devices to a user click.
                if (ListUtils.isNotEmpty(devicesInfoList)) {
                    if (bindDeviceInfo == null || !bindDeviceInfo.isBind()) {
                        isScan = true;
                        Collections.sort(devicesInfoList, (t, t1) -> t1.getRssi() - t.getRssi());
                        if (!isContainECGDevice(devicesInfoList)) {
                            connectDevice(devicesInfoList.get(0), 0);
                        }
                    }
                }
                // A bound device that was neither connected nor already marked NULL, and was not
                // seen this round, has its connect attempt stopped and is marked NULL, which shows
                // the not-found label.
                if (bindDeviceInfo != null && bindDeviceInfo.getStatus() != DEVICE_STATUS_SUCCESS &&
                        bindDeviceInfo.getStatus() != DEVICE_STATUS_NULL && !isScan) {//扫描停止
                    BluetoothDeviceManager.getInstance().stopConnect(deviceType);
                    bindDeviceInfo.setStatus(DEVICE_STATUS_NULL);
                    updateHeaderView();
                }
                if (isOpenBlu) {
                    delayedScan();
                }
                break;
            case BleScanEventObject.WHAT_SCAN_RESULT://扫描到设备
                llScanTips.setVisibility(View.GONE);
                llScanFailedTips.setVisibility(View.GONE);
                DevicesInfoEntity deviceInfo = new DevicesInfoEntity();
                // Scale and typed (ECG) events carry name and MAC directly. Plain BLE results take
                // the name only when permissions allow it, plus the address, raw scan record and
                // RSSI.
                if ("device_type_scale".equals(deviceType)) {
                    deviceInfo.setDeviceName(scanEvent.getDeviceName());
                    deviceInfo.setDeviceMac(scanEvent.getDeviceMac());
                } else {
                    String type = scanEvent.getDeviceType();
                    if (!TextUtils.isEmpty(type)) {
                        deviceInfo.setDeviceName(scanEvent.getDeviceName());
                        deviceInfo.setDeviceMac(scanEvent.getDeviceMac());
                        deviceInfo.setDeviceECG(type);
                    } else {
                        deviceInfo.setDeviceName(LocalPermissionUtils.hasAllPermissions(this) && scanEvent.getBluetoothDevice() != null && !TextUtils.isEmpty(scanEvent.getBluetoothDevice().getName()) ?
                                scanEvent.getBluetoothDevice().getName() : "");
                        deviceInfo.setDeviceMac(scanEvent.getBluetoothDevice().getAddress());
                        deviceInfo.setRecord(scanEvent.getRecord());
                        deviceInfo.setRssi(scanEvent.getRssi());
                    }
                }
                deviceInfo.setStatus(DEVICE_STATUS_FAIL);
                // A result matching the bound MAC counts as seen. If the device is not connected
                // or connecting, its scan record is copied for connectDevice's blood pressure
                // check and a reconnect starts, forced for ECG through connectByClick.
                if (bindDeviceInfo != null && bindDeviceInfo.getDeviceMac().equals(deviceInfo.getDeviceMac())) {
                    isScan = true;
                    if (bindDeviceInfo.getStatus() != DEVICE_STATUS_SUCCESS &&
                            bindDeviceInfo.getStatus() != DEVICE_STATUS_CONN) {
                        bindDeviceInfo.setRecord(deviceInfo.getRecord());
                        String ecgFlag = bindDeviceInfo.getDeviceECG();
                        if (!TextUtils.isEmpty(ecgFlag) && ecgFlag.equals("device_type_ecg"))
                            connectByClick = true;
                        connectDevice(bindDeviceInfo, DEVICE_STATUS_NULL);
                    }

                } else if (isNotContainDevice(devicesInfoList, deviceInfo)) {
                    devicesInfoList.add(deviceInfo);
                    mAdapter.setNewData(devicesInfoList);
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case BleScanEventObject.WHAT_GPS_COLSE://定位服务未开启
                // Opens the location source settings, falling back to the general settings screen
                // if that intent cannot be started.
                DialogUtils.createOneButton(this, getString(R.string.id_1574496698321718), getString(R.string.id_5de0f719e4b0c0c4f5a38973), view -> {
                    try {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 291);
                    } catch (Exception e) {//打开系统默认设置
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });
                break;
            case BleScanEventObject.WHAT_NO_BLUETOOTH:
                DialogUtils.createOneButton(this, getString(R.string.id_1574496698321718), getString(R.string.id_5f02c21be4b0ebc94c8d0e3b), null);
                break;
            case BleScanEventObject.WHAT_NO_BLUETOOTH_BLE:
                DialogUtils.createOneButton(this, getString(R.string.id_1574496698321718), getString(R.string.id_5f02c21be4b0ebc94c8d0e3b), null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(BleConnEventObject connectEvent) {
        String type = connectEvent.getDevice() != null ? connectEvent.getDevice().getType() : "";
        switch (connectEvent.getWhat()) {
            case BleConnEventObject.WHAT_START_CONN:
                // Connecting resets the reading for the screen's type to 0, so a stale value is
                // not shown during the new connection.
                if (bindDeviceInfo != null) {
                    bindDeviceInfo.setStatus(DEVICE_STATUS_CONN);
                    if (deviceType.equals("device_type_spo2")) {
                        bindDeviceInfo.setSpo2Value(0);
                    } else {
                        bindDeviceInfo.setHeartValue(0);
                    }
                    llScanFailedTips.setVisibility(View.GONE);

                }
                break;

            case BleConnEventObject.WHAT_CONN_SUCCESS: //连接成功
                llScanTips.setVisibility(View.GONE);
                llScanFailedTips.setVisibility(View.GONE);
                if (bindDeviceInfo != null) {
                    bindDeviceInfo.setStatus(DEVICE_STATUS_SUCCESS);
                    bindDeviceInfo.setBind(true);
                    // A connected SpO2 device is asked for real-time data, and the break leaves
                    // the switch without doJump; the jump happens when a SpO2 result arrives.
                    if (!TextUtils.isEmpty(type) && "device_type_spo2".equals(type) && deviceType.equals(type)) {//连接成功，若为SpO2设备需主动发送获取数据命令
                        ((ValberiaSpO2Device.SpO2Connect) BluetoothDeviceManager.getInstance().getConnect(deviceType)).getRealTimeData();
                        break;
                    }
                    // A blood pressure device with pending data gets one communicate request and
                    // waits for WHAT_BP_RESULT before jumping; without pending data it falls
                    // through to doJump.
                    if (!TextUtils.isEmpty(type) && "device_type_blood_presure".equals(deviceType)
                            && deviceType.equals(type) && dpDeviceHasData) {//连接成功，若为血压设备需主动发送获取数据命令
                        dpDeviceHasData = false;
                        ((ValberiaBPDevice.BPConnect) BluetoothDeviceManager.getInstance().getConnect(deviceType)).communicate();
                        mTvHeartStatus.setText(R.string.id_init_device);
                        break;
                    }
                }
                doJump();
                break;

            case BleConnEventObject.WHAT_CONN_FAILD: //断开连接
            case BleConnEventObject.WHAT_CONNET_TIMEOUT:
                // While an ECG device is connected, BLE failures and timeouts are ignored,
                // returning before the header refresh.
                if (EcgDeviceManager.getInstance().isEcgConnected()) {
                    return;
                }
                if (bindDeviceInfo != null)
                    bindDeviceInfo.setStatus(DEVICE_STATUS_FAIL);
                checkStatus();
                break;

            case BleConnEventObject.WHAT_RSSI://信号强度
                if (bindDeviceInfo != null) {
                    bindDeviceInfo.setRssi(connectEvent.getRssi());
                }
                break;
            case BleConnEventObject.WHAT_BATTERY: //电量强度
                if (bindDeviceInfo != null) {
                    bindDeviceInfo.setBatteryValue(connectEvent.getBatteryLevel());
                }
                break;
            case BleConnEventObject.WHAT_HDP_RESULT:// 心率
                if (bindDeviceInfo != null) {
                    // The result string is parsed as an integer, so a non-numeric value throws
                    // NumberFormatException.
                    int value = Integer.parseInt(connectEvent.getResult());
                    bindDeviceInfo.setHeartValue(value);
                }
                break;
            case BleConnEventObject.WHAT_BP_RESULT:// 血压结束
                // Runs only when both the event's device and the screen are the blood pressure
                // type; it stops the exchange, shows the connected label and returns to the
                // caller.
                if (!TextUtils.isEmpty(type) && "device_type_blood_presure".equals(type)) {//接收血压数据，若为血压设备需主动停止获取数据命令
                    if (deviceType.equals(type)) {
                        ((ValberiaBPDevice.BPConnect) BluetoothDeviceManager.getInstance().getConnect(deviceType)).stopCommunicate();
                        mTvHeartStatus.setText(R.string.id_5f02c03be4b0ebc9d4cafec2);
                        doJump();
                    }
                }
                break;
            case BleConnEventObject.WHAT_SPO2_RESULT: // 血氧
                if (bindDeviceInfo != null) {
                    // Each SpO2 result is parsed from JSON, stored, and followed by doJump, which
                    // finishes the screen unless pageFlag is empty or the exercise route.
                    SpO2DataEntity spo2DataEntity = GsonUtils.toDomain(connectEvent.getResult(), SpO2DataEntity.class);
                    int spo2Value = spo2DataEntity.getSpo2();
                    bindDeviceInfo.setSpo2Value(spo2Value);
                    doJump();
                }

                break;
        }
        updateHeaderView();
    }

    /**
     * Returns true for an empty list or a null entry. Duplicates are found by MAC only when both
     * MACs are non-empty, so an entry without a MAC is always treated as new.
     */
    private boolean isNotContainDevice(List<DevicesInfoEntity> list, DevicesInfoEntity deviceInfo) {
        if (ListUtils.isEmpty(list)) {
            return true;
        } else {
            if (deviceInfo == null) {
                return true;
            }
            for (DevicesInfoEntity item : list) {
                if (!TextUtils.isEmpty(item.getDeviceMac()) && !TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
                    if (item.getDeviceMac().equals(deviceInfo.getDeviceMac())) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * True as soon as any entry has an ECG tag; scan end uses it to skip auto-connecting.
     */
    private boolean isContainECGDevice(List<DevicesInfoEntity> list) {
        if (ListUtils.isEmpty(list)) {
            return false;
        } else {
            for (DevicesInfoEntity item : list) {
                if (!TextUtils.isEmpty(item.getDeviceECG())) {
                    return true;
                }
            }
            return false;
        }
    }

    private void delayedScan() {
        // 3000 ms gives the rescan loop its pause between scan rounds.
        handler.postDelayed(locationAlertRunnable, 3000);
    }

    /**
     * Resets the permission guards so the prompts can appear again, hides the header parts, and
     * drops both the bound device and the list. It then clears the stored bind: for BLE types it
     * also disconnects ECG and closes the socket, and for scales it stops any running scan.
     * Finally it scans again.
     */
    private void clearAndScan() {
        cancelScanTipTimer();
        firstRequestPermission = true;
        needShowToast = true;
        if ("device_type_heart_rate".equals(deviceType)) {
            llScanTips.setVisibility(View.VISIBLE);
            llScanFailedTips.setVisibility(View.GONE);
        }

        mRlItem.setVisibility(View.GONE);
        mRlHr.setVisibility(View.GONE);
        mTvCommonly.setVisibility(View.GONE);
        viewDecoration.setVisibility(View.GONE);
        mPrLoad.setVisibility(View.VISIBLE);
        bindDeviceInfo = null;
        devicesInfoList.clear();
        mAdapter.notifyDataSetChanged();
        if (!"device_type_scale".equals(deviceType)) {
            BluetoothDeviceManager.getInstance().clearBindDevice(deviceType);
            if (EcgDeviceManager.getInstance().isEcgConnected()) {
                connectByClick = false;
                EcgDeviceManager.getInstance().disconnectDevice();
                WebSocketUtils.getInstance().closeSocket();
            }
        } else {
            YolandaScaleDeviceManager.getInstance(this).cleanBindDevice(deviceType);
            if (YolandaScaleDeviceManager.getInstance(this).isScanning()) {
                YolandaScaleDeviceManager.getInstance(this).stopScan();
            }
        }
        startScan();
    }

    /**
     * Does nothing for null. Blood pressure devices with a scan record must carry manufacturer
     * data, or the connect is refused with a toast. An existing BLE connection is stopped first,
     * and after 200 ms the device becomes bindDeviceInfo and is connected with a 10000 timeout
     * (ECG only while connectByClick).
     */
    private void connectDevice(DevicesInfoEntity deviceInfo, int index) {
        if (deviceInfo != null) {
            llScanTips.setVisibility(View.GONE);
            llScanFailedTips.setVisibility(View.GONE);
            if (!"device_type_scale".equals(deviceType)) {
                if ("device_type_blood_presure".equals(deviceType) && deviceInfo.getRecord() != null) {
                    byte[] data = getManufacturerSpecificData(deviceInfo.getRecord());
                    if (data == null) {//无设备信息
                        ToastUtils.showToast(getString(R.string.id_device_unavailable));
                        mTvHeartStatus.setText(R.string.id_device_unavailable);
                        return;
                    }
                    String sData = new String(data);
                    if (sData.contains("DATA")) {
                        dpDeviceHasData = true;
                    }
                }
                if (BluetoothDeviceManager.getInstance().isConnected(deviceType)) {//已连接则先断开
                    BluetoothDeviceManager.getInstance().stopConnect(deviceType);
                }
                String ecgFlag = deviceInfo.getDeviceECG();
                changeHandler.postDelayed(() -> {
                    // bindDeviceInfo changes only inside the delayed task, so events during those
                    // 200 ms still see the previous device.
                    bindDeviceInfo = deviceInfo;
                    if (!TextUtils.isEmpty(ecgFlag) && ecgFlag.equals("device_type_ecg")) {
                        if (connectByClick) {
                            connectByClick = false;
                            EcgDeviceManager.getInstance().connectDevice(deviceInfo.getDeviceMac());
                        }
                    } else {
                        BluetoothDeviceManager.getInstance().startConnect(deviceType, deviceInfo.getDeviceMac(), 10000);
                    }
                }, 200);

                // A real index removes that row; scan end passes 0 after sorting, so the strongest
                // entry leaves the list. ECG rows are removed only when connectByClick is still
                // set, which is read here before the delayed task clears it.
                if (index != DEVICE_STATUS_NULL) {
                    if (TextUtils.isEmpty(ecgFlag)) {
                        devicesInfoList.remove(index);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (connectByClick) {
                            devicesInfoList.remove(index);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {//体脂秤蓝牙连接
                // Scales stop scanning and connect after 500 ms through the scale manager, with no
                // index removal.
                YolandaScaleDeviceManager.getInstance(this).stopScan();
                changeHandler.postDelayed(() -> {
                    bindDeviceInfo = deviceInfo;
                    YolandaScaleDeviceManager.getInstance(this).connectQnWspDevice(deviceInfo.getDeviceMac());
                }, 500);
            }
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Prompts on start only until the first permission grant has been handled.
        if (firstRequestPermission)
            showLocationAlert();
    }

    private void initWebSocketUrl() {

    }

    /**
     * 通过MAC地址生成设备名
     */
    private String generateName(String mac) {
        // Keeps the last 4 hex digits of the MAC, converts them to decimal and keeps the last 4
        // decimal digits. For example, AA:BB:CC:DD:EE:FF gives EEFF, then 61183, then 1183, after
        // the name prefix. Non-hex characters throw NumberFormatException.
        if (TextUtils.isEmpty(mac))
            return getString(R.string.id_5ddba2c4e4b0c0c43fc90ef5);
        String substring = mac.replace(":", "").replace(" ", "");
        if (substring.length() > 4) {
            substring = substring.substring(substring.length() - 4, substring.length());
        }
        substring = String.valueOf(Integer.parseInt(substring, 16));
        if (substring.length() > 4) {
            substring = substring.substring(substring.length() - 4, substring.length());
        }
        return getString(R.string.common_name_head) + substring;
    }

    /**
     * Same scheme with 6 digits: AA:BB:CC:DD:EE:FF gives DDEEFF, then 14544639, then 544639, after
     * the ECG prefix. Six hex digits never exceed 0xFFFFFF, so the value fits in an int.
     */
    private String getEcgFlagName(String mac) {
        if (TextUtils.isEmpty(mac))
            return getString(R.string.id_ecg_flag_name);
        String substring = mac.replace(":", "").replace(" ", "");
        if (substring.length() > 6) {
            substring = substring.substring(substring.length() - 6, substring.length());
        }
        substring = String.valueOf(Integer.parseInt(substring, 16));
        if (substring.length() > 6) {
            substring = substring.substring(substring.length() - 6, substring.length());
        }
        return getString(R.string.id_ecg_flag_name) + substring;
    }

    /**
     * The scanner and receiver exist only for non-scale types, hence the null checks before
     * releasing them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBluetoothScan != null) mBluetoothScan.onDestroy();
        if (stateChangeReceiver != null) unregisterReceiver(stateChangeReceiver);
        cancelScanTipTimer();
    }

    /**
     * Walks the advertising record's length-type-data fields and returns the payload of the first
     * field of type 0xFF, or null. For example, {02 01 06 03 FF 41 42} skips the first field and
     * returns {41 42}. A zero length or a field running past the end stops the walk.
     */
    private byte[] getManufacturerSpecificData(byte[] scanRecord) {
        for (int i = 0; i < scanRecord.length - 1; i++) {
            int fieldLength = scanRecord[i] & 0xFF;
            if (fieldLength == 0 || i + fieldLength >= scanRecord.length) {
                break;
            }
            if ((byte) 0xFF == scanRecord[i + 1]) {
                byte[] data = new byte[fieldLength - 1];
                for (int j = 0; j < fieldLength - 1; j++) {
                    data[j] = scanRecord[i + j + 2];
                }
                return data;
            }
            // Adding fieldLength here and 1 from the loop lands i on the next field's length byte.
            i = i + fieldLength;
        }
        return null;
    }

    /**
     * Scan duration in seconds; permissionGranted multiplies it by 1000 for the BLE scan, giving
     * 15000 ms.
     */
    int scanTime = 15;
}
