/*
 * Submits a manually recorded assessment result and routes the user based on the server's answer.
 * submitData shows a progress indicator and remembers the process id for the report link. It then
 * sends the entity through the model. If the callback gets status 706 or 400, it posts that status
 * to the error LiveData. If the result says the assessment ended, it opens the web health report,
 * clears the saved next-item id and the held assessment, and finishes. Otherwise it stores the
 * next item id, posts an update event for the video list route, and finishes.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitResultEntity;
import cn.quateza.patient.sport.model.AssessManuallyRecordModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;

import org.greenrobot.eventbus.EventBus;

public class AssessManuallyRecordViewModel extends BaseViewModel<AssessManuallyRecordModel> {

    /**
     * Set from the submitted entity's process id before the request and read later in the callback
     * to build the report URL's id query; it keeps its previous value when a null entity is
     * submitted.
     */
    private long assessId;
    /**
     * Next item id from the last response that did not end the assessment; it is also saved under
     * assess_next_assessment_id.
     */
    private long assessItemId;

    public AssessManuallyRecordViewModel(Application application) {
        super(application);
    }

    /**
     * Receives the raw status code, either 706 or 400, when a submission is rejected; observers
     * decide what to show.
     */
    public MutableLiveData<Integer> getSubmitErrorMutable() {
        return subscribe("getSubmitErrorMutable");
    }

    public void submitData(AssessSubmitEntity assessSubmitModel) {
        showProgressVisible(true);
        if (assessSubmitModel != null) {
            assessId = assessSubmitModel.getAssessmentProcessId();
        }
        mModel.requestSubmitAssessData(assessSubmitModel, new CommonHttpCallBack<ResponseJson<AssessSubmitResultEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AssessSubmitResultEntity> result) {
                // These two statuses are checked before the data, so they are reported through the
                // LiveData even when a body is present, and no navigation or finish happens.
                if (result.status == 706 || result.status == 400) {
                    getSubmitErrorMutable().postValue(result.status);
                } else if (result.data != null) {
                    if (result.data.isIsEnd()) {
                        //健康报告
                        ARouter.getInstance()
                                .build("/Common/Web")
                                .withString("url", "/patient-web/site/#/healthReport?id=" + assessId)
                                .withString("title", getString(R.string.id_1574496698325836))
                                .withString("webViewBackRoute","/Main/Home")
                                .navigation();
                        // With the assessment over, the saved next-item id and the held assessment
                        // entity are dropped before the screen closes.
                        SPUtils.remove("assess_next_assessment_id");
                        AssessmentDataHolder.cleanAssessEntity();
                        //结束页面
                        finish();
                    } else {
                        //跳转到下一项
                        assessItemId = result.data.getNextAssessmentId();
                        // The id is saved before the event is posted, so a receiver reacting to
                        // the event can already read the new value.
                        SPUtils.put("assess_next_assessment_id", assessItemId);
                        EventBus.getDefault().post(new UpdateViewDataEvent("/Assess/VideoList", false));
                        finish();
                    }
                } else {
                    // A success with no data is handed to onError with the response status, like a
                    // failed request.
                    onError(result.status, "data is null");
                }
            }

            @Override
            public void onReload() {
                // Reload resends the same captured entity, which shows the progress indicator
                // again and resets assessId.
                submitData(assessSubmitModel);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                // Passes true here, while the loading-page view models in this package pass false.
                requestComplete(true);
            }

            @Override
            public void isError(String message) {
                // An error also hands ErrorPage to requestComplete, with the same true flag as
                // onHideLoad.
                requestComplete(true, ErrorPage.class);
            }
        });
    }

    private void endAssess() {
    }
}
