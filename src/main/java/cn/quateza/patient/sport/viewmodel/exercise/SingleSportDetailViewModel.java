/*
 * Requests one product's detail through SingleSportDetailModel and posts the returned
 * SingleSportEntity to LiveData obtained from subscribe under the key "single".
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.exercise.SingleSportEntity;
import cn.quateza.patient.sport.model.SingleSportDetailModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;

public class SingleSportDetailViewModel extends BaseViewModel<SingleSportDetailModel> {

    public SingleSportDetailViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<SingleSportEntity> getSingleDetailMutable() {
        return subscribe("single");
    }

    /**
     * productId and flag go unchanged to requestDetail, and onReload repeats the call with the
     * same values. This method starts no indicator itself, but onHideLoad marks the loading
     * service page as successful and hides the progress indicator. Errors are not forwarded, so
     * observers get no value then.
     */
    public void getSingleSportDetail(String productId, final boolean flag) {
        mModel.requestDetail(productId, flag, new CommonHttpCallBack<ResponseJson<SingleSportEntity>>() {
            @Override
            public void isSuccess(ResponseJson<SingleSportEntity> response) {
                getSingleDetailMutable().postValue(response.data);
            }


            @Override
            public void onReload() {
                getSingleSportDetail(productId, flag);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showLoadingServiceSuccess(true);
                showProgressVisible(false);
            }

            @Override
            public void isError(String msg) {

            }
        });
    }
}
