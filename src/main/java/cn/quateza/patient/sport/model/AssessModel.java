/*
 * Builds the requests of the assessment flow: profile update, route lookup, preparation reminder,
 * start, reset, disclaimer and consent signing, and the indicator and result uploads for the 6MWT
 * and 1MSTST tests. Each network method puts its inputs into a map or entity and hands it, with a
 * fixed path, to the shared HttpHelper instance, so replies arrive only through the caller's
 * ICallBack. The test reminder is the exception: it reads a bundled JSON asset and calls the
 * callback at once. queryAssessData reads cached state from AssessmentDataHolder and makes no
 * request.
 */
package cn.quateza.patient.sport.model;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.assess.Submit1MSTSTAssess;
import cn.quateza.patient.sport.entity.assess.Submit6MWTAssess;
import cn.quateza.patient.sport.entity.assess.SubmitAssessIndicators;
import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.StringUtils;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessModel  extends BaseModel {
    /**
     * Updates the user profile. When isReal is true, only the weight is sent. Otherwise name,
     * birthday, sex and height go out with it. Numbers become strings, and height and weight are
     * formatted through StringUtils.doubleString with the pattern "0.0".
     */
    public void requestPerfectData(String userName,long birth,int sex
            ,double height, double weight, boolean isReal,ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        if(!isReal) {
            params.put("name", userName);
            params.put("birthday",String.valueOf(birth));
            params.put("sex", String.valueOf(sex));
            params.put("height",StringUtils.doubleString(height,"0.0"));
        }
        params.put("weight",StringUtils.doubleString(weight,"0.0"));
        HttpHelper.getInstance().doPost("/api/patient/user/update", params, callBack);
    }

    /**
     * Requests the route configuration with the fixed project code plus the device OS and app
     * version from DeviceInfoConfig. Only a user whose type is the string "2" gets the first path.
     * Any other case, including no logged-in user or a null type, gets the v1 path.
     */
    public void requestRoute(ICallBack callBack){
        Map<String, String> params = new HashMap<>();
        // 获取配置参数
        DeviceInfoConfig configInstance = DeviceInfoConfig.getInstance();
        // 添加项目的代码
        params.put("projectCode", "FamilyDoctor");
        params.put("deviceOs",configInstance.deviceOS);
        params.put("appVersion", configInstance.appVersion);
        UserEntity user = UserUtils.getInstance().getUserEntity();
        // The null checks come first, so a missing user or type falls to the else branch instead
        // of throwing.
        if (user != null && user.getUserType() != null
                && user.getUserType().equals("2")){
            HttpHelper.getInstance().doGet("/api/patient/sys/route", params, callBack);
        }else {
            HttpHelper.getInstance().doGet("/patient/api/sys/route/v1", params, callBack);
        }
    }

    /**
     * isTest takes priority and loads a local asset through the one-argument overload, ignoring
     * assessId. Otherwise a null or empty assessId asks for the first evaluation, and any other id
     * is sent as assessmentId for a single evaluation.
     */
    public void requestPrepareRemind(String assessId, boolean isTest,ICallBack callBack){
        if(isTest) {
            requestPrepareRemind(callBack);
        }else if(TextUtils.isEmpty(assessId)) {
            HttpHelper.getInstance().doGet("/api/patient/evaluation/action/firstEvaluation", callBack);
        }else  {
            Map<String, String> params = new HashMap<>();
            params.put("assessmentId", assessId);
            HttpHelper.getInstance().doGet("/api/patient/evaluation/action/singleEvaluation", params, callBack);
        }
    }
    public void requestStartAssess(String assessProcessId, ICallBack callBack){
        Map<String, String> params = new HashMap<>();
        params.put("assessmentProcessId", assessProcessId);
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/startEvaluation", params, callBack);
    }


    /**
     * Serves the test reminder without a network call. The device language picks the asset: "zh"
     * gives testEvalution.json and any other value the English file. The JSON text is then passed
     * straight to callBack.doOnNext on the calling thread.
     */
    public void requestPrepareRemind(ICallBack callBack) {
        String result;
        String lang = LocalUtils.getLocalLanguage();
        switch (lang){
            case "zh":
                result = FileUtils.getAssetJson(BaseApplication.getAppContext(),"testEvalution.json");
                break;
            default:
                result = FileUtils.getAssetJson(BaseApplication.getAppContext(),"rest_heart_rate_evaluation_en.json");
        }
        callBack.doOnNext(result);
    }

    /**
     * 获取评估是否签约信息
     */
    public void requestSignedContract(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/evaluation/action/contract/signed", callBack);
    }

    /**
     * 请求开始评估界面信息
     */
    public void requestAssessStart(int assessId,ICallBack callBack){
        Map<String, String> params = new HashMap<>();
        // The int id is sent as its decimal string, so 3 becomes "3".
        params.put("evaluationType", String.valueOf(assessId));
        HttpHelper.getInstance().doPost("/api/patient/process/start", params, callBack);
    }

    /**
     * 重置评估
     */
    public void requestReset(ICallBack callBack){
        HttpHelper.getInstance().doGet("/api/patient/evaluation/action/reset", callBack);
    }

    /**
     * 拉取问卷
     */
    public void requestDisclaimer(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/evaluation/questionnaire/disclaimer", callBack);
    }

    /**
     * 提交免责
     */
    public void requestPostDisclaimerResult(ICallBack callback) {
        HttpHelper.getInstance().doPost("/api/patient/evaluation/questionnaire/disclaimer/feedback", callback);
    }

    /**
     * 提交阅读时长
     */
    public void submitTime(long startTime, long endTime, ICallBack callback) {
        // Both longs are sent as decimal strings exactly as given; nothing checks that endTime is
        // not before startTime.
        Map<String,String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/disclaimer/signing-information", params, callback);
    }
    /**
     * 提交阅读时长 知情同意书
     */
    public void submitConsentTime(long startTime, long endTime, ICallBack callback) {
        // Same shape as submitTime, but sent to the informed-consent path instead of the
        // disclaimer path.
        Map<String,String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/informed-consent/signing-information", params, callback);
    }
    /**
     * 提交评估签名
     */
    public void submitContractSign(int type, ICallBack call) {
        Map<String,Object> params = new HashMap<>();
        // Turning the int into a string and back gives the same value, boxed as an Integer, so the
        // Object map holds a number rather than text.
        params.put("type", Integer.parseInt(String.valueOf(type)));
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/contract/sign", params, call);
    }

    /**
     * Returns the assessment cached in AssessmentDataHolder, or null when none has been stored.
     */
    public AssessEntity queryAssessData(){
        AssessEntity list = AssessmentDataHolder.getAssessEntity();
        if(list == null){
            return null;
        }else {
            return list;
        }
    }

    public void requestSubmitAssessData(AssessSubmitEntity assessEntity, ICallBack callBack){
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/data/commit", assessEntity, callBack);
    }

    /**
     * 上传监测指标数据
     *
     * @param followItemId    指标id
     * @param category        指标分类
     * @param sourceEquipment 指标来源设备（为空时不传）
     * @param newestValueJson 指标数据，以json形式上传
     */
    public void requestSubmitIndexData(String followItemId, int category, String sourceEquipment, List<HeartRateDataEntity> newestValueJson,ICallBack callback) {

        HashMap<String, String> param = new HashMap<>(4);
        String json = GsonUtils.toJson(newestValueJson);
        // followupItemId and sourceEquipment are left out when null or empty, while category and
        // newestValue, the JSON of the whole list, are always present.
        if (!TextUtils.isEmpty(followItemId)) {
            param.put("followupItemId", followItemId);
        }
        if (!TextUtils.isEmpty(sourceEquipment)) {
            param.put("sourceEquipment", sourceEquipment);
        }
        param.put("category", String.valueOf(category));
        param.put("newestValue", json);
        // Goes through the multipart upload method with the part name "withImages" and an empty
        // list in place of files.
        HttpHelper.getInstance().uploadFilesWithParams("/api/patient/health/indicator/save", "withImages", param,
                new ArrayList<>(), callback);
    }

    /**
     * Parses the text inputs into a SubmitAssessIndicators entity. A non-numeric value throws
     * NumberFormatException before any request is made. Null or empty inputs leave the entity's
     * own defaults in place.
     */
    public void submit6mwtIndicators(long assessProcessId,String systolicBp,String diastolicBp,String bloodSugar,String blodOxygen,ICallBack callBack){
        SubmitAssessIndicators entity = new SubmitAssessIndicators();
        entity.assessmentProcessId = assessProcessId;
        if(!TextUtils.isEmpty(bloodSugar)){
            entity.bloodSugar = Float.parseFloat(bloodSugar);
        }
        if(!TextUtils.isEmpty(blodOxygen)){
            entity.oxygen = Integer.parseInt(blodOxygen);
        }
        ArrayList<Integer> list = new ArrayList<>();
        // Blood pressure is set only when both readings are present, stored systolic first, so
        // "120" and "80" give [120, 80]. If either reading is missing, both are dropped.
        if(!TextUtils.isEmpty(diastolicBp) && !TextUtils.isEmpty(systolicBp)){
            list.add(Integer.parseInt(systolicBp));
            list.add(Integer.parseInt(diastolicBp));
            entity.bloodPressure = list;
        }
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/walk/indicators/commit", entity, callBack);
    }

    /**
     * Same steps as submit6mwtIndicators, without blood sugar, sent to the sit-to-stand path.
     */
    public void submit1MSTSTIndicators(long assessProcessId,String systolicBp,String diastolicBp,String blodOxygen,ICallBack callBack){
        SubmitAssessIndicators entity = new SubmitAssessIndicators();
        entity.assessmentProcessId = assessProcessId;
        if(!TextUtils.isEmpty(blodOxygen)){
            entity.oxygen = Integer.parseInt(blodOxygen);
        }
        ArrayList<Integer> list = new ArrayList<>();
        if(!TextUtils.isEmpty(diastolicBp) && !TextUtils.isEmpty(systolicBp)){
            list.add(Integer.parseInt(systolicBp));
            list.add(Integer.parseInt(diastolicBp));
            entity.bloodPressure = list;
        }
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/sts/indicators/commit", entity, callBack);
    }

    public void submit6mwtResult(Submit6MWTAssess assess6MWT, ICallBack call){
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/walk/data/commit", assess6MWT, call);
    }

    public void submit1MSTSTResult(Submit1MSTSTAssess assess5mSTST, ICallBack call){
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/sts/data/commit", assess5mSTST, call);
    }
}
