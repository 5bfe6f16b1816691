package com.torsavel.commonlib.util.ecg;

import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSocketUtilsTest {

    @Test
    public void streamsEcgFramesToTheEndpointTheBackendNames() throws Exception {
        BackendRule.start();
        BackendRule.signIn("13800000009");
        HttpHelper.getInstance().doGet("/api/patient/practice/websocket/endpoint/ecg", new HttpCallBack<ResponseJson<String>>() {
            @Override
            public void onSuccess(ResponseJson<String> result) {
                WebSocketUtils.getInstance().setWebsocketUrl(result.data);
            }
        });
        BackendRule.await(() -> WebSocketUtils.getInstance().getWebsocketUrl() != null);
        WebSocketUtils.getInstance().initSocket();
        BackendRule.await(WebSocketUtils::isSocketOpen);
        WebSocketUtils.getInstance().sendMessage("{\"patientID\":\"p\",\"deviceMAC\":\"ECG_1\",\"ECG\":{\"heartRate\":72,\"data\":[1,2]}}");
        WebSocketUtils.getInstance().closeSocket();
        BackendRule.await(() -> Backend.log().stream().anyMatch(line -> line.contains("1 frame(s), last heart rate 72")));
    }
}
