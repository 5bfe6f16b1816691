/*
 * Runs an indicator test: it fetches the preparation reminders for a category and submits a
 * measured indicator value. Preparation data goes to the "getIndicatorPrepareDate" LiveData. A
 * response without data is sent to onError with the response's status and message. The submit
 * entry point inherited from RecordIndexViewMode is overridden to add a manual flag. On success,
 * refresh events go to the home screen, the record-details screen and, when a follow-up item id is
 * given, the follow-up task screen, and then the result is posted.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;
import com.renbedex.patient.family.entity.healthy.IndicatorTestPrepareEntity;
import com.renbedex.patient.family.model.HealthyModel;

import org.greenrobot.eventbus.EventBus;

public class IndicatorTestViewModel extends RecordIndexViewMode<HealthyModel> {
    public IndicatorTestViewModel(@NonNull Application application) {
        super(application);
    }

    //是否需要检测心率脉率
    private boolean isNeedHeartRate = true;

    public MutableLiveData<IndicatorTestPrepareEntity> getIndicatorPrepareDateMutable() {
        return subscribe("getIndicatorPrepareDate");
    }


    /**
     * A loading page is shown before the request, and onHideLoad ends it through
     * requestComplete(false). A reload repeats the request with the same category.
     */
    public void getTestDate(String indicatorCategory) {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestPrepareRemind(indicatorCategory, new CommonHttpCallBack<ResponseJson<IndicatorTestPrepareEntity>>() {
            @Override
            public void isSuccess(ResponseJson<IndicatorTestPrepareEntity> json) {
                IndicatorTestPrepareEntity indicatorTestPrepareEntity = json.data;
                if (indicatorTestPrepareEntity != null) {
                    getIndicatorPrepareDateMutable().postValue(indicatorTestPrepareEntity);
                } else {
                    // A success response that has no data is treated as an error, and the server's
                    // status and message are passed to onError.
                    onError(json.status, json.message);
                }
            }

            @Override
            public void isError(String errMessage) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getTestDate(indicatorCategory);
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

    public boolean isNeedHeartRate() {
        return isNeedHeartRate;
    }

    /**
     * Overrides the parent getter with the key "submitIndexData", so both the success payload and
     * the false posted on error arrive on this one LiveData.
     */
    @Override
    public MutableLiveData<Object> getSubmitIndexMutable() {
        return subscribe("submitIndexData");
    }

    /**
     * The five-argument form from the parent always submits with isManual set to true.
     */
    @Override
    public void submitIndexData(String followupItemId, String followupTaskId, String sourceEquipment, RecordIndexValueEntity indicator, String fileUrl) {
        submitIndexData(followupItemId, followupTaskId, sourceEquipment, indicator, true, fileUrl);
    }

    public void submitIndexData(String followupItemId, String followupTaskId, String sourceEquipment, RecordIndexValueEntity indicator, boolean isManual, String fileUrl) {
        showProgressVisible(true);
        mModel.requestSubmitIndexData(followupItemId, followupTaskId, sourceEquipment, indicator, fileUrl, isManual, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> json) {
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 3));
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/RecordIndexDetails", false));
                // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty
                // followupItemId triggers the third event.
                if(!TextUtils.isEmpty(followupItemId)){
                    EventBus.getDefault().post(new UpdateViewDataEvent("/Main/FollowupTask", false));
                }
                getSubmitIndexMutable().postValue(json.data);
            }

            @Override
            public void isError(String errMessage) {
                // Failure posts Boolean false instead of showing an error page, so observers must
                // tell false apart from success data on the same LiveData.
                getSubmitIndexMutable().postValue(false);
            }

            @Override
            public void onReload() {
                submitIndexData(followupItemId, followupTaskId, sourceEquipment, indicator, isManual, fileUrl);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            // When loading ends, this request only hides the progress indicator and does not call
            // requestComplete.
            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }
        });
    }
}
