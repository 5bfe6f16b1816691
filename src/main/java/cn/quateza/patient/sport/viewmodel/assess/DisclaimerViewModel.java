/*
 * Loads the disclaimer text and sends the user's responses and timing records to the server.
 * getDisclaimer shows the loading page and posts the disclaimer, or goes to onError when the body
 * is empty. The other four request methods each show a progress indicator, hide it when the
 * request ends, and post the whole response wrapper on success. Three of them share one LiveData,
 * so its observer receives answers from any of them.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.assess.DisclaimerEntity;
import cn.quateza.patient.sport.model.AssessModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;

public class DisclaimerViewModel extends BaseViewModel<AssessModel> {
    public DisclaimerViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<DisclaimerEntity> getDisclaimerMutable() {
        return subscribe("disclaimer");
    }

    /**
     * Shared by submitTime, submitConsentTime and submitContractSign. Each posts its full response
     * wrapper here, and the values carry no mark of which call produced them.
     */
    public MutableLiveData<Object> getSubmitMutable() {
        return subscribe("submit");
    }
    public void getDisclaimer() {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestDisclaimer(new CommonHttpCallBack<ResponseJson<DisclaimerEntity>>() {
            @Override
            public void isSuccess(ResponseJson<DisclaimerEntity> result) {

                // A success status with an empty body is handed to onError with the server's
                // status and message, like a failed request.
                if (result.data != null) {
                    getDisclaimerMutable().postValue(result.data);
                } else {
                    onError(result.status, result.message);
                }
            }

            @Override
            public void onReload() {
                getDisclaimer();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                // False matches the loading page shown at the start of getDisclaimer.
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }

    /**
     * Keyed by disclaimerResult and fed only by feedbackDisclaimerResult, with the whole response
     * rather than just its data.
     */
    public MutableLiveData<Object> getFeedbackDisclaimerResult() {
        return subscribe("disclaimerResult");
    }

    public void feedbackDisclaimerResult() {
        // Uses the progress indicator instead of the loading page; onHideLoad below turns it off
        // when the request ends.
        showProgressVisible(true);
        mModel.requestPostDisclaimerResult(new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isSuccess(ResponseJson<Object> result) {
                // The full ResponseJson is posted, so observers read status and data from it
                // themselves.
                getFeedbackDisclaimerResult().postValue(result);
            }

            @Override
            public void onReload() {
                feedbackDisclaimerResult();
            }

            @Override
            public void isError(String message) {

            }
        });
    }

    /**
     * Passes both times to the model as given, with no ordering check here.
     */
    public void submitTime(long beginTime,long endTime) {
        showProgressVisible(true);
        mModel.submitTime(beginTime, endTime, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isSuccess(ResponseJson<Object> result) {
                getSubmitMutable().postValue(result);
            }

            @Override
            public void onReload() {
                // Reload resends the same two captured times.
                submitTime(beginTime, endTime);
            }

            @Override
            public void isError(String message) {

            }
        });
    }

    /**
     * Same flow as submitTime but through the model's consent-time request, posting to the same
     * shared LiveData.
     */
    public void submitConsentTime(long beginTime,long endTime) {
        showProgressVisible(true);
        mModel.submitConsentTime(beginTime, endTime, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isSuccess(ResponseJson<Object> result) {
                getSubmitMutable().postValue(result);
            }

            @Override
            public void onReload() {
                submitConsentTime(beginTime, endTime);
            }

            @Override
            public void isError(String message) {

            }
        });
    }
    //签订协议

    public void submitContractSign(int type) {
        // The type is passed to the model unchanged and reused as is on reload.
        showProgressVisible(true);
        mModel.submitContractSign(type, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isSuccess(ResponseJson<Object> result) {
                // Posts to the same LiveData as the two time submissions, so an observer cannot
                // tell this answer apart by source.
                getSubmitMutable().postValue(result);
            }

            @Override
            public void onReload() {
                submitContractSign(type);
            }

            @Override
            public void isError(String message) {

            }
        });
    }
}
