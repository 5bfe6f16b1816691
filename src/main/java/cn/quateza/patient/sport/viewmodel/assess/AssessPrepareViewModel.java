/*
 * Loads the data for the assessment preparation step and the list of agreements already signed.
 * getAssessDate asks the model for the assessment, optionally from local data. It accepts the data
 * only when resources, items, a non-null first item and preparation details are all present. It
 * then saves the data to AssessmentDataHolder, records whether heart rate is needed, and posts it;
 * anything less goes to onError. getSignedContract posts the response body cast to a list of
 * doubles. Both show the loading page first and reload by calling themselves with the same
 * arguments.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.model.AssessModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;

import java.util.ArrayList;

public class AssessPrepareViewModel extends BaseViewModel<AssessModel> {

    /**
     * Stays false until a complete assessment has loaded, so isNeedHeartRate only means something
     * after the prepare LiveData has delivered.
     */
    private boolean isNeedHeartRate;

    public AssessPrepareViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<AssessEntity> getAssessPrepareDataMutable() {
        // The subscribe key is getAssessPrepareDate, not the method's own name; other code sharing
        // this LiveData must use that key.
        return subscribe("getAssessPrepareDate");
    }

    /**
     * 获取协议签订结果
     */
    public MutableLiveData<ArrayList<Double>> getContractSignedDataMutable() {
        return subscribe("getSignedContract");
    }

    public void getAssessDate(String assessmentId, boolean isGetFromLocal) {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestPrepareRemind(assessmentId, isGetFromLocal, new CommonHttpCallBack<ResponseJson<AssessEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AssessEntity> result) {
                AssessEntity data = result.data;
                // The first-item and preparation checks guard the preparation read two lines below
                // and the held copy. An incomplete body with a success status still ends in
                // onError with the server's message.
                if (data != null && ListUtils.isNotEmpty(data.getMultimediaResources()) && ListUtils.isNotEmpty(data.getAssessmentItems()) && data.getAssessmentItems().get(0) != null && data.getAssessmentProcessPreparation() != null) {
                    // Saved before posting, so observers reacting to the LiveData already find the
                    // entity in the holder.
                    AssessmentDataHolder.saveAssessEntity(data);
                    isNeedHeartRate = data.getAssessmentProcessPreparation().isNeedHeartRate();
                    getAssessPrepareDataMutable().postValue(data);
                } else {
                    onError(result.status, result.message);
                }
            }

            @Override
            public void onReload() {
                getAssessDate(assessmentId, isGetFromLocal);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                // False matches the loading page shown in getAssessDate rather than the progress
                // indicator.
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }

    public boolean isNeedHeartRate() {
        return isNeedHeartRate;
    }

    /**
     * 获取已签署的协议
     */
    public void getSignedContract() {
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestSignedContract(new CommonHttpCallBack<ResponseJson<Object>>() {

            @Override
            public void isSuccess(ResponseJson<Object> result) {
                // The body arrives untyped and the cast is unchecked. A null body posts null, and
                // the elements are only checked as Double when they are read.
                ArrayList<Double> data = (ArrayList<Double>) result.data;
                getContractSignedDataMutable().postValue(data);
            }

            @Override
            public void onReload() {
                // Reload repeats the request with no arguments to carry.
                getSignedContract();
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

            }
        });
    }
}
