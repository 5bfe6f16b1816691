/*
 * Shows the user's service package in two parts: the remaining balance and expiry with a list of
 * activation records, and an authorization log with balance, used, refund and total counts.
 * Loading is chained. onResume or a network reload requests the service data, and its observer
 * stores the result before requesting the authorization history. The second observer then renders
 * both sections through updateUi and updateHistory. Either list longer than three entries is
 * collapsed to its first three, with a toggle that swaps the adapter's list and sizes the
 * RecyclerView to a fixed height per row. btnGo opens the activation route.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.MyServiceEntity;
import com.renbedex.patient.family.entity.profile.ServiceHistoryEntity;
import com.renbedex.patient.family.viewmodel.profile.MyServiceViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务
 */
@Route(path = "/Profile/MyService")
public class MyServiceFragment extends BaseLiveDataFragment<MyServiceViewModel> {

    //服务套餐
    @BindView(R.id.tvCounts)
    TextView tvCounts;
    @BindView(R.id.tvStopDate)
    TextView tvStopDate;
    @BindView(com.torsavel.commonlib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvServiceFold)
    TextView tvServiceFold;

    /**
     * Rebuilt on every updateUi call. The fold toggle calls setList on whichever adapter was
     * current when the listener was created.
     */
    BaseQuickAdapter<MyServiceEntity.History, BaseViewHolder> adapter;
    //历史查询
    @BindView(R.id.tvEffectiveCounts)
    TextView tvEffectiveCounts;
    @BindView(R.id.tvUsedCount)
    TextView tvUsedCount;
    @BindView(R.id.tvBackCount)
    TextView tvBackCount;
    @BindView(R.id.tvActiveTotal)
    TextView tvActiveTotal;
    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.tvAuthFold)
    TextView tvAuthFold;
    /**
     * Rebuilt on every updateHistory call, like the service adapter.
     */
    BaseQuickAdapter<ServiceHistoryEntity.ServiceHistory, BaseViewHolder> historyAdapter;


    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.tvHistoryTitle)
    TextView tvHistoryTitle;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.btnGo)
    Button btnGo;

    //展开、折叠变量
    boolean serviceIsFold = true, authIsFold = true;

    /**
     * Cached so that getMyAuthFinish, which runs after the second request, can render the service
     * section together with the authorization log.
     */
    private MyServiceEntity myServiceEntity;
    private ServiceHistoryEntity authEntity;

    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.profile_fragment_myservice_land;
        }
        return R.layout.profile_fragment_myservice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        // Observers are registered once here, while the requests start from onResume. Each
        // observer runs when its LiveData emits.
        mViewModel.getMyServiceMutable().observe(this, myServiceModel -> {
            getMyServiceFinish(myServiceModel);
        });
        mViewModel.getServiceHistoryMutable().observe(this, myAuthModel -> {
            getMyAuthFinish(myAuthModel);
        });
    }

    /**
     * Reloads each time the page resumes, for example after returning from the activation route,
     * so new balances are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        mViewModel.getMyService();
    }

    @OnClick(R.id.btnGo)
    public void btnClick() {
        // Passes this page's route under KeyParamsRoutePath to the activation page and navigates
        // with a FragmentNavigationCallback.
        ARouter.getInstance()
                .build("/Start/ActivateService")
                .withString("KeyParamsRoutePath", "/Profile/MyService")
                .navigation(getActivity(), new FragmentNavigationCallback(true));
    }

    @OnClick(R.id.tvBack)
    public void viewBack() {
        finish();
    }

    /**
     * Sizes the list to exactly count rows of 82dp. For example, 3 rows give 246dp and 5 rows give
     * 410dp, converted to pixels.
     */
    private void setServiceRecyclerViewHeight(int count, RecyclerView rv) {
        int totalHeight = count * ViewUtils.dip2px(82);
        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        layoutParams.height = totalHeight;
        rv.setLayoutParams(layoutParams);
    }

    /**
     * Reads indices 0 to 2 without a size check, so the list needs at least three entries. The
     * only caller runs it when the size is above three.
     */
    private List<MyServiceEntity.History> getServiceFlodArr(List<MyServiceEntity.History> serviceHistory) {
        //取前3条数据，用于折叠状态显示
        List<MyServiceEntity.History> newHistory = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            newHistory.add(serviceHistory.get(i));
        }
        return newHistory;
    }

    //获取我的服务设置
    private void getMyServiceFinish(MyServiceEntity myServiceEntity) {
        // The history request is only started once the service data arrives, so the two responses
        // always reach the UI in this order.
        this.myServiceEntity = myServiceEntity;
        mViewModel.getServiceHistory();
    }

    //获取我的授权
    private void getMyAuthFinish(ServiceHistoryEntity authEntity) {
        // Both sections render only when this second response arrives. If the history request
        // never emits, the service section stays unrendered as well.
        this.authEntity = authEntity;
        updateUi(myServiceEntity);
        updateHistory(this.authEntity);
    }

    private void updateUi(MyServiceEntity MyServiceEntity) {
        RxView.click(btnGo, (view) -> {
            btnClick();
        });
        // Content is shown when there is service history or any authorization data. Nothing in
        // this method hides it again.
        if ((MyServiceEntity != null && ListUtils.isNotEmpty(MyServiceEntity.history)) || authEntity != null) {
            llContent.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        if (MyServiceEntity != null && ListUtils.isNotEmpty(MyServiceEntity.history)) {
            tvHistoryTitle.setVisibility(View.VISIBLE);
        }
        // Starts at "0", so a missing server or a negative balance shows 0. A balance of 5 shows
        // as "5 " with a trailing space.
        String counts = "0";
        if (MyServiceEntity != null && MyServiceEntity.currentServer != null) {
            if (MyServiceEntity.currentServer.serverBalance >= 0) {
                counts = MyServiceEntity.currentServer.serverBalance + " ";
            }
            tvCounts.setText(counts);
            // The expiry date is formatted with the shared date pattern after its label. Without a
            // current server, "--" is shown instead.
            tvStopDate.setText(getString(com.torsavel.commonlib.R.string.id_5eb900d0e4b0ebc985f6d7f9) + " " + TimeUtils.format(MyServiceEntity.currentServer.expiredDate, getString(cn.quateza.patient.sport.R.string.common_date_pattern)));
        } else {
            tvCounts.setText(counts);
            tvStopDate.setText("--");
        }

        //显示服务的历史列表
        RecyclerViewUtils.setNoScrollLinearLayout(getActivity(), recyclerView);
        // The adapter starts with the full history, or null when there is no entity. The folding
        // below may replace that list.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<MyServiceEntity.History, BaseViewHolder>(R.layout.item_profile_myservice, MyServiceEntity != null ? MyServiceEntity.history : null) {

            @Override
            protected void convert(BaseViewHolder helper, MyServiceEntity.History item) {
                TextView tvActiveCode = helper.getView(R.id.tvActiveCode);
                TextView tvValidity = helper.getView(R.id.tvValidity);
                TextView tvActiveDate = helper.getView(R.id.tvActiveDate);

                tvActiveCode.setText(getString(com.torsavel.commonlib.R.string.id_5eb904aee4b0ebc985f6d7fe) + ": " + item.invitationCode);
                // Each row shows the validity as a label, the record's serverDate and a suffix
                // string.
                tvValidity.setText(getString(com.torsavel.commonlib.R.string.id_5eb901f9e4b0ebc985f6d7fd) + ": " + item.serverDate + getString(com.torsavel.commonlib.R.string.id_5de5cf58e4b0c0c4ff031b62));
                tvActiveDate.setText(getString(com.torsavel.commonlib.R.string.id_5eb905e4e4b0ebc985f6d7ff) + ": " + TimeUtils.format(item.conversionStart, getString(cn.quateza.patient.sport.R.string.common_date_pattern)));
            }
        });
        if (MyServiceEntity != null && ListUtils.isNotEmpty(MyServiceEntity.history)) {
            // The history is copied into a new list, and the toggle below closes over that copy.
            List<MyServiceEntity.History> serviceHistory = new ArrayList<>(MyServiceEntity.history);
            if (!ListUtils.isEmpty(serviceHistory)) {
                // Five records, for example, show the first three at 246dp, and the toggle expands
                // them to all five at 410dp. With three or fewer records the adapter keeps its
                // full list, and neither the height nor the toggle's visibility is set here.
                if (serviceHistory.size() > 3) {
                    tvServiceFold.setVisibility(View.VISIBLE);
                    final List<MyServiceEntity.History> serviceFlodArr = getServiceFlodArr(serviceHistory);
                    adapter.setList(serviceFlodArr);
                    setServiceRecyclerViewHeight(serviceFlodArr.size(), recyclerView);

                    // serviceIsFold is a fragment field, where true means collapsed. Each tap
                    // flips it and swaps the text, the list and the height together.
                    tvServiceFold.setOnClickListener((v) -> {
                        if (serviceIsFold) {
                            serviceIsFold = false;
                            tvServiceFold.setText(com.torsavel.commonlib.R.string.id_1574828129806841);
                            adapter.setList(serviceHistory);
                            setServiceRecyclerViewHeight(serviceHistory.size(), recyclerView);
                        } else {
                            serviceIsFold = true;
                            tvServiceFold.setText(com.torsavel.commonlib.R.string.id_1574496698334113);
                            adapter.setList(serviceFlodArr);
                            setServiceRecyclerViewHeight(serviceFlodArr.size(), recyclerView);
                        }
                    });

                }

            } else {
                tvServiceFold.setVisibility(View.GONE);
                adapter.setList(serviceHistory);
                setServiceRecyclerViewHeight(serviceHistory.size(), recyclerView);
            }
        }

    }


    /**
     * The same sizing as the service list, but with 60dp rows. For example, 3 rows give 180dp.
     */
    private void setAuthRecyclerViewHeight(int count, RecyclerView rv) {
        int totalHeight = count * ViewUtils.dip2px(60);
        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        layoutParams.height = totalHeight;
        rv.setLayoutParams(layoutParams);
    }

    /**
     * Same precondition as getServiceFlodArr: it needs at least three entries and is only called
     * when there are more than three.
     */
    private List<ServiceHistoryEntity.ServiceHistory> getAuthFlodArr(List<ServiceHistoryEntity.ServiceHistory> history) {
        //取前3条数据，用于折叠状态显示
        List<ServiceHistoryEntity.ServiceHistory> newHistory = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            newHistory.add(history.get(i));
        }
        return newHistory;
    }

    //显示授权日志历史数据
    private void updateHistory(ServiceHistoryEntity historyModel) {
        // The log section appears only for a non-empty history. A null model then returns before
        // any text is set.
        if (historyModel != null && ListUtils.isNotEmpty(historyModel.history)) {
            llHistory.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        if (historyModel == null) {
            return;
        }
        // Each count is placed between a label string and a unit string. The balance alone is
        // shown as a bare number.
        tvEffectiveCounts.setText(historyModel.balance + "");
        tvUsedCount.setText(getString(com.torsavel.commonlib.R.string.id_643f9587e4b02057ca9fb2e6) + " " + historyModel.used + " " + getString(com.torsavel.commonlib.R.string.id_5de79906e4b0c0c4ff031b96));
        tvBackCount.setText(getString(com.torsavel.commonlib.R.string.id_643f963ee4b02057ca9fb2e8) + " " + historyModel.refund + " " + getString(com.torsavel.commonlib.R.string.id_5de79906e4b0c0c4ff031b96));
        tvActiveTotal.setText(getString(com.torsavel.commonlib.R.string.id_643f9587e4b02057ca9fb2e7) + " " + historyModel.total + " " + getString(com.torsavel.commonlib.R.string.id_5de79906e4b0c0c4ff031b96));
        //授权日志的历史list列表
        RecyclerViewUtils.setNoScrollLinearLayout(getActivity(), recyclerViewHistory);
        // The adapter starts over the full log list. Row height and folding are applied below when
        // the list is non-empty.
        recyclerViewHistory.setAdapter(historyAdapter = new BaseQuickAdapter<ServiceHistoryEntity.ServiceHistory, BaseViewHolder>(R.layout.item_profile_service_history, historyModel.history) {

            @Override
            protected void convert(BaseViewHolder helper, ServiceHistoryEntity.ServiceHistory item) {
                TextView tvActiveDays = helper.getView(R.id.tvActiveDays);
                TextView tvActiveDate = helper.getView(R.id.tvActiveDate);

                tvActiveDays.setText(getString(com.torsavel.commonlib.R.string.id_643f9587e4b02057ca9fb2e2) + " " + item.day + " " + getString(com.torsavel.commonlib.R.string.id_5de79906e4b0c0c4ff031b96));
                tvActiveDate.setText(getString(com.torsavel.commonlib.R.string.id_643f9587e4b02057ca9fb2e3) + " " + TimeUtils.format(item.createTime, getString(cn.quateza.patient.sport.R.string.common_date_pattern)));
            }
        });
        if (ListUtils.isNotEmpty(historyModel.history)) {
            List<ServiceHistoryEntity.ServiceHistory> serviceHistory = new ArrayList<>(historyModel.history);
            if (!ListUtils.isEmpty(serviceHistory)) {
                // Folding follows the service list: more than three entries shows the first three
                // at 60dp per row, and the authIsFold flag tracks the state.
                if (serviceHistory.size() > 3) {
                    tvAuthFold.setVisibility(View.VISIBLE);
                    final List<ServiceHistoryEntity.ServiceHistory> authFlodArr = getAuthFlodArr(serviceHistory);
                    historyAdapter.setList(authFlodArr);
                    setAuthRecyclerViewHeight(authFlodArr.size(), recyclerViewHistory);

                    tvAuthFold.setOnClickListener((v) -> {
                        if (authIsFold) {
                            authIsFold = false;
                            tvAuthFold.setText(com.torsavel.commonlib.R.string.id_1574828129806841);
                            historyAdapter.setList(serviceHistory);
                            setAuthRecyclerViewHeight(serviceHistory.size(), recyclerViewHistory);
                        } else {
                            authIsFold = true;
                            tvAuthFold.setText(com.torsavel.commonlib.R.string.id_1574496698334113);
                            historyAdapter.setList(authFlodArr);
                            setAuthRecyclerViewHeight(authFlodArr.size(), recyclerViewHistory);
                        }
                    });

                }

            } else {
                tvAuthFold.setVisibility(View.GONE);
                historyAdapter.setList(serviceHistory);
                setAuthRecyclerViewHeight(serviceHistory.size(), recyclerViewHistory);
            }
        }
    }

    /**
     * Restarts the chain from the service request, so both sections are fetched and rendered
     * again.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.getMyService();
    }

}
