/*
 * Fetches the plan's group-entry progress by calling HttpHelper.doGet on the progress path with no
 * parameters; the reply goes to the caller's callback.
 */
package cn.quateza.patient.sport.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class RecipelProgressModel  extends BaseModel {
    /**
     * 获取方案进度
     */
    public void getRecipelProgress(ICallBack callback) {
        HttpHelper.getInstance().doGet("/api/patient/process/intogroup/progress", callback);
    }
}
