/*
 * Loads one page of doctor tasks through HealthyModel and delivers the result twice: as a
 * broadcast on the default EventBus and as a LiveData value under the key "DoctorTask". The
 * callback turns each request outcome into page state from the base view-model. A failure shows
 * ErrorPage, a reload repeats the same request, and the request is tagged with the model's tag.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.healthy.DoctorTaskEntity;
import com.renbedex.patient.family.model.HealthyModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorTaskViewModel extends BaseViewModel<HealthyModel> {
    public DoctorTaskViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<DoctorTaskEntity>> getDoctorTaskMutable() {
        return subscribe("DoctorTask");
    }

    /**
     * pageNumber is captured by the callback unchanged, so onReload re-requests the same page
     * rather than the next one.
     */
    public void getDoctorTaskList(int pageNumber) {
        mModel.requestDoctorTaskList(pageNumber, new CommonHttpCallBack<ResponseJson<List<DoctorTaskEntity>>>() {

            @Override
            public void isSuccess(ResponseJson<List<DoctorTaskEntity>> json) {
                // Posts json.data on EventBus only when it is not null; EventBus subscribers of List
                // type and the LiveData observer both see the same list instance.
                if (json.data != null) {
                    EventBus.getDefault().post(json.data);
                }
                // This runs whether or not data is present, so LiveData observers receive null
                // when the response carries no list.
                getDoctorTaskMutable().postValue(json.data);
            }

            @Override
            public void isError(String errMessage) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getDoctorTaskList(pageNumber);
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
