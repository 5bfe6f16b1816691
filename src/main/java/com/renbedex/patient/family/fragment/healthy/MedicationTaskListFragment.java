/*
 * Lists the medication tasks for one task id and date, and opens the detail page for a tapped
 * entry. initView reads both values from KEY_PARAMS and finishes with a toast when the id is
 * missing. Otherwise it sets up the list, pull-to-refresh and the LiveData observer, then requests
 * the list. Each reply goes to updateView, which ends the refresh and shows either the rows or the
 * empty view. A posted UpdateViewDataEvent for the detail route with son page 1 starts a refresh,
 * which reloads through the same request.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.healthy.MedicationTaskEntity;
import com.renbedex.patient.family.viewmodel.healthy.MedicationTaskViewMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Medication/Task")
public class MedicationTaskListFragment extends BaseLiveDataFragment<MedicationTaskViewMode> {
    /**
     * Bundle key for the task id; the item click also uses it to pass each entry's id to the
     * detail page, whose own key is the same "id".
     */
    public static final String TASK_ID = "id";
    /**
     * Bundle key for the date; it is passed to the request as a string and may be null.
     */
    public static final String MEDICATION_DATE = "date";

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.llNull) LinearLayout mLlNull;

    private String taskId;
    private String date;
    private CommonAdapter<MedicationTaskEntity> adapter;

    @Override
    protected int initContentView() {
        return R.layout.common_layout_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        setTitle(getString(R.string.id_6136c463e4b05aca9f524ec0));

        Bundle bd = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (null != bd) {
            taskId = bd.getString(TASK_ID);
            date = bd.getString(MEDICATION_DATE);
            if (TextUtils.isEmpty(taskId)) {
                ToastUtils.showImgToast(com.torvania.app.patient.R.string.id_1574496698365614);
                finish();
            } else {
                initRecyclerView();
                // Only pull-down refresh is enabled; the whole list comes back in one request.
                refreshLayout.setEnableLoadMore(false);
                // Both a pull-down and autoRefresh end here and reload the list.
                refreshLayout.setOnRefreshListener(layout -> {
                    onNetReload(null);
                });

                mViewModel.getMedicTaskListMutable().observe(this, this::updateView);
                onNetReload(null);
            }
        } else {
            ToastUtils.showImgToast(com.torvania.app.patient.R.string.id_1574496698365614);
            finish();
        }
    }

    private void initRecyclerView() {
        // The item layout comes from the app module's R, while this file's R import is the common
        // library's. Each row shows the name and takeTime in the shared date-time pattern.
        mRecyclerView.setAdapter(adapter = new CommonAdapter<>(com.torvania.app.patient.R.layout.item_medication_task_list, (holder, item) -> {
            TextView tvName = holder.getView(com.torvania.app.patient.R.id.tvName);
            TextView tvTime = holder.getView(com.torvania.app.patient.R.id.tvTime);
            tvName.setText(item.name);
            String timeStamp = getString(R.string.id_6136c4e8e4b05aca9f524ec3) + ":  " +
                    TimeUtils.format(item.takeTime, getString(R.string.common_date_time_pattern));
            tvTime.setText(timeStamp);
        }));

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Reads the entry from the adapter's own data at the clicked position.
            MedicationTaskEntity entity = (MedicationTaskEntity) adapter1.getData().get(position);
            ARouter.getInstance().build("/Medication/TaskDetail")
                    .withString(MedicationTaskListFragment.TASK_ID, entity.id)
                    .navigation(getBaseActivity(), new FragmentNavigationCallback(true));
        });
    }

    private void updateView(List<MedicationTaskEntity> list) {
        // Stops the refresh spinner for every reply, empty or not.
        refreshLayout.finishRefresh();
        if (ListUtils.isNotEmpty(list)) {
            mLlNull.setVisibility(View.GONE);
            adapter.setList(list);
        } else {
            mLlNull.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        if (null != event) {
            String routPath = event.getRoutePath();
            int sonPage = event.getSonPage();
            if ("/Medication/TaskDetail".equals(routPath) && sonPage == 1) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onNetReload(View v) {
        // date is null when the caller did not pass it.
        mViewModel.getMedicTaskList(taskId,date);
    }
}
