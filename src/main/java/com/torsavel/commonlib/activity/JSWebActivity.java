/*
 * Shows a web page in a JavaScript-bridge WebView and turns the page's bridge messages into native
 * actions. onCreate injects the routed extras and resolves the url, prefixing relative paths with
 * the API base URL. It then configures the WebView and either waits for camera and microphone
 * permissions (live pages) or loads at once. loadHtml sends PDFs to a download-then-pdf.js path;
 * for other pages it loads the url and installs the bridge handler and chrome client. Bridge
 * messages arrive as JSEntity and are dispatched by rel in excuteJS. File-chooser callbacks wait
 * in fields until onActivityResult with request code 100, and BLE heart-rate results are pushed to
 * the page while isNeedHeartRate is set.
 */
package com.torsavel.commonlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.commonlibrary.rxpermissions.interf.PermissionCallback;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.download.DownloadCallBack;
import com.torsavel.android.httplibrary.sign.HttpSignHeader;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.jsbridge.bridge.CallBackFunction;
import com.torsavel.android.jsbridge.bridge.DefaultHandler;
import com.torsavel.android.jsbridge.bridge.IWebViewCallback;
import com.torsavel.android.jsbridge.bridge.WebViewHandler;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.R2;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.entity.web.JSDialogEntity;
import com.torsavel.commonlib.entity.web.JSEntity;
import com.torsavel.commonlib.entity.web.JSImageEntity;
import com.torsavel.commonlib.entity.web.JSRouteEntity;
import com.torsavel.commonlib.entity.web.JSSignEntity;
import com.torsavel.commonlib.entity.web.JSStatusEntity;
import com.torsavel.commonlib.entity.web.JSTitleEntity;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The same "/Common/Web" path is rebuilt by onReload and by js.openView to open another instance
 * of this page.
 */
@Route(path = "/Common/Web")
public class JSWebActivity extends BaseLiveDataActivity {

    /**
     * Injected from the "title" extra. onCreate reads the extra again if this is still empty.
     * downLoadPDF reuses it as the cached file name when it contains ".pdf".
     */
    @Autowired(name = WEBVIEW_TITLE)
    public String mTitle;
    /**
     * When true, loadHtml loads the url without the signed base headers.
     */
    @Autowired(name = WEBVIEW_NO_HEADER)
    public boolean isNoHeader;
    /**
     * Not injected. onCreate sets it from the "url" extra. It is also the reference host that
     * isTrustedPage compares against.
     */
    public String url;
    /**
     * Back-navigation target used by nextPage; empty means the page simply finishes.
     */
    @Autowired(name = WEBVIEW_BACK_ROUTE)
    public String route;
    /**
     * Shows the skip button only when PageOperationUtil.isNormalUser() is also true, as checked in
     * setRightBtn.
     */
    @Autowired(name = EXTRA_BOOLEAN_SHOW_SKIP)
    public boolean isShowSkip;

    @BindView(R2.id.tvSkip)
    TextView tvSkip;
    @BindView(R2.id.webView)
    BridgeWebView webView;

    public static final String EXTRA_BOOLEAN_SHOW_SKIP = "extra_boolean_show_skip";

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    public static final String WEBVIEW_NO_HEADER = "webview_no_header";
    public static final String WEBVIEW_TITLE = "title";
    public static final String WEBVIEW_URL = "url";
    public static final String WEBVIEW_BACK_ROUTE = "webViewBackRoute";

    /**
     * Status codes the page sends with js.questionnaireFinished. Value 5 has no branch, so it
     * falls to the default home navigation.
     */
    private final int PAGE_OPERATION_CONTINUE = 1;
    private final int PAGE_OPERATION_MAIN = 2;
    private final int PAGE_OPERATION_FINISH = 3;
    private final int PAGE_OPERATION_REAPPRAISAL_RESULT = 4;
    private final int PAGE_OPERATION_PROGRESS_CONTINUE = 6;
    private final int PAGE_OPERATION_PROGRESS_BACK = 7;
    private final int USER_TYPE_NORMAL = 1;
    //发送数据到H5的字段
    private String handlerName = "IntentRedirectInterface";

    /**
     * A non-null mCustomView means a fullscreen video view is showing. onShowCustomView rejects a
     * second view until onHideCustomView clears it.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    @BindView(R2.id.flWeb)
    FrameLayout flWeb;
    @BindView(R2.id.rlTitle)
    RelativeLayout rlTitle;

    public static final String EXTRA_VIDEO_LIST = "videoArray";
    public static final String PDF_SUFFIX = ".pdf";

    /**
     * Pending chooser callbacks, one per WebView API style. The chrome client sets one, and
     * onActivityResult answers it and nulls it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;

    public static final String EXTRA_CURRENT_POSITION = "currentIndex";

    /**
     * 1-首测，2-复测
     */
    public static final int ASSESS_EVALUATION_TYPE_FIRST = 1;
    public static final int ASSESS_EVALUATION_TYPE_REAPPRAISAL = 2;
    /**
     * Only onReload does work. It finishes this page and reopens the same route with the same url,
     * title and back route. The no-header and skip flags are not passed on, so the new page uses
     * the defaults for those.
     */
    private CommonHttpCallBack callBack = new CommonHttpCallBack() {
        @Override
        public void onReload() {
            finish();
            ARouter.getInstance().build("/Common/Web")
                    .withString(WEBVIEW_URL, url)
                    .withString(WEBVIEW_TITLE, mTitle)
                    .withString(WEBVIEW_BACK_ROUTE, route)
                    .navigation(getActivity());
        }

        @Override
        public void onHideLoad() {
        }

        @Override
        public void isError(String errorMsg) {
        }

        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void isSuccess(ResponseJson data) {
        }
    };


    @Override
    protected int initContentView() {
        // Tablets get the landscape layout; both layouts must contain the ids bound below.
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.common_activity_webview_land;
        } else {
            return R.layout.common_activity_webview;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);

        // Injection must run before mTitle, route and the flags are read below, because it
        // overwrites them from the extras.
        ARouter.getInstance().inject(this);
        BluetoothDeviceManager.getInstance().init(BaseApplication.getAppContext(), Utils.getInstance().getIsDebug(), "ble_log");
        tvTitle = findViewById(R.id.tvTitle);
        // The back icon goes through nextPage, the same path as the system back button.
        RxView.click(findViewById(R.id.ivBack), new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                nextPage();
            }
        });

        url = getIntent().getStringExtra(WEBVIEW_URL);
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getIntent().getStringExtra(WEBVIEW_TITLE);
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ApiServiceFactory.getInstance().getBaseUrl() + url;
        }
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        setRightBtn();
        initView();
        // Live-class and game-test pages need camera and microphone, so loading waits on
        // requestLivePermissions; every other page loads immediately.
        if (!TextUtils.isEmpty(url) && (url.contains("/patient-web/site/#/liveClass")
                || url.contains("https://h5-games.example/dev/h5web/gametest/index.html"))) {
            //直播页面
            requestLivePermissions();
        } else {
            loadHtml();
        }
        setOnClick();

    }

    /**
     * Loads at once when camera, record-audio and modify-audio-settings are all granted.
     * Otherwise, on API 23 and above, it shows an explanation dialog whose button starts the
     * runtime request.
     */
    private void requestLivePermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        final boolean hasCamera = cameraPermission == PackageManager.PERMISSION_GRANTED;
        int recordPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        final boolean hasRecord = recordPermission == PackageManager.PERMISSION_GRANTED;
        int modifyPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        final boolean hasModify = modifyPermission == PackageManager.PERMISSION_GRANTED;
        if (!hasCamera || !hasRecord || !hasModify) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocalPermissionUtils.showPermissionsDialog(this, R.string.id_permission_live_tips, view -> requestPermissions());
            }
        } else {
            loadHtml();
        }
    }

    /**
     * Requests all three permissions together. The page loads only if none was denied, whether
     * once or forever; otherwise it stays unloaded with no message.
     */
    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        PermissionHelper.getInstance().requestEach(this, new PermissionCallback() {
            @Override
            public void onComplete(List<String> granted, List<String> anyDenied, List<String> deniedForever) {
                if (ListUtils.isEmpty(anyDenied) && ListUtils.isEmpty(deniedForever)) {
                    loadHtml();
                }
            }
        }, permissions);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    private void setRightBtn() {
        if (PageOperationUtil.isNormalUser() && isShowSkip) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
    }

    private void setOnClick() {
        RxView.click(tvSkip, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                ARouter.getInstance().build("/Main/Home").navigation();
                finish();
            }
        });
    }

    /**
     * Enables JavaScript and DOM storage and allows file access. It stops file URLs from reading
     * other files or other origins, and uses the default cache mode. It appends a marker and the
     * device manufacturer to the default user agent. On Lollipop and above it refuses mixed HTTP
     * content on HTTPS pages.
     */
    private void initView() {
        webView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " Torsavel " + DeviceInfoUtils.getDeviceManufacturer());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFixedFontSize(100);
        // A text zoom of 100 percent keeps page text at its designed size whatever the system font
        // scale is.
        webView.getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Returns early when the WebView is not bound. A url ending in ".pdf" is downloaded and shown
     * through the bundled viewer instead of being loaded directly.
     */
    private void loadHtml() {
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url) && url.endsWith(PDF_SUFFIX)) {
            downLoadPDF(url);
            return;
        }
        // The loading indicator is cleared when progress reaches 100 in onProgressChanged, or when
        // the page sends js.closeLoading.
        setProgressVisible(true);
        if (isNoHeader) {
            webView.loadUrl(url);
        } else {
            // The signed base headers are attached to this top-level request only.
            webView.loadUrl(url, HttpSignHeader.getBaseHeaders(null));
        }
        // The bridge handler and chrome client are installed after loadUrl, on every call, so a
        // repeated call replaces them.
        setHandler();
    }

    private void setHandler() {
        // Each bridge message is parsed from JSON into a JSEntity and handed to excuteJS with the
        // page's reply callback. The same handlerName is used by sendDataToH5 to push data the
        // other way.
        WebViewHandler webViewHandler = new WebViewHandler(new IWebViewCallback() {
            @Override
            public void getData(String json, CallBackFunction cf) {
                JSEntity jsEntity = GsonUtils.toDomain(json, JSEntity.class);
                excuteJS(cf, jsEntity);
            }
        });

        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler(handlerName, webViewHandler);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getOrigin() != null && isTrustedPage(request.getOrigin().toString())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 marks the page as fully loaded and hides the indicator shown by
                // loadHtml.
                if (newProgress == 100 && getActivity() instanceof JSWebActivity) {
                    hideLoading();
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .create()
                        .show();

                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.confirm();
                return super.onJsPrompt(view, url, message, message, result);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            // legacy file upload callback (hidden method)
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older WebViews pass a single-Uri callback. It is kept in mUploadCallbackBelow,
                // and onActivityResult answers it before any Lollipop-style callback.
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this class now owns filePathCallback;
                // chooseAbove delivers the result and clears the field.
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            //视频播放相关的方法

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // If a custom view is already showing, the new one is dismissed at once through
                // its own callback, so only one fullscreen view exists.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                // The video view is added to flWeb and brought in front of the page. The landscape
                // request then triggers onConfigurationChanged, which enters fullscreen and hides
                // the title bar.
                flWeb.addView(mCustomView);
                flWeb.setVisibility(View.VISIBLE);
                flWeb.bringToFront();
                //设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Does nothing when no custom view is showing. Otherwise it removes the view and
                // nulls the field so the next onShowCustomView is accepted. It then notifies the
                // stored callback and requests portrait.
                if (mCustomView == null)
                    return;
                mCustomView.setVisibility(View.GONE);
                flWeb.removeView(mCustomView);
                mCustomView = null;
                flWeb.setVisibility(View.GONE);
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each orientation clears the opposite window flag before adding its own, so only one of
        // the two fullscreen flags is set. The title bar is shown only in portrait.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//不是全屏显示
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                rlTitle.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rlTitle.setVisibility(View.GONE);
                break;
        }
    }

    private void takePhoto() {
        // With read-storage permission granted, the picker opens immediately. Otherwise, on API 23
        // and above, a non-cancelable one-button dialog explains the need, and its button starts
        // requestAlbumPermission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonDialog dialog = DialogUtils.createOneButton(this, getString(R.string.id_permission_dialog_tips), getString(R.string.id_permission_storage_read_tips),
                    view -> requestAlbumPermission());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    private void requestAlbumPermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Opens the picker only if the permission was neither denied nor denied forever; otherwise
        // it shows a toast.
        PermissionHelper.getInstance().requestEach(this, new PermissionCallback() {
            @Override
            public void onComplete(List<String> granted, List<String> anyDenied, List<String> deniedForever) {
                if (ListUtils.isEmpty(anyDenied) && ListUtils.isEmpty(deniedForever)) {
                    openAlbum();
                } else {
                    CustomToastUtil.showToast(getString(R.string.id_63194abfe4b0c9cb9eff0da0));
                }
            }
        }, permissions);
    }

    private void openAlbum() {
        String[] mimeTypes = {"image/*", "video/*"};
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 100);
    }

    private void downLoadPDF(String filePath) {
        try {
            // The url is decoded before use, so the decoded string is both the download address
            // and the source of the file name. For example, ".../a%20b.pdf" becomes ".../a b.pdf".
            filePath = (URLDecoder.decode(filePath, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String fileName = "";
        // A title containing ".pdf" becomes the cache file name, and an existing file with that
        // name is opened without downloading again.
        if (!TextUtils.isEmpty(mTitle) && mTitle.contains(PDF_SUFFIX)) {
            fileName = mTitle;
        }
        StringBuffer buffer = new StringBuffer();
        // The target directory is the app's external files directory followed by "/PDF/", and it
        // is used for both the cache check and the download.
        buffer.append(getExternalFilesDir(null)).append(File.separator).append("PDF").append(File.separator);
        if (!TextUtils.isEmpty(fileName) && FileUtils.isExistInSDCard(buffer.toString() + fileName)) {
            openPDF(new File(buffer.toString() + fileName));
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            // Without a pdf title the file takes its name from the url and is downloaded again.
            fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        }

        setProgressVisible(true);
        HttpHelper.getInstance().downloadFile(filePath, fileName, buffer.toString(), new DownloadCallBack() {
            @Override
            public String setTag() {
                // Tags the download with this activity instance's toString value.
                return JSWebActivity.this.toString();
            }

            @Override
            public void onError(String msg) {
                setProgressVisible(false);
                ToastUtils.showToast("downLoadPDF Error");
            }

            @Override
            public void onCompleted(long totalSize, String path) {
                setProgressVisible(false);
                // Opens the file at the path the downloader reports, not at a path built here.
                openPDF(new File(path));
            }

            @Override
            public void onSuccess(long currentReadied, long totalSize, float speed, String path) {
                //加载中
            }

        });
    }

    private void openPDF(File file) {
        // Loads the bundled pdf.js viewer from the assets, passing the absolute path as its "file"
        // parameter. It does nothing if the file is missing or the WebView is gone.
        if (file.exists() && webView != null) {
            webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + file.getAbsolutePath());
        }
    }

    private boolean isTrustedPage(String pageUrl) {
        // Returns false when either url is empty, and also when the launch url has no host.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    private void excuteJS(final CallBackFunction cf, JSEntity jsEntity) {
        // A null entity is ignored, as is any rel that matches no branch. Most branches turn data
        // back into JSON and parse it into the branch's own entity class.
        if (jsEntity == null) {
            return;
        }
        if (jsEntity.rel.equals("js.getHeader")) {//token验证获取
            JSSignEntity jsSignEntity = GsonUtils.toDomain(GsonUtils.toJson(jsEntity.data), JSSignEntity.class);
            // Signs only when the WebView's current page is on the same host as the launch url.
            // The sign headers are built from the request method, the path of the given url and
            // its query string, then returned to the page as JSON. In any other case the page gets
            // no reply.
            if (jsSignEntity != null && webView != null && isTrustedPage(webView.getUrl())) {
                Uri uri = Uri.parse(jsSignEntity.getUrl());
                Map<String, String> signEntityMap = HttpSignHeader.getSignHeaders(jsSignEntity.getMethod(), uri.getPath(), jsSignEntity.getQueryString());
                String signEntityString = GsonUtils.toJson(signEntityMap);
                if (cf != null) {
                    cf.onCallBack(signEntityString);
                }
            }

        } else if (jsEntity.rel.equals("js.openView")) {
            JSRouteEntity jsRouteEntity = GsonUtils.toDomain(GsonUtils.toJson(jsEntity.data), JSRouteEntity.class);
            // 页面跳转
            if (jsRouteEntity != null) {
                String route = jsRouteEntity.getRoute();
                if (!TextUtils.isEmpty(route)) {
                    Map<String, String> params = jsRouteEntity.getParams();
                    // When params are present, web routes get url, title and back route as extras,
                    // and course preview gets the "videoArray" value. Without params, or for any
                    // other route, this falls through to plain navigation.
                    if (params != null) {
                        if (route.contains("/Common/Web")) {
                            ARouter.getInstance().build(Uri.parse(route))
                                    .withString(WEBVIEW_URL, params.get("url"))
                                    .withString(WEBVIEW_TITLE, params.get("title"))
                                    .withString(WEBVIEW_BACK_ROUTE, params.get("webViewBackRoute"))
                                    .navigation();
                            return;
                        } else if (route.contains("/Assess/CoursePreview")) {
                            // 进入课程页面需要传递的参数
                            ARouter.getInstance().build(Uri.parse(route))
                                    .withSerializable(EXTRA_VIDEO_LIST, params.get("videoArray"))
                                    .navigation(getActivity());
                            return;
                        }
                    }
                    ARouter.getInstance().build(Uri.parse(route)).navigation(getActivity(), new FragmentNavigationCallback(true));
                }
            }
        } else if (jsEntity.rel.equals("js.setTitle")) {
            if (rlTitle == null) {
                return;
            }
            // Title, text colour and background colour are each optional and applied on their own.
            // Colours must be strings Color.parseColor accepts, such as "#RRGGBB", and the
            // background colour also tints the status bar.
            JSTitleEntity jsTitleEntity = GsonUtils.toDomain(GsonUtils.toJson(jsEntity.data), JSTitleEntity.class);
            if (jsTitleEntity != null && !TextUtils.isEmpty(jsTitleEntity.title)) {
                tvTitle.setText(jsTitleEntity.title);
            }
            if (jsTitleEntity != null && !TextUtils.isEmpty(jsTitleEntity.titleColor)) {
                tvTitle.setTextColor(Color.parseColor(jsTitleEntity.titleColor));
            }
            if (jsTitleEntity != null && !TextUtils.isEmpty(jsTitleEntity.bgColor)) {
                rlTitle.setBackgroundColor(Color.parseColor(jsTitleEntity.bgColor));
                StatusBarUtils.setColor(this, Color.parseColor(jsTitleEntity.bgColor));
            }
        } else if (jsEntity.rel.equals("js.questionnaireFinished")) {
            if (jsEntity.data != null) {
                // The status picks the next screen. For example, status 4 opens the reappraisal
                // result with the entity's text as KEY_PARAMS, and status 6 asks PageOperationUtil
                // for the next progress step.
                JSStatusEntity jsStatusEntity = GsonUtils.toDomain(GsonUtils.toJson(jsEntity.data), JSStatusEntity.class);
                if (jsStatusEntity == null) { // 打开首页
                    ARouter.getInstance().build("/Main/Home").navigation();
                } else if (jsStatusEntity.status == PAGE_OPERATION_CONTINUE) { // 打开评估中心
                    ARouter.getInstance().build("/Assess/Disclaimer").navigation(getActivity(), new FragmentNavigationCallback(true));
                } else if (jsStatusEntity.status == PAGE_OPERATION_FINISH) { // 评估结束返回首页
                    finish();
                } else if (jsStatusEntity.status == PAGE_OPERATION_MAIN) { // 打开首页
                    ARouter.getInstance().build("/Main/Home").navigation();
                } else if (jsStatusEntity.status == PAGE_OPERATION_REAPPRAISAL_RESULT) { // 未达标结果页面
                    ARouter.getInstance().build("/Assess/ReappraisalResult")
                            .withString("KEY_PARAMS", jsStatusEntity.text)
                            .navigation(getActivity(), new FragmentNavigationCallback());
                } else if (jsStatusEntity.status == PAGE_OPERATION_PROGRESS_CONTINUE) { // 系统课程
                    PageOperationUtil.getNextProgerss(this);
                } else if (jsStatusEntity.status == PAGE_OPERATION_PROGRESS_BACK) { // 系统课程关闭
                    finish();
                } else { // 默认打开首页
                    ARouter.getInstance().build("/Main/Home").navigation();
                }
            }
            // Runs after every branch, including when data is null, so this page always closes
            // after js.questionnaireFinished.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (jsEntity.rel.equals("js.logout")) //退出登录
        {
            UserUtils.getInstance().existAndLogin();
        } else if (jsEntity.rel.equals("js.showLoading")) {
            setProgressVisible(true);
        } else if (jsEntity.rel.equals("js.closeLoading")) {
            setProgressVisible(false);
        } else if (jsEntity.rel.equals("js.reAssess")) {
            // Starts a new assessment as a reappraisal, passing type 2.
            ARouter.getInstance().build("/Assess/BeginAssess").withInt("KEY_PARAMS", ASSESS_EVALUATION_TYPE_REAPPRAISAL).navigation(getActivity(), new FragmentNavigationCallback(true));
        } else if (jsEntity.rel.equals("js.toast")) {
            if (jsEntity.data != null) {
                // The raw data is shown via String.valueOf, without parsing it into an entity.
                ToastUtils.showImgToast(String.valueOf(jsEntity.data));
            }
        } else if (jsEntity.rel.equals("js.previewImage")) {
            // This branch parses data.toString() directly rather than its JSON form. The image url
            // is decoded before the photo browser opens, and any decode or navigation error is
            // caught and only printed.
            JSImageEntity jsImageEntity = GsonUtils.toDomain(jsEntity.data.toString(), JSImageEntity.class);
            if (jsImageEntity != null) {
                if (!TextUtils.isEmpty(jsImageEntity.url)) {
                    String image = null;
                    try {
                        image = URLDecoder.decode(jsImageEntity.url, "utf-8");
                        ARouter.getInstance().build("/Common/PhotoBrowser").withString("url", image).navigation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (jsEntity.rel.equals("js.alert")) {
            JSDialogEntity dialogEntity = GsonUtils.toDomain(GsonUtils.toJson(jsEntity.data), JSDialogEntity.class);
            if (dialogEntity != null) {
                // The page's callback is answered with an empty string when the dialog button is
                // pressed, or immediately if the data has no dialog entity, so the page always
                // gets a reply.
                DialogUtils.createOneButton(this, dialogEntity.getTitle(), dialogEntity.getContent(), dialogEntity.getBtnText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cf.onCallBack("");
                    }
                }).canceledOnTouchOutside(false);
            } else {
                cf.onCallBack("");
            }
        } else if (jsEntity.rel.equals("js.refreshToken")) {
            callBack.getAccessToken();
        } else if (jsEntity.rel.equals("js.getHeartRate")) {
            //H5需要数据，告诉客户端
            isNeedHeartRate = true;
        } else if (jsEntity.rel.equals("js.finishHeartRate")) {
            //停止接收数据
            isNeedHeartRate = false;
        } else if (jsEntity.rel.equals("js.hideTitle")) {
            //H5需要隐藏标题
            if (rlTitle != null) {
                rlTitle.setVisibility(View.GONE);
            }
        } else if (jsEntity.rel.equals("js.closeView")) {
            //评估task关闭
            finish();
        } else if (jsEntity.rel.equals("js.goHome")) {
            //通知进度页面并返回
            ProgressEvent event = new ProgressEvent("/Assess/Progress", null);
            // Tells the progress page through EventBus, then leaves through the same path as the
            // back button.
            EventBus.getDefault().post(event);
            nextPage();
        } else if (jsEntity.rel.equals("js.refresh")) {
            refreshH5Page();
        }
    }

    @Override
    public void onBackPressed() {
        nextPage();
    }

    private void nextPage() {
        // An empty route finishes the page. "/Main/Home" ends the assessment process through
        // PageOperationUtil. Any other route is navigated to, and this method does not finish the
        // page in that case.
        if (TextUtils.isEmpty(route)) {
            finish();
        } else {
            if (route.equals("/Main/Home")) {
                PageOperationUtil.endAssessProcess(this, route);
            } else {
                ARouter.getInstance().build(Uri.parse(route)).navigation(this, new FragmentNavigationCallback(true));
            }
        }
    }

    public void hideLoading() {
        setProgressVisible(false);
    }

    //发送数据到H5
    private void sendDataToH5(String jsonData) {
        // Pushes data only while the page has asked for heart rate and the WebView exists; the
        // page's reply is ignored.
        if (webView != null && isNeedHeartRate) {
            webView.callHandler(handlerName, jsonData, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    //H5是否需要心率数据
    private static boolean isNeedHeartRate;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject bleConnEventObject) {
        // Only WHAT_HDP_RESULT events are forwarded. The result is parsed to an int and back to
        // text, so "072" is sent as "72", and a non-numeric result makes parseInt throw.
        if (bleConnEventObject.getWhat() == BleConnEventObject.WHAT_HDP_RESULT) {
            //接收到数据
            sendDataToH5(String.valueOf(Integer.parseInt(bleConnEventObject.getResult())));
        }
    }

    private void refreshH5Page() {
        // The reload runs as a javascript: URL in the current page, and is skipped once the
        // activity is finishing.
        if (!isFinishing()) {
            webView.loadUrl("javascript:window.location.reload( true )");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 from openAlbum is handled. The older single-Uri callback takes
        // precedence, and a toast appears when neither callback is pending.
        if (requestCode == 100) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, intent);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, intent);
            } else { // fail
                ToastUtils.showToast("error");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void chooseAbove(int resultCode, Intent intent) {
        // With RESULT_OK and a data Uri, the callback gets a one-element array. With RESULT_OK and
        // no Intent, it gets an empty array. An Intent without data, or any other result code,
        // gives null, which the WebView treats as a cancelled choice. Clearing the field
        // afterwards lets the next chooser start fresh.
        if (RESULT_OK == resultCode) {
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] uris = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Uri[] uris = new Uri[]{};
                mUploadCallbackAboveL.onReceiveValue(uris);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    private void chooseBelow(int resultCode, Intent intent) {
        // Delivers the picked Uri only for RESULT_OK with data, and null in every other case. It
        // then clears the field so the next chooser is accepted.
        if (RESULT_OK == resultCode) {
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(null);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

}
