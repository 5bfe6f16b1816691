/*
 * Entry screen where the user types a service code. The check button is enabled once at least
 * eight characters are entered, and pressing it asks the view model for the code's details. When
 * usable details arrive, the screen hides the keyboard and opens the detail screen, passing the
 * entity and the route path it received. It closes itself when an UpdateViewDataEvent names the
 * detail route, and it reports welfare type 1 to the view model on start.
 */
package com.renbedex.patient.family.fragment.start;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.viewmodel.start.ActivateServiceViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 激活服务码
 */

@Route(path = "/Start/ActivateService")
public class ActivateServiceFragment extends BaseLiveDataFragment<ActivateServiceViewModel> {
    @BindView(R.id.etActivateCode)
    EditText mEtActivateCode;
    @BindView(R.id.btnCheck)
    Button btnCheck;

    @BindView(R.id.llGeCode)
    LinearLayout llGeCode;

    /**
     * Read from KEY_PARAMS and passed unchanged to the detail screen; null when absent.
     */
    private String routePath;//激活后跳转页面的URL

    @Override
    protected int initContentView() {
        return R.layout.start_fragment_activate_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        Bundle params = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (params != null) {
            routePath = params.getString("KeyParamsRoutePath");
        }
        // mToolbar may be null; the navigation handler is set only when a toolbar exists.
        if(mToolbar != null){
            mToolbar.setNavigationOnClickListener(v -> finish());
        }
        RxView.click(btnCheck, view -> {
            // No length check happens here; the button's enabled state, set by the watcher below,
            // is what keeps short codes out.
            mViewModel.getServiceDetails(mEtActivateCode.getText().toString());
        });
        RxView.click(llGeCode, view -> {
            ARouter.getInstance().build("/Start/ActivateCodeWay").navigation(getActivity(), new FragmentNavigationCallback(true));
        });
        mEtActivateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // E.g. 7 characters leave the button disabled and 8 or more enable it; empty text
                // also disables it.
                if (!TextUtils.isEmpty(mEtActivateCode.getText().toString())) {
                    if (mEtActivateCode.getText().toString().length() >= 8) {
                        btnCheck.setEnabled(true);
                    } else {
                        btnCheck.setEnabled(false);
                    }
                } else {
                    btnCheck.setEnabled(false);
                }
            }
        });

        mViewModel.getServiceDetailsMutable().observe(this, entity -> {
            // Unusable details are ignored here, so the user stays on this screen and nothing is
            // opened.
            if (entity.isUsable()) {
                hideInput();
                ARouter.getInstance().build("/Start/ActivateDetail")
                        .withString("KeyParamsRoutePath",routePath)
                        .withSerializable(ActivateServiceDetialFragment.EXTRA_ACTIVATE_ENTITY,entity)
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
            }
        });
        // Runs each time the view is initialised, after the observer above has been registered.
        mViewModel.uploadWelfareType("1");
    }

    protected void hideInput(){
        InputMethodManager inputManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet, in which case there is
        // no keyboard to hide.
        View v = getBaseActivity().getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UpdateViewDataEvent event) {
        if (event == null) {
            return;
        }
        // Delivered on the main thread, so finish can be called directly; events naming any other
        // route, or a null event, are ignored.
        if ("/Start/ActivateDetail".equals(event.getRoutePath())) {
            finish();
        }
    }
}
