/*
 * Loads two separate pieces of service data, a MyServiceEntity and a ServiceHistoryEntity, each
 * into its own LiveData keyed "myService" and "history". Both methods show the progress indicator,
 * call the model, post the response data unchecked on success and finish with
 * requestComplete(false) in onHideLoad. They differ on failure: getMyService completes with
 * ErrorPage, while getServiceHistory only toasts the message and asks for no error page.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.profile.MyServiceEntity;
import com.renbedex.patient.family.entity.profile.ServiceHistoryEntity;
import com.renbedex.patient.family.model.MyServiceModel;

public class MyServiceViewModel extends BaseViewModel<MyServiceModel> {
    public MyServiceViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<MyServiceEntity> getMyServiceMutable() {
        return subscribe("myService");
    }

    public MutableLiveData<ServiceHistoryEntity> getServiceHistoryMutable() {
        return subscribe("history");
    }

    /**
     * Neither method depends on the other and each writes only its own LiveData, so they can be
     * called in any order.
     */
    public void getMyService() {
        showProgressVisible(true);
        mModel.requestMyDoctor(new CommonHttpCallBack<ResponseJson<MyServiceEntity>>() {
            @Override
            public void isSuccess(ResponseJson<MyServiceEntity> response) {
                getMyServiceMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getMyService();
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

    public void getServiceHistory() {
        showProgressVisible(true);
        mModel.requestServiceHistory(new CommonHttpCallBack<ResponseJson<ServiceHistoryEntity>>() {
            @Override
            public void isSuccess(ResponseJson<ServiceHistoryEntity> response) {
                getServiceHistoryMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                // Uses ToastUtils rather than the CustomToastUtil used by the bind view models,
                // and requests no error page.
                ToastUtils.showToast(message);
            }

            @Override
            public void onReload() {
                getServiceHistory();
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
