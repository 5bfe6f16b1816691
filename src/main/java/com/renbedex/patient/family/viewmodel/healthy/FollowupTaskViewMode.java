/*
 * Fetches the task list of one follow-up and, separately, finds the health indicator entry whose
 * category matches a chosen task. Both requests go through HealthyModel. Their callbacks turn
 * failures and load completion into page state or a toast from the base class. Results reach the
 * UI through LiveData under the keys "FollowupTask" and "entity". getRecordIndexEntity needs a
 * task whose getUserIndicatorSdkDto() returns an object, because its category is read for every
 * list entry.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.healthy.FollowupTaskListEntity;
import com.renbedex.patient.family.model.HealthyModel;

import java.util.List;

public class FollowupTaskViewMode extends RecordIndexViewMode<HealthyModel> {
    public FollowupTaskViewMode(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<FollowupTaskListEntity>> getFollowupTaskListMutable() {
        return subscribe("FollowupTask");
    }

    public MutableLiveData<HealthyDataEntity> getRecordIndexEntityMutable() {
        return subscribe("entity");
    }

    /**
     * A null or empty list calls finish() instead of posting, so observers only ever receive
     * non-empty task lists from this method.
     */
    public void getFollowupTaskListDate(String followupId) {
        mModel.requestFollowupTaskList(followupId, new CommonHttpCallBack<ResponseJson<List<FollowupTaskListEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<FollowupTaskListEntity>> json) {
                if (ListUtils.isNotEmpty(json.data)) {
                    getFollowupTaskListMutable().postValue(json.data);
                } else finish();
            }

            @Override
            public void isError(String errMessage) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getFollowupTaskListDate(followupId);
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


    /**
     * Downloads the full indicator list and compares each entry's category with the task's
     * indicator category using ==. Every match has the task's followupItemId written onto it and
     * is then posted to the "entity" LiveData. With several matches, each is posted in turn. A
     * null or empty response posts nothing.
     */
    public void getRecordIndexEntity(FollowupTaskListEntity followupTaskListEntity){
        mModel.requestRecordIndexList(new CommonHttpCallBack<ResponseJson<List<HealthyDataEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<HealthyDataEntity>> json) {
                if(ListUtils.isNotEmpty(json.data)){
                    for (HealthyDataEntity healthyDataEntity:json.data){
                        if(healthyDataEntity.category == followupTaskListEntity.getUserIndicatorSdkDto().category){
                            healthyDataEntity.followupItemId = followupTaskListEntity.getFollowupItemId();
                            getRecordIndexEntityMutable().postValue(healthyDataEntity);
                        }
                    }
                }
            }

            @Override
            public void isError(String errMessage) {
                // Errors here only show a toast; the page is not switched to ErrorPage, and
                // onReload below does nothing.
                ToastUtils.showToast(errMessage);
            }

            @Override
            public void onReload() {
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
}
