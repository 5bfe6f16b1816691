/*
 * Waits for a blood-oxygen device to connect before opening the measure page. initView reads the
 * indicator entity, then starts the device search and a 15-second check. canRescan is the shared
 * flag that decides whether that delayed check shows the not-found dialog. A connection event,
 * leaving via back and destruction all clear the flag; the dialog's retry button sets it again and
 * restarts both the check and the search. The switch button opens device selection with the same
 * entity.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.measuredevice.SpO2DeviceManager;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/SpO2Prepare")
public class SpO2PrepareFragment extends BaseLiveDataFragment {

    /**
     * Read from KEY_PARAMS under "indicator_entity"; its follow-up item id and category go to the
     * measure page.
     */
    private HealthyDataEntity entity;
    /**
     * Delay before the not-found check: 15 * 1000 = 15,000 ms.
     */
    private long scanTime = 15 * 1000L;
    /**
     * Read by the delayed check; while false, a pending check shows no dialog.
     */
    private boolean canRescan = true;

    @BindView(R.id.tvSwitch) TextView tvSwitch;
    @BindView(R.id.ivBack) ImageView ivBack;

    @Override
    protected int initContentView() {
        return R.layout.fragment_spo2_prepare;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        initIentData();
        initTitle();
        SpO2DeviceManager.getInstance().startSearch();
        startCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initIentData() {
        Bundle bd = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (null != bd) {
            // Stays null when the key is absent or holds null.
            entity = (HealthyDataEntity) bd.getSerializable("indicator_entity");
        } else {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
        }
    }

    private void initTitle() {
        RxView.click(ivBack, v -> finishPage());
        RxView.click(tvSwitch, v -> switchDevice());
    }

    private void finishPage() {
        // Cleared before finishing, so a check still queued on ivBack shows no dialog.
        canRescan = false;
        SpO2DeviceManager.getInstance().stopAndClean();
        finish();
    }

    private void switchDevice() {
        // Hands the same entity to device selection and closes this page.
        MeasureDeviceEntity.navToChooseDevicePage(this,entity);
        finish();
    }

    // Shows the "device not found" dialog if nothing connected within scanTime
    private void startCountDown(){
        // The delayed task is posted on ivBack, so with no bound view no check is scheduled.
        if(ivBack!=null){
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The posted task is never removed, so this flag is its only guard.
                    if(canRescan){
                        showNotFoundDialog();
                    }
                }
            },scanTime);
        }
    }

    private void showNotFoundDialog(){
        String title = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd527f);
        String msg = getString(com.torsavel.commonlib.R.string.id_spo2_device_not_found_tip);
        String leftBText = getString(com.torsavel.commonlib.R.string.id_64756f00e4b0b1568dbd5290);
        String rightText = getString(com.torsavel.commonlib.R.string.id_64755746e4b0b1568dbd5287);
        // The left button closes the page. The right button retries: it sets the flag before
        // restarting the countdown, then stops and restarts the search.
        DialogUtils.createTwoButton(getActivity(),title,msg,leftBText,rightText,view ->{finish();}, view ->{
            canRescan = true;
            startCountDown();
            SpO2DeviceManager.getInstance().stopSearch();
            SpO2DeviceManager.getInstance().startSearch();
        },false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject event) {
        LogUtils.e("measureDevice","BleConnEventObject: "+event.getWhat());
        // Any other event is only logged.
        if(event.getWhat()==BleConnEventObject.WHAT_CONN_SUCCESS){
            // Cleared first, so the pending 15-second check shows no dialog after navigation.
            canRescan = false;
            navToSpO2MeasureActivity();
        }
    }

    private void navToSpO2MeasureActivity(){
        // Needs entity from KEY_PARAMS; sends its follow-up item id and category to the measure
        // route, then closes this page.
        ARouter.getInstance().build("/Main/SpO2Measure")
                .withString("indicator_followup_itme_id",entity.followupItemId)
                .withInt("indicator_category",entity.category)
                .navigation(getBaseActivity());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps any queued check from showing its dialog once the fragment is destroyed.
        canRescan = false;
    }
}
