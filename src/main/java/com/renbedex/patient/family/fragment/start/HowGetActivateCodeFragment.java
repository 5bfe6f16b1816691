/*
 * Shows how a patient can obtain an activation code and offers a call to customer service. The
 * layout and toolbar handling depend on whether the device counts as a tablet. Tablets get a
 * landscape layout, a hidden toolbar and a finish text that closes the page, while phones keep the
 * toolbar and get a title. A call action is added to the toolbar whenever one exists, and tapping
 * it opens a bottom sheet that dials the shared contact number.
 */
package com.renbedex.patient.family.fragment.start;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.CallUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Start/ActivateCodeWay")
public class HowGetActivateCodeFragment extends BaseLiveDataFragment {

    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.fragment_get_activate_code_land;
        } else {
            return R.layout.fragment_get_activate_code;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());

        // The same isTablet check chose the layout in initContentView, so the tvFinish lookup
        // expects the landscape layout.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
                // The finish handler is registered only when a toolbar exists.
                RxView.click(findViewById(com.torsavel.commonlib.R.id.tvFinish), v -> {
                    finish();
                });
            }
        } else {
            setTitle(com.torsavel.commonlib.R.string.id_1574496698311466);
        }

        if (mToolbar != null) {
            // Clearing the menu first keeps a repeated initView from adding a second call item.
            mToolbar.getMenu().clear();
            MenuItem menuItem = mToolbar.getMenu().add(0, 0, 0, R.string.id_601a1360e4b05acaa2c897b9);
            menuItem.setIcon(R.mipmap.icon_call_custom_service);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(item -> {
                customService();
                // Returning false reports the menu click to the toolbar as not handled.
                return false;
            });
        }
    }


    public void customService() {
        // The same contact number string is shown in the sheet and passed to the dialer when the
        // sheet's button is pressed.
        DialogUtils.createBottomCall(getActivity(),getString(R.string.id_601a1360e4b05acaa2c897b9), getString(com.torsavel.commonlib.R.string.common_contact_phone), v -> {
            CallUtils.callDialPhone(getActivity(),getString(com.torsavel.commonlib.R.string.common_contact_phone));
        }, false);
    }

}
