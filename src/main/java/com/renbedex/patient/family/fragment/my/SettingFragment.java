/*
 * Observes the bind status from the view model, shows it on the WeChat row, and keeps the last
 * status to decide what the bind page gets when opened. Logout hands off to UserUtils and closes
 * the page. Because the status is fetched in onResume rather than initView, it is current again
 * after coming back from another page.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.activity.my.BindWXActivity;
import com.renbedex.patient.family.entity.profile.BindStatusEntity;
import com.renbedex.patient.family.viewmodel.profile.BindStatusViewModel;

/**
 * 通用设置: the WeChat binding and logging out.
 */
@Route(path = "/Profile/Setting")
public class SettingFragment extends BaseLiveDataFragment<BindStatusViewModel> {

    /**
     * The last status the backend gave; status 1 is a bound account.
     */
    private BindStatusEntity bindStatus;

    @Override
    protected int initContentView() {
        return R.layout.profile_fragment_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        RxView.click(findViewById(R.id.ivBack), view -> finish());
        // Observing is set up in initView, so each answer to the onResume request updates the row.
        mViewModel.getStatusMutable().observe(this, this::updateStatus);
        RxView.click(findViewById(R.id.llBindWx), view -> bindWx());
        RxView.click(findViewById(R.id.btnLogout), view -> {
            UserUtils.getInstance().existAndLogin();
            finish();
        });
    }

    /**
     * The status is asked for again each time the screen shows, e.g. back from binding.
     */
    @Override
    public void onResume() {
        super.onResume();
        mViewModel.getStatus();
    }

    private void updateStatus(BindStatusEntity status) {
        // Kept for bindWx, which runs later on a tap.
        bindStatus = status;
        TextView tvWxStatus = findViewById(R.id.tvWxStatus);
        if (isBound()) {
            // A bound account with no nickname shows a fixed string instead of an empty label.
            tvWxStatus.setText(TextUtils.isEmpty(status.nickname) ? getString(R.string.id_655c5fa0e4b0b1563e5653d1) : status.nickname);
        } else {
            // Any status other than 1, null included, shows the unbound string.
            tvWxStatus.setText(R.string.id_655c5fa0e4b0b1563e5653d2);
        }
    }

    private boolean isBound() {
        // False until the first status arrives, so a tap before then opens the bind page with no
        // account data.
        return bindStatus != null && bindStatus.status == 1;
    }

    /**
     * BindWXActivity shows the bound account when it gets both its avatar and its nickname.
     */
    private void bindWx() {
        Postcard postcard = ARouter.getInstance().build("/Profile/BindWx");
        // Only a bound account passes avatar and nickname; when unbound, the bind page is opened
        // with no extras.
        if (isBound()) {
            postcard.withString(BindWXActivity.WX_BIND_HEADIMGURL, bindStatus.headimgurl)
                    .withString(BindWXActivity.WX_BIND_NICKNAME, bindStatus.nickname);
        }
        postcard.navigation(getActivity());
    }
}
