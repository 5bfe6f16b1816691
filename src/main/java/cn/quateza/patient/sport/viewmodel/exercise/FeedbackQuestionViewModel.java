/*
 * Runs the after-exercise feedback step. getAfterQuestions takes the questionnaire from
 * ExerciseModel and either posts it for display or, when it has no questions, submits a skip
 * straight away. submitFeedbackQuestion builds an AfterExerciseSubmitEntity, sends it, and on
 * success opens the result page, clears both ExerciseDataHolder entries and closes the screen.
 * getActionCover looks up a video cover URL in the exercise data cached in ExerciseDataHolder.
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.exercise.ActionElem;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseQuestionEntity;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseSubmitEntity;
import cn.quateza.patient.sport.entity.exercise.SubmitQuesEntity;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.model.ExerciseModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackQuestionViewModel extends BaseViewModel<ExerciseModel> {

    public FeedbackQuestionViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<AfterExerciseQuestionEntity> getAfterQuestionsMutable() {
        return subscribe("getAfter");
    }


    /**
     * A null holder leads to neither a post nor a submit, so observers receive nothing.
     */
    public void getAfterQuestions() {
        AfterExerciseQuestionEntity holder = mModel.getAfterQuestions();
        if (holder != null && holder.questionnaire != null && holder.questionnaire.questions != null) {
            getAfterQuestionsMutable().postValue(holder);
        } else {
            if (holder != null) {
                // Skip path: tag and elements are null here, but getSubmitEntity does not read
                // them when isSkip is true.
                submitFeedbackQuestion(holder, null, null, true);
            }
        }
    }

    /**
     * When isSkip is false, tag becomes the questionnaire tag and elements the action elements,
     * both taken as given.
     */
    public void submitFeedbackQuestion(AfterExerciseQuestionEntity holder, HashMap tag,
                                       ArrayList<ActionElem> elements, boolean isSkip) {
        AfterExerciseSubmitEntity entity = getSubmitEntity(holder, tag, elements, isSkip);
        showProgressVisible(true);
        mModel.requestSubmitFeedbackQuestion(entity,new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> my) {
                // Order on success: navigate to the result page, drop the cached exercise data and
                // questionnaire, then close this screen.
                jumpPage();
                ExerciseDataHolder.cleanResultExerciseDomain();
                ExerciseDataHolder.cleanAfterExerciseQuestionEntity();
                finish();
            }

            @Override
            public void isError(String msg) {

            }

            @Override
            public void onReload() {
                // Retries with the captured arguments, so the submit entity is built again from
                // the same holder.
                submitFeedbackQuestion(holder,tag,elements,isSkip);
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

    /**
     * Both branches copy exerciseId and serialise the whole questionnaire to JSON as content; they
     * differ only in tag and actionElements, which the skip branch sets to an empty map and an
     * empty list. A null holder yields an entity with no fields set.
     */
    private AfterExerciseSubmitEntity getSubmitEntity(AfterExerciseQuestionEntity holder, HashMap tag,
            ArrayList<ActionElem> elements, boolean isSkip) {
        AfterExerciseSubmitEntity entity = new AfterExerciseSubmitEntity();
        if (holder != null) {
            if (isSkip) {
                SubmitQuesEntity submitQuestion = new SubmitQuesEntity();
                ArrayList<ActionElem> elem = ListUtils.newArrayList();
                entity.exerciseId = holder.exerciseId;
                submitQuestion.content = GsonUtils.toJson(holder.questionnaire);
                submitQuestion.tag = new HashMap<>();
                entity.questionnaire = submitQuestion;
                entity.actionElements = elem;
            } else {
                SubmitQuesEntity submitQuestion = new SubmitQuesEntity();
                entity.exerciseId = holder.exerciseId;
                submitQuestion.content = GsonUtils.toJson(holder.questionnaire);
                submitQuestion.tag = tag;
                entity.questionnaire = submitQuestion;
                entity.actionElements = elements;
            }
        }
        return entity;
    }

    /**
     * Navigates only when queryExerciseData returns data with a non-empty exerciseId; for a null
     * result or an empty id nothing opens, yet the success callback still clears the holders and
     * finishes.
     */
    public void jumpPage() {
        ResultExerciseDomain exerciseDomain = mModel.queryExerciseData();
        if (exerciseDomain != null && !TextUtils.isEmpty(exerciseDomain.exerciseId)) {
            ARouter.getInstance()
                    .build("/Sport/Result")
                    .withString("exerciseId", exerciseDomain.exerciseId)
                    .withBoolean("flag", true)
                    .navigation();
        }
    }

    /**
     * Returns the coverUrl of the first cached video whose id equals videoId, skipping entries
     * with an empty id; returns "" when there is no cached domain, no videos or no match. A
     * matched video's coverUrl is returned as stored, even if null.
     */
    public String getActionCover(String videoId) {
        if(ExerciseDataHolder.getResultExerciseDomain() != null
                && ExerciseDataHolder.getResultExerciseDomain().exerciseDetail != null
                && ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.videoMetas != null
                && !ListUtils.isEmpty(ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.videoMetas.videos)) {
            List<ResVideoDomain> videoDomains = ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.videoMetas.videos;
            for (ResVideoDomain videoDomain : videoDomains) {
                if(!TextUtils.isEmpty(videoDomain.id) && videoDomain.id.equals(videoId)) {
                    return videoDomain.coverUrl;
                }
            }
        }
        return "";
    }

}
