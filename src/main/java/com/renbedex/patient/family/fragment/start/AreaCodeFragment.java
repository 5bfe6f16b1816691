/*
 * Lets the user pick an area code from a list. It shows a loading page and asks the view model for
 * the codes, then fills the adapter when they arrive. On a tap, it returns the chosen
 * AreaCodeEntity to the caller under KEY_PARAMS with RESULT_OK and closes.
 */
package com.renbedex.patient.family.fragment.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.commonlib.page.LoadingPage;
import com.renbedex.patient.family.adapter.AreaCodeSortAdapter;
import com.renbedex.patient.family.entity.start.AreaCodeEntity;
import com.renbedex.patient.family.viewmodel.start.AreaCodeViewModel;

/**
 * 选择区号界面
 */

@Route(path = "/Start/AreaCode")
public class AreaCodeFragment extends BaseLiveDataFragment<AreaCodeViewModel> {
    @BindView(R.id.listAreaCode)
    ListView mListAreaCode;

    private AreaCodeSortAdapter adapter;


    @Override
    protected int initContentView() {
        return R.layout.start_fragment_area_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListAreaCode.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped position maps directly to the adapter's data; because the entity goes
            // into an Intent extra, it must be Serializable or Parcelable.
            AreaCodeEntity entity = (AreaCodeEntity) adapter.getItem(i);
            Intent data = new Intent();
            data.putExtra("KEY_PARAMS", entity);
            getActivity().setResult(Activity.RESULT_OK, data);
            finish();
        });

        adapter = new AreaCodeSortAdapter(getBaseActivity());
        mListAreaCode.setAdapter(adapter);
        // The first load goes through the same path as a retry, so both show the loading page
        // before making the request.
        onNetReload(null);
        // Registered after the first request; LiveData still delivers a value that was set before
        // observation began.
        mViewModel.getAreaCodeMutable().observe(this, areaCodeEntities -> adapter.setListDate(areaCodeEntities));
    }

    @Override
    public void onNetReload(View view) {
        loadingService.showPage(LoadingPage.class);
        mViewModel.getAreaCodeData();
    }
}
