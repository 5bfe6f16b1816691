/*
 * Lists the tasks of one followup, identified by the "followupId" extra, and opens each task by
 * its type. Data flows through FollowupTaskViewMode. Its list LiveData fills the adapter, and its
 * record-index LiveData triggers navigation to the record detail page. The list is fetched again
 * on resume, on pull-to-refresh, on network reload and on an UpdateViewDataEvent for this route.
 * When a RecordIndexManage dialog is created it is kept, so activity results and image cleanup can
 * be forwarded to it.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.common.RecordIndexManage;
import com.renbedex.patient.family.entity.healthy.FollowupTaskListEntity;
import com.renbedex.patient.family.viewmodel.healthy.FollowupTaskViewMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/FollowupTask")
public class FollowupTaskFragment extends BaseLiveDataFragment<FollowupTaskViewMode> {
    public static final String FOLLOWUP_ID = "followupId";
    public static final String FOLLOWUP_NAME = "followupName";
    /**
     * Task type for an indicator record. Every other type opens as a web questionnaire.
     */
    private static final int FOLLOWUP_TASK_INDEX = 3;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String followupId;
    private CommonAdapter<FollowupTaskListEntity> adapter;

 
    /**
     * Set only when a record dialog is shown, and null until then, hence the null checks in
     * onActivityResult and onDestroy.
     */
    private RecordIndexManage recordIndexManage;
    @Override
    protected int initContentView() {
        return R.layout.common_layout_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing bundle or an empty followupId both show an error toast and close the page. The
        // return stops the rest of setup from running without an id.
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (bundle != null) {
            followupId = bundle.getString(FOLLOWUP_ID);
            if (TextUtils.isEmpty(followupId)) {
                ToastUtils.showImgToast(com.torvania.app.patient.R.string.id_1574496698365614);
                finish();
                return;
            }

            String name = bundle.getString(FOLLOWUP_NAME);
            // Falls back to a default title string when no name is passed.
            setTitle(TextUtils.isEmpty(name) ? getString(R.string.id_5dfadd9ce4b0c0c4a96a2f08) : name);
            StatusBarUtils.setWhiteColor(getBaseActivity());
            mRefreshLayout = findViewById(R.id.refreshLayout);
            // Load-more is off because requests carry only the followupId and no page number, so
            // each fetch replaces the whole list.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                mViewModel.getFollowupTaskListDate(followupId);
            });
            initRecyclerView();
            mViewModel.getFollowupTaskListMutable().observe(this, followupTaskListEntities -> adapter.setList(followupTaskListEntities));
            mViewModel.getRecordIndexEntityMutable().observe(this, this::navToRecordDetail);
            // Only the loading page is shown here. No request is made in this method, so the first
            // fetch comes from onResume.
            showLoadingServicePage(LoadingPage.class);
        } else {
            ToastUtils.showImgToast(com.torvania.app.patient.R.string.id_1574496698365614);
            finish();
        }
    }

    private void initRecyclerView() {
        adapter = new CommonAdapter<>(com.torvania.app.patient.R.layout.healthy_followup_task_fragment_item,
                (viewHolder, item) -> {
                    if (!TextUtils.isEmpty(item.getName())) {
                        viewHolder.setText(com.torvania.app.patient.R.id.tvTitle, item.getName());
                    }
                });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {

            FollowupTaskListEntity entity = (FollowupTaskListEntity) adapter.getData().get(position);
            // Example: a task with id "7" and followupItemId "12" gives
            // "/patient-web/site/#/questionnaireByDoctor?taskId=7&followupItemId=12", opened in
            // the common web page with the task name as title.
            if (entity.getType() != FOLLOWUP_TASK_INDEX) {
                String taskIdParams = entity.getId() + "&followupItemId=" + entity.getFollowupItemId();
                String url = "/patient-web/site/#/questionnaireByDoctor?taskId=" + taskIdParams;
                ARouter.getInstance()
                        .build("/Common/Web")
                        .withString("url", url)
                        .withString("title", entity.getName())
                        .navigation();
            } else if (entity.getUserIndicatorSdkDto() != null && ListUtils.isNotEmpty(entity.getUserIndicatorSdkDto().getValueInfos())) {
                // Reached only for type-3 tasks whose indicator has at least one value, so a
                // type-3 task with no values does nothing on tap. Before either path runs, the
                // indicator takes the task's id as its followup item id.
                entity.getUserIndicatorSdkDto().setFollowupItemId(entity.getId());
                int category = entity.getUserIndicatorSdkDto().getCategory();
                switch (category) {//以下指标跳转到指标记录详情
                    case 60:
                    case 1:
                    case 18:
                    case 3:
                    case 6:
                        // navToRecordDetail runs when the view model posts to the record-index
                        // LiveData observed in initView.
                        mViewModel.getRecordIndexEntity(entity);
                        break;
                    default:
                        // Other categories show a record dialog. Each tap replaces the field, so
                        // only the latest dialog receives results and cleanup.
                        recordIndexManage = new RecordIndexManage(getBaseActivity(), entity.getUserIndicatorSdkDto(), mViewModel);
                        recordIndexManage.showRecordDialog();
                        break;
                }
            }

        });
    }

    /**
     * 跳转到指标记录详情
     */
    private void navToRecordDetail(HealthyDataEntity entity) {
        // Passes the whole entity as the serializable "KEY_PARAMS" extra.
        ARouter.getInstance()
                .build("/Main/RecordIndexDetails")
                .withSerializable("KEY_PARAMS", entity)
                .navigation(getActivity(), new FragmentNavigationCallback(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        // Only events addressed to "/Main/FollowupTask" trigger a reload, and the loading page
        // appears only when the event asks for it.
        if (event != null && "/Main/FollowupTask".equals(event.getRoutePath())) {
            if (event.isShowLoadingPage()) {
                getLoadingService().showPage(LoadingPage.class);
            }
            mViewModel.getFollowupTaskListDate(followupId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every return to this page, so changes made on the web, detail or dialog
        // pages show up. This call also does the first load.
        mViewModel.getFollowupTaskListDate(followupId);
    }

    @Override
    public void onNetReload(View v) {
        showLoadingServicePage(LoadingPage.class);
        mViewModel.getFollowupTaskListDate(followupId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only if a dialog was created during this page's life.
        if (recordIndexManage != null) {
            recordIndexManage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the latest dialog delete its images when the page is destroyed.
        if (recordIndexManage != null) {
            recordIndexManage.deleteImage();
        }
    }
}
