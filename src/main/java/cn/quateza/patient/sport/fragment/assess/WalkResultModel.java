/*
 * Builds the request body for a walk assessment result from the raw form strings and posts it,
 * reporting the outcome through the given callback.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.text.TextUtils;

import cn.quateza.patient.sport.entity.assess.SubmitWalkResult;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.utilslibrary.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WalkResultModel extends BaseModel {


    /**
     * 提交运动评估数据
     */
    public void submitWalkResult(long assessmentProcessId, String distance, String dia, String sys, String glucose, String sp02,
                                 List<Long> symptomList, String others, ICallBack iCallBack) {

        SubmitWalkResult submitWalkResult = new SubmitWalkResult();
        submitWalkResult.assessmentProcessId = assessmentProcessId;
        // Optional parts are set only when non-empty, so blank inputs stay at the object's
        // defaults. Distance must parse as a whole number.
        if (!TextUtils.isEmpty(distance)) {
            submitWalkResult.distance = Long.parseLong(distance);
        }
        if (!ListUtils.isEmpty(symptomList)) {
            submitWalkResult.symptomList = symptomList;
        }
        if (!TextUtils.isEmpty(others)) {
            submitWalkResult.otherSymptom = others;
        }

        //如果任何一个血压，血糖，血氧数据不为空，则发送评估数据
        if (!TextUtils.isEmpty(sys) || !TextUtils.isEmpty(dia) || !TextUtils.isEmpty(glucose) || !TextUtils.isEmpty(sp02)) {

            // The indicators object is created only when at least one of the four readings is
            // present. Its class is an inner class that needs an enclosing instance, which is why
            // a separate SubmitWalkResult is created here.
            SubmitWalkResult.WalkResultIndicators indicators = new SubmitWalkResult().new WalkResultIndicators();

            if (!TextUtils.isEmpty(glucose)) {
                indicators.bloodSugar = Float.parseFloat(glucose);
            }
            if (!TextUtils.isEmpty(sp02)) {
                indicators.oxygen = Integer.parseInt(sp02);
            }

            //只有高压和低压都不为空才构建血压指标数据
            List<Integer> bloodPresses = new ArrayList<>();
            // Blood pressure is sent only as a pair, ordered dia then sys. For example, sys "120",
            // dia "" and sp02 "98" produce indicators with oxygen 98 and no bloodPressure.
            if (!TextUtils.isEmpty(sys) && !TextUtils.isEmpty(dia)) {

                bloodPresses.add(Integer.parseInt(dia));
                bloodPresses.add(Integer.parseInt(sys));
                indicators.bloodPressure = bloodPresses;

            }

            submitWalkResult.indicators = indicators;
        }
        // The call hands the body and callback to HttpHelper; the callback receives the response.
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/walk/commit", submitWalkResult, iCallBack);
    }

}
