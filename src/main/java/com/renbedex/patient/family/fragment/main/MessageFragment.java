/*
 * Paged list of system notices. Each request passes pageNumber to getSystemNotice, and the results
 * come back through LiveData to updateData, which either replaces or extends the list. pageNumber
 * is shared by refresh, load-more, the read observers and onNetReload. Tablets get a custom header
 * with back and read-all buttons in place of the toolbar. Tapping an item marks it read if it is
 * unread, then navigates according to its route string.
 */
package com.renbedex.patient.family.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.NoticeItemEntity;
import com.renbedex.patient.family.viewmodel.profile.SystemNoticeViewModel;

import java.util.List;

/**
 * 系统消息
 */
@Route(path = "/Main/Message")
public class MessageFragment extends BaseLiveDataFragment<SystemNoticeViewModel> {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.tvFinish) TextView tvFinish;//  平板的返回
    @BindView(R.id.llNull) LinearLayout mLlNull;
    @BindView(R.id.tvClearAll) TextView mClearAll;//  平板的全部设为已读
    @BindView(R.id.tvHeadTitle) TextView mHeadTitle; // 平板的返回+标题
    @BindView(R.id.headToolBar) RelativeLayout mRlHeader; // 平板的 header

    /**
     * Zero-based page index. It is reset to 0 on refresh and after each read response, incremented
     * before load-more, and stepped back when a later page comes back empty.
     */
    private int pageNumber = 0;
    CommonAdapter<NoticeItemEntity> adapter;

    @Override
    protected int initContentView() {
        return DeviceInfoUtils.isTablet(getActivity()) ? R.layout.common_layout_recycler_view_land : R.layout.common_layout_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // On tablets the toolbar is hidden in favour of the custom header, and the list gets
        // 300-pixel side margins.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            if (mToolbar != null)
                mToolbar.setVisibility(View.GONE);
            mHeadTitle.setText(R.string.id_1574496698343670);
            mRlHeader.setVisibility(View.VISIBLE);
            mClearAll.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = 300;
            layoutParams.rightMargin = 300;
            mRecyclerView.setLayoutParams(layoutParams);
            tvFinish.setOnClickListener(v -> finish());
            mClearAll.setOnClickListener(v -> mViewModel.noticeReadAll());
        } else {
            setTitle(R.string.id_1574496698343670);
            if(mToolbar != null){
                mToolbar.getMenu().add(R.string.id_5e940390e4b0ebc985f6d7ea).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mToolbar.setOnMenuItemClickListener(item -> {
                    mViewModel.noticeReadAll();
                    return false;
                });
            }
        }
        iniRecycler();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNumber = 0;
            mViewModel.getSystemNotice(pageNumber);
        });
        // Example: from page 0, pageNumber becomes 1 and page 1 is requested; if that page is
        // empty, updateData sets it back to 0.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNumber++;
            mViewModel.getSystemNotice(pageNumber);
        });
        mViewModel.getSystemNoticeMutable().observe(this, this::updateData);
        // Any read result reloads from the first page so the red dots and text colours update. The
        // Boolean itself is ignored.
        mViewModel.getNoticeReadMutable().observe(this, aBoolean -> {
            pageNumber = 0;
            mViewModel.getSystemNotice(pageNumber);
        });
        // First load, with pageNumber still at 0.
        onNetReload(null);
    }

    private void iniRecycler() {
        int itemId = DeviceInfoUtils.isTablet(getActivity()) ? com.torvania.app.patient.R.layout.main_message_fragment_item_land : com.torvania.app.patient.R.layout.main_message_fragment_item;

        mRecyclerView.setAdapter(adapter = new CommonAdapter<>(itemId, (helper, item) -> {
            // Unread items show the red dot and the darker text colour. The ">>" marker appears
            // only when type is not 1 and a route is present.
            helper.setText(com.torvania.app.patient.R.id.tvContent, item.content).
                    setText(com.torvania.app.patient.R.id.tvTime, TimeUtils.format(item.createdTime, getString(R.string.common_date_time_pattern))).
                    // 未读是显示小红点
                            setVisible(com.torvania.app.patient.R.id.tvSpot, !item.isRead).
                    //  消息类型为 1，或者 route 的值为空的，都不显示 " >>"
                            setVisible(com.torvania.app.patient.R.id.tvMore, item.type != 1 && !TextUtils.isEmpty(item.route));
            // 设置的颜色
            ((TextView) helper.getView(com.torvania.app.patient.R.id.tvContent)).setTextColor(ContextCompat.getColor(getBaseActivity(), item.isRead ? com.torvania.app.patient.R.color.common_color_text_unimportance : com.torvania.app.patient.R.color.common_color_2A2B2F));
        }));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            NoticeItemEntity item = (NoticeItemEntity) adapter.getData().get(position);
            // A read request goes out only for unread items that have an id. Navigation continues
            // either way, and the list refresh comes from the read observer.
            if (!item.isRead) { // 通知信息未读
                if (!TextUtils.isEmpty(item.id))
                    mViewModel.noticeRead(item.id);
            }
            if (TextUtils.isEmpty(item.route)) return;
            // Routes are matched by substring in this order, and the first match wins, so the
            // general "/Common/Web" case is checked last.
            if (item.route.contains("/Main/RecordIndexList")) {// 当前页面的跳转处理
                ARouter.getInstance().build("/Main/RecordIndexList")
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
            }else if (item.route.contains("/Main/RecordIndicatorDetails")) {// 当前页面的跳转处理
                // Takes the text after "KEY_PARAMS=" as JSON for a HealthyDataEntity and opens
                // "/Main/RecordIndexDetails", a different path from the one matched.
                String arg = item.route.split("KEY_PARAMS=")[1];
                HealthyDataEntity entity = GsonUtils.toDomain(arg, HealthyDataEntity.class);
                ARouter.getInstance().build("/Main/RecordIndexDetails")
                        .withSerializable("KEY_PARAMS", entity)
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
            } else if (item.route.contains("/Notice/EvaluateDetail")) { //    评估详情
                // Keeps the query after the first "?": "/Notice/EvaluateDetail?a=1&b=2" opens
                // "/patient-web/site/#/singleReport?a=1&b=2".
                String url = item.route.split("\\?")[1];
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", "/patient-web/site/#/singleReport?" + url)
                        .withString("title", getString(R.string.id_1574496698328596))
                        .navigation(getActivity());
            } else if (item.route.contains("/Notice/PrescriptionDetail")) { //    处方详情
                // Everything after "id=" becomes the prescription id: "...?id=42" opens
                // "/patient-web/site/#/exercisePrescription?id=42".
                String id = item.route.split("id=")[1];
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", "/patient-web/site/#/exercisePrescription?id=" + id)
                        .withString("title", getString(R.string.id_1574496698328596))
                        .navigation(getActivity());
            } else if (item.route.contains("/Common/Web")) {
                // With no "?" the page opens with an empty url. Otherwise the text after "url=" is
                // used, and "singleReport&" becomes "singleReport?", e.g.
                // "...url=/x/#/singleReport&id=5" gives "/x/#/singleReport?id=5".
                String url = "";
                if (item.route.contains("?")) {
                    url = item.route.split("url=")[1];
                    if (url.contains("singleReport&")) {
                        url = url.replace("singleReport&", "singleReport?");
                    }
                }
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", url)
                        .navigation(getBaseActivity());
            }
        });
    }

    /**
     * Four cases: on page 0, data replaces the list and hides the empty view. On a later page,
     * data is appended. On page 0, no data clears the list and shows the empty view. On a later
     * page, no data only steps pageNumber back.
     */
    private void updateData(List<NoticeItemEntity> data) {
        if (ListUtils.isNotEmpty(data)) {
            if (this.pageNumber == 0) {
                mLlNull.setVisibility(View.GONE);
                adapter.setList(data);
            } else {
                adapter.addData(data);
            }
        } else {
            if (this.pageNumber == 0) {
                mLlNull.setVisibility(View.VISIBLE);
                adapter.setList(data);
            } else {
                // Undoes the increment from load-more, so the next load-more asks for the same
                // page again.
                this.pageNumber--;
            }
        }
    }

    @Override
    public void onNetReload(View view) {
        // Shows the loading page, then requests the current pageNumber, which is not reset here.
        showLoadingServicePage(LoadingPage.class);
        mViewModel.getSystemNotice(pageNumber);
    }
}
