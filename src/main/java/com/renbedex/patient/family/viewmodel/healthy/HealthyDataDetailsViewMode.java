/*
 * Shows the recorded values of one indicator category and deletes single records. Details come
 * from HealthyModel by category and go to the "RecordIndexDetails" LiveData. A successful delete
 * first notifies the home screen with an UpdateViewDataEvent on EventBus, then posts the server's
 * response to the "Delete" LiveData. Load failures switch to ErrorPage, while delete failures only
 * show a toast.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.health.RecordIndexValueEntity;

import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.model.HealthyModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HealthyDataDetailsViewMode extends RecordIndexViewMode<HealthyModel> {
    public HealthyDataDetailsViewMode(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RecordIndexValueEntity>> getRecordIndexDetailsMutable() {
        return subscribe("RecordIndexDetails");
    }

    public MutableLiveData<Object> getDeleteRecordMutable() {
        return subscribe("Delete");
    }

    public void getRecordIndexDetailsDate(int category) {
        mModel.requestRecordIndexDetails(category, new CommonHttpCallBack<ResponseJson<List<RecordIndexValueEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<RecordIndexValueEntity>> json) {
                // Null or empty lists are dropped without posting, so observers keep whatever
                // value they last received.
                if (ListUtils.isNotEmpty(json.data)) {
                    getRecordIndexDetailsMutable().postValue(json.data);
                }
            }

            @Override
            public void isError(String errMessage) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getRecordIndexDetailsDate(category);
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

    public void deleteRecord(RecordIndexValueEntity taskEntity) {
        mModel.deleteRecord(taskEntity, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> json) {
                // The home refresh event goes out before the LiveData update. Any value posted on
                // "Delete", including null data, comes only from this success path.
                UpdateViewDataEvent event = new UpdateViewDataEvent("/Main/Home", false, 3);
                EventBus.getDefault().post(event);
                getDeleteRecordMutable().postValue(json.data);
            }

            @Override
            public void isError(String errMessage) {
                ToastUtils.showToast(errMessage);
            }

            // Reload does nothing for deletes, so a failed delete is retried only by calling
            // deleteRecord again.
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
