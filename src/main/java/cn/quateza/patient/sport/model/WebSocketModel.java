/*
 * Requests the ECG WebSocket endpoint with an HTTP GET and hands the response, unprocessed, to the
 * supplied callback.
 */
package cn.quateza.patient.sport.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class WebSocketModel extends BaseModel {


    public void getWebSocketUrl(ICallBack callback) {
        HttpHelper.getInstance().doGet("/api/patient/practice/websocket/endpoint/ecg", callback);
    }

}
