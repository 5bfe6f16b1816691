/*
 * Sends a manually recorded assessment: requestSubmitAssessData passes the whole
 * AssessSubmitEntity to HttpHelper's doPost on the data commit path, and the reply comes back
 * through the caller's ICallBack.
 */
package cn.quateza.patient.sport.model;

import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class AssessManuallyRecordModel extends BaseModel {
    public AssessManuallyRecordModel(){

    }
    public void requestSubmitAssessData(AssessSubmitEntity assessEntity, ICallBack callBack){
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/data/commit", assessEntity, callBack);
    }
}
