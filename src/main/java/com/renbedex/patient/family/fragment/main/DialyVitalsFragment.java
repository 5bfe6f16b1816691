/*
 * Builds one numeric field per value of every indicator the view model posts, in list order, and
 * on save walks the indicators again in that same order to read the fields back. The two lists
 * must stay aligned: field k belongs to the k-th value counted across all indicators. Loading
 * starts in initView through onNetReload, which shows the loading page and asks for the indicator
 * list, and the observer then redraws the fields.
 */
package com.renbedex.patient.family.fragment.main;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.quateza.patient.sport.entity.health.DialyVitalsEntity;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.viewmodel.healthy.HealthyDataViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常体征: one field for each value of the patient's indicators; the indicators whose values are
 * all filled in are saved in one batch, and the screen closes.
 */
@Route(path = "/Main/DialyVitals")
public class DialyVitalsFragment extends BaseLiveDataFragment<HealthyDataViewModel> {

    /**
     * Replaced whole by each list the view model posts; save reads it to know how many fields
     * belong to each indicator.
     */
    private List<HealthyDataEntity> indicators = new ArrayList<>();
    /**
     * Holds one field per value, in the order showFields added them.
     */
    private final List<EditText> fields = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.main_dialy_vitals_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        setTitle(R.string.family_daily_vitals);
        // Registered before the first request, so the answer to onNetReload reaches showFields.
        mViewModel.getRecordIndexMutable().observe(this, this::showFields);
        RxView.click(findViewById(R.id.btnSave), view -> save());
        onNetReload(null);
    }

    private void showFields(List<HealthyDataEntity> list) {
        indicators = list;
        LinearLayout llVitals = findViewById(R.id.llVitals);
        // Views and fields are cleared together, so a repeated load redraws the form rather than
        // adding a second set of fields.
        llVitals.removeAllViews();
        fields.clear();
        for (HealthyDataEntity indicator : list) {
            for (HealthyDataEntity.ValueInfoBean info : indicator.getValueInfos()) {
                EditText field = new EditText(getActivity());
                field.setHint(info.getValueName() + " (" + info.getUnit() + ")");
                // Accepts decimals such as 36.5; with no sign flag, a minus can't be typed.
                field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                llVitals.addView(field);
                fields.add(field);
            }
        }
    }

    private void save() {
        DialyVitalsEntity entity = new DialyVitalsEntity();
        entity.indicators = new ArrayList<>();
        // One time stamp in epoch milliseconds for the whole batch, taken when save is tapped.
        entity.recordProduceTime = System.currentTimeMillis();
        // The index runs across all indicators: with indicators of 2 and 1 values, fields 0 and 1
        // go to the first and field 2 to the second.
        int fieldIndex = 0;
        for (HealthyDataEntity indicator : indicators) {
            DialyVitalsEntity.DialyVitals vitals = entity.new DialyVitals();
            vitals.category = indicator.getCategory();
            vitals.values = new ArrayList<>();
            for (int i = 0; i < indicator.getValueInfos().size(); i++) {
                String text = fields.get(fieldIndex++).getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // Accepts input such as "120" or "36.5", but a lone "." throws and is
                        // skipped.
                        vitals.values.add(Float.valueOf(text));
                    } catch (NumberFormatException e) {
                        // An incomplete number counts as a value not filled in.
                    }
                }
            }
            // A blood pressure with only one of its two values is left out.
            if (vitals.values.size() == indicator.getValueInfos().size()) {
                // Example: an indicator with 2 values where only one field holds a number ends
                // with 1 value, so it is not added.
                entity.indicators.add(vitals);
            }
        }
        // Nothing is sent when no indicator is complete, so an empty form makes no request.
        if (!entity.indicators.isEmpty()) {
            mViewModel.submitDialyVitals(entity);
        }
    }

    @Override
    public void onNetReload(View view) {
        showLoadingServicePage(LoadingPage.class);
        mViewModel.getRecordIndexList();
    }
}
