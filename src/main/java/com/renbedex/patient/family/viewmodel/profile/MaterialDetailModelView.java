/*
 * Loads one patient-education item by id and exposes it as LiveData under "materialDetail". The id
 * goes into a single-entry parameter map passed to the model; a non-null result is posted, a
 * failure asks the base class to complete the request with ErrorPage, and onHideLoad completes it
 * without one. Both completion calls pass true, whereas the list view model passes false.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.profile.PatientEducationDetailEntity;
import com.renbedex.patient.family.model.MaterialDetailModle;

import java.util.HashMap;
import java.util.Map;

public class MaterialDetailModelView extends BaseViewModel<MaterialDetailModle> {
    public MaterialDetailModelView(Application application) {
        super(application);
    }

    public MutableLiveData<PatientEducationDetailEntity> getMaterialDetailMutable() {
        return subscribe("materialDetail");
    }

    /**
     * The detail request starts with the progress indicator rather than a loading page.
     */
    public void getMaterialDetail(long id) {
        showProgressVisible(true);
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", id);
        mModel.requestMaterialList(params, new CommonHttpCallBack<ResponseJson<PatientEducationDetailEntity>>() {
            @Override
            public void isSuccess(ResponseJson<PatientEducationDetailEntity> response) {
                PatientEducationDetailEntity entity = response.data;
                // A null payload is dropped without notice, so observers keep whatever value they
                // had and see no update.
                if (entity != null) {
                    getMaterialDetailMutable().postValue(entity);
                }
            }

            @Override
            public void isError(String message) {
                requestComplete(true, ErrorPage.class);
            }

            @Override
            public void onReload() {
                // Retry reuses the captured id and builds a fresh parameter map.
                getMaterialDetail(id);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(true);
            }
        });
    }
}
