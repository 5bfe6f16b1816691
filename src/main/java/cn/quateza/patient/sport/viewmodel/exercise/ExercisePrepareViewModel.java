/*
 * Loads the exercise session the prepare screen needs, submits the pre-exercise safety
 * questionnaire and fetches signed-contract data, each as an ExerciseModel request with a
 * CommonHttpCallBack. Results reach observers through MutableLiveData obtained from subscribe
 * under fixed string keys. Exercise data that passes validation is also stored in
 * ExerciseDataHolder, where FeedbackQuestionViewModel later reads video cover URLs. In every
 * callback, onReload reissues the same request with the same arguments, and onHideLoad ends the
 * indicator that request started.
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.activity.exercise.ExercisePrepareActivity;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;
import cn.quateza.patient.sport.model.ExerciseModel;

import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.LoadingPage;

import java.util.ArrayList;
import java.util.HashMap;

public class ExercisePrepareViewModel extends BaseViewModel<ExerciseModel> {


    public ExercisePrepareViewModel(Application application) {
        super(application);
    }

    /**
     * Observers of the exercise session register here; getExerciseData posts to it only data that
     * passed its completeness check.
     */
    public MutableLiveData<ResultExerciseDomain> getExerciseDataMutable() {
        return subscribe("getExerciseData");
    }

    /**
     * Receives the list that getSignedContract casts out of the untyped response body.
     */
    public MutableLiveData<ArrayList<Double>> getContractSignedDataMutable() {
        return subscribe("getSignedContract");
    }

    public void getExerciseData() {
        // Started with the flag true, matching the true passed to requestComplete in both isError
        // and onHideLoad.
        showLoadingServicePage(true, LoadingPage.class);
        mModel.requestExerciseData(new CommonHttpCallBack<ResponseJson<ResultExerciseDomain>>() {
            @Override
            public void isSuccess(ResponseJson<ResultExerciseDomain> response) {
                ResultExerciseDomain domain = response.data;
                // Every check must pass: domain, exerciseDetail, exercise, videoMetas,
                // safetyInstructions and at least one video; for example, a response whose video
                // list is empty takes the else branch even if everything else is present.
                if (domain != null && domain.exerciseDetail != null && domain.exerciseDetail.exercise != null
                        && domain.exerciseDetail.videoMetas != null && domain.safetyInstructions != null
                        && ListUtils.isNotEmpty(domain.exerciseDetail.videoMetas.videos)) {
                    // Cached before posting, so the holder is already filled when observers react
                    // to the new value.
                    ExerciseDataHolder.saveResultExerciseDomain(domain);
                    getExerciseDataMutable().postValue(domain);
                } else {
                    // Incomplete data is not shown at all: the user gets a toast and the screen
                    // closes.
                    ToastUtils.showToast(getString(R.string.id_1574496698365614));
                    finish();
                }
            }

            @Override
            public void isError(String msg) {
                // The loading page is ended before the error layout appears; the cast requires the
                // host activity to be ExercisePrepareActivity, and the null check covers an
                // activity that is already gone.
                requestComplete(true);
                BaseActivity baseActivity = mActivity.getActivity();
                if(baseActivity != null) {
                    ((ExercisePrepareActivity) baseActivity).showErrorLayout();
                }
            }

            @Override
            public void onReload() {
                // Reload repeats the whole request, including showing the loading page again.
                getExerciseData();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(true);
            }

        });
    }

    public MutableLiveData<SafetyIndicatorSubmitResult> getIndictorsMutable() {
        return subscribe("submitIndictors");
    }

    /**
     * Uses the progress indicator instead of a loading page; it is hidden in onHideLoad, and
     * response.data is posted as is, even when null.
     */
    public void submitIndictors(String exerciseId, QuestionnaireEntity indicatorsJson, HashMap<String, String> tag) {
        showProgressVisible(true);
        mModel.requestSubmitIndictors(exerciseId, indicatorsJson, tag,new CommonHttpCallBack<ResponseJson<SafetyIndicatorSubmitResult>>() {
            @Override
            public void isSuccess(ResponseJson<SafetyIndicatorSubmitResult> response) {
                getIndictorsMutable().postValue(response.data);
            }

            @Override
            public void isError(String msg) {

            }

            @Override
            public void onReload() {
                // Retries with the same captured exerciseId, questionnaire and tag.
                submitIndictors(exerciseId,indicatorsJson,tag);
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


    public void getSignedContract() {

        // Started with the flag false, paired with requestComplete(false) in onHideLoad.
        showLoadingServicePage(false, LoadingPage.class);
        mModel.requestSignedContract(new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> my) {

                // The body arrives as Object and is cast to a raw ArrayList; a null body passes
                // the cast and is posted as null.
                ArrayList  datas = (ArrayList) my.data;
                getContractSignedDataMutable().postValue(datas);
            }

            @Override
            public void isError(String msg) {
            }

            @Override
            public void onReload() {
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
        });
    }
}
