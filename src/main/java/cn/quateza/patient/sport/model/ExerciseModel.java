/*
 * Sends the requests of an exercise session and reads its cached data. The start request carries
 * today's start time. Safety indicators, dyspnea and Borg scores and the after-exercise
 * questionnaire are posted by their own methods, and the 6MWT and 1MSTST Borg scores go to
 * evaluation paths. Network methods hand a map or entity to the shared HttpHelper and answer
 * through the caller's ICallBack, while the query methods only read ExerciseDataHolder.
 */
package cn.quateza.patient.sport.model;

import androidx.collection.ArrayMap;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.ActionQuestionnaire;
import cn.quateza.patient.sport.entity.ExtraExerciseDataDomain;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseQuestionEntity;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseSubmitEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.utilslibrary.DateUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerciseModel  extends BaseModel {
    /**
     * 获取运动信息
     */
    public void requestExerciseData(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // zeroTime is the start of today. The current date is formatted as yyyy-MM-dd and parsed
        // back, which drops the time of day, and the resulting long is sent as a string.
        String today = DateUtils.getToday("yyyy-MM-dd");
        long todayTime = TimeUtils.parse(today,"yyyy-MM-dd");
        params.put("zeroTime", String.valueOf(todayTime));
        params.put("alternativeBorgScale",String.valueOf(true));
        HttpHelper.getInstance().doGet("/api/patient/exercise/start/sport", params, callBack);
    }

    /**
     * 安全性指标
     */
    public void requestSubmitIndictors(String exerciseId, QuestionnaireEntity longQuerString,
                                       HashMap<String,String> shortQuerString, ICallBack callBack) {
        HashMap<String,String> param = new HashMap<>(3);
        param.put("exerciseId",exerciseId);
        // A null questionnaire is sent as the empty JSON object "{}", so content is never missing;
        // the tag map is serialized as given.
        param.put("content",longQuerString == null ? "{}" : GsonUtils.toJson(longQuerString));
        param.put("tag",GsonUtils.toJson(shortQuerString));
        HttpHelper.getInstance().doPost("/api/patient/exercise/safety/indicators/commit", param, callBack);
    }

    public ResultExerciseDomain queryExerciseData(){
        return ExerciseDataHolder.getResultExerciseDomain();
    }

    public AfterExerciseQuestionEntity getAfterQuestions() {
        return ExerciseDataHolder.getAfterExerciseQuestionEntity();
    }

    /**
     * 获取运动需要填写的问卷
     */
    public ArrayList<ActionQuestionnaire> queryQuestionnaireList(){
        // Walks the nested fields and returns null as soon as any link is null, so callers must
        // handle null rather than an empty list. The list returned is the one inside the cached
        // domain, so changing it changes the cached data.
        ResultExerciseDomain domain = ExerciseDataHolder.getResultExerciseDomain();
        if(domain != null && domain.exerciseDetail != null
                && domain.exerciseDetail.questionnaireMetas != null
                && domain.exerciseDetail.questionnaireMetas.questionnaires != null){
            return domain.exerciseDetail.questionnaireMetas.questionnaires;
        }
        return null;
    }


    public void requestSubmitExerciseDate(ExtraExerciseDataDomain extraExerciseDataDomain, ICallBack callBack) {
        HttpHelper.getInstance().doPost("/api/patient/exercise/data/commit", extraExerciseDataDomain, callBack);
    }

    public void requestSubmitDyspneaScore(String exerciseId, String shortnessBreath, ICallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("exerciseId", exerciseId);
        params.put("score", shortnessBreath);
        HttpHelper.getInstance().doPost("/api/patient/exercise/dyspnea/commit", params,
                callBack);
    }

    public void requestSubmitBrogScore(String exerciseId, String borgScore, ICallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("exerciseId", exerciseId);
        // Here alternativeBorgScale rides in the query string, while the evaluation Borg methods
        // below send it as a body field.
        params.put("borg", String.valueOf(borgScore));
        HttpHelper.getInstance().doPost("/api/patient/exercise/borg/commit?alternativeBorgScale=true", params,
                callBack);
    }

    /**
     * Both evaluation Borg methods send the same three fields, with rpe and the process id turned
     * into strings by concatenation (7 becomes "7"). They differ only in path.
     */
    public void requestSubmit6mwtRpe(int rpe,long assessProcessId,ICallBack call){
        HashMap<String,String> map = new HashMap<>();
        map.put("alternativeBorgScale","true");
        map.put("borg",""+rpe);
        map.put("assessmentProcessId",""+assessProcessId);
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/borg/commit",map,call);
    }

    public void requestSubmit1MSTSTRpe(int rpe,long assessProcessId,ICallBack callBack){
        HashMap<String,String> map = new HashMap<>();
        map.put("alternativeBorgScale","true");
        map.put("borg",""+rpe);
        map.put("assessmentProcessId",""+assessProcessId);
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/sts/borg/commit", map, callBack);
    }

    public void requestSubmitFeedbackQuestion(AfterExerciseSubmitEntity entity,ICallBack callBack){
        HttpHelper.getInstance().doPost("/api/patient/exercise/questionnaire/commit", entity, callBack);
    }

    /**
     * Uses the same path as AssessModel.requestSignedContract.
     */
    public void requestSignedContract(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/evaluation/action/contract/signed", callBack);
    }

}
