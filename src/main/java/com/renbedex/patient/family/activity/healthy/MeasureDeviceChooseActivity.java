/*
 * Screen that lists device rows for one health indicator and forwards the chosen row to the
 * measure-preparation page. onCreate injects the routed extras and closes the screen when no
 * HealthyDataEntity arrived. It then sets the title from indicatorCategory, builds the adapter and
 * fills it with a two-row SpO2 or blood-pressure list for that category. Tapping a row hands the
 * incoming HealthyDataEntity and the row's brandCategory to
 * MeasureDeviceEntity.navToMeasurePreparePage. Any delivered UpdateViewDataEvent closes the
 * screen.
 */
package com.renbedex.patient.family.activity.healthy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.healthy.MeasureDeviceEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/MeasureDeviceList")
public class MeasureDeviceChooseActivity extends BaseLiveDataActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(com.torsavel.commonlib.R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<MeasureDeviceEntity> adapter;

    @Autowired(name = "indicator_followup_itme_id")
    public String followupItemId = null;
    /**
     * -1 is the fallback when the extra is missing. It matches no case in initTitle or
     * setRecyclerViewData, so the title keeps its layout text and the list stays empty.
     */
    @Autowired(name = "indicator_category")
    public int indicatorCategory = -1;
    /**
     * Required input: initIentData closes the screen when it is null, and every row tap forwards
     * it unchanged.
     */
    @Autowired(name = "indicator_entity")
    public HealthyDataEntity entity;

    @Override
    protected int initContentView() {
        // Tablets get the landscape page layout. initRecyclerView makes the same check, so the row
        // layouts match the page layout.
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.fragment_measure_device_list_land;
        } else {
            return R.layout.fragment_measure_device_list;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Injection must come before initIentData and the category switches, because they read the
        // injected fields.
        ARouter.getInstance().inject(this);
        // finish() only schedules the close, so the calls below still run even when entity is
        // missing.
        initIentData();
        initTitle();
        initRecyclerView();
        setRecyclerViewData();
    }

    private void initIentData() {
        if (entity == null) {
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            this.finish();
        }
    }

    private void initTitle() {
        switch (indicatorCategory) {
            // SpO2 indicator categories
            case 18:
            case 30:
            case 31:
            case 32:
                tvTitle.setText(getString(com.torsavel.commonlib.R.string.id_646f12aee4b020572fe30cf0));
                break;
            // blood pressure indicator categories
            case 3:
            case 12:
            case 13:
            case 14:
                tvTitle.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd527d));
                break;
            // Any other category leaves the title text from the layout.
            default:

                break;
        }

        RxView.click(ivBack, v -> {
            finish();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        int layout;
        if (DeviceInfoUtils.isTablet(this)) {
            layout = R.layout.item_fragment_measure_device_list_land;
        } else {
            layout = R.layout.item_fragment_measure_device_list;
        }
        adapter = new CommonAdapter<>(layout, (helper, data) -> {
            ImageView ivIcon = helper.getView(cn.quateza.patient.sport.R.id.ivIcon);
            TextView tvBrand = helper.getView(R.id.tvBrand);
            MeasureDeviceEntity entity = data;
            ivIcon.setImageResource(entity.iconResId);
            // An empty or null brand name leaves tvBrand untouched.
            if (!TextUtils.isEmpty(entity.brandName)) {
                tvBrand.setText(entity.brandName);
            }

        });
        mRecyclerView.setAdapter(adapter);
        // The lambda's adapter parameter and the local entity shadow the fields, so this.entity is
        // needed to reach the incoming HealthyDataEntity. For example, tapping position 1 of the
        // SpO2 list passes brandCategory 2.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MeasureDeviceEntity entity = (MeasureDeviceEntity) adapter.getData().get(position);
            MeasureDeviceEntity.navToMeasurePreparePage(this, this.entity, entity.brandCategory);
        });
    }

    private void setRecyclerViewData() {
        // The list stays null for categories outside both groups. The check below treats null like
        // an empty list, so nothing is set.
        List<MeasureDeviceEntity> list = null;
        switch (indicatorCategory) {
            case 18:
            case 30:
            case 31:
            case 32:
                list = getSpO2Devices();
                break;
            case 3:
            case 12:
            case 13:
            case 14:
                list = getBpDevices();
                break;
            default:

                break;
        }
        if (adapter != null && !ListUtils.isEmpty(list)) {
            adapter.setList(list);
        }
    }

    /**
     * Builds two rows in a fixed order, so positions 0 and 1 carry brandCategory 1 and 2. Each row
     * also records the current indicatorCategory.
     */
    private List<MeasureDeviceEntity> getSpO2Devices() {
        List<MeasureDeviceEntity> list = new ArrayList<>();
        MeasureDeviceEntity entity1 = new MeasureDeviceEntity();
        entity1.iconResId = R.mipmap.healthy_indicator_spo2_device_valberia;
        entity1.brandName = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd527a);
        entity1.brandCategory = 1;
        entity1.indicatorCategory = indicatorCategory;
        MeasureDeviceEntity entity2 = new MeasureDeviceEntity();
        entity2.iconResId = R.mipmap.healthy_indicator_spo2_device_oximeter;
        entity2.brandName = getString(com.torsavel.commonlib.R.string.id_6474277ce4b020572fe30cf8);
        entity2.brandCategory = 2;
        entity2.indicatorCategory = indicatorCategory;
        list.add(entity1);
        list.add(entity2);
        return list;
    }

    /**
     * Same shape as getSpO2Devices, with brandCategory 3 at position 0 and 4 at position 1.
     */
    private List<MeasureDeviceEntity> getBpDevices() {
        List<MeasureDeviceEntity> list = new ArrayList<>();
        MeasureDeviceEntity entity1 = new MeasureDeviceEntity();
        entity1.iconResId = R.mipmap.healthy_indicator_bp_device_valberia;
        entity1.brandName = getString(com.torsavel.commonlib.R.string.id_m646f0359e4b0b1568dbd527b);
        entity1.brandCategory = 3;
        entity1.indicatorCategory = indicatorCategory;
        MeasureDeviceEntity entity2 = new MeasureDeviceEntity();
        entity2.iconResId = R.mipmap.healthy_indicator_bp_device_alphagometh;
        entity2.brandName = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd527c);
        entity2.brandCategory = 4;
        entity2.indicatorCategory = indicatorCategory;
        list.add(entity1);
        list.add(entity2);
        return list;
    }


    /**
     * Runs on the main thread for every non-null UpdateViewDataEvent, whatever it contains, and
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(UpdateViewDataEvent event) {
        if (event != null) {
            finish();
        }
    }


}
