/*
 * Shows a public welfare screen, registered with ARouter at /Start/PublicWelfare, whose texts and
 * click handlers lead to further routes or dialogs. initView sets the status bar colour,
 * subscribes to the view model's route LiveData, fills two text views from HTML string resources
 * and then wires the clicks, so the bound views must already exist when it runs. Routes posted by
 * the view model are dispatched by path: the questionnaire path becomes an in-app web page URL,
 * and any other route goes to ARouter as given. A back press opens a confirm dialog whose second
 * action calls UserUtils.existAndLogin and finishes.
 */
package com.renbedex.patient.family.fragment.main;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.utils.LoginJumpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.CallUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.viewmodel.main.WelfareViewModel;

@Route(path = "/Start/PublicWelfare")
public class WelfareFragment extends BaseLiveDataFragment<WelfareViewModel> {


    @BindView(R.id.btnHasPrescription)
    Button btnHasPrescription;
    @BindView(R.id.tvCovid)
    TextView tvCovid;
    @BindView(cn.quateza.patient.sport.R.id.tvContact)
    TextView tvContact;

    @Override
    protected int initContentView() {
        return R.layout.main_home_walfare_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // The observer is tied to this fragment's lifecycle, so it stops receiving values once the
        // fragment is destroyed; null values posted to the LiveData are ignored.
        mViewModel.getRouteMutable().observe(this, entity -> {
            if (entity != null) {
                Uri uri = Uri.parse(entity.getRoute());
                if ("/Assess/Questionnaire".equals(uri.getPath())) {
                    String id = uri.getQueryParameter("id");
                    String scope = uri.getQueryParameter("scope");
                    // redo defaults to false when absent, and the rebuilt query carries only id,
                    // scope and redo; for /Assess/Questionnaire?id=12&scope=2&redo=true the web
                    // page is opened with url
                    // /patient-web/site/#/getQuestionnaire?id=12&scope=2&redo=true.
                    boolean redo = uri.getBooleanQueryParameter("redo",false);
                    ARouter.getInstance().build("/Common/Web")
                            .withString("url", "/patient-web/site/#/getQuestionnaire" + "?id=" + id + "&scope=" + scope + "&redo=" + String.valueOf(redo))
                            .navigation();
                } else {
                    ARouter.getInstance().build(Uri.parse(entity.getRoute()))
                            .navigation(getActivity(), new FragmentNavigationCallback(true));
                }
            }
        });
        // Html.fromHtml turns markup inside the string resource into styled text, so the resource
        // may contain tags.
        Spanned text = Html.fromHtml(getResources().getString(com.torsavel.commonlib.R.string.id_5fd6ca81e4b05aca394d9994));
        tvCovid.setText(text);
        tvContact.setText(Html.fromHtml(getResources().getString(com.torsavel.commonlib.R.string.id_welfare_contact)));
        initViewClick();

    }

    private void initViewClick() {
        RxView.click(tvCovid, view -> {
            // Only the first button listener is supplied; it calls LoginJumpUtils.cleanCheck
            // before routing to /Start/CovidDisclamier.
            DialogUtils.createTwoButton(getActivity(),
                    null, getString(com.torsavel.commonlib.R.string.id_covid19_tips),
                    getString(com.torsavel.commonlib.R.string.id_5de70468e4b0c0c4ff031b88),
                    getString(com.torsavel.commonlib.R.string.id_1574496698313035),
                    view1 -> {
                LoginJumpUtils.cleanCheck();
                ARouter.getInstance().build("/Start/CovidDisclamier")
                        .navigation(getBaseActivity(), new FragmentNavigationCallback(true));
            }, null, true);
        });
        RxView.click(btnHasPrescription, view -> {
            mViewModel.uploadWelfareType("1");
        });
        RxView.click(tvContact, view -> {
            // The same service number resource is both shown in the bottom dialog and dialled, so
            // the displayed and dialled numbers always match.
            DialogUtils.createBottomCall(getActivity(), getString(R.string.id_601a1360e4b05acaa2c897b9), getString(com.torsavel.commonlib.R.string.common_service_mobile), view1 -> {
                CallUtils.callDialPhone(getActivity(), getString(com.torsavel.commonlib.R.string.common_service_mobile));
            }, false);
        });
    }

    @Override
    public boolean onBackPressed() {
        DialogUtils.createTwoButton(getActivity(), getString(com.torsavel.commonlib.R.string.id_1574496698313706),
                getString(com.torsavel.commonlib.R.string.id_1574496698313303),
                getString(com.torsavel.commonlib.R.string.id_1574496698313035),
                getString(com.torsavel.commonlib.R.string.id_1574496698313706),
                view -> {
                }, view -> {
                    UserUtils.getInstance().existAndLogin();
                    finish();
                });
        // The dialog is only shown here; false is returned at once, before the user picks either
        // button.
        return false;

    }
}
