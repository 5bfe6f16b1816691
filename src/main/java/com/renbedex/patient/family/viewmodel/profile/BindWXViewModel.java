/*
 * Binds and unbinds the account described by WXBindEntity through the model, with a separate
 * LiveData for each outcome ("bind" and "unBind"). Both operations follow the same path: show
 * progress, send the request, then on success toast a fixed string resource, post the response
 * data and broadcast an UpdateViewDataEvent keyed "/Profile/BindWx" on the default EventBus for
 * any subscriber of that key. Failures toast the server message, and onHideLoad hides the
 * progress.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.renbedex.patient.family.entity.profile.WXBindEntity;
import com.renbedex.patient.family.model.BindWXModel;

import org.greenrobot.eventbus.EventBus;

public class BindWXViewModel extends BaseViewModel<BindWXModel> {
    public BindWXViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Object> getBindMutable() {
        return subscribe("bind");
    }

    public MutableLiveData<Object> getUnBindMutable() {
        return subscribe("unBind");
    }

    /**
     * The callback captures this entity reference, so a retry through onReload resends the same
     * object, including any field changes made to it in between.
     */
    public void bindUser(WXBindEntity entity){
        showProgressVisible(true);
        mModel.requestBindWX(entity, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> response) {
                CustomToastUtil.showToast(getString(R.string.id_655c5fa0e4b0b1563e5653d1));
                // postValue only schedules delivery on the main thread, so EventBus subscribers of
                // the event posted next may be notified before this LiveData's observers.
                getBindMutable().postValue(response.data);
                EventBus.getDefault().post(new UpdateViewDataEvent("/Profile/BindWx", false));
            }

            @Override
            public void isError(String message) {
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {
                bindUser(entity);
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

    /**
     * Unbinding takes no arguments, so the model alone decides what to remove. Success uses a
     * different string resource but posts the same event key as bindUser, so subscribers cannot
     * tell bind from unbind by the key alone.
     */
    public void unBindUser(){
        showProgressVisible(true);
        mModel.requestUnBindWX(new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> response) {
                CustomToastUtil.showToast(getString(R.string.id_655c5fa0e4b0b1563e5653d2));
                getUnBindMutable().postValue(response.data);
                EventBus.getDefault().post(new UpdateViewDataEvent("/Profile/BindWx", false));
            }

            @Override
            public void isError(String message) {
                CustomToastUtil.showToast(message);
            }

            @Override
            public void onReload() {
                unBindUser();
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
