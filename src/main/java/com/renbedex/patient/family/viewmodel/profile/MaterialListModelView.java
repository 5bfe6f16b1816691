/*
 * Loads the full list of patient-education items and exposes it as LiveData under "materialList".
 * Instead of a progress indicator it asks the base class for LoadingPage before the request, and
 * finishes with requestComplete(false), with ErrorPage on failure or plainly in onHideLoad.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;
import com.renbedex.patient.family.entity.profile.PatientEducationListEntity;
import com.renbedex.patient.family.model.MaterialListModle;

import java.util.ArrayList;

public class MaterialListModelView extends BaseViewModel<MaterialListModle> {
    public MaterialListModelView(Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<PatientEducationListEntity>> getMaterialListMutable() {
        return subscribe("materialList");
    }

    public void getMaterialList() {
        // The loading page is requested before the network call so it is in place while the
        // request runs; onReload calls back into this method, which requests it again.
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestMaterialList(new CommonHttpCallBack<ResponseJson<ArrayList<PatientEducationListEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<ArrayList<PatientEducationListEntity>> response) {
                // The list is posted unchecked, so a null or empty list reaches observers as is.
                getMaterialListMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getMaterialList();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }
        });
    }
}
