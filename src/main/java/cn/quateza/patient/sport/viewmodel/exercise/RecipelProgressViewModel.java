/*
 * Fetches a RecipelProgressEntity through RecipelProgressModel and posts it to LiveData obtained
 * from subscribe under the key "getProgress".
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.model.RecipelProgressModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.entity.recipel.RecipelProgressEntity;

public class RecipelProgressViewModel extends BaseViewModel<RecipelProgressModel> {


    public RecipelProgressViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<RecipelProgressEntity> getProgressMutable() {
        return subscribe("getProgress");
    }

    /**
     * No indicator is shown here, but every outcome hides the progress indicator: success, error
     * and onHideLoad. On error the server message is also shown as a toast. On success my.data is
     * posted even when null.
     */
    public void getProgress() {
        mModel.getRecipelProgress(new CommonHttpCallBack<ResponseJson<RecipelProgressEntity>>() {
            @Override
            public void isSuccess(ResponseJson<RecipelProgressEntity> my) {
                showProgressVisible(false);
                getProgressMutable().postValue(my.data);
            }

            @Override
            public void isError(String msg) {
                showProgressVisible(false);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onReload() {
                getProgress();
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
