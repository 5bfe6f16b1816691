/*
 * Each launch step is one request through UserModel whose answer is posted to a LiveData kept
 * under a name ("entrypoint", "deviceToken", "route") for the splash page to observe. The three
 * request callbacks share the same plumbing: onReload repeats the same request, setTag returns the
 * model's tag, onHideLoad ends loading, and errors show ErrorPage. The one exception is a failed
 * token request on a device that already has a token.
 */
package com.renbedex.patient.family.viewmodel.start;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.entity.RouteEntity;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.entity.start.DeviceTokenEntity;
import com.renbedex.patient.family.entity.start.EntrypointEntity;
import com.renbedex.patient.family.model.UserModel;

/**
 * Runs the launch steps of the splash page in turn: the entry point, the device token and, for a
 * logged-in user, the route to open.
 */
public class SplashViewModel extends BaseViewModel<UserModel> {

    public SplashViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<EntrypointEntity> getEntrypointMutable() {
        // The callbacks post through getEntrypointMutable() again later, so they rely on subscribe
        // handing back the object kept for this key.
        return subscribe("entrypoint");
    }

    public MutableLiveData<DeviceTokenEntity> getDeviceTokenMutable() {
        return subscribe("deviceToken");
    }

    public MutableLiveData<RouteEntity> getRouteMutable() {
        return subscribe("route");
    }

    /**
     * @description 获取入口配置
     */
    public void getEntrypointDate() {
        mModel.requestEntrypoint(new CommonHttpCallBack<ResponseJson<EntrypointEntity>>() {
            @Override
            public void isSuccess(ResponseJson<EntrypointEntity> bean) {
                // postValue works from any thread; bean.data is passed on as is, even when null.
                getEntrypointMutable().postValue(bean.data);
            }

            @Override
            public void onReload() {
                // Repeats this same request when a reload is asked for.
                getEntrypointDate();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                // Calls requestComplete(false) with no page class, unlike the error path, which
                // passes ErrorPage.
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }

    /**
     * Registers the device and keeps the token the server returns under "X-Ca-Device-Token".
     * isFirst is true when no token was stored yet: then a failure shows the error page, whereas
     * a device that already has a token goes on with it.
     */
    public void getDeviceTokenDate(final boolean isFirst) {
        mModel.requestDeviceToken(new CommonHttpCallBack<ResponseJson<DeviceTokenEntity>>() {
            @Override
            public void isSuccess(ResponseJson<DeviceTokenEntity> bean) {
                DeviceTokenEntity entity = bean.data;
                // A missing or empty token leaves the stored one in place, so the device keeps its
                // old token.
                if (entity != null && !TextUtils.isEmpty(entity.getDeviceToken())) {
                    SPUtils.put("X-Ca-Device-Token", entity.getDeviceToken());
                }
                // Updated privacy text is kept, and consent is asked for again on the next launch.
                if (entity != null && entity.getRefreshPrivacy()) {
                    SPUtils.put("privacyContent", entity.getPrivacyContent());
                    SPUtils.put("agreePrivacyFlag", false);
                }
                // Posted even when entity is null, so the page gets an answer on every success.
                getDeviceTokenMutable().postValue(entity);
            }

            @Override
            public void onReload() {
                // Passes isFirst on, so a reload fails the same way the first try would.
                getDeviceTokenDate(isFirst);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                if (isFirst) {
                    requestComplete(false, ErrorPage.class);
                } else {
                    // A null here can mean a failure or an empty successful answer, since the code
                    // doesn't tell the two apart.
                    getDeviceTokenMutable().postValue(null);
                }
            }
        });
    }

    /**
     * @description 根据状态进行跳转
     */
    public void getRouteDate() {
        mModel.requestRoute(new CommonHttpCallBack<ResponseJson<RouteEntity>>() {
            @Override
            public void isSuccess(ResponseJson<RouteEntity> bean) {
                RouteEntity routeEntity = bean.data;
                // The user is kept the same way as after a login, so the pages opened next know
                // who is logged in.
                if (routeEntity != null && !TextUtils.isEmpty(routeEntity.getRoute()) && routeEntity.getUserInfo() != null) {
                    // The user id itself is used as the preference key, stored with the value
                    // true.
                    SPUtils.put(routeEntity.getUserInfo().getId(), true);
                    UserUtils.getInstance().setUserEntity(routeEntity.getUserInfo());
                    UserUtils.getInstance().setJPushAlias(routeEntity.getUserInfo().getId());
                    // Posted only after the user is stored, so observers see the logged-in state.
                    getRouteMutable().postValue(routeEntity);
                } else {
                    // An answer without a route or a user is not posted; it goes to onError with
                    // the server's status and message.
                    onError(bean.status, bean.message);
                }
            }

            @Override
            public void onReload() {
                getRouteDate();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                // A failed route request always shows the error page, whether or not a token
                // exists.
                requestComplete(false, ErrorPage.class);
            }
        });
    }
}
