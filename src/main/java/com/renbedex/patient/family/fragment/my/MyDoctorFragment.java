/*
 * Shows the patient's doctors, loaded through MyDoctorViewModel. initView asks the view model to
 * load the list and observes its LiveData, and updateUi renders each list the view model emits. A
 * null or empty list hides the content layout and shows the empty-state layout. Otherwise a new
 * vertical adapter is built over the list, using the tablet or phone row layout. Tapping the
 * mobile text opens a bottom call sheet for the service number, and a network reload repeats the
 * load.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.util.CallUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.MyDoctorEntity;
import com.renbedex.patient.family.viewmodel.profile.MyDoctorViewModel;

import java.util.ArrayList;

/**
 * 我的主治医生
 */
@Route(path = "/Profile/MyDoctor")
public class MyDoctorFragment extends BaseLiveDataFragment<MyDoctorViewModel> {

    @BindView(com.torsavel.commonlib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(com.torsavel.commonlib.R.id.llNull)
    LinearLayout llNull;
    @BindView(R.id.tvMobile)
    TextView tvMobile;

    /**
     * Replaced on every updateUi call, so it always refers to the adapter over the most recently
     * emitted list.
     */
    BaseQuickAdapter<MyDoctorEntity, BaseViewHolder> adapter;

    /**
     * Tablets get the landscape layout. Both layouts must contain every bound id, because the
     * binding looks each one up as required and fails if it is missing.
     */
    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.profile_fragment_mydoctor_land;
        }
        return R.layout.profile_fragment_mydoctor;
    }

    @Override
    protected void initView(Bundle bundle) {
        StatusBarUtils.setWhiteColor(getActivity());
        // The load is requested before the observer is attached. LiveData still hands its latest
        // value to an observer once it becomes active, so the result is not lost.
        mViewModel.getMyDoctor();
        mViewModel.getMyDoctorMutable().observe(this, this::updateUi);
        RxView.click(tvMobile, (view) -> {
            // The sheet shows the service number from resources, and its action dials that same
            // string.
            DialogUtils.createBottomCall(getActivity(), getString(R.string.id_601a1360e4b05acaa2c897b9), getString(com.torsavel.commonlib.R.string.common_service_mobile), (v -> {
                CallUtils.callDialPhone(getActivity(), getString(com.torsavel.commonlib.R.string.common_service_mobile));
            }), false);
        });
    }


    @OnClick(R.id.tvBack)
    public void viewBack() {
        finish();
    }

    private void updateUi(ArrayList<MyDoctorEntity> list) {
        // Content is made visible first so that a non-empty list arriving after an earlier empty
        // one brings the list back. The empty branch below then flips both views.
        llContent.setVisibility(View.VISIBLE);
        llNull.setVisibility(View.GONE);
        if (ListUtils.isEmpty(list)) {
            llContent.setVisibility(View.GONE);
            llNull.setVisibility(View.VISIBLE);
            return;
        }

        // The layout manager and adapter are set again on each emission, with the row layout
        // chosen by device type just as initContentView chooses the page layout.
        RecyclerViewUtils.setVerticalLinearLayout(getActivity(), recyclerView);
        int resId = R.layout.item_profile_mydoctor;
        if (DeviceInfoUtils.isTablet(getActivity())) {
            resId = R.layout.item_profile_mydoctor_land;
        }
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<MyDoctorEntity, BaseViewHolder>(resId, list) {

            @Override
            protected void convert(BaseViewHolder helper, MyDoctorEntity item) {
                RelativeLayout rlItem = helper.getView(R.id.rlItem);
                TextView tvAttend = helper.getView(R.id.tvAttend);
                ImageView ivAvater = helper.getView(R.id.ivAvater);
                TextView tvName = helper.getView(R.id.tvName);
                TextView tvOrg = helper.getView(R.id.tvOrg);
                TextView contact = helper.getView(R.id.contact);
                // Rows flagged attending get a highlighted background, tablet or phone drawable,
                // and show the attending tag. Other rows get a transparent background and hide the
                // tag, so each branch sets both views.
                if (item.attending) {
                    if(DeviceInfoUtils.isTablet(getActivity())){
                        rlItem.setBackgroundResource(R.drawable.profile_mydoctor_bg_land);
                    }else{
                        rlItem.setBackgroundResource(R.drawable.profile_mydoctor_bg);
                    }
                    tvAttend.setVisibility(View.VISIBLE);
                } else {
                    rlItem.setBackgroundResource(R.color.common_transparent_color);
                    tvAttend.setVisibility(View.GONE);
                }
                // An empty photo skips the image loader. When a photo is given, res_head_photo is
                // passed as the loader's placeholder.
                if (!TextUtils.isEmpty(item.photo)) {
                    GlideImageUtils.displayCircleImage(getActivity(), item.photo, ivAvater, R.mipmap.res_head_photo);
                }
                if (!TextUtils.isEmpty(item.name)) {
                    tvName.setText(item.name);
                }
                // An empty organization hides the organization line instead of showing blank text.
                if (!TextUtils.isEmpty(item.org)) {
                    tvOrg.setText(item.org);
                } else {
                    tvOrg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.contact)) {
                    contact.setText(getString(com.torsavel.commonlib.R.string.id_1574496698345901) + ": " + item.contact);
                }
                contact.setVisibility(View.GONE);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }


    /**
     * The new load's result arrives through the observer registered in initView, so updateUi runs
     * again with no further wiring.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.getMyDoctor();
    }
}
