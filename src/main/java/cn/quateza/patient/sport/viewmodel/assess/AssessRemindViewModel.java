/*
 * Starts an assessment of a given type and requests a reset, passing each result to the screen
 * through LiveData. getAssessStart shows the loading page, asks the model to start, and posts the
 * start entity. A missing body goes to onError, and request errors switch to ErrorPage. getReset
 * shows no loading page and posts whatever body comes back. On error it only shows a toast with
 * the message.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.assess.AssessStartEntity;
import cn.quateza.patient.sport.model.AssessModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;

public class AssessRemindViewModel extends BaseViewModel<AssessModel> {
    public AssessRemindViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<AssessStartEntity> getAssessStartMutable() {
        return subscribe("getAssessStart");
    }
    /**
     * 重置结果
     */
    public MutableLiveData<Object> getRestMutable() {
        // Keyed by reset; it receives the raw body, which may be null.
        return subscribe("reset");
    }

    public void getAssessStart(int assessType) {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestAssessStart(assessType, new CommonHttpCallBack<ResponseJson<AssessStartEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AssessStartEntity> result) {
                AssessStartEntity data = result.data;
                if (data != null) {
                    getAssessStartMutable().postValue(data);
                } else {
                    // A success status without data goes through the same error path as a failed
                    // request, carrying the server's status and message.
                    onError(result.status, result.message);
                }
            }

            @Override
            public void onReload() {
                // Reload resends the same assessType captured by the callback.
                getAssessStart(assessType);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }
    /**
     * Called without showing a loading page, yet onHideLoad still calls requestComplete(false)
     * when the request ends.
     */
    public void getReset() {
        mModel.requestReset(new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> result) {
               getRestMutable().postValue(result.data);
            }

            @Override
            public void onReload() {
                getReset();
            }
            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                // Errors surface only as a toast; nothing is posted to the reset LiveData.
                ToastUtils.showToast(message);
            }
        });
    }
}
