/*
 * Receives WeChat's replies to this app's requests. A successful sign-in's code is sent to
 * WeChat's token endpoint, and the JSON reply is turned into extras for BindWXActivity. Every
 * other reply, and any intent WeChat does not recognise, just closes the screen. The network
 * answer arrives later on the main looper, after this activity has already finished, so the
 * follow-up uses only the application context.
 */
package com.torvania.app.patient.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torsavel.android.utilslibrary.LogUtils;
import com.renbedex.patient.family.activity.my.BindWXActivity;
import com.renbedex.patient.family.uikit.NetworkUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's SDK hands its answers to this class of the app's package. The code of a sign-in that
 * BindWXActivity asked for is exchanged for WeChat's token, which goes on to BindWXActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handle runs, because handleIntent dispatches the reply
        // to onReq or onResp through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest reply when the activity
        // is reused.
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent that is not WeChat's closes the screen at once.
     */
    private void handle(Intent intent) {
        // handleIntent returns false for an intent it cannot read.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not served, so the screen only closes.
        finish();
    }

    /**
     * A refused or cancelled sign-in only closes the screen.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only an authorization reply with ERR_OK carries a code. Any other type or error code
        // skips the exchange.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Captured now because the activity finishes at the end of this method, before the
            // network reply comes.
            Context context = getApplicationContext();
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", ((SendAuth.Resp) resp).code);
            // Returning true from toBindWX marks the message as handled. The request itself runs
            // outside this activity, which closes immediately.
            NetworkUtil.sendWxAPI(new Handler(Looper.getMainLooper(), msg -> toBindWX(context, msg)), url, 1);
        }
        finish();
    }

    /**
     * The bind screen that asked for the sign-in gets the token in its onNewIntent.
     */
    private static boolean toBindWX(Context context, Message msg) {
        try {
            // A missing "result" or a reply lacking any of the five keys throws JSONException. The
            // bind screen is then not started and the error is only logged.
            JSONObject object = new JSONObject(msg.getData().getString("result"));
            // NEW_TASK is required to start an activity from the application context. CLEAR_TOP
            // with SINGLE_TOP reuses an existing BindWXActivity and removes the screens above it.
            Intent intent = new Intent(context, BindWXActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("openId", object.getString("openid"))
                    .putExtra("unionId", object.getString("unionid"))
                    .putExtra("accessToken", object.getString("access_token"))
                    .putExtra("refreshToken", object.getString("refresh_token"))
                    .putExtra("scope", object.getString("scope"));
            context.startActivity(intent);
        } catch (JSONException e) {
            LogUtils.e("wx", e.getMessage());
        }
        return true;
    }
}
