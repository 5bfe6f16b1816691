/*
 * Shows a mostly static laboratory screen whose status bar is laid over the back icon. The back
 * icon closes the screen, and the privacy row opens a web page through the /Common/Web route with
 * a relative URL and a localized title.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Profile/Laboratory")
public class LaboratoryFragment extends BaseLiveDataFragment<BaseViewModel> {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs ivBack already bound, since it is passed to the status-bar helper.
        StatusBarUtils.setTranslucentForImageView(getActivity(), ivBack);
    }

    /**
     * Clicks on both ivBack and tvClick arrive here; only the ivBack id leads to finish.
     */
    @OnClick({R.id.ivBack, R.id.tvClick})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.profile_fragment_laboratory;
    }

    //查看隐私协议
    @OnClick(R.id.llPrivacy)
    public void privacyClick() {
        // The URL is a path rather than a full address; it and the title reach the web screen as
        // string extras.
        ARouter.getInstance().build("/Common/Web")
                .withString("url", "/patient-web/site/#/labAgreement")
                .withString("title", getString(com.torsavel.commonlib.R.string.id_lab_privacy))
                .navigation(getActivity());
    }
}
