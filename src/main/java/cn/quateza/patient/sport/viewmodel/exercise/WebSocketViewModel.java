/*
 * Fetches the WebSocket URL through WebSocketModel and stores it in the WebSocketUtils singleton
 * instead of posting it to LiveData; it uses HttpCallBack with onSuccess and onError rather than
 * CommonHttpCallBack.
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;

import cn.quateza.patient.sport.model.WebSocketModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.util.ecg.WebSocketUtils;

public class WebSocketViewModel extends BaseViewModel<WebSocketModel> {


    public WebSocketViewModel(Application application) {
        super(application);
    }

    public void getWebSocketUrl() {
        mModel.getWebSocketUrl(new HttpCallBack<ResponseJson<String>>() {

            @Override
            public void onHideLoad() {

            }

            @Override
            public void onSuccess(ResponseJson<String> my) {
                // A null body leaves whatever URL WebSocketUtils already holds; an error likewise
                // changes nothing.
                if (my.data != null) {
                    String websocketurl = my.data;
                    WebSocketUtils.getInstance().setWebsocketUrl(websocketurl);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }
        });
    }
}
