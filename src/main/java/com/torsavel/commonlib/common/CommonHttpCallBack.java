/*
 * Base HTTP callback that screens every response for business status codes before passing it to
 * the subclass hooks isSuccess, isError and onReload. onSuccess and onError both run
 * checkBusinessStatus, which diverts the listed codes into logout, token refresh, a
 * duplicate-submit toast, an app update check or a direct success delivery. Token refresh reads
 * the stored refresh token, drops the old authorization token, calls the refresh endpoint, stores
 * the new pair and then calls onReload so the subclass can repeat its request. update queries the
 * update endpoint and shows a non-cancelable dialog on the current activity. A forced update
 * finishes that activity when the dialog is cancelled or the check fails, while an optional one
 * still delivers the original result.
 */
package com.torsavel.commonlib.common;

import android.text.TextUtils;

import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;
import com.torsavel.android.httplibrary.sign.HttpSignHeader;
import com.torsavel.android.loglibrary.bugly.BugLyUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.entity.AuthTokenEntity;
import com.torsavel.commonlib.entity.UpdateInfoEntity;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.view.UpdateDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认处理错误码
 */

public abstract class CommonHttpCallBack<T extends ResponseJson> extends HttpCallBack<T> {
    // 以下是错误码常量值
    /**
     * 请求参数有误
     */
    public static final int HTTP_STATUS_PARAMETER_ERROR = 400;
    /**
     * 存在字段与相关字段重复
     */
    private static final int BUSINESS_STATUS_RESUBMIT = 703;
    /**
     * 未经授权
     */
    private static final int HTTP_STATUS_UNAUTHORIZED = 403;
    /**
     * 未认证
     */
    private static final int HTTP_STATUS_NOT_CERTIFIED = 401;
    /**
     * 资源不存在
     */
    private static final int HTTP_STATUS_NULL = 404;
    /**
     * 服务器内部错误
     */
    private static final int HTTP_STATUS_SERVICE_ERROR = 500;
    /**
     * 服务中断
     */
    private static final int HTTP_STATUS_SERVICE_INTERRUPT = 503;
    /**
     * 502 gets its own message resource, while other statuses of 500 and up get a generic message
     * with the status appended.
     */
    private static final int HTTP_STATUS_502_ERROR = 502;//502错误
    /**
     * 找到资源
     */
    private static final int HTTP_STATUS_FOUND_DATA = 201;
    /**
     * 异步请求已经被接受, 但是不确定执行结果
     */
    private static final int HTTP_STATUS_ASYNCHRONOUS = 202;
    /**
     * 删除资源成功
     */
    private static final int HTTP_STATUS_DELETE_DATA = 204;
    /**
     * 缓存
     */
    private static final int HTTP_STATUS_CACHING = 304;
    /**
     * 退出
     * 用户已退出
     */
    private static final int BUSINESS_STATUS_LOGOUT = 701;
    /**
     * 身份失效，需要更新token
     */
    private static final int BUSINESS_STATUS_UPDATE_TOKEN = 702;
    /**
     * 升级APP
     */
    private static final int BUSINESS_STATUS_UPDATE_APP = 704;
    /**
     * 升级APP
     */
    public static final int BUSINESS_STATUS_CHECK_UPDATE_APP = 705;
    /**
     * 心率异常
     */
    public static final int BUSINESS_STATUS_HEART_RATE_ERROR = 706;


    @Override
    public void onSuccess(T result) {
        // Diverted business statuses return false and handle themselves, so sign params are
        // cleared and isSuccess runs only for ordinary statuses.
        if (checkBusinessStatus(result)) {
            HttpSignHeader.cleanSignParams();
            isSuccess(result);
        }
    }

    @Override
    public void onError(int httpStatus, String message) {
        // When a body was parsed, its message replaces the one passed in, and its business status
        // is checked before the HTTP status.
        if (getObjResult() != null) {
            message = ((ResponseJson) getObjResult()).message;
            if (!checkBusinessStatus((T) getObjResult())) {
                return;
            }
            // A body with status 201, 202 or 204 that passed the business check counts as success,
            // not as an error.
            if ((httpStatus == HTTP_STATUS_FOUND_DATA || httpStatus == HTTP_STATUS_ASYNCHRONOUS || httpStatus == HTTP_STATUS_DELETE_DATA)) {
                isSuccess((T) getObjResult());
                return;
            }
        }
        // 401 starts a token refresh and 304 is ignored; neither shows a toast or calls isError.
        // Every other status is logged and reported.
        switch (httpStatus) {
            case HTTP_STATUS_NOT_CERTIFIED:
                getAccessToken();
                break;
            case HTTP_STATUS_CACHING:
                break;
            default:
                // A signature failure also posts the signing parameters to Bugly, ahead of the
                // general error log.
                if (!TextUtils.isEmpty(message) && message.equals("signature error")) {
                    HashMap<String, String> signParams = HttpSignHeader.getSignParams();
                    if (signParams != null) {
                        BugLyUtils.postLog(signParams.toString());
                    }
                }
                // Code, message, raw parsed body and a millisecond timestamp are serialized as one
                // JSON log entry.
                HashMap<String, Object> logMap = new HashMap<>();
                logMap.put("code", httpStatus);
                logMap.put("errorMsg", message);
                logMap.put("resultObject", getObjResult());
                logMap.put("logTime", System.currentTimeMillis());
                BugLyUtils.postLog(GsonUtils.toJson(logMap));
                // A server message is overridden for any status of 500 or more even when it is not
                // empty. For example, 500 becomes the generic text followed by "(500)".
                if (TextUtils.isEmpty(message) || httpStatus >= HTTP_STATUS_SERVICE_ERROR) {
                    if (httpStatus == HTTP_STATUS_502_ERROR) {
                        message = BaseApplication.getAppContext().getString(R.string.id_5f69a3e2e4b05acaa7b56844);
                    } else {
                        message = BaseApplication.getAppContext().getString(R.string.id_5f69a3a9e4b038ccac9ed1c1) + "(" + httpStatus + ")";
                    }
                }
                // isHideToast only suppresses the toast; isError still receives the message.
                if (!isHideToast() && !TextUtils.isEmpty(message)) {
                    ToastUtils.showImgToast(message);
                }
                isError(message);
                break;
        }
    }

    /**
     * 检测业务状态
     *
     * @return true:成功状态 false:未成功状态
     */
    private boolean checkBusinessStatus(T result) {
        // Returns false for each of the six listed statuses once it has acted on them; any other
        // status returns true.
        switch (result.status) {
            case BUSINESS_STATUS_LOGOUT:
                ToastUtils.showImgToast(result.message);
                // 701 shows the server's message and sends the user to log in.
                UserUtils.getInstance().existAndLogin();
                return false;
            case BUSINESS_STATUS_UPDATE_TOKEN:
                getAccessToken();
                return false;
            case BUSINESS_STATUS_RESUBMIT:
                ToastUtils.showImgToast(BaseApplication.getAppContext().getString(R.string.id_5ecdda3de4b0ebc985f6d810));
                return false;
            // 706 hands the result to isSuccess here and then returns false, so onSuccess does not
            // deliver it a second time.
            case BUSINESS_STATUS_HEART_RATE_ERROR:
                isSuccess(result);
                return false;
            // 704 is the forced path and 705 the optional path, and they differ only in the
            // isUpdate flag.
            case BUSINESS_STATUS_UPDATE_APP:
                update(result, true);
                return false;
            case BUSINESS_STATUS_CHECK_UPDATE_APP:
                update(result, false);
                return false;
        }
        return true;
    }

    /**
     * 获取accessToken
     * 获取最新accessToken，需要调用refresh_token, 请求参数为： refreshToken
     */
    public void getAccessToken() {
        // With no stored refresh token, the user is sent to log in instead of refreshing.
        String userRefreshToken = SPUtils.get("userRefreshToken", "");
        if (TextUtils.isEmpty(userRefreshToken)) {
            //去登陆
            UserUtils.getInstance().existAndLogin();
        } else {
            //先清空旧的
            SPUtils.remove("userAuthorizationToken");
            //获取accessToken
            Map<String, String> map = new HashMap<>(1);
            map.put("refreshToken", userRefreshToken);
            // Inside this anonymous callback, unqualified onError and getObjResult resolve to the
            // refresh request's own members, not to the outer callback's.
            HttpHelper.getInstance().doGet("/api/patient/login/token/refresh", map, new HttpCallBack<ResponseJson<AuthTokenEntity>>() {

                @Override
                public void onSuccess(ResponseJson<AuthTokenEntity> result) {
                    AuthTokenEntity userTokenEntity = result.data;
                    // A response counts as usable only when data is present and both tokens are
                    // non-empty. Otherwise it falls through to this callback's onError.
                    if (userTokenEntity != null
                            && !TextUtils.isEmpty(userTokenEntity.getAccessToken())
                            && !TextUtils.isEmpty(userTokenEntity.getRefreshToken())) {
                        //获取完成后保存新的token并重新加载
                        SPUtils.put("userAuthorizationToken", userTokenEntity.getTokenType() + " " + userTokenEntity.getAccessToken());
                        SPUtils.put("userRefreshToken", userTokenEntity.getRefreshToken());
                        // Reloading goes through the outer instance, so the subclass that made the
                        // original request retries it with the new token.
                        CommonHttpCallBack.this.onReload();
                    } else {
                        onError(result.status, result.message);
                    }
                }

                @Override
                public void onError(int httpStatus, String message) {
                    // Prefers the message from the refresh response body when one was parsed, then
                    // always sends the user to log in.
                    ToastUtils.showToast(getObjResult() != null ? ((ResponseJson) getObjResult()).message : message);
                    UserUtils.getInstance().existAndLogin();

                }

                @Override
                public void onHideLoad() {

                }
            });
        }
    }

    private void update(final T result, final boolean isUpdate) {
        // The check sends a fixed project code together with the app version and OS taken from
        // DeviceInfoConfig.
        Map<String, String> maps = new HashMap<>(3);
        DeviceInfoConfig instance = DeviceInfoConfig.getInstance();
        maps.put("projectCode", "FamilyDoctor");
        maps.put("appVersion", instance.appVersion);
        maps.put("deviceOs", instance.deviceOS);
        HttpHelper.getInstance().doGet("/api/patient/sys/app/update/checked", maps, new HttpCallBack<ResponseJson<UpdateInfoEntity>>() {
            @Override
            public void onSuccess(final ResponseJson<UpdateInfoEntity> resultJson) {
                UpdateInfoEntity updateInfo = resultJson.data;
                // On the forced path the server's release note is replaced by a fixed string
                // resource.
                if (isUpdate && updateInfo != null) {
                    updateInfo.setReleaseNote(CommonApplication.getAppContext().getString(R.string.id_5e95478de4b0ebc985f6d7ee));
                }
                // The activity is captured when the check responds, and the dialog listener later
                // uses that same activity.
                BaseActivity activity = AppManager.getAppManager().currentActivity();
                // A dialog is shown only when there is a download URL. Otherwise the forced path
                // finishes the activity and the optional path continues with the original result.
                if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
                    UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                    updateDialogFragment.setUpdateInfo(updateInfo);
                    updateDialogFragment.setOnUpdateAppListener(new UpdateDialogFragment.OnUpdateAppListener() {
                        @Override
                        public void cancel() {
                            if (isUpdate) {
                                activity.finish();
                            } else {
                                // On an optional cancel, if the original payload is itself update
                                // info, it is swapped for the fresh check data before delivery.
                                if (result.data instanceof UpdateInfoEntity) {
                                    result.data = resultJson.data;
                                }
                                CommonHttpCallBack.this.isSuccess(result);
                            }
                        }
                    });
                    // The dialog cannot be dismissed by back or an outside tap, so it closes only
                    // through its own buttons.
                    updateDialogFragment.setCancelable(false);
                    // FragmentManager throws IllegalStateException when showing after the
                    // activity's state is saved. The exception is only printed, so neither the
                    // dialog nor any callback runs.
                    try {
                        updateDialogFragment.show(activity.getSupportFragmentManager(), "");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (isUpdate) {
                        activity.finish();
                    } else {
                        CommonHttpCallBack.this.isSuccess(result);
                    }
                }
            }

            @Override
            public void onHideLoad() {

            }

            @Override
            public void onError(int httpStatus, String message) {
                // A failed check on the forced path finishes the current activity; on the optional
                // path it continues with the original result.
                if (isUpdate) {
                    AppManager.getAppManager().currentActivity().finish();
                } else {
                    CommonHttpCallBack.this.isSuccess(result);
                }
            }
        });
    }

    /**
     * isSuccess  返回的参数
     *
     * @param t T 自定义参数类型
     */
    public abstract void isSuccess(T t);

    /**
     * HTTP ERROR
     *
     * @param message 错误信息
     */
    public abstract void isError(String message);

    /**
     * 重新加载
     */
    public abstract void onReload();
}
