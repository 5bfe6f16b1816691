/*
 * Loads a medication plan's task list and its detail through MedicationTaskModel, and records
 * whether a dose was taken. Each request shows progress before calling the model and hides it in
 * its success, error and load-end callbacks. Task lists go to "MedicTask" and details go to
 * "MedicDetail". A confirmed record shows a toast, broadcasts a "/Medication/TaskDetail" refresh
 * event and finishes the screen.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.healthy.MedicationTaskEntity;
import com.renbedex.patient.family.model.MedicationTaskModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicationTaskViewMode extends BaseViewModel<MedicationTaskModel> {
    public MedicationTaskViewMode(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<MedicationTaskEntity>> getMedicTaskListMutable(){
        return subscribe("MedicTask");
    }

    public MutableLiveData<MedicationTaskEntity> getMedicDetailMutable(){
        return subscribe("MedicDetail");
    }

    /**
     * A null or empty list finishes the screen instead of posting, so the list observer only
     * receives non-empty data.
     */
    public void getMedicTaskList(String planId,String scheduledTakeTime){
        showProgressVisible(true);
        mModel.getMedicTaskList(planId, scheduledTakeTime, new CommonHttpCallBack<ResponseJson<List<MedicationTaskEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<MedicationTaskEntity>> json) {
                showProgressVisible(false);
                if(ListUtils.isNotEmpty(json.data)){
                    getMedicTaskListMutable().postValue(json.data);
                }else finish();

            }

            // Failure hides progress first and then switches to ErrorPage; onReload repeats the
            // request with the same planId and scheduledTakeTime.
            @Override
            public void isError(String errMessage) {
                showProgressVisible(false);
                requestComplete(false,ErrorPage.class);
            }

            @Override
            public void onReload() {
                getMedicTaskList(planId, scheduledTakeTime);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
                requestComplete(false);
            }
        });
    }

    /**
     * json.data is posted as it is, including null, so the detail observer must handle a missing
     * entity.
     */
    public void getMedicDetail(String planId){
        showProgressVisible(true);
        mModel.getMedicDetail(planId, new CommonHttpCallBack<ResponseJson<MedicationTaskEntity>>() {
            @Override
            public void isSuccess(ResponseJson<MedicationTaskEntity> json) {
                showProgressVisible(false);
                getMedicDetailMutable().postValue(json.data);
            }

            @Override
            public void isError(String errMessage) {
                showProgressVisible(false);
                requestComplete(false,ErrorPage.class);
            }

            @Override
            public void onReload() {
                getMedicDetail(planId);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
                requestComplete(false);
            }
        });
    }


    /**
     * All five arguments are forwarded unchanged to confirmRecord, and the callback keeps them so
     * that onReload resends the identical record.
     */
    public void submitRecord(String planId,boolean confirmTaken,double actualDosage,long actualTakeTime,String skipMedReason){
        showProgressVisible(true);
        mModel.confirmRecord(planId, confirmTaken, actualDosage, actualTakeTime, skipMedReason, new CommonHttpCallBack<ResponseJson<MedicationTaskEntity>>() {
            @Override
            public void isSuccess(ResponseJson<MedicationTaskEntity> json) {
                showProgressVisible(false);
                ToastUtils.showToast(R.string.id_6143078ee4b05aca9f524ed5);
                // The task-detail refresh event is posted before finish(), so it is sent even
                // though this screen is closing.
                EventBus.getDefault().post(new UpdateViewDataEvent("/Medication/TaskDetail", false, 1));
                finish();
            }

            @Override
            public void isError(String errMessage) {
                showProgressVisible(false);
            }

            @Override
            public void onReload() {
                submitRecord(planId,confirmTaken,actualDosage,actualTakeTime,skipMedReason);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            // When loading ends, this callback hides progress and also calls
            // requestComplete(false), while the success and error callbacks of this request only
            // hide progress.
            @Override
            public void onHideLoad() {
                showProgressVisible(false);
                requestComplete(false);
            }
        });
    }
}
