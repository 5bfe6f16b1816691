/*
 * Lists patient education materials loaded through the view model, with layout and header chosen
 * by whether the device is a tablet. On tablets the base toolbar is hidden, a custom header with a
 * finish link is shown, and rows sit in a two-column grid; on phones the toolbar gets the title
 * and rows are split by divider lines. Each row shows a title, a formatted date and a cover image,
 * and tapping one opens its detail page by id. The observer is registered before the first request
 * so results reach updateUi, and onNetReload repeats the request.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.PatientEducationListEntity;
import com.renbedex.patient.family.viewmodel.profile.MaterialListModelView;

import java.util.ArrayList;

/**
 * 宣教资料列表
 */
@Route(path = "/Profile/MaterialList")
public class MaterialListFragment extends BaseLiveDataFragment<MaterialListModelView> {
    @BindView(R.id.tvHeadTitle)
    TextView mHeadTitle;
    @BindView(R.id.headToolBar)
    RelativeLayout mRlHeader;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvFinish)
    TextView tvFinish;
    @BindView(R.id.llNull)
    LinearLayout mLlNull;


    /**
     * Created in initView and filled by updateUi; the observer is registered after it is assigned,
     * so updateUi always finds it set.
     */
    private CommonAdapter adapter;

    @Override
    protected int initContentView() {
        // Tablets get the _land layout; both layouts must provide every view bound in the binder.
        return DeviceInfoUtils.isTablet(getActivity()) ? R.layout.common_layout_recycler_view_land : R.layout.common_layout_recycler_view;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        if (DeviceInfoUtils.isTablet(getActivity())) {
            // mToolbar comes from the base fragment and may be null, hence the check before hiding
            // it.
            if (mToolbar != null) mToolbar.setVisibility(View.GONE);
            mHeadTitle.setText(R.string.id_5df9c813e4b0c0c4a96a2ed4);
            mRlHeader.setVisibility(View.VISIBLE);
            tvFinish.setOnClickListener(view -> finish());
        } else {
            setTitle(R.string.id_5df9c813e4b0c0c4a96a2ed4);
        }
        // Starts with the phone row layout and is swapped for the land variant only in the tablet
        // branch.
        int layoutResId = com.torvania.app.patient.R.layout.main_my_material_list_fragment_item;
        if (DeviceInfoUtils.isTablet(getActivity())) {
            // Two columns on tablets; phones keep whatever layout manager the layout or base class
            // sets.
            RecyclerViewUtils.setGridLayout(getActivity(), mRecyclerView, 2);
            layoutResId = com.torvania.app.patient.R.layout.main_my_material_list_fragment_item_land;
        } else {
            // Divider lines are drawn only on phones, in the shared division-line color.
            com.torsavel.commonlib.util.RecyclerViewUtils.addItemDecorationLine(mRecyclerView,0,2,ContextCompat.getColor(getBaseActivity(),R.color.common_color_division_line));
        }
        mRecyclerView.setAdapter(adapter = new CommonAdapter<PatientEducationListEntity>(layoutResId
                , (holder, entity) -> {
                    // The date is formatted with the localized common_date_time_pattern string.
                    holder.setText(com.torvania.app.patient.R.id.tvTitle, entity.getTitle())
                            .setText(com.torvania.app.patient.R.id.tvTime, TimeUtils.format(entity.getDate(), getString(R.string.common_date_time_pattern)));
                    // The cover image goes into ivIcon, with the given mipmap passed in as well.
                    GlideImageUtils.displayCircleAngleImage(getActivity()
                            , entity.getCoverImage(), (ImageView) holder.getView(cn.quateza.patient.sport.R.id.ivIcon), 20, com.torvania.app.patient.R.mipmap.main_home_start_exercise_bg);
                })
        );
        // position indexes the adapter's current data; a null entry is ignored. The id is appended
        // to the page path, e.g. id 42 gives ".../patientEducationDetail?id=42".
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PatientEducationListEntity entity = (PatientEducationListEntity) adapter1.getData().get(position);
            if (entity != null) {
                ARouter.getInstance().build("/Common/Web")
                        .withString("url", "/patient-web/site/#/patientEducationDetail?id=" + entity.getId())
                        .withString("title", entity.getTitle())
                        .navigation();
            }
        });
        // Observing with the fragment as lifecycle owner ties updates to its lifecycle; it comes
        // before the request so the first result is delivered.
        mViewModel.getMaterialListMutable().observe(this, this::updateUi);
        mViewModel.getMaterialList();

    }

    private void updateUi(ArrayList<PatientEducationListEntity> list) {
        // An empty or null result shows the empty view; the list is still handed to the adapter,
        // so old rows are replaced.
        if (ListUtils.isEmpty(list)) {
            mLlNull.setVisibility(View.VISIBLE);
        }
        adapter.setList(list);
    }

    @Override
    public void onNetReload(View v) {
        // The base reload runs first, then the same request is sent again and its result arrives
        // through the existing observer.
        super.onNetReload(v);
        mViewModel.getMaterialList();
    }

}
