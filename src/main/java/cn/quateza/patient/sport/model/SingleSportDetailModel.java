/*
 * Sends one GET for a session's report, with the exercise id as its only query parameter, and
 * leaves the reply to the given callback.
 */
package cn.quateza.patient.sport.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.commonlib.common.UrlPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the report of one exercise session.
 */
public class SingleSportDetailModel extends BaseModel {

    /**
     * 获取单次运动详情. flag marks a report opened right after the session; the server is asked
     * the same either way.
     */
    public void requestDetail(String exerciseId, boolean flag, ICallBack callBack) {
        // Sized for the single exerciseId entry.
        Map<String, String> params = new HashMap<>(1);
        params.put("exerciseId", exerciseId);
        // The reply goes to callBack; nothing in this method reads it.
        HttpHelper.getInstance().doGet(UrlPath.URL_EXERCISE_SINGLE_DETAIL_PATH, params, callBack);
    }
}
