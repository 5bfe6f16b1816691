/*
 * Links and unlinks the user's WeChat account on one screen. If the screen opens with a nickname
 * and avatar URL in its extras, it shows the bound state at once; otherwise the button sends a
 * WeChat auth request. onNewIntent reads the openId and tokens from a later intent. MyHandler then
 * chains WeChat web API calls (token check, optional refresh, user info), each result re-entering
 * handleMessage under its own code, and finally hands openId, unionId, nickname and avatar to the
 * view model. The view model's LiveData drives setBindedUI and setUnBindUI, which own the isBind
 * flag that the button reads. A long press on the QR image saves a bundled image to the gallery.
 */
package com.renbedex.patient.family.activity.my;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.WXBindEntity;
import com.renbedex.patient.family.uikit.NetworkUtil;
import com.renbedex.patient.family.viewmodel.profile.BindWXViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the router path. The view model type gives mViewModel its bindUser and
 * unBindUser calls.
 */
@Route(path = "/Profile/BindWx")
public class BindWXActivity extends BaseLiveDataActivity<BindWXViewModel> {

    @BindView(cn.quateza.patient.sport.R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btnOpera)
    Button btnOpera;
    @BindView(R.id.llTips)
    LinearLayout llTips;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;


    /**
     * True after setBindedUI and false after setUnBindUI. It starts false, so the button requests
     * authorization until a bound state is shown.
     */
    private boolean isBind;
    /**
     * Intent extra keys read by initStatus. A caller that passes both keys non-empty opens the
     * screen in the bound state.
     */
    public static final String WX_BIND_NICKNAME = "nickname";
    public static final String WX_BIND_HEADIMGURL = "headimgurl";

    /**
     * OAuth values filled from onNewIntent extras and overwritten by a token refresh in MyHandler
     * case 3. They are read when building the next API URL and the final bind entity.
     */
    private String accessToken;
    private String refreshToken;
    private String openId;
    private String unionId;
    private String scope;
    /**
     * Set from the starting intent or from the user-info response; setBindedUI displays whatever
     * these hold.
     */
    private String nickname;
    private String headimgurl;

    /**
     * Created in registWX during onCreate; getToken sends nothing while it is still null.
     */
    private IWXAPI api;
    /**
     * Built in onCreate on the main thread, so its messages and posted Runnables run there. Every
     * sendWxAPI call passes it as the target.
     */
    private MyHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setWhiteColor(getActivity());
        handler = new MyHandler();

        // Bind and unbind results from the view model switch the UI. Both methods ignore the
        // emitted value.
        mViewModel.getBindMutable().observe(this, this::setBindedUI);
        mViewModel.getUnBindMutable().observe(this, this::setUnBindUI);

        initStatus();
        registWX();
        setClick();

    }

    /**
     * Shows the bound state only when both extras are non-empty. If either is missing, the layout
     * stays as inflated and isBind stays false. The view model is not called here.
     */
    private void initStatus() {
        Intent intent = getIntent();
        headimgurl = intent.getStringExtra(WX_BIND_HEADIMGURL);
        nickname = intent.getStringExtra(WX_BIND_NICKNAME);

        if (TextUtils.isEmpty(headimgurl) || TextUtils.isEmpty(nickname)){
            return;
        }

        // Passing null is fine because setBindedUI ignores its argument.
        setBindedUI(null);
    }

    /**
     * Reads OAuth values from a new intent delivered to the running activity. setIntent keeps
     * getIntent in step with it. Without an openId or access token it only shows a toast;
     * otherwise it starts the MyHandler chain with code 2.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openId = intent.getStringExtra("openId");
        unionId = intent.getStringExtra("unionId");
        accessToken = intent.getStringExtra("accessToken");
        refreshToken = intent.getStringExtra("refreshToken");
        scope = intent.getStringExtra("scope");
        if (openId == null || accessToken == null) {
            CustomToastUtil.showToast("请先获取code");
            return;
        }
        // Check whether the access token is still valid
        NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken, openId), 2);
    }


    /**
     * Steps through the WeChat web API chain by message code: 2 is the token check, 3 the refresh
     * result and 4 the user info. Each case parses the bundle string "result" as JSON. A
     * JSONException, for example from a missing key, is logged and ends the chain with nothing
     * bound.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            int errCode;
            int what = msg.what;
            Bundle bundle = msg.getData();
            JSONObject object;
            switch (what) {
                case 2:
                    try {
                        object = new JSONObject(bundle.getString("result"));
                        // Example: errcode 0 goes straight to the user-info call with code 4. Any
                        // other value, say 1, tries a refresh with the stored refreshToken under
                        // code 3.
                        errCode = object.getInt("errcode");
                        if (errCode == 0)
                            NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId), 4);
                        else {
                            String url = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s", "YOUR_WX_APP_ID", refreshToken);
                            NetworkUtil.sendWxAPI(handler, url, 3);
                        }
                    } catch (JSONException e) {
                        LogUtils.e("wx", e.getMessage());
                    }
                    break;
                case 3:
                    try {
                        object = new JSONObject(bundle.getString("result"));
                        // The refreshed values replace the fields, so the user-info call below and
                        // the final bind use the new openId, unionId and token. getString throws
                        // if any key is absent, including unionid, and the chain stops there.
                        openId = object.getString("openid");
                        unionId = object.getString("unionid");
                        accessToken = object.getString("access_token");
                        refreshToken = object.getString("refresh_token");
                        scope = object.getString("scope");
                        NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId), 4);
                    } catch (JSONException e) {
                        LogUtils.e("wx", e.getMessage());
                    }
                    break;
                case 4:
                    try {
                        object = new JSONObject(bundle.getString("result"));
                        // getString throws when headimgurl or nickname is absent, so a partial
                        // profile binds nothing.
                        headimgurl = object.getString("headimgurl");
                        // The JSON string is already decoded text, so the nickname is round-tripped
                        // through UTF-8 only; the getcode result is not used for it.
                        String encode = getcode(object.getString("nickname"));//获取国内编码格式
                        nickname = new String(object.getString("nickname").getBytes("utf-8"), "utf-8");
                        // Posted to the same handler, so the bind runs on the main thread after
                        // this message finishes. The checks still skip the bind when any of the
                        // four values is an empty string.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(openId)
                                        && !TextUtils.isEmpty(unionId)
                                        && !TextUtils.isEmpty(headimgurl)
                                        && !TextUtils.isEmpty(nickname)) {
                                    WXBindEntity wxBindEntity = new WXBindEntity();
                                    wxBindEntity.openId = openId;
                                    wxBindEntity.unionId = unionId;
                                    wxBindEntity.nickname = nickname;
                                    wxBindEntity.headimgurl = headimgurl;
                                    // setBindedUI, observed on the bind LiveData, then shows the
                                    // nickname and avatar stored above.
                                    mViewModel.bindUser(wxBindEntity);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        LogUtils.e("wx", e.getMessage());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.e("wx", e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the WeChat API object and registers the app id with it. The receiver registers the
     * app again whenever the WeChat refresh broadcast arrives.
     */
    private void registWX() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        getActivity().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    private void setClick() {
        RxView.click(ivBack, view -> finish());
        // The action depends on isBind. When bound, it shows a confirm dialog whose confirm button
        // asks the view model to unbind; when unbound, it sends an auth request.
        RxView.click(btnOpera, view -> {
            if (isBind) {
                DialogUtils.blueTwoButton(BindWXActivity.this,
                        getString(com.torsavel.commonlib.R.string.id_1574496698321718),
                        getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653d3),
                        view1 -> {
                            mViewModel.unBindUser();
                        }, true);
            } else {
                getToken();
            }
        });
        // A confirm dialog comes first, and only its confirm path leads to the permission check
        // and the save. Returning true consumes the long press.
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.blueTwoButton(BindWXActivity.this,
                        getString(com.torsavel.commonlib.R.string.id_1574496698321718),
                        getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653d4),
                        view1 -> {
                            requestStoragePermissions();
                        }, true);
                return true;
            }
        });
    }

    private void requestStoragePermissions() {
        // From Android 10 no permission is needed; otherwise write access is checked first and,
        // if it is missing, an explanation dialog is shown before the system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImageToGallery();
        } else {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            LocalPermissionUtils.showPermissionsDialog(getActivity(), com.torsavel.commonlib.R.string.id_permission_storage_write_tips, view -> {
                // The image is saved only when no permission was denied or permanently denied. The
                // error callback does nothing, so a failed request saves nothing and shows no
                // message.
                PermissionHelper.getInstance().requestEach(this, (granted, denied, permanentDenied) -> {
                    if (ListUtils.isEmpty(denied) && ListUtils.isEmpty(permanentDenied)) {
                        saveImageToGallery();
                    }
                }, throwable -> {
                }, permissions);
            });
        }
    }

    /**
     * Decodes the bundled QR image, then uses the MediaStore path on Android 10 and above and the
     * file path below it.
     */
    private void saveImageToGallery() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.torsavel.commonlib.R.mipmap.common_qrcode_gzh);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGalleryQ(this, bitmap);
        } else {
            saveImageToGalleryLegacy(this, bitmap);
        }
    }

    // Android 10 (API 29) and above
    private static void saveImageToGalleryQ(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The file goes to Pictures/<app label> through RELATIVE_PATH. IS_PENDING 1 keeps the row
        // hidden from other apps until the write is done and the flag is reset to 0.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(cn.quateza.patient.sport.R.string.common_label_name));
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        // insert returns null when the row cannot be created; in that case nothing is written and
        // no toast appears.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // PNG is lossless, so the encoder ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
                // Clearing values first means the update changes only IS_PENDING.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
                CustomToastUtil.showToast(context.getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653d5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Below Android 10
    private static void saveImageToGalleryLegacy(Context context, Bitmap bitmap) {
        File picturesDir = new File(Environment.getExternalStorageDirectory(), context.getString(cn.quateza.patient.sport.R.string.common_label_name));
        if (!picturesDir.exists()) picturesDir.mkdirs();
        // A millisecond timestamp gives each save its own name, in the form image_<millis>.png.
        String imageName = "image_" + System.currentTimeMillis() + ".png";
        File imageFile = new File(picturesDir, imageName);

        try {
            OutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // The file is registered and the toast shown only after the write succeeds.
            addImageToGallery(context, imageFile.getAbsolutePath());
            CustomToastUtil.showToast(context.getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653d5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a MediaStore row that points at the file by path and asks the media scanner to scan it,
     * so gallery apps list the image.
     */
    private static void addImageToGallery(Context context, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
    }

    /**
     * Builds a WeChat SendAuth request for the snsapi_userinfo scope with a fixed state value.
     * Nothing is sent if api is null.
     */
    private void getToken() {
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "none";
        if (api != null) api.sendReq(request);
    }

    /**
     * Shows the bound state. It sets isBind, shows the nickname and avatar only when they are
     * non-empty (otherwise leaving what is already shown), restyles the button and shows the tips.
     */
    private void setBindedUI(Object o) {
        isBind = true;
        if (!TextUtils.isEmpty(nickname)) {
            tvStatus.setText(nickname);
        }
        if (!TextUtils.isEmpty(headimgurl)) {
            GlideImageUtils.displayImage(BindWXActivity.this, headimgurl, ivIcon);
        }
        btnOpera.setText(getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653ca));
        btnOpera.setBackground(getDrawable(com.torsavel.commonlib.R.drawable.common_bg_frame_corner_40_gray));
        btnOpera.setTextColor(getResources().getColor(com.torsavel.commonlib.R.color.common_333333_color));
        llTips.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the screen to the unbound state with the default icon and status text and hides the
     * tips. The stored nickname and headimgurl fields are left unchanged.
     */
    private void setUnBindUI(Object o) {
        isBind = false;
        tvStatus.setText(getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653c8));
        ivIcon.setImageResource(R.mipmap.profile_setting_wx);
        btnOpera.setText(getString(com.torsavel.commonlib.R.string.id_655c5fa0e4b0b1563e5653c9));
        btnOpera.setBackground(getDrawable(com.torsavel.commonlib.R.drawable.common_bg_corner_40_red));
        btnOpera.setTextColor(getResources().getColor(R.color.common_white_color));
        llTips.setVisibility(View.GONE);
    }

    // Returns the first charset that round-trips the string unchanged, or "" if none does
    private static String getcode(String str) {
        // The first match wins, so order matters. Example: an ASCII name such as "Tom" round-trips
        // in GB2312 and returns "GB2312". A name containing an emoji fails GB2312 and ISO-8859-1
        // and first matches UTF-8.
        final String[] encodes = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
        String result = "";
        for (String code : encodes) {
            try {
                // An unsupported charset or a null str throws here and that entry is skipped, so
                // null ends with the initial result.
                if (str.equals(new String(str.getBytes(code), code))) {
                    result = code;
                    break;
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int initContentView() {
        return R.layout.profile_activity_bindwx;
    }
}
