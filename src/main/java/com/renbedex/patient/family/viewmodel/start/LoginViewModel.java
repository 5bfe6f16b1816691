/*
 * Runs the sign-in flow. login (phone or email with a password) and oneLogin both exchange
 * credentials for tokens, store the tokens in preferences, and then call getRouteDate.
 * getRouteDate fetches the user's route and profile, makes the user current in UserUtils, and
 * hands off to getAppUpdate. getAppUpdate either shows a non-cancelable update dialog or dismisses
 * the auth activity and posts the route to the "route" LiveData. getVerificationData requests a
 * code and reports the outcome as a boolean on its own LiveData. The chain must run login, then
 * route, then update check, because the route reaches observers only at the end of the update
 * check.
 */
package com.renbedex.patient.family.viewmodel.start;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.entity.AuthTokenEntity;
import com.torsavel.commonlib.entity.RouteEntity;
import com.torsavel.commonlib.entity.UpdateInfoEntity;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.view.UpdateDialogFragment;
import com.renbedex.patient.family.activity.start.LoginActivity;
import com.renbedex.patient.family.model.UserModel;

public class LoginViewModel extends BaseViewModel<UserModel> {

    public LoginViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<AuthTokenEntity> getLoginMutable() {
        return subscribe("login");
    }

    /**
     * @description 登录
     */
    public void login(final String areaCode, final String areaRegion, String phone, String pwd, final boolean isEmail) {
        if (TextUtils.isEmpty(phone)) {
            // The same phone argument is checked in both modes; isEmail only picks which message
            // is shown.
            ToastUtils.showToast(isEmail ? R.string.id_1574496698312401 : R.string.id_1574496698310178);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(R.string.id_1574496698310487);
            return;
        }

        showProgressVisible(true);
        mModel.requestLogin(areaCode, phone, pwd, isEmail, new CommonHttpCallBack<ResponseJson<AuthTokenEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AuthTokenEntity> bean) {
                // A success response with null data is sent to onError with its status and
                // message, so it is handled like a failed request.
                if (bean.data != null) {
                    AuthTokenEntity authTokenEntity = bean.data;
                    // The stored value is the token type and access token joined by one space. For
                    // example, type "Bearer" and token "abc" give "Bearer abc".
                    SPUtils.put("userAuthorizationToken", authTokenEntity.getTokenType() + " " + authTokenEntity.getAccessToken());
                    SPUtils.put("userRefreshToken", authTokenEntity.getRefreshToken());
                    //登录成功后获取 用户信息
                    getRouteDate();
                    // Area code and region are saved only for phone logins, so an email login
                    // leaves any earlier saved values untouched.
                    if (!isEmail) {
                        SPUtils.put("phoneArea", areaCode);
                        SPUtils.put("areaRegion", areaRegion);
                    }
                } else
                    onError(bean.status, bean.message);
            }

            @Override
            public void onHideLoad() {
                // Every request in this class finishes with requestComplete(true).
                requestComplete(true);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void isError(String message) {
                // Cancels any toast still on screen before showing the server message through the
                // custom toast.
                ToastUtils.cancelToast();
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {

            }
        });
    }

    /**
     * @description 一键登录
     */
    public void oneLogin(String areaCode, String other_login_secret, String accessToken, String other_platform_type) {
        showProgressVisible(true);
        // Calls a requestLogin overload that takes the third-party secret, token and platform
        // type. Unlike login, it checks no input and saves no area data.
        mModel.requestLogin(areaCode, other_login_secret, accessToken, other_platform_type, new CommonHttpCallBack<ResponseJson<AuthTokenEntity>>() {

            @Override
            public void isSuccess(ResponseJson<AuthTokenEntity> bean) {
                if (bean.data != null) {
                    AuthTokenEntity authTokenEntity = bean.data;
                    SPUtils.put("userAuthorizationToken", authTokenEntity.getTokenType() + " " + authTokenEntity.getAccessToken());
                    SPUtils.put("userRefreshToken", authTokenEntity.getRefreshToken());
                    //登录成功后获取 用户信息
                    getRouteDate();
                } else
                    onError(bean.status, bean.message);
            }

            @Override
            public void onHideLoad() {
                requestComplete(true);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void isError(String message) {

            }

            @Override
            public void onReload() {

            }
        });
    }


    public void getVerificationData(final String type, final String areaCode, final boolean isEmail) {
        showProgressVisible(true);
        mModel.requestVerification(type, areaCode, isEmail, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> bean) {
                // Only the outcome is posted: true here and false from isError, so observers see
                // one value per attempt.
                getVerificationDataMutable().postValue(true);
            }

            @Override
            public void onHideLoad() {
                requestComplete(true);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void isError(String message) {
                getVerificationDataMutable().postValue(false);
                ToastUtils.cancelToast();
                // The error appears in a one-button dialog with an empty title rather than a
                // toast, after any toast already showing is cancelled.
                DialogUtils.createOneButton(getActivity(), "", message, null);
            }

            @Override
            public void onReload() {

            }
        });
    }

    /**
     * 获取验证码
     */
    public MutableLiveData<Boolean> getVerificationDataMutable() {
        return subscribe("VerificationData");
    }

    public MutableLiveData<RouteEntity> getRouteMutable() {
        return subscribe("route");
    }

    /**
     * @description 根据状态进行跳转
     */
    public void getRouteDate() {
        showProgressVisible(true);
        mModel.requestRoute(new CommonHttpCallBack<ResponseJson<RouteEntity>>() {

            @Override
            public void isSuccess(ResponseJson<RouteEntity> bean) {
                RouteEntity routeEntity = bean.data;
                // Three conditions must all hold: a non-null entity, a non-empty route and
                // non-null user info. Otherwise the response goes to onError, and neither the
                // update check nor the route post happens.
                if (routeEntity != null && !TextUtils.isEmpty(routeEntity.getRoute()) && routeEntity.getUserInfo() != null) {
                    // Saves a true flag using the user id itself as the key. The next lines make
                    // the profile current in UserUtils and use the same id as the push alias.
                    SPUtils.put(routeEntity.getUserInfo().getId(), true);
                    UserUtils.getInstance().setUserEntity(routeEntity.getUserInfo());
                    UserUtils.getInstance().setJPushAlias(routeEntity.getUserInfo().getId());
                    // The route is not posted here; getAppUpdate posts it once the update check
                    // resolves.
                    getAppUpdate(routeEntity);
                } else
                    onError(bean.status, bean.message);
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
                requestComplete(true);
            }

            @Override
            public void isError(String message) {

            }
        });
    }

    /**
     * @description 获取版本更新
     */
    public void getAppUpdate(final RouteEntity data) {
        // Uses plain HttpCallBack rather than CommonHttpCallBack, so there is no retry hook or
        // tag, and failures arrive in onError.
        mModel.requestAppUpdate(new HttpCallBack<ResponseJson<UpdateInfoEntity>>() {
            @Override
            public void onSuccess(ResponseJson<UpdateInfoEntity> bean) {
                UpdateInfoEntity updateInfoEntity = bean.data;

                // A non-empty download URL is what counts as an available update; without one, the
                // route is posted at once.
                if (updateInfoEntity != null && !TextUtils.isEmpty(updateInfoEntity.getDownloadUrl())) {
                    UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                    updateDialogFragment.setUpdateInfo(updateInfoEntity);
                    // On this path, the route reaches observers only when the dialog's cancel
                    // listener fires.
                    updateDialogFragment.setOnUpdateAppListener(new UpdateDialogFragment.OnUpdateAppListener() {
                        @Override
                        public void cancel() {
                            if (getActivity() instanceof LoginActivity) {
                                ((LoginActivity) getActivity()).dismissAuthActivity();
                            }
                            getRouteMutable().postValue(data);
                        }
                    });
                    // With cancelable off, back press and outside touches do not dismiss the
                    // dialog, so it closes only through its own controls.
                    updateDialogFragment.setCancelable(false);

                    try {
                        // The auth activity is dismissed before the dialog is shown and again in
                        // cancel. In both places dismissAuthActivity runs only when the host is a
                        // LoginActivity.
                        if (getActivity() instanceof LoginActivity) {
                            ((LoginActivity) getActivity()).dismissAuthActivity();
                        }
                        updateDialogFragment.show(getActivity().getSupportFragmentManager(), updateDialogFragment.getTag());

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                } else {
                    if (getActivity() instanceof LoginActivity) {
                        ((LoginActivity) getActivity()).dismissAuthActivity();
                    }
                    getRouteMutable().postValue(data);
                }
            }

            @Override
            public void onError(int status, String message) {
                // A failed update check still posts the route, but this path does not dismiss the
                // auth activity.
                getRouteMutable().postValue(data);
            }

            @Override
            public void onHideLoad() {

            }
        });
    }
}
