/*
 * Saves the user's chosen welfare type to the server and keeps a local copy in preferences, under
 * a key suffixed with the stored userId. After the save succeeds, LoginJumpUtils decides whether
 * the user goes home; otherwise getRouter fetches the next route. Only a route with a non-empty
 * path is published to the "route" LiveData.
 */
package com.renbedex.patient.family.viewmodel.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.utils.LoginJumpUtils;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.entity.RouteEntity;
import com.renbedex.patient.family.model.WelfareModel;

public class WelfareViewModel extends BaseViewModel<WelfareModel> {
    public WelfareViewModel(Application app) {
        super(app);
    }

    public void uploadWelfareType(String userType) {
        showProgressVisible(true);
        mModel.requestPostWelfare(userType, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> data) {
                // Adding the stored userId to the key gives each account on the device its own
                // saved type.
                SPUtils.put("user_healthy_type" + SPUtils.get("userId", ""), userType);//保存用户类型
                // When isToHome returns true, nothing more happens here; otherwise the next route
                // is requested from the server.
                if (LoginJumpUtils.isToHome(getActivity())) {
                } else {
                    getRouter();
                }
            }

            @Override
            public void isError(String msg) {

            }

            @Override
            public void onReload() {
                uploadWelfareType(userType);
            }

            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }
        });
    }

    public void getRouter() {
        showProgressVisible(true);
        mModel.requestRoute(new CommonHttpCallBack<ResponseJson<RouteEntity>>() {
            @Override
            public void isSuccess(ResponseJson<RouteEntity> data) {
                RouteEntity routeEntity = data.data;
                // A missing route, or one with an empty route string, is passed to onError with
                // the response status and message, so observers receive only routes with a path.
                if (routeEntity == null || TextUtils.isEmpty(routeEntity.getRoute())) {
                    onError(data.status, data.message);
                } else {
                    getRouteMutable().postValue(routeEntity);
                }
            }

            @Override
            public void isError(String msg) {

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
                // Unlike the upload, which only hides the progress indicator, this completion
                // calls requestComplete(true).
                requestComplete(true);
            }
        });
    }

    public MutableLiveData<RouteEntity> getRouteMutable() {
        return subscribe("route");
    }
}
