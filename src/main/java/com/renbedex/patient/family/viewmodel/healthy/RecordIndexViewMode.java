/*
 * Submits a set of recorded indicator values to the server through the model and reports the
 * outcome to the UI. A progress indicator is shown before each request and hidden in the
 * callback's onHideLoad. On success the response data goes to the LiveData keyed
 * "submitIndexData". Update events then go out on EventBus so that the home and indicator-detail
 * screens refresh, and the follow-up task screen too when a follow-up item id was given.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.renbedex.patient.family.model.HealthyModel;

import org.greenrobot.eventbus.EventBus;

public class RecordIndexViewMode<T extends HealthyModel> extends BaseViewModel<T> {


    public RecordIndexViewMode(Application application) {
        super(application);
    }

    /**
     * Returns the LiveData kept by the base class under the key "submitIndexData"; observers
     * receive the response data after each successful submission.
     */
    public MutableLiveData<Object> getSubmitIndexMutable() {
        return subscribe("submitIndexData");
    }


    public void submitIndexData(String followupItemId, String category, String sourceEquipment,
                                RecordIndexValueEntity indicatorValueList, String status) {
        // Convenience overload that always passes isHandled as true to the full version.
        submitIndexData(followupItemId,category,sourceEquipment,indicatorValueList,status,true);
    }

    public void submitIndexData(String followupItemId, String category, String sourceEquipment,
                                RecordIndexValueEntity indicatorValueList, String status, boolean isHandled) {
        showProgressVisible(true);
        mModel.requestSubmitIndexData(followupItemId, category, sourceEquipment, indicatorValueList, status,isHandled, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isError(String message) {
            }

            @Override
            public void isSuccess(ResponseJson<Object> responseJson) {
                getSubmitIndexMutable().postValue(responseJson.data);
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 3));
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/RecordIndexDetails", false));
                // Only a submission tied to a follow-up item needs the follow-up task list
                // refreshed; a null or empty id skips that event.
                if (!TextUtils.isEmpty(followupItemId)) {
                    EventBus.getDefault().post(new UpdateViewDataEvent("/Main/FollowupTask", false));
                }
            }

            @Override
            public void onReload() {
                // A retry repeats the whole request with the same arguments, including isHandled,
                // so the progress indicator is shown again.
                submitIndexData(followupItemId, category, sourceEquipment, indicatorValueList, status,isHandled);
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
