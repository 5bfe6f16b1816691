/*
 * Screen that waits for a blood-glucose meter to connect. On Android up to 12L it starts the
 * device manager and a 20-second timer. A connected event from the event bus opens the measuring
 * page, and if the timer runs out first it opens a not-found page. The canRescan flag is shared by
 * the timer and every exit path: the back button, the connected event, the not-found path and
 * onDestroy each clear it, so a pending timer does nothing once the page is leaving. The followup
 * item id and category from the launching intent are passed on to the measuring page.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.os.Build;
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
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.measuredevice.BloodGlucoseDeviceManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/BGPrepare")
public class BGPrepareFragment extends BaseLiveDataFragment {

    /**
     * Timeout in milliseconds: 20 * 1000 = 20000, so the not-found page opens 20 seconds after the
     * countdown starts unless a connection arrives first.
     */
    private long scanTime = 20 * 1000;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.torsavel.commonlib.R.id.tvTips)
    TextView tvTips;
    /**
     * Read from the "indicator_entity" extra. Its followupItemId and category are forwarded when
     * the meter connects.
     */
    private HealthyDataEntity entity;

    private boolean canRescan = true;

    @Override
    protected int initContentView() {
        return R.layout.fragment_bg_prepare;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        initIentData();
        initTitle();
        // True up to API 32 (S_V2), so the device manager init and the countdown run only on those
        // versions.
        if (isBelowAndroid13()) {
            BloodGlucoseDeviceManager.getInstance().initAndAuthentication(getBaseActivity().getApplication());
            startCountDown();
        }
    }

    /**
     * If the "KEY_PARAMS" bundle is missing, this shows an error toast and finishes the page, and
     * entity stays null.
     */
    private void initIentData() {
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (bundle != null) {
            entity = (HealthyDataEntity) bundle.getSerializable("indicator_entity");
        } else {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            finish();
        }
    }

    private void initTitle() {
        RxView.click(ivBack, view -> {
            finishPage();
        });
        String str = getString(com.torsavel.commonlib.R.string.id_647ff49ee4b0b156572cb8cb) + "\n  " + getString(com.torsavel.commonlib.R.string.id_647ff49ee4b0b156572cb8c9);
        tvTips.setText(str);
    }

    /**
     * Clears canRescan first so a still-pending timer cannot navigate. It then stops the scan and
     * releases the glucose device manager before closing.
     */
    private void finishPage() {
        canRescan = false;
        BloodGlucoseDeviceManager.getInstance().stopScan();
        BloodGlucoseDeviceManager.getInstance().destory();
        finish();
    }

    private void startCountDown() {

        // The delayed task is posted on the title view, so no countdown runs if that view is not
        // bound.
        if (tvTitle != null) {
            tvTitle.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The flag is read when the delay expires, not when the task is posted, so a
                    // connection or exit during the 20 seconds cancels the jump to the not-found
                    // page.
                    if (canRescan) {
                        navToNotFoundPage();
                    }
                }
            }, scanTime);
        }
    }

    private void navToNotFoundPage() {
        ARouter.getInstance()
                .build("/Main/BGDevice2NotFound")
                .navigation(getBaseActivity());
        finishPage();
    }


    /**
     * Only the WHAT_CONNECTED event acts, and every other event is ignored. It runs on the main
     * thread, so navigation can start here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject bleDataObject) {
        // Clearing canRescan before navigating stops the 20-second timer from also opening the
        // not-found page.
        if (bleDataObject.getWhat() == BloodGlucoseDeviceManager.WHAT_CONNECTED) {
            canRescan = false;
            navToBloodGlucoseMeasureActivity();
        }
    }


    private void navToBloodGlucoseMeasureActivity() {

        ARouter.getInstance()
                .build("/Main/BGMeasure")
                .withString("indicator_followup_itme_id", entity.followupItemId)
                .withInt("indicator_category", entity.category)
                .navigation(getBaseActivity());
        finish();
    }


    private boolean isBelowAndroid13() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.canRescan = false;
    }
}
