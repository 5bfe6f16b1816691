/*
 * Shows the details of a service code before activation. The ServiceDetailsEntity and an optional
 * route path come from the launching intent's KEY_PARAMS bundle. setUI fills in the hospital name
 * and validity period, and enables the activate button only when the entity is usable. Pressing
 * the button asks the view model to activate the stored code.
 */
package com.renbedex.patient.family.fragment.start;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.start.ServiceDetailsEntity;
import com.renbedex.patient.family.viewmodel.start.ActivateServiceViewModel;

/**
 * 激活服务码-详情
 */

@Route(path = "/Start/ActivateDetail")
public class ActivateServiceDetialFragment extends BaseLiveDataFragment<ActivateServiceViewModel> {

    @BindView(R.id.tvBelongToHospital)
    TextView mTvBelongToHospital;
    @BindView(R.id.tvValidityTime)
    TextView mTvValidityTime;
    @BindView(R.id.btnActivate)
    Button mBtnActivate;

    public static final String EXTRA_ACTIVATE_ENTITY = "extra_activate_entity";

    /**
     * Filled from the entity in setUI and reset to an empty string when the entity is not usable;
     * stays null when no entity was passed.
     */
    private String code;
    private String routePath;//激活后跳转页面的URL

    private ServiceDetailsEntity detailsEntity;

    @Override
    protected int initContentView() {
        return R.layout.fragment_activate_code_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        Bundle params = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (params != null) {
            routePath = params.getString("KeyParamsRoutePath");
            detailsEntity = (ServiceDetailsEntity) params.getSerializable(EXTRA_ACTIVATE_ENTITY);
        }
        setUI();
        RxView.click(mBtnActivate, view -> {
            // The second argument is true only when no route path was supplied.
            mViewModel.activateService(code, TextUtils.isEmpty(routePath));
        });
    }

    private void setUI() {
        // With no entity, nothing is filled in and the button keeps the enabled state it has in
        // the layout.
        if (detailsEntity != null) {
            if (detailsEntity != null) {
                code = detailsEntity.getCode();
            }
            //可激活
            if (detailsEntity.isUsable()) {
                //所属医院
                if (!TextUtils.isEmpty(detailsEntity.getName())) {
                    mTvBelongToHospital.setText(detailsEntity.getName());
                }
                //有效期
                if (detailsEntity.getServiceDate() > 0) {
                    mTvValidityTime.setText(detailsEntity.getServiceDate() + getString(com.torsavel.commonlib.R.string.id_5de5cf58e4b0c0c4ff031b62));
                }
                mBtnActivate.setEnabled(true);
            } else {
                // The code is cleared along with disabling the button, so an unusable code is not
                // kept for activateService.
                code = "";
                mBtnActivate.setEnabled(false);
            }
        }
    }
}
