/*
 * Drives the post-exercise rating screens: a dyspnea score, a Borg score, and RPE submissions for
 * the 6MWT and 1MSTST assessments. Score data comes synchronously from
 * ExerciseModel.queryExerciseData and is posted to LiveData from subscribe. Loading also stores
 * the exercise id in a field that the later dyspnea and Borg submits send. After a successful
 * submit the flow navigates with ARouter and calls finish(): dyspnea leads to "/Exercise/Bongrog",
 * Borg to "/Exercise/FeedbackQuestion", and both RPE submits to "/Assess/walkResult" with the
 * server's symptom list. getDyspneaScoreData or getBrogScoreData must therefore run before the
 * matching submit.
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.entity.BrogDegreeDomain;
import cn.quateza.patient.sport.entity.DyspneaDegreeDomain;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.assess.Assess6MWTSymptom;
import cn.quateza.patient.sport.model.ExerciseModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.page.LoadingPage;

import java.util.ArrayList;

/**
 * brog评分ViewModel
 */
public class BrogScoreViewModel extends BaseViewModel<ExerciseModel> {

    /**
     * Set only by the two load methods, and only when they find a non-empty id. Until then it
     * stays null, and the dyspnea and Borg submits send null.
     */
    private String exerciseId;//当前运动Id

    public MutableLiveData<BrogDegreeDomain> getBrogScoreMutable(){return subscribe("getBrogScoreData");}
    public MutableLiveData<DyspneaDegreeDomain> getDyspneaScoreMutable(){return subscribe("getDyspneaScoreData");}

    public BrogScoreViewModel(Application application) {
        super(application);
    }

    /**
     * 获取呼吸困难评分内容
     */
    public void getDyspneaScoreData() {
        showLoadingServicePage(false, LoadingPage.class);
        ResultExerciseDomain resultExerciseDomain = mModel.queryExerciseData();
        // All three parts must be present: the data, its dyspnea section and a non-empty exercise
        // id. If any is missing, nothing is posted and there is no fallback as in the Borg load,
        // so the loading page shown above is left in place.
        if(resultExerciseDomain!=null && resultExerciseDomain.dyspnea!=null && !TextUtils.isEmpty(resultExerciseDomain.exerciseId)){
            exerciseId = resultExerciseDomain.exerciseId;
            showLoadingServiceSuccess(false);
            getDyspneaScoreMutable().postValue(resultExerciseDomain.dyspnea);
        }
    }

    /**
     * 获取Borg评分参数
     */
    public void getBrogScoreData() {
        showLoadingServicePage(false, LoadingPage.class);
        ResultExerciseDomain resultExerciseDomain = mModel.queryExerciseData();
        if(resultExerciseDomain!=null && resultExerciseDomain.borg!=null && !TextUtils.isEmpty(resultExerciseDomain.exerciseId)){
            exerciseId = resultExerciseDomain.exerciseId;
            showLoadingServiceSuccess(false);
            getBrogScoreMutable().postValue(resultExerciseDomain.borg);
        }else {
            // When Borg data or the id is missing, the Borg step is skipped and the flow goes
            // straight to the next question.
            nextQuestion();
        }
    }

    /**
     * 提交呼吸困难评分
     */
    public void submitDyspneaScore(String score) {
        showProgressVisible(true);
        mModel.requestSubmitDyspneaScore(exerciseId, score, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> data) {
                // A saved dyspnea score moves the flow on to the Borg screen.
                jumpBrog();
            }

            @Override
            public void onReload() {
                // A retry calls back in with only the score, so it reads the exerciseId field
                // again instead of a value captured on the first call.
                submitDyspneaScore(score);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {
            }
        });
    }



    /**
     * 提交brog评分
     */
    public void submitBrogScore(final String brogScore) {
        showProgressVisible(true);
        mModel.requestSubmitBrogScore(exerciseId, brogScore, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> data) {
                // A saved Borg score leads to the feedback question, the same destination used
                // when Borg data is missing.
                nextQuestion();
            }

            @Override
            public void onReload() {
                submitBrogScore(brogScore);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {
            }
        });
    }

    /**
     * 提交6mwt RPE
     */
    public void submit6mwtRPE(int mPet, final long exerciseId) {
        showProgressVisible(true);
        // This exerciseId is the parameter, which shadows the field of the same name, so the RPE
        // submits do not depend on an earlier load.
        mModel.requestSubmit6mwtRpe(mPet, exerciseId, new CommonHttpCallBack<ResponseJson<ArrayList<Assess6MWTSymptom>>>() {
            @Override
            public void isSuccess(ResponseJson<ArrayList<Assess6MWTSymptom>> data) {
                // With a null body nothing navigates and finish() is not called.
                if(data.data != null) {
                    ArrayList<Assess6MWTSymptom> flags = data.data;
                    ARouter.getInstance()
                            .build("/Assess/walkResult")
                            .withSerializable("extra_flag_list", flags)
                            .withLong("extra_flag_assessId", exerciseId)
                            .navigation(getActivity(), new FragmentNavigationCallback(false));
                    finish();
                }
            }

            @Override
            public void onReload() {
                submit6mwtRPE(mPet, exerciseId);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {
            }
        });
    }

    /**
     * 提交1mstst RPE
     */
    public void submit1mststRPE(int mPet, final long exerciseId) {
        showProgressVisible(true);
        mModel.requestSubmit1MSTSTRpe(mPet, exerciseId, new CommonHttpCallBack<ResponseJson<ArrayList<Assess6MWTSymptom>>>() {
            @Override
            public void isSuccess(ResponseJson<ArrayList<Assess6MWTSymptom>> data) {
                if(data.data != null) {
                    ArrayList<Assess6MWTSymptom> flags = data.data;
                    // The only difference from the 6MWT navigation is the extra boolean
                    // "extra_flag_is1mststAssess" set to true; the route, list and id extras are
                    // the same.
                    ARouter.getInstance()
                            .build("/Assess/walkResult")
                            .withSerializable("extra_flag_list", flags)
                            .withBoolean("extra_flag_is1mststAssess", true)
                            .withLong("extra_flag_assessId", exerciseId)
                            .navigation(getActivity(), new FragmentNavigationCallback(false));
                    finish();
                }
            }

            @Override
            public void onReload() {
                submit1mststRPE(mPet, exerciseId);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {
            }
        });
    }

    /**
     * 下一个问题
     */
    private void nextQuestion(){
        // Uses the no-argument FragmentNavigationCallback, while the other routes here pass false;
        // reached both after a Borg submit and when Borg data is missing.
        ARouter.getInstance()
                .build("/Exercise/FeedbackQuestion")
                .navigation(getActivity(), new FragmentNavigationCallback());
        finish();
    }

    /**
     * 跳转到自感用力
     */
    private void jumpBrog(){
        // Used only after a successful dyspnea submit.
        ARouter.getInstance()
                .build("/Exercise/Bongrog")
                .navigation(getActivity(), new FragmentNavigationCallback(false));
        finish();
    }
}
