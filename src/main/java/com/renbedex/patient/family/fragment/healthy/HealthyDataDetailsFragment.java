/*
 * Shows the recorded history of one health indicator passed in through the host activity's intent,
 * as a line chart of up to five readings in a list header above a list of all readings, with an
 * edit mode that exposes per-row delete buttons. initView reads the HealthyDataEntity, wires the
 * record buttons, builds the adapter and header, registers the view-model observers and finally
 * calls onNetReload to request the records for the entity's category. Every records result refills
 * pointList, the list and the chart, and every submit or delete result triggers another request.
 * Device entry walks a fixed chain: Bluetooth enabled, then the GPS provider enabled, then runtime
 * permissions, and only after all three does navToIndicatorPreparePage route by category. Manual
 * entry and activity results go to the SportIndicatorRecorder when the sport-process flag is set
 * and to RecordIndexManage otherwise, while the refresh flag set by onPause or by a matching event
 * makes the next onResume reload the list.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.StringUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.index.IndexLineCartView;
import com.torsavel.commonlib.view.index.IndexRangeEntity;
import com.torsavel.commonlib.view.index.IndexValueStatus;
import com.renbedex.patient.family.common.RecordIndexManage;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;
import com.renbedex.patient.family.viewmodel.healthy.HealthyDataDetailsViewMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path here is the same string that invalidate compares against an event's route path,
 * so an UpdateViewDataEvent carrying it marks this page for a refresh on its next resume.
 */
@Route(path = "/Main/RecordIndexDetails")
public class HealthyDataDetailsFragment extends BaseLiveDataFragment<HealthyDataDetailsViewMode> {

    /**
     * Indicator being shown, read from the KEY_PARAMS bundle in initView; its category chooses
     * buttons, routes and reload requests, and its first value info supplies the unit, the decimal
     * pattern and the chart's range.
     */
    private HealthyDataEntity entity;

    /**
     * Container for manuAdd and deviceAdd; setBottomButtons shows it in place of mBtnRecord for
     * the categories it lists.
     */
    @BindView(R.id.recordLayout)
    LinearLayout recordLayout;
    @BindView(R.id.manuAdd)
    Button manuAdd;
    @BindView(R.id.deviceAdd)
    Button deviceAdd;
    @BindView(R.id.btnRecord)
    Button mBtnRecord;
    @BindView(com.torsavel.commonlib.R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView; its items carry the showDelete flag that showDeleteIcon and
     * hideDeleteIcon flip before rebinding every row.
     */
    private CommonAdapter<RecordIndexValueEntity> adapter;
    /**
     * Decimal format assigned as a side effect of getPattern, which initHeader calls; every value
     * string in the rows and in the delete dialog is formatted with it, so it must be set before
     * the first row binds.
     */
    private String pattern;
    /**
     * Set by onPause and by a matching UpdateViewDataEvent; onResume consumes it once, clearing it
     * before starting the automatic refresh.
     */
    private boolean refresh;
    /**
     * Assigned near the end of initView, after the click handlers that use it are registered,
     * which is why those handlers check it for null.
     */
    private RecordIndexManage recordIndexManage;

    /**
     * The chart and the three header views are assigned in initHeader; the records observer and
     * the edit toggles depend on them, so initRecyclerView has to run before any result is
     * observed.
     */
    private IndexLineCartView indexLineCartView;
    private RelativeLayout rlDetail;
    private TextView tvDetails;
    private TextView tvEdit;
    /**
     * Holds the up to five readings last handed to the chart; getRangeList reads it through
     * getMaxValue to fill an open upper bound.
     */
    private List<RecordIndexValueEntity> pointList = new ArrayList<>();
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ADDRESS = 100;
    /**
     * True while delete icons are shown; kept in step with tvEdit's label and reapplied to the new
     * items after each reload.
     */
    private boolean isEditMode = false;
    /**
     * Read from the bundle; when true, manual entry and activity results go to recorder instead of
     * recordIndexManage.
     */
    private boolean isSportProcess;
    private SportIndicatorRecorder recorder;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.healthy_data_details_fragment_land;
        } else {
            return R.layout.healthy_data_details_fragment;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());

        // On tablets the toolbar is hidden, so the tvFinish view takes over closing the page.
        if (mToolbar != null && DeviceInfoUtils.isTablet(getActivity())) {
            mToolbar.setVisibility(View.GONE);
            RxView.click(findViewById(com.torsavel.commonlib.R.id.tvFinish), view -> finish());
        }
        // The outer bundle and the entity inside it both use the key KEY_PARAMS; with no bundle
        // the page shows an error toast and closes before touching any view.
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (null != bundle) {
            entity = (HealthyDataEntity) bundle.getSerializable("KEY_PARAMS");
            isSportProcess = bundle.getBoolean(SportIndicatorRecorder.SPORT_PROCESS_INDICATOR, false);
            recorder = new SportIndicatorRecorder(getBaseActivity());
        } else {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
            return;
        }

        // Rejects a missing entity, an empty value-info list, a null first value info, or a null
        // second one when there are two or more; since && binds tighter than ||, a one-element
        // list skips the second test, so [a] passes and [a, null] fails. Later code reads get(0),
        // and get(1) when size is above one, without further checks.
        if (entity == null || ListUtils.isEmpty(entity.getValueInfos())
                || (entity.getValueInfos().get(0) == null || entity.getValueInfos().size() > 1 && entity.getValueInfos().get(1) == null)) {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
            return;
        }

        if (recorder != null) {
            recorder.setSportProcess(isSportProcess);
        }

        // Runs before the header assigns tvEdit; that is fine because the handlers it registers
        // read tvEdit only when clicked.
        setBottomButtons();
        setTitle(entity.getName());
        mBtnRecord.setText(getString(com.torsavel.commonlib.R.string.id_1574496698353830));
        // Also builds the header with the chart and tvEdit and sets pattern through getPattern, so
        // it has to precede the observers below.
        initRecyclerView();
        // Pull-to-refresh re-requests the records for the category; load-more is turned off
        // because the full list arrives in one result.
        mRefreshLayout = (SmartRefreshLayout) findViewById(com.torsavel.commonlib.R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.getRecordIndexDetailsDate(entity.getCategory()));


        // Category 60 opens the assessment prepare route with a FragmentNavigationCallback built
        // with true, categories 18, 3 and 1 open the indicator prepare route carrying the entity
        // itself, and any other category opens the RecordIndexManage dialog.
        RxView.click(mBtnRecord, view -> {
            if (entity.getCategory() == 60) {
                ARouter.getInstance().build("/Assess/Prepare")
                        .withBoolean("is_get_data_from_location", true)
                        .withString("which_route_from", getClass().getName())
                        .withInt("indicator_category", entity.getCategory())
                        .withString("indicator_followup_itme_id", entity.getFollowupItemId())
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
            } else if (entity.getCategory() == 18
                    || entity.getCategory() == 3
                    || entity.getCategory() == 1) {
                ARouter.getInstance().build("/Indecator/Prepare")
                        .withString("KeyParamsRoutePath", getClass().getName())
                        .withInt("indicator_category", entity.getCategory())
                        .withString("indicator_followup_itme_id", entity.getFollowupItemId())
                        .withSerializable("indicator_entity", entity)
                        .navigation(getActivity(), new FragmentNavigationCallback(false));
            } else {
                if (recordIndexManage != null) {
                    recordIndexManage.showRecordDialog();
                }
            }
        });

        // A non-empty result updates the list and chart. On an empty result pointList, the
        // adapter and the chart are all cleared.
        mViewModel.getRecordIndexDetailsMutable().observe(this, list -> {
            // Cleared before every result so pointList never mixes readings from two loads; an
            // empty result leaves it empty.
            pointList.clear();
            if (ListUtils.isNotEmpty(list)) {
                rlDetail.setVisibility(View.VISIBLE);
                adapter.setList(list);
                // Reapplies the current mode to the freshly set items, so delete icons stay shown
                // after a reload that happens during editing.
                if (isEditMode) {
                    showDeleteIcon();
                } else {
                    hideDeleteIcon();
                }
                // Only the first five items go to the chart and pointList; with eight records,
                // items 0 to 4 are charted while all eight are listed.
                if (list.size() > 5) {
                    pointList.addAll(list.subList(0, 5));
                    indexLineCartView.setData(list.subList(0, 5));
                } else {
                    pointList.addAll(list);
                    indexLineCartView.setData(list);
                }
            } else {
                adapter.setList(new ArrayList<>());
                indexLineCartView.setData(new ArrayList<>());
            }
        });

        // A successful submit reloads the records, and through the observer above the chart and
        // list as well.
        mViewModel.getSubmitIndexMutable().observe(this, event -> {
            mViewModel.getRecordIndexDetailsDate(entity.getCategory());
        });

        // Deleting from the row dialog ends here, which reloads the list so the removed record
        // disappears.
        mViewModel.getDeleteRecordMutable().observe(this, event -> {
            mViewModel.getRecordIndexDetailsDate(entity.getCategory());
        });
        // Shares the view model with this page so its submissions reach the submit observer;
        // onNetReload then shows the loading page and sends the first request.
        recordIndexManage = new RecordIndexManage(getBaseActivity(), entity, mViewModel);
        onNetReload(null);
    }

    /**
     * The fourteen categories listed get the manual and device buttons instead of the single
     * record button; deviceAdd below repeats the same list, so the two switches must be edited
     * together.
     */
    private void setBottomButtons() {
        if (entity != null) {
            switch (entity.getCategory()) {
                case 1:
                case 3:
                case 6:
                case 12:
                case 13:
                case 14:
                case 16:
                case 17:
                case 18:
                case 30:
                case 31:
                case 32:
                case 60:
                case 70:
                    mBtnRecord.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    manuAdd.setText(getString(com.torsavel.commonlib.R.string.id_6409c157e4b02057ca9fb1bf));
                    deviceAdd.setText(getString(com.torsavel.commonlib.R.string.id_64537c72e4b02057cfde1400));
                    break;
                default:
                    mBtnRecord.setVisibility(View.VISIBLE);
                    recordLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // Leaving edit mode first hides the delete icons and restores tvEdit's label before a
        // record dialog opens.
        RxView.click(manuAdd, view -> {
            if (isEditMode) {
                isEditMode = false;
                hideDeleteIcon();
                tvEdit.setText(getString(com.torsavel.commonlib.R.string.id_1574496698364430));
            }
            if (isSportProcess) {
                recorder.showRecordDialog();
            } else if (recordIndexManage != null) {
                recordIndexManage.showRecordDialog();
            }
        });

        // Only the same fourteen categories reach checkEnabled; any other category makes this
        // click do nothing beyond leaving edit mode.
        RxView.click(deviceAdd, view -> {
            if (isEditMode) {
                isEditMode = false;
                hideDeleteIcon();
                tvEdit.setText(getString(com.torsavel.commonlib.R.string.id_1574496698364430));
            }
            if (entity != null) {
                switch (entity.getCategory()) {
                    case 1:
                    case 3:
                    case 6:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                    case 17:
                    case 18:
                    case 30:
                    case 31:
                    case 32:
                    case 60:
                    case 70:
                        checkEnabled();
                        break;
                }
            }
        });

    }

    /**
     * Shows at most one dialog per click: Bluetooth is checked first, GPS only when Bluetooth is
     * on, and permissions only when both are on. A device with no Bluetooth adapter counts as
     * Bluetooth off, and nothing reruns after the settings screen returns, so the user taps again.
     */
    private void checkEnabled() {
        boolean blueToothEnable = false;
        boolean gpsEnable = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            blueToothEnable = bluetoothAdapter.isEnabled();
        }
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        if (!blueToothEnable) {// 未打开蓝牙
            DialogUtils.createTwoButton(getActivity(), "",
                    getString(com.torsavel.commonlib.R.string.id_5de0f84ce4b0c0c4f5a38977),
                    getString(com.torsavel.commonlib.R.string.id_5e70a3b6e4b090f4bf2035b2), getString(com.torsavel.commonlib.R.string.id_6191c205e4b05aca29c35dc8), null,
                    view -> {
                        LocalPermissionUtils.navToBlueToothSettings(getActivity());
                    }, false);
        } else {
            if (!gpsEnable) {// 未打开位置
                DialogUtils.createTwoButton(getActivity(), "",
                        getString(com.torsavel.commonlib.R.string.id_640aea32e4b02057ca9fb1c8),
                        getString(com.torsavel.commonlib.R.string.id_5e70a3b6e4b090f4bf2035b2), getString(com.torsavel.commonlib.R.string.id_6191c205e4b05aca29c35dc8), null,
                        view -> {
                            LocalPermissionUtils.navToLocationSettings(getActivity());
                        }, false);
            } else {
                checkPermissions();
            }
        }
    }

    /**
     * The second array adds the three Bluetooth permissions introduced in Android 12 as plain
     * strings; API level 31 decides which array and which tip text are used.
     */
    private void checkPermissions() {
        String[] permissions = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        String[] permissionsAboveS = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_ADVERTISE"
        };
        boolean aboveS = Build.VERSION.SDK_INT >= 31;
        // When LocalPermissionUtils reports that everything is already granted, the page navigates
        // immediately and no dialog is shown.
        if (LocalPermissionUtils.hasAllPermissions(getActivity())) {
            navToIndicatorPreparePage();
            return;
        }

        if (aboveS) {
            // The system request is made only from the tip dialog's confirm action, and its result
            // comes back with REQUEST_CODE_ADDRESS.
            LocalPermissionUtils.showPermissionsDialog(getActivity(), R.string.id_permission_tips_aboveS,
                    view -> ActivityCompat.requestPermissions(getActivity(), permissionsAboveS, REQUEST_CODE_ADDRESS));
        } else {
            LocalPermissionUtils.showPermissionsDialog(getActivity(), R.string.id_permission_tips_belowS,
                    view -> ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE_ADDRESS));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denial shows a dialog leading to the app's settings page; when all are
        // granted hasAllPermissions is asked again before navigating. An empty grantResults array
        // does nothing, and super always runs last.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            if (grantResults != null && grantResults.length > 0) {
                boolean granted = true;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (!granted) {
                    DialogUtils.createTwoButton(getActivity(), "",
                            LocalPermissionUtils.getPermissionsTip(getActivity()),
                            getString(com.torsavel.commonlib.R.string.id_5e70a3b6e4b090f4bf2035b2), getString(com.torsavel.commonlib.R.string.id_6191c205e4b05aca29c35dc8), null,
                            view -> {
                                LocalPermissionUtils.navToAppDetails(getActivity());
                            }, false);
                } else {
                    if (LocalPermissionUtils.hasAllPermissions(getActivity())) {
                        navToIndicatorPreparePage();
                    }
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 按指标类型跳转到对应的测量准备页面
     */
    private void navToIndicatorPreparePage() {
        // Routes by category; 1 and 60 use the same routes as mBtnRecord, the eight-category group
        // opens a default device's prepare page or a device chooser, the four-category group opens
        // the BGPrepare route, and any other category does nothing.
        if (entity != null) {
            switch (entity.getCategory()) {
                case 1:
                    ARouter.getInstance().build("/Indecator/Prepare")
                            .withString("KeyParamsRoutePath", getClass().getName())
                            .withInt("indicator_category", entity.getCategory())
                            .withString("indicator_followup_itme_id", entity.getFollowupItemId())
                            .withSerializable("indicator_entity", entity)
                            .navigation(getActivity(), new FragmentNavigationCallback(false));
                    break;
                case 60:
                    ARouter.getInstance().build("/Assess/Prepare")
                            .withBoolean("is_get_data_from_location", true)
                            .withString("which_route_from", getClass().getName())
                            .withInt("indicator_category", entity.getCategory())
                            .withString("indicator_followup_itme_id", entity.getFollowupItemId())
                            .navigation(getActivity(), new FragmentNavigationCallback(true));
                    break;
                case 3:
                case 12:
                case 13:
                case 14:
                case 18:
                case 30:
                case 31:
                case 32:
                    // Looks up the default device for this category; the branch below treats 0 as
                    // having none.
                    int deviceCategory = MeasureDeviceEntity.getDefaultDeviceByCategory(entity.getCategory());
                    // 有默认设备直接录入
                    if (deviceCategory != 0) {
                        MeasureDeviceEntity.navToMeasurePreparePage(getBaseActivity(), entity, deviceCategory);
                    } else {// 选择关联设备
                        MeasureDeviceEntity.navToChooseDevicePage(this, entity);
                    }
                    break;
                case 6:
                case 16:
                case 17:
                case 70:
                    ARouter.getInstance().build("/Main/BGPrepare")
                            .withString("KeyParamsRoutePath", getClass().getName())
                            .withSerializable("indicator_entity", entity)
                            .navigation(getActivity(), new FragmentNavigationCallback(false));
                    break;
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The unit comes from the first value info only, and the same unit is shown for both
        // values of a two-value record.
        String unit = "";
        HealthyDataEntity.ValueInfoBean valueInfoBean = entity.getValueInfos().get(0);
        if (valueInfoBean != null) {
            unit = valueInfoBean.getUnit();
        }
        // Copied into a variable that is never reassigned so the row binder and delete lambdas can
        // capture it.
        String valueUnit = unit;
        int layoutId = R.layout.healthy_data_details_fragment_item;
        if (DeviceInfoUtils.isTablet(getActivity())) {
            layoutId = R.layout.healthy_data_details_fragment_item_land;
        }
        mRecyclerView.setAdapter(adapter = new CommonAdapter<RecordIndexValueEntity>(layoutId, (helper, indexValueEntity) -> {
            String date_pattern = TimeUtils.format(indexValueEntity.getRecordTime(), getString(com.torsavel.commonlib.R.string.common_date_time_pattern));
            // For a Chinese locale the full date-time pattern is used; otherwise the date pattern
            // is followed by a 12-hour time built by hand.
            if ("zh".equals(LocalUtils.getLocalLanguage())) {
                helper.setText(R.id.tvRecodTime, date_pattern);
            } else {//英文
                //获取日期部分
                date_pattern = TimeUtils.format(indexValueEntity.getRecordTime(), getString(cn.quateza.patient.sport.R.string.common_date_pattern));
                //获取数据时间的时、分部分 h:mm AM/PM
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(indexValueEntity.getRecordTime());
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                String minuteString = String.valueOf(minute);

                // Pads single-digit minutes, so 7 becomes "07".
                if (minute < 10) {
                    minuteString = "0" + minute;
                }

                String hourString = "";
                // Converts the 24-hour hour: 0:05 shows "12:05 AM", 12:30 shows "12:30 PM", 15:07
                // shows "3:07 PM".
                if (hour >= 12) {
                    hourString = (hour == 12 ? 12 : hour - 12) + ":" + minuteString + " PM";
                } else {//上午
                    hourString = (hour == 0 ? 12 : hour) + ":" + minuteString + " AM";
                }
                helper.setText(R.id.tvRecodTime, date_pattern + "  " + hourString);
            }

            // The image marker uses the same test as the item click handler, so a marked row
            // always opens an image.
            helper.setVisible(R.id.ivBack, ListUtils.isNotEmpty(indexValueEntity.getWithImages()) && !TextUtils.isEmpty(indexValueEntity.getWithImages().get(0)));

            TextView textView = (TextView) helper.getView(R.id.tvRecodValue);
            TextView tvSource = (TextView) helper.getView(R.id.tvSource);
            ImageView ivDelete = (ImageView) helper.getView(R.id.ivDelete);
            // Follows the flag set by showDeleteIcon and hideDeleteIcon, which is how edit mode
            // reaches each row.
            ivDelete.setVisibility(indexValueEntity.showDelete ? View.VISIBLE : View.GONE);

            // 来源：设备名，或者手动录入
            if (!TextUtils.isEmpty(indexValueEntity.sourceEquipment)) {
                tvSource.setText(getString(com.torsavel.commonlib.R.string.id_64741d3ce4b020572fe30cf4)
                        + indexValueEntity.sourceEquipment);
            } else if (indexValueEntity.manual) {
                tvSource.setText(getString(com.torsavel.commonlib.R.string.id_64741d3ce4b020572fe30cf4) + " "
                        + getString(com.torsavel.commonlib.R.string.id_6465dd4fe4b0b1568dbd5243));
            }
            // date_pattern is reassigned above, so this final copy is what the delete lambda
            // captures; outside a Chinese locale it holds only the date, without the time.
            String recordTime = date_pattern;
            // The confirmation text repeats the row's value: no values give an empty string, one
            // gives "v unit", two give "v1/v2 unit", e.g. "120/80 u" with pattern "0". Confirming
            // calls deleteRecord, whose result observer reloads the list.
            RxView.click(ivDelete, view -> {
                String str = "";
                Float val1 = ListUtils.isEmpty(indexValueEntity.getValues()) ? null : indexValueEntity.getValues().get(0);
                if (ListUtils.isEmpty(indexValueEntity.getValues())) {
                    str = "";
                } else if (indexValueEntity.getValues().size() == 1) {
                    str = StringUtils.doubleString(val1, pattern) + " " + valueUnit;
                } else {
                    Float val2 = indexValueEntity.getValues().get(1);
                    StringBuffer sb = new StringBuffer();
                    sb.append(StringUtils.doubleString(val1, pattern)).append("/")
                            .append(StringUtils.doubleString(val2, pattern)).append(" ").append(valueUnit);
                    str = sb.toString();
                }
                String content = String.format(getString(com.torsavel.commonlib.R.string.id_6477fa45e4b0b1568dbd5293), entity.name);
                DialogUtils.createNoHtmlDialog(getActivity(), content, recordTime + "\n\n" + str,
                        getString(com.torsavel.commonlib.R.string.id_1574496698313035), getString(com.torsavel.commonlib.R.string.id_1574496698355664), null, new OnNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                mViewModel.deleteRecord(indexValueEntity);
                            }
                        }, false);
            });

            // Value text is set only when valueStatus is non-empty; values past the second are
            // ignored, and any exception from the colouring helpers (Color.parseColor throws on an
            // unparsable colour) is caught and printed so binding continues.
            if (ListUtils.isEmpty(indexValueEntity.getValues())) {
                textView.setText("");
            } else {
                Float val1 = indexValueEntity.getValues().get(0);
                if (indexValueEntity.getValues().size() == 1) {
                    //一个值
                    String text1 = StringUtils.doubleString(val1, pattern);
                    if (!ListUtils.isEmpty(indexValueEntity.valueStatus)) {
                        try {
                            setOneValueColor(textView, text1, valueUnit, indexValueEntity.valueStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //两个值
                    Float val2 = indexValueEntity.getValues().get(1);
                    String text1 = StringUtils.doubleString(val1, pattern);
                    String text2 = StringUtils.doubleString(val2, pattern);
                    if (!ListUtils.isEmpty(indexValueEntity.valueStatus)) {
                        try {
                            setTwoValuesColor(textView, text1, text2, valueUnit, indexValueEntity.valueStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }));

        // Tapping a row with a non-empty first image opens that image; other rows ignore the tap.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RecordIndexValueEntity recordIndexValueEntity = (RecordIndexValueEntity) adapter.getData().get(position);
            if (ListUtils.isNotEmpty(recordIndexValueEntity.getWithImages()) && !TextUtils.isEmpty(recordIndexValueEntity.getWithImages().get(0))) {
                DialogUtils.createImage(getBaseActivity(), recordIndexValueEntity.getWithImages().get(0));
            }
        });
        // The header is added after the adapter exists; initHeader assigns the chart and tvEdit
        // fields that the observer and toggles use.
        adapter.addHeaderView(initHeader());
    }

    /**
     * Colours only the number, not the unit; with pattern "0.0" a value of 36.5 gives "36.5 u"
     * with the span over indices 0 to 4. An empty colour leaves the text unset.
     */
    private void setOneValueColor(TextView textView, String value1, String unit, List<IndexValueStatus> valueStatus) {
        String color1 = valueStatus.get(0).displayColor;
        if (!TextUtils.isEmpty(color1)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(value1 + " " + unit);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color1));
            builder.setSpan(foregroundColorSpan, 0, value1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    /**
     * Needs two statuses and both colours; for "120/80 u" the first span covers 0 to 3 and the
     * second starts at length+1 to skip the slash, covering 4 to 6.
     */
    private void setTwoValuesColor(TextView textView, String value1, String value2, String unit, List<IndexValueStatus> valueStatus) {
        if (valueStatus.size() > 1) {
            String color1 = valueStatus.get(0).displayColor;
            String color2 = valueStatus.get(1).displayColor;
            if (!TextUtils.isEmpty(color1) && !TextUtils.isEmpty(color2)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(value1 + "/" + value2 + " " + unit);
                ForegroundColorSpan foregroundColorSpan = null;
                if (!TextUtils.isEmpty(color1)) {
                    int length1 = value1.length();
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color1));
                    builder.setSpan(foregroundColorSpan, 0, length1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (!TextUtils.isEmpty(color2)) {
                    int length2 = value2.length();
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color2));
                    builder.setSpan(foregroundColorSpan, value1.length() + 1, value1.length() + 1 + length2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(builder);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onPause always sets refresh, every return to this page starts an automatic
        // refresh, which runs the refresh listener and re-requests the records.
        if (refresh) {
            refresh = false;
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 添加headerView
     *
     * @return
     */
    private View initHeader() {
        // Inflated without a parent; the adapter attaches it as the list header.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.healthy_data_details_fragment_header, null);


        indexLineCartView = (IndexLineCartView) headView.findViewById(R.id.indexLineCartView);
        // getPattern also stores pattern in its field, which the row binder and the delete dialog
        // rely on.
        indexLineCartView.setPattern(getPattern());
        // During initView pointList is still empty here, so any lower-bound-only constraint in
        // getRangeList gets an upper bound equal to its minimum.
        indexLineCartView.setNormalValueRange(getRangeList());

        rlDetail = headView.findViewById(R.id.rlDetail);
        tvDetails = headView.findViewById(R.id.tvDetails);
        tvEdit = headView.findViewById(R.id.tvEdit);

        //编辑
        RxView.click(tvEdit, v -> {
                    String str_tv_edit = tvEdit.getText().toString();
                    if (str_tv_edit.equals(getString(com.torsavel.commonlib.R.string.id_1574496698364430))) {//编辑模式
                        //切换为取消
                        isEditMode = true;
                        tvEdit.setText(getString(com.torsavel.commonlib.R.string.id_5de0b9ade4b0c0c4f5a388d0));
                        //显示删除图标
                        showDeleteIcon();
                    } else if (str_tv_edit.equals(getString(com.torsavel.commonlib.R.string.id_5de0b9ade4b0c0c4f5a388d0))) {
                        //切换为编辑
                        isEditMode = false;
                        tvEdit.setText(getString(com.torsavel.commonlib.R.string.id_1574496698364430));
                        //隐藏删除图标
                        hideDeleteIcon();
                    }
                }
        );
        return headView;
    }

    /**
     * 显示删除图标；在编辑数据的时候
     */
    private void showDeleteIcon() {
        // Guards against calls before initRecyclerView, then marks every item and rebinds all rows
        // so each ivDelete picks up the flag.
        if (adapter == null) return;
        List<RecordIndexValueEntity> data = adapter.getData();
        if (!ListUtils.isEmpty(data)) {
            for (RecordIndexValueEntity indexValueEntity : data) {
                indexValueEntity.showDelete = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏删除图标；退出编辑的时候
     */
    private void hideDeleteIcon() {
        // Mirror of showDeleteIcon, clearing the flag on every item before rebinding.
        if (adapter == null) return;
        List<RecordIndexValueEntity> data = adapter.getData();
        if (!ListUtils.isEmpty(data)) {
            for (RecordIndexValueEntity indexValueEntity : data) {
                indexValueEntity.showDelete = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取范围
     *
     * @return
     */
    private List<IndexRangeEntity> getRangeList() {
        // Builds one range per constrained value; in the two-value case the second range needs
        // both constraints present. A lower bound with no upper bound (min above 0, max 0) takes
        // the largest first value in pointList as the upper bound when it exceeds min, else min:
        // min 5 with firsts [3, 7, 6] gives 5 to 7, with [3, 4] gives 5 to 5.
        List<IndexRangeEntity> list = new ArrayList<>();
        HealthyDataEntity.ValueInfoBean valueInfo1 = entity.getValueInfos().get(0);
        HealthyDataEntity.ValueInfoBean.ConstraintBean constraint1 = valueInfo1.getConstraint();
        if (entity.getValueInfos().size() == 1) {
            //一个值处理
            if (constraint1 != null) {
                float minValue = constraint1.getMin();
                float maxValue = constraint1.getMax();
                if (minValue > 0 && maxValue == 0) {
                    //只有阈值下线,作为最大值从图表中取出
                    if (getMaxValue(this.pointList) > minValue) {
                        maxValue = getMaxValue(this.pointList);
                    } else {
                        maxValue = minValue;
                    }
                }
                IndexRangeEntity rangeEntity = new IndexRangeEntity(maxValue, minValue,
                        ContextCompat.getColor(getBaseActivity(), com.torsavel.commonlib.R.color.common_color_alpha_4_4A90E2));
                list.add(rangeEntity);
            }
        } else {
            //两个值处理
            if (constraint1 != null) {
                float minValue = constraint1.getMin();
                float maxValue = constraint1.getMax();
                if (minValue > 0 && maxValue == 0) {
                    //只有阈值下线,作为最大值从图表中取出
                    if (getMaxValue(this.pointList) > minValue) {
                        maxValue = getMaxValue(this.pointList);
                    } else {
                        maxValue = minValue;
                    }
                }
                IndexRangeEntity rangeEntity = new IndexRangeEntity(maxValue, minValue, valueInfo1.getValueName(),
                        ContextCompat.getColor(getBaseActivity(), com.torsavel.commonlib.R.color.common_color_alpha_4_4A90E2),
                        ContextCompat.getColor(getBaseActivity(), com.torsavel.commonlib.R.color.common_color_alpha_20_4A90E2));
                list.add(rangeEntity);
            }
            HealthyDataEntity.ValueInfoBean valueInfo2 = entity.getValueInfos().get(1);
            HealthyDataEntity.ValueInfoBean.ConstraintBean constraint2 = valueInfo2.getConstraint();
            if (constraint2 != null && constraint1 != null) {
                float minValue = constraint2.getMin();
                float maxValue = constraint2.getMax();
                // The second value's open bound is also filled from the first values, since
                // getMaxValue reads only index 0 of each point.
                if (minValue > 0 && maxValue == 0) {
                    //只有阈值下线,作为最大值从图表中取出
                    if (getMaxValue(this.pointList) > minValue) {
                        maxValue = getMaxValue(this.pointList);
                    } else {
                        maxValue = minValue;
                    }
                }
                IndexRangeEntity rangeEntity = new IndexRangeEntity(maxValue, minValue, valueInfo2.getValueName(),
                        ContextCompat.getColor(getBaseActivity(), com.torsavel.commonlib.R.color.common_color_alpha_4_5ADDAF),
                        ContextCompat.getColor(getBaseActivity(), com.torsavel.commonlib.R.color.common_color_alpha_20_5ADDAF));
                list.add(rangeEntity);
            }
        }
        return list;
    }

    private String getPattern() {
        // Only the first value info's type is read, so both values of a record share one decimal
        // pattern; unknown types fall back to whole numbers.
        int valueType = entity.getValueInfos().get(0).getValueType();
        switch (valueType) {
            case 0:// 无小数
                pattern = "0";
                break;
            case 1:// 保留一位小数
                pattern = "0.0";
                break;
            case 2:// 保留两位小数
                pattern = "0.00";
                break;
            default:
                pattern = "0";
                break;
        }
        return pattern;
    }

    /**
     * 获取点的第一个值中的最大值
     *
     * @return
     */
    private float getMaxValue(List<RecordIndexValueEntity> pointList) {
        // Starts at 0, so an empty list or only negative first values return 0; with first values
        // [3, 7, 6] the result is 7.
        float max = 0f;
        if (!ListUtils.isNotEmpty(pointList)) return max;
        for (RecordIndexValueEntity entity : pointList) {
            if (ListUtils.isNotEmpty(entity.getValues())) {
                float value = (entity.getValues().get(0));
                max = value > max ? value : max;
            }
        }
        return max;
    }

    @Override
    public void onNetReload(View view) {
        // The loading page is shown before the request; the records observer receives the result.
        showLoadingServicePage(LoadingPage.class);
        mViewModel.getRecordIndexDetailsDate(entity.getCategory());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to exactly one helper, chosen by the same flag that decides which helper
        // opens the manual dialog.
        if (isSportProcess && recorder != null) {
            recorder.onActivityResult(requestCode, resultCode, data);
        } else if (recordIndexManage != null) {
            recordIndexManage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent updateViewDataEvent) {
        // Delivered on the main thread; this page's route path only marks a refresh for the next
        // resume, while the sport-process path reloads at once.
        if (null != updateViewDataEvent && "/Main/RecordIndexDetails".equals(updateViewDataEvent.getRoutePath())) {
            this.refresh = true;
        }
        if (null != updateViewDataEvent && SportIndicatorRecorder.SPORT_PROCESS_INDICATOR.equals(updateViewDataEvent.getRoutePath())) {
            mViewModel.getRecordIndexDetailsDate(entity.getCategory());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarantees the next onResume reloads, covering records added on pages opened from here.
        refresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers are asked to delete their images when the page is destroyed, whichever one
        // was used.
        if (recordIndexManage != null) {
            recordIndexManage.deleteImage();
        }
        if (recorder != null) {
            recorder.deleteImage();
        }
    }
}
