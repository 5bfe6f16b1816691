/*
 * Paged list of doctor tasks with pull-to-refresh and load-more. Each request goes through the
 * view model with the current pageNumber. Results come back through the observed LiveData into
 * updateData, which uses the same pageNumber to decide between replacing and appending, and steps
 * the page back when a later page is empty. Tablets get a landscape layout and a two-column grid.
 * Refreshing, and tapping an item, both tell a MainHomeActivity host about its task count.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.entity.healthy.DoctorTaskEntity;
import com.renbedex.patient.family.viewmodel.healthy.DoctorTaskViewModel;

import java.util.List;

public class DoctorTaskFragment extends BaseLiveDataFragment<DoctorTaskViewModel> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llNull)
    LinearLayout mLlNull;

    private CommonAdapter<DoctorTaskEntity> adapter;
    /**
     * Zero-based page of the latest request. updateData reads it to tell the first page from later
     * ones, so it must be set before each request.
     */
    private int pageNumber = 0;

    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.common_layout_recycler_view_land;
        }else {
            return R.layout.common_layout_recycler_view;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecyclerView();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page 0 and also asks the host to recount its tasks.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshTask();
            /* 刷新医生任务数量*/
            updateNumber();
        });

        // Example: after pages 0 and 1, load-more asks for page 2. If page 2 comes back empty,
        // updateData sets pageNumber back to 1, so the next load-more asks for page 2 again.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNumber++;
            mViewModel.getDoctorTaskList(pageNumber);
        });
        mViewModel.getDoctorTaskMutable().observe(this, this::updateData);
        // Initial load: shows the loading page and fetches page 0.
        onNetReload(null);
    }


    public void refreshTask() {
        pageNumber = 0;
        mViewModel.getDoctorTaskList(pageNumber);
    }

    private void initRecyclerView() {
        int layout ;
        // The landscape item layout is paired with a 2-column grid. On phones no layout manager is
        // set here.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            layout = com.torvania.app.patient.R.layout.healthy_doctor_task_fragment_item_land;
            RecyclerViewUtils.setGridLayout(getActivity(), mRecyclerView, 2);
        } else {
            layout = com.torvania.app.patient.R.layout.healthy_doctor_task_fragment_item;
        }
        adapter = new CommonAdapter<>(layout,
                (viewHolder, item) -> {
                    GlideImageUtils.displayImage(getContext(), item.getIcon(), viewHolder.getView(cn.quateza.patient.sport.R.id.ivIcon));
                    // tvNext is always set to an empty string, so a recycled row never keeps
                    // earlier text there.
                    viewHolder.setText(com.torvania.app.patient.R.id.tvTitle, item.getTitle())
                            .setText(com.torvania.app.patient.R.id.tvTime, TimeUtils.format(item.getCreatedTime(), getString(cn.quateza.patient.sport.R.string.common_date_pattern)))
                            .setText(com.torvania.app.patient.R.id.tvNext, "");
                });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Flags the host to update its task count before leaving for the task's page.
            if (getBaseActivity() instanceof MainHomeActivity) {
                ((MainHomeActivity) getBaseActivity()).setUpdateTaskNumber(true);
            }
            DoctorTaskEntity entity = (DoctorTaskEntity) adapter.getData().get(position);
            // Each task carries its own route string, which is parsed as a URI and opened through
            // ARouter.
            ARouter.getInstance()
                    .build(Uri.parse(entity.getRoute()))
                    .navigation(getBaseActivity(), new FragmentNavigationCallback(true));
        });
    }

    /**
     * A non-empty first page replaces the list and hides the empty view, and a non-empty later
     * page is appended. An empty first page shows the empty view and passes the empty result to
     * setList. An empty later page only decrements pageNumber, so the rows already shown stay.
     */
    private void updateData(List<DoctorTaskEntity> data) {
        if (ListUtils.isNotEmpty(data)) {
            if (pageNumber == 0) {
                mLlNull.setVisibility(View.GONE);
                adapter.setList(data);
            } else {
                adapter.addData(data);
            }
        } else {//加载数据为空
            if (pageNumber != 0) {//非首页，页码回退
                --pageNumber;
            } else {
                mLlNull.setVisibility(View.VISIBLE);
                adapter.setList(data);
            }
        }
    }


    @Override
    public void onNetReload(View v) {
        // Resetting before the request makes updateData treat the answer as the first page.
        pageNumber = 0;
        showLoadingServicePage(LoadingPage.class);
        mViewModel.getDoctorTaskList(pageNumber);
    }

    private void updateNumber() {
        if (getBaseActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) getBaseActivity()).updateNumber();
        }
    }

}
