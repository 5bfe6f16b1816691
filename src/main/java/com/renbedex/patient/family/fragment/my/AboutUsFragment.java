/*
 * Shows the version as a label string followed by "V" and the version name, and turns each
 * agreement label into a link. Tapping a link opens the shared web page route with the agreement
 * URL plus the current language code, titled with that label's own text. The back arrow closes the
 * screen.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.common.UrlPath;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.activity.start.LoginActivity;

/**
 * 关于我们: the app's version and the agreements it is used under.
 */
@Route(path = "/Profile/Aboutus")
public class AboutUsFragment extends BaseLiveDataFragment<BaseViewModel> {

    @Override
    protected int initContentView() {
        return R.layout.profile_fragment_aboutus;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        RxView.click(findViewById(R.id.ivBack), view -> finish());
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(com.torsavel.commonlib.R.string.id_1574496698374429)
                + "V" + LoginActivity.getVersionName(getActivity()));
        // The agreement pages take the language code straight after "?lang=".
        agreement(R.id.tvUserAgreement, UrlPath.URL_USER_REGIST_PROCESS_PATH);
        agreement(R.id.tvPrivacy, UrlPath.URL_USER_PRIVACY_POLICY_PATH);
        agreement(R.id.tvPersonalInfo, UrlPath.URL_PRIVATE_INFO_LIST_PATH);
        agreement(R.id.tvShareInfo, UrlPath.URL_SHARE_INFO_LIST_PATH);
        agreement(R.id.tvDisclaimer, UrlPath.URL_APP_DISCLAIMER);
    }

    /**
     * The click handler reads the label text when tapped, so the web page title is whatever the
     * label shows at that moment.
     */
    private void agreement(int id, String url) {
        TextView link = findViewById(id);
        // The URL, with its language code, is built when the label is tapped, not when the screen
        // opens.
        RxView.click(link, view -> ARouter.getInstance().build("/Common/Web")
                .withString("url", url + LocalUtils.getZHorEN())
                .withString("title", link.getText().toString())
                .navigation(getActivity()));
    }
}
