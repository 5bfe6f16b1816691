/*
 * Loads the list of health indicators and submits one day's vital signs. The list request posts
 * non-empty results to the "RecordIndex" LiveData and shows ErrorPage on failure. A submission
 * shows progress first. On success it shows a toast, broadcasts a home-screen UpdateViewDataEvent
 * and finishes the current screen.
 */
package com.renbedex.patient.family.viewmodel.healthy;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.health.DialyVitalsEntity;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.model.HealthyModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HealthyDataViewModel extends BaseViewModel<HealthyModel> {
    public HealthyDataViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HealthyDataEntity>> getRecordIndexMutable() {
        return subscribe("RecordIndex");
    }

    /**
     * Null or empty responses post nothing, so the list observer is never handed an empty list
     * from here.
     */
    public void getRecordIndexList() {
        mModel.requestRecordIndexList(new CommonHttpCallBack<ResponseJson<List<HealthyDataEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<HealthyDataEntity>> json) {
                if (ListUtils.isNotEmpty(json.data)) {
                    getRecordIndexMutable().postValue(json.data);
                }
            }

            @Override
            public void isError(String errMessage) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getRecordIndexList();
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
     * On failure only the error message is shown as a toast and the screen stays open; only
     * success calls finish().
     */
    public void submitDialyVitals(DialyVitalsEntity entity) {
        showProgressVisible(true);
        mModel.submitDialyVitals(entity, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> json) {
                ToastUtils.showToast(R.string.id_5de0edb2e4b0c0c4f5a3894e);
                // The event is posted before finish(), using the same "/Main/Home", false, 3
                // arguments as the other data-changing requests in these view-models.
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 3));
                finish();
            }

            @Override
            public void isError(String errMessage) {
                ToastUtils.showToast(errMessage);
            }

            // A reload after a submit fetches the indicator list again rather than resending the
            // vitals.
            @Override
            public void onReload() {
                getRecordIndexList();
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
