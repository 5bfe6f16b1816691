/*
 * Uploads the disclaimer type the user chose and then fetches the route the app should move to
 * next. uploadWelfareType posts the type and, only on success, chains into getRouter. getRouter
 * publishes a RouteEntity to the "route" LiveData only when it carries a non-empty route string.
 * Each request shows the progress indicator first, and each retry re-runs the same step with the
 * same input.
 */
package com.renbedex.patient.family.viewmodel.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.entity.RouteEntity;
import com.renbedex.patient.family.model.WelfareModel;

public class CovidDisclaimerViewModel extends BaseViewModel<WelfareModel> {
    public CovidDisclaimerViewModel(Application application) {
        super(application);
    }

    //上传免责方式
    public void uploadWelfareType(String userType) {
        showProgressVisible(true);
        mModel.requestPostWelfare(userType, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isError(String message) {
            }

            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isSuccess(ResponseJson<Object> responseJson) {
                // The route request starts only after the upload has succeeded, so a failed upload
                // never reaches it.
                getRouter();
            }

            @Override
            public void onReload() {
                uploadWelfareType(userType);
            }
        });
    }

    public void getRouter() {
        showProgressVisible(true);
        mModel.requestCovidRoute(new CommonHttpCallBack<ResponseJson<RouteEntity>>() {
            @Override
            public void isError(String message) {
            }

            @Override
            public void isSuccess(ResponseJson<RouteEntity> responseJson) {
                RouteEntity routeEntity = responseJson.data;
                // A missing entity or an empty route goes to the callback's error path with the
                // server's status and message instead of being published. Observers of
                // getRouteMutable therefore only see a RouteEntity with a usable route.
                if (routeEntity == null || TextUtils.isEmpty(routeEntity.getRoute())) {
                    this.onError(responseJson.status, responseJson.message);
                } else {
                    getRouteMutable().postValue(routeEntity);
                }
            }

            @Override
            public void onReload() {
                getRouter();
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

    /**
     * Returns the LiveData kept by the base class under the key "route", which is fed only by
     * getRouter.
     */
    public MutableLiveData<RouteEntity> getRouteMutable() {
        return subscribe("route");
    }
}
