/*
 * Fetches the account's bind status over HTTP and exposes it as LiveData under the key "status".
 * getStatus shows a progress indicator, asks the model for the status, posts the returned data on
 * success, toasts the server message on failure and hides the progress in onHideLoad.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.renbedex.patient.family.entity.profile.BindStatusEntity;
import com.renbedex.patient.family.model.BindStatusModel;

public class BindStatusViewModel extends BaseViewModel<BindStatusModel> {
    public BindStatusViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<BindStatusEntity> getStatusMutable() {
        return subscribe("status");
    }

    /**
     * Each call issues a new request, and response.data is posted unchecked, so a null payload
     * reaches observers as null.
     */
    public void getStatus() {
        showProgressVisible(true);
        mModel.requestBindStatus(new CommonHttpCallBack<ResponseJson<BindStatusEntity>>() {
            @Override
            public void isSuccess(ResponseJson<BindStatusEntity> response) {
                getStatusMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {
                // Retrying reruns the whole method, so the progress indicator is shown again
                // before the repeated request.
                getStatus();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }
        });
    }
}
