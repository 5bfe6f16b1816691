/*
 * Shows an informed-consent web page in a bridge WebView, keeps the submit button behind a
 * ten-second countdown, and on submit either records a contract signature or reports how long the
 * page was open, through DisclaimerViewModel. initView reads launch flags from the host activity's
 * "KEY_PARAMS" bundle and builds the WebView and timer. It then observes the view model's submit
 * LiveData, whose value decides the next route before the fragment closes. Pages loaded here can
 * call the native "IntentRedirectInterface" handler to get signed request headers back as JSON.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.viewmodel.assess.DisclaimerViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.widget.CustomCountDownTimer;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.httplibrary.sign.HttpSignHeader;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.jsbridge.bridge.CallBackFunction;
import com.torsavel.android.jsbridge.bridge.DefaultHandler;
import com.torsavel.android.jsbridge.bridge.IWebViewCallback;
import com.torsavel.android.jsbridge.bridge.WebViewHandler;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.web.JSEntity;
import com.torsavel.commonlib.entity.web.JSSignEntity;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;

@Route(path = "/Assess/Consent")
public class ConsentFragment extends BaseLiveDataFragment<DisclaimerViewModel> {

    @BindView(R2.id.webview)
    BridgeWebView webView;
    private CustomCountDownTimer mDownTimer;
    @BindView(R2.id.cbConfirm)
    CheckBox mCbConfirm;
    @BindView(R2.id.tvStart)
    TextView mTvStart;
    /**
     * Set when the view is built and paired with the current time at submit, so the non-manual
     * path reports the time the consent page was on screen, in milliseconds.
     */
    private long startTime;
    public static final String IS_CONSENT_MANUAL = "is_consent_manual";
    public static final String IS_SHOW_DISCLAIMER = "is_show_disclaimer";
    /**
     * These stay false and disclaimerType stays 0 when no bundle is passed, so submit falls
     * through to the plain Disclaimer route.
     */
    private boolean isConsentManual = false;
    private boolean isShowDisclaimer = false;
    private int disclaimerType;

    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_consent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        startTime = System.currentTimeMillis();

        // The flags come from the host activity's intent extras, not the fragment's arguments.
        // Bundle.getBoolean and getInt return false and 0 for absent keys.
        Bundle mBundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (mBundle != null) {
            isConsentManual = mBundle.getBoolean(IS_CONSENT_MANUAL);
            isShowDisclaimer = mBundle.getBoolean(IS_SHOW_DISCLAIMER);
            disclaimerType = mBundle.getInt(DisclaimerFragment.DISCLAIMER_MANUAL_TYPE);
        }

        // Calls the private no-argument overload, which sets up the checkbox text, the WebView,
        // the JS bridge and the countdown.
        initView();
        //监听数据的提交
        mViewModel.getSubmitMutable().observe(this, submitEntity -> {
            // A refresh message is posted before every branch, whatever route follows.
            PageOperationUtil.sendRefreshMessage(null);
            // Routing table: manual with disclaimer goes to Disclaimer in manual mode and forwards
            // the same type. Manual without disclaimer goes to Assess/Prepare for type 2 and
            // Exercise/Prepare for type 3, and nowhere for any other type. Non-manual goes to
            // Disclaimer without the manual flag.
            if (isConsentManual) {
                if (isShowDisclaimer) {
                    ARouter.getInstance().build("/Assess/Disclaimer")
                            .withBoolean(DisclaimerFragment.IS_DISCLAIMER_MANUAL, true)
                            .withInt(DisclaimerFragment.DISCLAIMER_MANUAL_TYPE, disclaimerType)
                            .navigation(getActivity(), new FragmentNavigationCallback(true));
                } else {
                    if (disclaimerType == 2) {
                        ARouter.getInstance().build("/Assess/Prepare")
                                .navigation(getActivity(), new FragmentNavigationCallback(true));
                    } else if (disclaimerType == 3) {
                        // Unlike the other routes, this one navigates without an activity or
                        // FragmentNavigationCallback.
                        ARouter.getInstance().build("/Exercise/Prepare").navigation();
                    }
                }
            } else {
                ARouter.getInstance().build("/Assess/Disclaimer").navigation(getActivity(), new FragmentNavigationCallback(true));
            }
            // Closes this page in every branch, including a manual type that matches no route.
            finish();
        });

        //点击提交
        RxView.click(mTvStart, view -> {
            // Nothing is sent until the confirm checkbox is ticked; otherwise only a toast is
            // shown.
            if (!mCbConfirm.isChecked()) {
                ToastUtils.showToast(R.string.id_consent_checked_tips);
                return;
            }
            if (isConsentManual) {
                // The manual path signs with the literal type 1, while DisclaimerFragment passes
                // its own disclaimerType.
                mViewModel.submitContractSign(1);
            } else {
                // Sends the start and end timestamps, e.g. opened at 1000 and submitted at 16000
                // reports a 15-second read.
                mViewModel.submitConsentTime(startTime, System.currentTimeMillis());
            }
        });
    }

    /**
     * Suppresses the lint warning for enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        setTitle(R.string.id_61790e73e4b0ebc9b55b6db3);
        // The checkbox label is three string resources joined with no separator.
        String confirmStr = getString(R.string.id_61790e8ae4b05aca29c35dbe)
                + getString(R.string.id_61790ea7e4b05aca29c35dbf)
                + getString(R.string.id_61790ec1e4b05aca29c35dc0);
        mCbConfirm.setVisibility(View.VISIBLE);
        mCbConfirm.setText(confirmStr);
        webView.getSettings().setDomStorageEnabled(true);

        String cacheDirPath = getActivity().getCacheDir().getAbsolutePath();

        webView.getSettings().setAllowFileAccess(true);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // File access stays on, but scripts on file URLs may not reach other file or universal
        // origins.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        //添加User-Agent", "Android your platform" 标识
        String ua = setting.getUserAgentString();
        // Appends a " PartnerApp" token to the default user agent, so the page can tell it runs
        // inside the app.
        setting.setUserAgentString(ua + " PartnerApp");

        //扩大网页的可视范围
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(true);//自适应web的浏览器的宽度
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//优先使用单列显示网页内容

        //防止字体被压缩，字体大小固定
        setting.setDefaultFixedFontSize(100);
        // Fixed font size and a 100 percent text zoom keep the page's text from following the
        // system font scale.
        setting.setTextZoom(100);

        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The page lives under the API base URL plus a hash route, and the first load carries the
        // base headers from HttpSignHeader.
        String url = ApiServiceFactory.getInstance().getBaseUrl() + "/patient-web/site//#/informConsent";
        webView.loadUrl(url, HttpSignHeader.getBaseHeaders(null));

        setHandler();
        initCountTimer();

    }

    private void initCountTimer() {
        // The countdown runs for 10 * 1000 ms in 1000 ms steps and drives mTvStart's text with the
        // given string and colour resources.
        mDownTimer = new CustomCountDownTimer(getActivity(), mTvStart,
                R.string.id_61790e58e4b05aca29c35dbd,
                R.string.id_consent_submit_timer,
                10 * 1000, 1000, false,
                R.color.common_white_color, R.color.common_white_color);
        mDownTimer.setOnFinishListener(new CustomCountDownTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled, turned red and given its final
                // label.
                mTvStart.setEnabled(true);
                mTvStart.setBackground(getResources().getDrawable(R.drawable.common_btn_red_23_bg));
                mTvStart.setText(getResources().getText(R.string.id_61790e58e4b05aca29c35dbd));
            }
        });
        mDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both teardown callbacks cancel the timer; nulling it after cancel makes whichever runs
        // second a no-op.
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }

    private void setHandler() {
        // Each bridge call's JSON payload is parsed into a JSEntity and passed to excuteJS
        // together with the page's callback.
        WebViewHandler wHandler = new WebViewHandler(new IWebViewCallback() {
            @Override
            public void getData(String value, CallBackFunction callBack) {
                JSEntity jsEntity = GsonUtils.toDomain(value, JSEntity.class);
                excuteJS(callBack, jsEntity);
            }
        });
        // DefaultHandler receives bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("IntentRedirectInterface", wHandler);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // A dialog shows the page's message, but the result is confirmed right away, so
                // the script's confirm() continues without waiting for OK.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is confirmed before the default handling runs.
                result.confirm();
                return super.onJsPrompt(view, url, message, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });


    }

    private void excuteJS(CallBackFunction callBack, JSEntity jsEntity) {
        // A payload Gson could not parse arrives as null and is ignored; any rel other than
        // "js.getHeader" is ignored too.
        if (jsEntity == null) return;
        if (jsEntity.rel.equals("js.getHeader")) {
            // The untyped data is serialized back to JSON and read as JSSignEntity to get typed
            // method, url and query fields.
            String headerStr = GsonUtils.toJson(jsEntity.data);
            JSSignEntity jsSignEntity = GsonUtils.toDomain(headerStr, JSSignEntity.class);
            if (jsSignEntity != null) {
                // Only the URL's path is signed, together with the method and query string;
                // scheme, host and query are dropped by getPath.
                Uri uri = Uri.parse(jsSignEntity.getUrl());
                String json = GsonUtils.toJson(HttpSignHeader.getSignHeaders(jsSignEntity.getMethod(), uri.getPath(), jsSignEntity.getQueryString()));
                if (callBack != null) {
                    // The signed headers go back to the page as a JSON string through the bridge
                    // callback.
                    callBack.onCallBack(json);
                }
            } else {
                LogUtils.e("请求信息为空");
            }
        }
    }

    @Override
    public void onNetReload(View v) {

    }
}
