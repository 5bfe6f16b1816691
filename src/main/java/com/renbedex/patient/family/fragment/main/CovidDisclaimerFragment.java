/*
 * Shows a disclaimer page in a WebView and keeps the start button enabled only while the confirm
 * box is checked. Tapping start passes "2" to the view model's uploadWelfareType. The view model
 * then publishes a route, and that route decides where the app navigates. A questionnaire route is
 * rewritten into a web page URL; any other route is opened as given.
 */
package com.renbedex.patient.family.fragment.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.WebUtils;
import com.renbedex.patient.family.viewmodel.main.CovidDisclaimerViewModel;

/**
 * 新冠公益免责声明页面
 */
@Route(path = "/Start/CovidDisclamier")
public class CovidDisclaimerFragment extends BaseLiveDataFragment<CovidDisclaimerViewModel> {

    @BindView(R.id.wvSubTitle)
    WebView wvSubTitle;

    @BindView(R.id.cbConfirm)
    CheckBox mCbConfirm;

    @BindView(R.id.tvStart)
    TextView tvStart;

    @Override
    protected int initContentView() {
        return R.layout.main_home_covid_disclaimer_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // Runs each time the view model publishes a route; null values are ignored, so no
        // navigation happens for them.
        mViewModel.getRouteMutable().observe(this, routeEntity -> {
            if(routeEntity != null){
                Uri uri = Uri.parse(routeEntity.getRoute());
                // Example: the route "/Assess/Questionnaire?id=7&scope=a" becomes
                // "/patient-web/site/#/getQuestionnaire?id=7&scope=a&redo=false". redo falls back
                // to false when absent, and a missing id or scope is written as the text "null" by
                // String.format.
                if("/Assess/Questionnaire".equals(uri.getPath())){
                    String id = uri.getQueryParameter("id");
                    String scope = uri.getQueryParameter("scope");
                    boolean repeat = uri.getBooleanQueryParameter("redo", false);
                    ARouter.getInstance().build("/Common/Web")
                            .withString("url", String.format("/patient-web/site/#/getQuestionnaire?id=%1$s&scope=%2$s&redo=%3$s", id, scope, String.valueOf(repeat)))
                            .navigation();
                }else {
                    ARouter.getInstance().build(Uri.parse(routeEntity.getRoute()))
                            .navigation(getActivity(), new FragmentNavigationCallback(true));
                }
            }
        });
        // Called on the WebView before the statement page is loaded from the API base URL.
        WebUtils.lodeCacheWeb(wvSubTitle);
        wvSubTitle.loadUrl(ApiServiceFactory.getInstance().getBaseUrl() + "/patient-web/site/#/publicWelfareStatement?env=local");
        // Matches the button to the box's current state from the start, so an already checked box
        // leaves it enabled.
        tvStart.setEnabled(mCbConfirm.isChecked());
        initViewClick();
    }

    @OnClick(R.id.cbConfirm)
    public void confirmBox(View view) {
        tvStart.setEnabled(mCbConfirm.isChecked());
    }

    /**
     * 点击事件
     */
    private void initViewClick() {
        // 点击提交按钮
        RxView.click(tvStart, o -> {
            // Each tap sends the same value "2"; the box state is enforced only by the button's
            // enabled flag.
            mViewModel.uploadWelfareType("2");
        });
    }
}
