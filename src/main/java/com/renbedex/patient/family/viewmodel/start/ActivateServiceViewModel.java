/*
 * Drives the service-activation screen. getServiceDetails fetches a service by code, decides from
 * its status and conversion window whether it can be activated, and posts the result to the
 * "ServiceDetails" LiveData for the view to observe. activateService redeems a code, broadcasts
 * refresh events to the home and activation-detail screens, can route to a page named by the
 * server, and then closes the screen. uploadWelfareType sends the user's type and, on success,
 * caches it in preferences for the current user id. All requests go through the shared UserModel,
 * and a retry calls the same method again with the captured arguments.
 */
package com.renbedex.patient.family.viewmodel.start;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.renbedex.patient.family.entity.start.ServiceDetailsEntity;
import com.renbedex.patient.family.model.UserModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ActivateServiceViewModel extends BaseViewModel<UserModel> {

    /**
     * Status codes compared against ServiceDetailsEntity.getStatus(). Because these are
     * compile-time constant fields, they can serve as switch case labels. Any other status matches
     * no case, so no toast is shown and usable stays false.
     */
    private final int SERVICE_STATE_USE = 0;
    public final int SERVICE_STATE_USABLE = 1;
    private final int SERVICE_STATE_NOT_TIME = 2;

    public ActivateServiceViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ServiceDetailsEntity> getServiceDetailsMutable() {
        return subscribe("ServiceDetails");
    }

    /**
     * @description 获取服务详情
     */
    public void getServiceDetails(final String serviceCode) {
        // A blank code is rejected before any request is sent or progress is shown, so no callback
        // runs.
        if (TextUtils.isEmpty(serviceCode)) {
            ToastUtils.showToast(R.string.id_5eb90346e4b0ebc95bd7b9dd);
            return;
        }
        showProgressVisible(true);
        mModel.requestServiceDetails(serviceCode, new CommonHttpCallBack<ResponseJson<ServiceDetailsEntity>>() {
            @Override
            public void isSuccess(ResponseJson<ServiceDetailsEntity> bean) {
                ServiceDetailsEntity details = bean.data;
                if (details != null) {
                    // Defaults to unusable; only the in-window branch of status 0 sets it to true.
                    details.setUsable(false);
                    switch (details.getStatus()) {
                        case SERVICE_STATE_USE:
                            // Status 0 is usable only inside the conversion window, and both ends
                            // count. With start 1000 and stop 2000, a current time of 1000 or 2000
                            // sets usable. A time of 999 shows the first toast, and 2001 shows the
                            // same message used for status 2.
                            long time = System.currentTimeMillis();
                            if (time < details.getConversionStart()) {
                                ToastUtils.showImgToast(R.string.id_5eb90301e4b0ebc95bd7b9dc);
                            } else if (time > details.getConversionStop()) {
                                ToastUtils.showImgToast(R.string.id_5eb902efe4b0ebc95bd7b9db);
                            } else {
                                details.setUsable(true);
                            }
                            break;
                        case SERVICE_STATE_USABLE:
                            ToastUtils.showImgToast(R.string.id_5eb902dae4b0ebc95bd7b9da);
                            break;
                        case SERVICE_STATE_NOT_TIME:
                            ToastUtils.showImgToast(R.string.id_5eb902efe4b0ebc95bd7b9db);
                            break;
                    }
                    // Posted even when a toast was shown, so observers get the entity with its
                    // usable flag set either way. A null data field posts nothing.
                    getServiceDetailsMutable().postValue(details);
                }
            }

            @Override
            public void onReload() {
                // Retries with the same captured code, which repeats the blank check and shows
                // progress again.
                getServiceDetails(serviceCode);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {

            }
        });
    }

    /**
     * @description 激活服务
     */
    public void activateService(final String code, final boolean isFinish) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.id_5eb90346e4b0ebc95bd7b9dd);
            return;
        }
        showProgressVisible(true);
        mModel.requestActivateService(code, new CommonHttpCallBack<ResponseJson<HashMap<String, String>>>() {
            @Override
            public void isSuccess(ResponseJson<HashMap<String, String>> bean) {
                showProgressVisible(false);
                // Two refresh events go to the home route, differing only in their numeric
                // argument, and both are posted before any navigation.
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 1));
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 4));
                // Navigation to the server-supplied route happens only when the caller passed
                // isFinish and the response carries a non-empty "route" entry. It uses the current
                // activity, so it runs before finish().
                if (bean.data != null && isFinish) {
                    String route = bean.data.get("route");
                    if (!TextUtils.isEmpty(route)) {
                        ARouter.getInstance().build(Uri.parse(route))
                                .navigation(getActivity(), new FragmentNavigationCallback(true));
                    }
                }
                // The activation-detail refresh and finish() run on every success, whether or not
                // a route was followed.
                EventBus.getDefault().post(new UpdateViewDataEvent("/Start/ActivateDetail", false));
                finish();
            }

            @Override
            public void onReload() {
                activateService(code, isFinish);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {

            }
        });
    }

    /**
     * @description 上传用户的健康情况
     */
    public void uploadWelfareType(final String userType) {
        // No progress indicator is shown for this request, and onHideLoad does nothing.
        mModel.requestPostWelfare(userType, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> bean) {
                // The cache key is the prefix joined with the stored user id. For example, userId
                // "42" gives "user_healthy_type42", and with no stored id the key is the bare
                // prefix.
                SPUtils.put("user_healthy_type" + SPUtils.get("userId", ""), userType);
            }

            @Override
            public void onReload() {
                uploadWelfareType(userType);
            }

            @Override
            protected void onHideLoad() {

            }

            @Override
            public void isError(String message) {

            }
        });
    }
}
