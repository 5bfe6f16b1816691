/*
 * Shows a list of record indexes, each with its newest value, and opens an index's details when a
 * row is tapped. initView sets up the header and reads the loading-delay flag from the host
 * intent. It then builds the adapter, wires pull-to-refresh to the view model's
 * getRecordIndexList, and observes the view model's LiveData so each emitted list replaces the
 * adapter contents. Loading starts from onNetReload, from pull-to-refresh or from a home-page
 * update event, and every path ends in that same view model call.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;
import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.StringUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.viewmodel.healthy.HealthyDataViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/RecordIndexList")
public class HealthyDataFragment extends BaseLiveDataFragment<HealthyDataViewModel> {
    public static final String EXTRA_LOADING_DELAY = "extra_loading_delay";
    /**
     * When true, onNetReload loads through a delayed automatic refresh instead of a direct view
     * model call. It stays false unless the intent bundle sets it.
     */
    public boolean loadingDelay;

    @BindView(R.id.tvFinish)
    TextView tvFinish;
    @BindView(R.id.tvHeadTitle)
    TextView mHeadTitle;
    @BindView(R.id.headToolBar)
    RelativeLayout mRlHeader;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<HealthyDataEntity> adapter;

    @Override
    protected int initContentView() {
        // Tablets get the landscape variant of the shared recycler layout. initRecyclerView makes
        // the matching tablet choice for the grid and the item layout.
        return DeviceInfoUtils.isTablet(getActivity()) ? R.layout.common_layout_recycler_view_land : R.layout
                .common_layout_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header is configured only when hosted by FragmentParentActivity. On tablets the
        // toolbar is hidden and the layout's own header bar is shown, with a finish text in place
        // of the toolbar.
        if (getBaseActivity() instanceof FragmentParentActivity) {
            StatusBarUtils.setWhiteColor(getBaseActivity());
            if (DeviceInfoUtils.isTablet(getActivity())) {
                if (mToolbar != null) {
                    mToolbar.setVisibility(View.GONE);
                }
                mHeadTitle.setText(R.string.id_1574496698347295);
                mRlHeader.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView
                        .getLayoutParams();
                // Margins are in pixels, so the 200 inset on each side does not scale with screen
                // density.
                layoutParams.leftMargin = 200;
                layoutParams.rightMargin = 200;
                mRecyclerView.setLayoutParams(layoutParams);
                tvFinish.setOnClickListener((v)->finish());
            } else {
                setTitle(R.string.id_1574496698347295);
            }
        }
        // Without this bundle, loadingDelay keeps its default of false.
        Bundle param = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (param != null) {
            loadingDelay = param.getBoolean(EXTRA_LOADING_DELAY);
        }
        initRecyclerView();
        // This must be assigned before onNetReload below, which uses it when loadingDelay is true.
        // Load more is disabled, so only pull-to-refresh reloads the list.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener((layout)->{
            mViewModel.getRecordIndexList();
        });

        // Each list the view model posts replaces the adapter data, so refresh, reload and
        // event-driven loads all render through this observer.
        mViewModel.getRecordIndexMutable().observe(this, (healthyDataEntities)->{
            adapter.setList(healthyDataEntities);
        });
        // Triggers the first load with the loading page shown, as a manual retry would.
        onNetReload(null);
    }

    private void initRecyclerView() {
        // The digit font is loaded once here and captured by the row binder for every value text.
        Typeface typeface = Typeface.createFromAsset(getBaseActivity().getAssets(), "font/BEBAS.TTF");
        int layout = com.torvania.app.patient.R.layout.healthy_data_fragment_item;
        if (DeviceInfoUtils.isTablet(getActivity())) {
            RecyclerViewUtils.setGridLayout(getActivity(), mRecyclerView, 2);
            layout = com.torvania.app.patient.R.layout.healthy_data_fragment_item_land;
        }
        mRecyclerView.setAdapter(adapter = new CommonAdapter<HealthyDataEntity>(layout, (helper, item)->{
            // Rows are recycled, so both the empty text and the value row are hidden first and
            // then re-shown by whichever branch applies.
            helper.setGone(R.id.tvNull, true).setGone(cn.quateza.patient.sport.R.id.llOne, true);
            TextView tvName = helper.getView(com.torvania.app.patient.R.id.tvName);
            tvName.setText(item.getName());
            tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_hook_red_ic_selector, 0, 0, 0);
            RecordIndexValueEntity valueEntity = item.getNewestValue();
            // A value is shown only when the newest value holds at least one number and the item
            // has at least one value info. Otherwise the state text is shown.
            if (valueEntity != null && !ListUtils.isEmpty(valueEntity.getValues())
                    && !ListUtils.isEmpty(item.getValueInfos())) {
                helper.setGone(cn.quateza.patient.sport.R.id.llOne, false);
                // A null first value info falls back to a fresh bean, so the type and unit can
                // still be read from it.
                HealthyDataEntity.ValueInfoBean bean = item.getValueInfos().get(0) == null ? new HealthyDataEntity
                        .ValueInfoBean() : item.getValueInfos().get(0);
                int type = bean.getValueType();
                // number of decimal places depends on the value type
                String format = "0";
                // Type 1 gives one decimal place and type 2 gives two. Any other type keeps the
                // whole-number pattern.
                switch (type) {
                    case 1: {
                        format = "0.0";
                        break;
                    }
                    case 2: {
                        format = "0.00";
                        break;
                    }
                }

                TextView tvNum = helper.getView(com.torvania.app.patient.R.id.tvNum);
                tvNum.setTypeface(typeface);
                // A single value is shown with its unit. With two or more values, only the first
                // two are joined by a slash; for example, 120 and 80 with a type outside 1 and 2
                // show as 120/80.
                if (valueEntity.getValues().size() == 1) {
                    helper.setText(com.torvania.app.patient.R.id.tvNum, StringUtils.doubleString(valueEntity
                            .getValues().get(0), format));
                    helper.setText(com.torvania.app.patient.R.id.tvUnit, bean.getUnit());
                } else {
                    helper.setText(com.torvania.app.patient.R.id.tvNum, new StringBuffer()
                            .append(StringUtils.doubleString(valueEntity.getValues().get(0), format))
                            .append("/")
                            .append(StringUtils.doubleString(valueEntity.getValues().get(1), format)))
                          .setText(com.torvania.app.patient.R.id.tvUnit, bean.getUnit());
                }
            } else {
                // Removes the hook icon set above, so empty rows show no marker.
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                helper.setGone(R.id.tvNull, false).setText(R.id.tvNull, item.getStateText());
            }
        }));
        adapter.setOnItemClickListener((adapter, view, position)->{
            // The lambda's adapter parameter shadows the field, so the entity is read by position
            // from its data list. It is then passed to the details route as a serializable under
            // KEY_PARAMS.
            HealthyDataEntity entity = (HealthyDataEntity)adapter.getData().get(position);
            ARouter.getInstance().build("/Main/RecordIndexDetails").withSerializable("KEY_PARAMS",
                    entity).navigation(getActivity(), new FragmentNavigationCallback(true));
        });

    }

    /**
     * Runs on the main thread. A null event is ignored, and only the event for route /Main/Home
     * with son page 3 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(UpdateViewDataEvent event) {
        if (event == null)
            return;

        if ("/Main/Home".equals(event.getRoutePath()) && event.getSonPage() == 3) {
            mViewModel.getRecordIndexList();
        }
    }

    @Override
    public void onNetReload(View view) {
        showLoadingServicePage(LoadingPage.class);
        // The 500 ms auto refresh fires the refresh listener set in initView, which makes the same
        // view model call as the direct branch.
        if (loadingDelay) {
            mRefreshLayout.autoRefresh(500);
        } else {
            mViewModel.getRecordIndexList();
        }
    }
}
