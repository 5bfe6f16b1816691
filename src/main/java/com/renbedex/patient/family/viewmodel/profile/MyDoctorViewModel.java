/*
 * Fetches a list of MyDoctorEntity and exposes it as LiveData under "myDoctor". getMyDoctor shows
 * the progress indicator, posts the response list on success, completes with ErrorPage on failure
 * and completes plainly in onHideLoad.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.profile.MyDoctorEntity;
import com.renbedex.patient.family.model.MyDoctorModel;

import java.util.ArrayList;

public class MyDoctorViewModel extends BaseViewModel<MyDoctorModel> {
    public MyDoctorViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<MyDoctorEntity>> getMyDoctorMutable() {
        return subscribe("myDoctor");
    }

    public void getMyDoctor() {
        showProgressVisible(true);
        mModel.requestMyDoctor(new CommonHttpCallBack<ResponseJson<ArrayList<MyDoctorEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<ArrayList<MyDoctorEntity>> response) {
                // A null list is passed through, so observers receive null when the response has
                // no data.
                getMyDoctorMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                // Retrying reruns the whole method, showing the progress indicator again before
                // resending.
                getMyDoctor();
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
