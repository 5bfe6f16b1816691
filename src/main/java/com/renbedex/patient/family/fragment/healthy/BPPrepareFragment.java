/*
 * Screen shown before a blood-pressure measurement. It reads the indicator entity from the
 * launching intent and wires three taps. Back closes the page, the switch link opens the device
 * chooser, and start opens the measuring page. Both switch and start close this page after
 * navigating away.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.os.Bundle;
import android.widget.Button;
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
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;

@Route(path = "/Main/BPPrepare")
public class BPPrepareFragment extends BaseLiveDataFragment {
    @BindView(R.id.tvSwitch)
    TextView tvSwitch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnStart)
    Button btnStart;
    private HealthyDataEntity entity;

    @Override
    protected int initContentView() {
        return R.layout.fragment_bp_prepare;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        initIentData();
        initTitle();
    }

    /**
     * A missing "KEY_PARAMS" bundle gives an error toast and closes the page, and entity stays
     * null.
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
        RxView.click(ivBack, view -> finish());
        RxView.click(tvSwitch, view -> switchDevice());
        RxView.click(btnStart, view -> navToBPMeasure());
    }

    /**
     * Passes the current entity to the device-choice page, then closes this page.
     */
    private void switchDevice() {
        MeasureDeviceEntity.navToChooseDevicePage(this, entity);
        finish();
    }

    /**
     * Sends the followup item id and category as separate extras, and also the whole entity under
     * "indicator_entity", the same key this page reads its own entity from.
     */
    private void navToBPMeasure() {
        ARouter.getInstance()
                .build("/Main/BPMeasure")
                .withString("indicator_followup_itme_id", entity.followupItemId)
                .withInt("indicator_category", entity.category)
                .withSerializable("indicator_entity", entity)
                .navigation(getBaseActivity());
        finish();
    }
}
