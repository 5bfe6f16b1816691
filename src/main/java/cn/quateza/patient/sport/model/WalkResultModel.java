/*
 * Turns raw form strings from a six-minute walk test or a one-minute sit-to-stand test into a
 * SubmitWalkResult and posts it through the HttpHelper singleton, and the server reply goes to the
 * given ICallBack. Both methods follow the same steps: copy the process id, copy the symptom data
 * only when it is present, parse the numeric strings, and nest the vital signs in a
 * WalkResultIndicators object only if at least one of them was entered. The sit-to-stand variant
 * skips distance and blood sugar and posts to its own endpoint.
 */
package cn.quateza.patient.sport.model;

import android.text.TextUtils;

import cn.quateza.patient.sport.entity.assess.SubmitWalkResult;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.utilslibrary.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 六分钟走、1分钟站起坐下测试提交数据
 */
public class WalkResultModel extends BaseModel {

    /**
     * A blank string leaves the matching field unset; a non-numeric string throws
     * NumberFormatException while parsing, before any request is sent.
     */
    public void submitWalkResult(long assessmentProcessId,  String distance,
                                     String systolic, String diastolic,
                                     String bloodSugar, String oxygen,
                                     List<Long> symptomList,
                                     String otherSymptom,
                                     ICallBack back) {
        SubmitWalkResult  result=new SubmitWalkResult();
        result.assessmentProcessId=assessmentProcessId;
        if(!TextUtils.isEmpty(distance)){
            // The distance is parsed as a whole number, so "420" gives 420 but "420.5" throws.
            result.distance=Long.parseLong(distance);
        }
        if(!ListUtils.isEmpty(symptomList)){
            result.symptomList=symptomList;
        }
        if(!TextUtils.isEmpty(otherSymptom)){
            result.otherSymptom=otherSymptom;
        }
        if(!TextUtils.isEmpty(diastolic)||!TextUtils.isEmpty(systolic) || !TextUtils.isEmpty(bloodSugar)||!TextUtils.isEmpty(oxygen)){
            // WalkResultIndicators is an inner class, so it needs an enclosing SubmitWalkResult
            // instance before it can be created.
            SubmitWalkResult.WalkResultIndicators indicators=new SubmitWalkResult().new WalkResultIndicators();
            if(!TextUtils.isEmpty(bloodSugar)){
                indicators.bloodSugar=Float.parseFloat(bloodSugar);
            }
            if(!TextUtils.isEmpty(oxygen)){
                indicators.oxygen=Integer.parseInt(oxygen);
            }
            ArrayList<Integer> list=new ArrayList<>();
            // Blood pressure is sent only as a pair, systolic first: "120" and "80" give [120,
            // 80]. With just one of the two, the list goes unused, while the other indicators are
            // still sent.
            if(!TextUtils.isEmpty(diastolic)&&!TextUtils.isEmpty(systolic)){
                list.add(Integer.parseInt(systolic));
                list.add(Integer.parseInt(diastolic));
                indicators.bloodPressure=list;
            }
            result.indicators=indicators;
        }

        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/walk/commit", result, back);
    }

    public void submit1MSTSTResult(long assessmentProcessId,
                                 String systolic, String diastolic,
                                 String oxygen,
                                 List<Long> symptomList,
                                 String otherSymptom,
                                 ICallBack back) {
        SubmitWalkResult  result=new SubmitWalkResult();
        result.assessmentProcessId=assessmentProcessId;
        if(!ListUtils.isEmpty(symptomList)){
            result.symptomList=symptomList;
        }
        if(!TextUtils.isEmpty(otherSymptom)){
            result.otherSymptom=otherSymptom;
        }
        // This test has no blood sugar. The oxygen value is parsed as an int, so "97.5" would
        // throw.
        if(!TextUtils.isEmpty(diastolic)||!TextUtils.isEmpty(systolic) || !TextUtils.isEmpty(oxygen)){
            SubmitWalkResult.WalkResultIndicators indicators=new SubmitWalkResult().new WalkResultIndicators();

            if(!TextUtils.isEmpty(oxygen)){
                indicators.oxygen=Integer.parseInt(oxygen);
            }
            ArrayList<Integer> list=new ArrayList<>();
            if(!TextUtils.isEmpty(diastolic)&&!TextUtils.isEmpty(systolic)){
                list.add(Integer.parseInt(systolic));
                list.add(Integer.parseInt(diastolic));
                indicators.bloodPressure=list;
            }
            result.indicators=indicators;
        }
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/sts/commit", result, back);

    }
}
