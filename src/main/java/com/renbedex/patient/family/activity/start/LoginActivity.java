/*
 * Runs the login screen, where a user enters a phone number or an email, accepts the agreement
 * terms and asks for a verification code, or uses a one-tap login SDK page. onCreate picks the
 * mode from the injected extra and the stored user, restores the saved area code, and wires
 * clicks, a text watcher and two LiveData observers on LoginViewModel. A successful code request
 * leads to the verify-code route, and a returned route entity opens that route and finishes this
 * screen. For area code "1" the phone field is formatted as (XXX)XXX-XXXX while typing and
 * stripped back to digits before sending.
 */
package com.renbedex.patient.family.activity.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.config.UserInterfaceStyle;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.TestOperationUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.util.WebUtils;
import com.renbedex.patient.family.entity.start.AreaCodeEntity;
import com.renbedex.patient.family.viewmodel.start.LoginViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
@Route(path = "/Start/Login")
public class LoginActivity extends BaseLiveDataActivity<LoginViewModel> {


    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvAreaCode)
    TextView mTvAreaCode;
    @BindView(R.id.tvOneLogin)
    TextView mTvOneLogin;
    @BindView(R.id.wvCache)
    WebView mWvCache;
    @BindView(R.id.cbAgreementTips)
    CheckBox mCbAgreementTips;
    @BindView(R.id.tvLoginCurrentVersion)
    TextView tvLoginCurrentVersion;
    @BindView(R.id.tvLoginReleaseVersion)
    TextView tvLoginReleaseVersion;
    @BindView(R.id.tvLoginTips)
    TextView tvLoginTips;
    @BindView(R.id.tvEnviroment)
    TextView mTvEnviroment;
    @BindView(R.id.etPhone)
    EditText mEtPhone;

    @BindView(R.id.ivClearPhone)
    ImageView ivClearPhone;
    @BindView(R.id.ivClearEmail)
    ImageView ivClearEmail;
    @BindView(R.id.tvLogoText)
    TextView tvLogoText;
    @BindView(R.id.tvLoginMode)
    TextView mTvLoginMode;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    //快速登录
    private CommonDialog loadingDialog;
    /**
     * Text shown in mTvAreaCode; it is rebuilt from areaRegion and areaCode in onCreate and in
     * onActivityResult.
     */
    private String areaText;
    /**
     * Dialing code without the plus sign, e.g. "86" or "1". The value "1" turns on the bracketed
     * phone format, the delete-key tracker and the stripping in reductionPhoneNum.
     */
    private String areaCode;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long exitTime = 0;

    /**
     * Region name from preferences or from the picker. When it is empty, only codes "1" and "86"
     * get a localized label.
     */
    private String areaRegion = "";

    /**
     * Public and non-final so the generated ARouter injector can write it from the
     * "loginModeIsEmail" extra. The mode toggle in initClick also flips it.
     */
    public boolean isEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before isEmail is read below; otherwise the extra has no effect.
        ARouter.getInstance().inject(this);
        StatusBarUtils.setWhiteColor(this);
        //预先加载WebView缓存
        WebUtils.lodeCacheWeb(mWvCache);
        //设置协议字体颜色图片可以点击问题
        initLoginTips();
        UserEntity userEntity = UserUtils.getInstance().getUserEntity();
        // A stored user with neither email nor mobile overrides the injected mode. Email mode is
        // chosen when the package name contains "renbedex", and phone mode otherwise.
        if (userEntity != null && TextUtils.isEmpty(userEntity.getEmail()) && TextUtils.isEmpty(userEntity.getMobile())) {
            String packageName = getApplication().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                isEmail = packageName.contains("renbedex");
            }
        }

        // In email mode the stored email, if any, is prefilled below; with no stored user the
        // field starts empty.
        if (isEmail) {
            // Email mode hides the phone row and its clear icon. The agreement box starts checked
            // only when a stored email exists, and the button is enabled only when the field holds
            // text.
            mTvLoginMode.setText(com.torsavel.commonlib.R.string.id_1574496698312252);
            llPhone.setVisibility(View.GONE);
            ivClearPhone.setVisibility(View.GONE);
            mEtEmail.setVisibility(View.VISIBLE);
            mEtEmail.setText(userEntity.getEmail());
            mCbAgreementTips.setChecked(!TextUtils.isEmpty(userEntity.getEmail()));
            btnLogin.setEnabled(!TextUtils.isEmpty(mEtEmail.getText().toString()));
        } else {
            // Phone mode starts with an empty field and the agreement box checked only if a mobile
            // is stored. The code-"1" branch further down refills the field, which is why that
            // happens only after areaCode has been loaded.
            mTvLoginMode.setText(com.torsavel.commonlib.R.string.id_1574496698303330);
            llPhone.setVisibility(View.VISIBLE);
            mEtEmail.setVisibility(View.GONE);
            ivClearEmail.setVisibility(View.GONE);
            mEtPhone.setText("");
            mCbAgreementTips.setChecked(!TextUtils.isEmpty(userEntity.getMobile()));
            btnLogin.setEnabled(!TextUtils.isEmpty(mEtPhone.getText().toString()));
        }
        // Area code and region come from preferences. An empty code falls back to "86" with the
        // China label.
        areaCode = SPUtils.get("phoneArea", "");
        areaRegion = SPUtils.get("areaRegion", "");
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "86";
            areaText = getString(com.torsavel.commonlib.R.string.id_area_china);
        }
        // The label is rebuilt whenever areaCode is set, so it replaces the fallback above.
        // Traced: region "" with code "1" or "86" gives a localized name, region "" with "44"
        // gives "(+44)", and region "Canada" with "1" gives "Canada(+1)".
        if (!TextUtils.isEmpty(areaCode)) {
            areaText = areaRegion + "(+" + areaCode + ")";
            if (TextUtils.isEmpty(areaRegion)) {
                if (areaCode.equals("1")) {
                    areaText = getString(com.torsavel.commonlib.R.string.id_area_american);
                } else if (areaCode.equals("86")) {
                    areaText = getString(com.torsavel.commonlib.R.string.id_area_china);
                }
            }
        }
        mTvAreaCode.setText(areaText);
        initClick();
        setLoginVersionInfo();

        if (!isEmail) {
            // The input filter depends on areaCode, so it can only be applied once areaCode has
            // been resolved above.
            setPhoneInputFliter();
            // For code "1", a stored mobile of at least 10 characters is shown formatted, e.g.
            // "4155550123" becomes "(415)555-0123". Shorter numbers are not prefilled.
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getMobile()) && !TextUtils.isEmpty(areaCode) && areaCode.equals("1")) {
                String mobile = userEntity.getMobile();
                if (mobile.length() >= 10) {
                    String phone = "(" + mobile.substring(0, 3) + ")" + mobile.substring(3, 6) + "-" + mobile.substring(6);
                    mEtPhone.setText(phone);
                }
            }
        }

        // Emits true once the view model has requested a code. The account is then read again from
        // the active field, stripped of brackets and dashes in phone mode, and passed with
        // areaCode, areaRegion and the mode to the verify-code route.
        mViewModel.getVerificationDataMutable().observe(this, aBoolean -> {
            if (null != aBoolean && aBoolean) {
                String phoneNum = mEtPhone.getText().toString();
                if (!isEmail) {
                    phoneNum = reductionPhoneNum(phoneNum);
                }
                String emailNum = mEtEmail.getText().toString();
                String account = isEmail ? emailNum : phoneNum;
                ARouter.getInstance().build("/Start/VerifyCode")
                        .withString("KEY_PARAMS", account)
                        .withString("region_code", areaCode)
                        .withString("key_area_region", areaRegion)
                        .withBoolean("login_mode_email", isEmail)
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
            }
        });
        // Shared by both fields: when either loses focus, the agreement box is checked only if
        // that mode's field text exactly equals the stored user's email or mobile, and is
        // unchecked otherwise.
        View.OnFocusChangeListener listener = (v, hasFocus) -> {
            if (!hasFocus) {
                boolean isLogin = false;
                if (isEmail && null != mEtEmail) {
                    isLogin = !TextUtils.isEmpty(mEtEmail.getText().toString()) && mEtEmail.getText().toString().equals(userEntity.getEmail());
                } else {
                    if (null != mEtPhone) {
                        isLogin = !TextUtils.isEmpty(mEtPhone.getText().toString()) && mEtPhone.getText().toString().equals(userEntity.getMobile());
                    }
                }
                if (mCbAgreementTips != null) {
                    mCbAgreementTips.setChecked(isLogin);
                }
            }
        };

        // A null entity is ignored. Otherwise its route string is parsed as a URI and opened
        // through ARouter, and this screen is finished so that going back does not return to
        // login.
        mViewModel.getRouteMutable().observe(this, entity -> {
            if (entity == null) {
                return;
            }
            if (entity != null) {
                Uri uriFamily = Uri.parse(entity.getRoute());
                if ("/Start/ActivateService".equals(uriFamily.getPath())) {
                }
                ARouter.getInstance()
                        .build(uriFamily)
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
                finish();
            }
        });
        mEtEmail.setOnFocusChangeListener(listener);
        mEtPhone.setOnFocusChangeListener(listener);
        // Final sync of the button and both clear icons with the mode and field contents set
        // above.
        setBtnLoginEnable();
    }

    /**
     * Only for area code "1", removes the formatting added by textWatcher, e.g. "(415)555-0123"
     * becomes "4155550123". Other codes and empty input are returned unchanged.
     */
    private String reductionPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(areaCode) && areaCode.equals("1")) {
            phoneNum = phoneNum.replace("(", "");
            phoneNum = phoneNum.replace(")", "");
            phoneNum = phoneNum.replace("-", "");
        }
        return phoneNum;
    }

    @Override
    protected int initContentView() {
        return R.layout.start_activity_login_account;
    }

    /**
     * Closes the loading dialog created in onLoginLoading, if it is showing, and then the SDK
     * authorization page. The success path of onResult returns before its own dismiss call, so the
     * page stays open until something calls this.
     */
    public void dismissAuthActivity() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        OneLoginHelper.with().dismissAuthActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TestOperationUtils.seeSysStage(mTvEnviroment);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Brings the login button and both clear icons in line with the current mode. The active
     * field's clear icon shows only when that field has text, and the other icon is always hidden.
     */
    private void setBtnLoginEnable() {
        if (isEmail) {
            btnLogin.setEnabled(!TextUtils.isEmpty(mEtEmail.getText().toString()));
            ivClearEmail.setVisibility(TextUtils.isEmpty(mEtEmail.getText().toString()) ? View.GONE : View.VISIBLE);
            ivClearPhone.setVisibility(View.GONE);
        } else {
            btnLogin.setEnabled(!TextUtils.isEmpty(mEtPhone.getText().toString()));
            ivClearPhone.setVisibility(TextUtils.isEmpty(mEtPhone.getText().toString()) ? View.GONE : View.VISIBLE);
            ivClearEmail.setVisibility(View.GONE);
        }
    }

    //协议设置
    private void initLoginTips() {
        // Builds the agreement sentence as front text, terms link, joiner, privacy link. Each link
        // is a SpannableString with a Clickable and a primary-colour span covering its full
        // length.
        String frontStr = getString(com.torsavel.commonlib.R.string.id_1574828129762899);
        String userService = getString(com.torsavel.commonlib.R.string.id_649d2cbfe4b0b1562b4448ef);
        String and = getString(com.torsavel.commonlib.R.string.id_5ece2690e4b0ebc95bd7b9f3);
        String userPolicy = getString(com.torsavel.commonlib.R.string.id_user_private);
        SpannableString ssUserService = new SpannableString(userService);
        ssUserService.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page language is chosen at click time by appending LocalUtils.getZHorEN() to
                // the lang query.
                ARouter.getInstance().build("/Common/Web").withString("url", "https://docs.health.example/agreement/patient-userService.html?lang=" + LocalUtils.getZHorEN())
                        .withString("title", getString(cn.quateza.patient.sport.R.string.id_1574828129764414))
                        .navigation();
            }
        }), 0, userService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssUserService.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_primary)), 0, userService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ssPrivate = new SpannableString(userPolicy);
        Clickable clickableSpanPrivate = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/Common/Web").withString("url", "https://docs.health.example/agreement/patient-privacy.html?lang=" + LocalUtils.getZHorEN())
                        .withString("title", getString(cn.quateza.patient.sport.R.string.id_5de0e8b2e4b0c0c4f5a38932))
                        .navigation(getActivity());
            }
        });
        ssPrivate.setSpan(clickableSpanPrivate, 0, userPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPrivate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_primary)), 0, userPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ss = new SpannableStringBuilder();
        // Plain strings appended to the builder carry no spans, so only the two link parts respond
        // to taps.
        ss.append(frontStr).append(ssUserService).append(and).append(ssPrivate);

        tvLoginTips.setText(ss);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it the links
        // render but do nothing. The transparent highlight hides the selection colour on tap.
        tvLoginTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginTips.setHighlightColor(ContextCompat.getColor(this, R.color.common_transparent_color));
    }

    /**
     * Requests a one-tap login token from the SDK and shows a themed authorization page: logo,
     * masked number, login button, switch text, slogan, and a privacy checkbox with clauses naming
     * the same two agreement pages as initLoginTips. Results arrive in the listener below.
     */
    private void oneLogin() {
        // 自定义授权页参数
        OneLoginThemeConfig build = new OneLoginThemeConfig.Builder()
                .setStatusBar(Color.TRANSPARENT, UserInterfaceStyle.UNSPECIFIED, true)
                .setLogoImgView("onelogin_ic_logo", 56, 56, false, 90, 0, 0)
                .setAuthNavLayout(Color.TRANSPARENT, 49, true, true)
                .setNumberView(getResources().getColor(R.color.common_color_2A2B2F), 20, 162, 0, 0)
                .setNumberViewTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                .setLogBtnLayout("common_btn_red_23_bg", "common_btn_red_23_bg", 300, 48, 286, 0, 0)
                .setLogBtnTextView(getResources().getString(com.torsavel.commonlib.R.string.id_btn_one_login), getResources().getColor(R.color.common_white_color), 16)
                .setLogBtnLoadingView("", 20, 20, 12)
                .setSwitchView(getResources().getString(com.torsavel.commonlib.R.string.id_other_login), getResources().getColor(R.color.common_color_text_subsidiary), 14, false, 350, 0, 0)
                .setSwitchViewLayout("", 100, 25)
                .setSloganView(getResources().getColor(R.color.common_color_text_subsidiary), 12, 191, 0, 0)
                .setPrivacyUnCheckedToastText(getResources().getString(com.torsavel.commonlib.R.string.id_5eb90b12e4b0ebc95bd7b9f1))
                .setPrivacyLayout(280, 0, 18, 0, false)
                .setPrivacyCheckBox("start_login_ic_unchecked", "common_choose_box_selection_ic_vector", false, 20, 20, 0)
                .setPrivacyClauseView(getResources().getColor(R.color.common_color_text_unimportance), getResources().getColor(R.color.common_color_primary), 12)
                .setPrivacyClauseViewTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.defaultFromStyle(Typeface.NORMAL))
                .setPrivacyTextView(getResources().getString(com.torsavel.commonlib.R.string.id_login_privacy1), getResources().getString(com.torsavel.commonlib.R.string.common_unit_point), getResources().getString(com.torsavel.commonlib.R.string.id_5ece2690e4b0ebc95bd7b9f3), getResources().getString(com.torsavel.commonlib.R.string.id_login_privacy2))
                .setPrivacyClauseText(getResources().getString(com.torsavel.commonlib.R.string.id_649d2cbfe4b0b1562b4448ef), "https://docs.health.example/agreement/patient-userService.html?lang=", getResources().getString(com.torsavel.commonlib.R.string.id_user_private), "https://docs.health.example/agreement/patient-privacy.html?lang=", null, null)
                .setPrivacyAddFrenchQuotes(true)
                .build();

        // The listener keeps two values between callbacks. The phone from
        // onRequestTokenSecurityPhone is later sent along with the token, and the SDK's activity
        // hosts the loading dialog.
        OneLoginHelper.with().requestToken(build, new AbstractOneLoginListener() {
            private String securityPhone;
            private Activity oneLoginActivity;

            @Override
            public void onPrivacyClick(String name, String url) {
                // Clause taps are matched by URL to open the terms or privacy page with a
                // localized title. Any other clause opens its own URL, with its name as the title.
                if (url.contains("https://docs.health.example/agreement/patient-userService.html?lang=")) {
                    ARouter.getInstance().build("/Common/Web").withString("url", "https://docs.health.example/agreement/patient-userService.html?lang=")
                            .withString("title", getString(cn.quateza.patient.sport.R.string.id_1574828129764414))
                            .navigation();
                } else if (url.contains("https://docs.health.example/agreement/patient-privacy.html?lang=")) {
                    ARouter.getInstance().build("/Common/Web").withString("url", "https://docs.health.example/agreement/patient-privacy.html?lang=")
                            .withString("title", getString(cn.quateza.patient.sport.R.string.id_5de0e8b2e4b0c0c4f5a38932))
                            .navigation(getActivity());
                } else {
                    ARouter.getInstance().build("/Common/Web").withString("url", url)
                            .withString("title", name)
                            .navigation(getActivity());
                }

            }

            @Override
            public void onRequestTokenSecurityPhone(String securityPhone) {
                super.onRequestTokenSecurityPhone(securityPhone);
                this.securityPhone = securityPhone;
            }

            @Override
            public void onAuthActivityCreate(Activity oneLoginActivity) {
                this.oneLoginActivity = oneLoginActivity;
                // The one-tap text becomes visible only once the SDK page exists. onResult uses
                // that visibility to decide whether two of the error codes get a toast.
                mTvOneLogin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoginLoading() {
                // Stored in the activity field so dismissAuthActivity can close it. It is built on
                // the SDK page so that it appears above that page.
                loadingDialog = DialogUtils.createLoadingDialog(oneLoginActivity, "");
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                try {
                    // Status 200 forwards securityPhone, process_id, token and the optional
                    // authcode to the view model, then returns and skips the dismissal at the end.
                    // optString gives "" when authcode is absent.
                    if (jsonObject.getInt("status") == 200) {
                        String processId = jsonObject.getString("process_id");
                        String token = jsonObject.getString("token");
                        String authcode = jsonObject.optString("authcode");

                        mViewModel.oneLogin(securityPhone, processId, token, authcode);
                        return;
                    } else {
                        String errorCode = jsonObject.getString("errorCode");
                        // Error codes are compared as strings. Some codes are silent, two show a
                        // toast only when the one-tap text is visible, and any other code shows
                        // metadata.error_data.
                        if (errorCode.equals("-20301") || errorCode.equals("-20302")) {
                            //无需提示
                        } else if (errorCode.equals("-20202") || errorCode.equals("-20201")) {
                            if (mTvOneLogin.getVisibility() == View.VISIBLE) {
                                //用户未检测到SIM卡 或no-net
                                ToastUtils.showToast(com.torsavel.commonlib.R.string.id_onelogin_nosim_nonet);
                            }

                        } else if (errorCode.equals("-20303")) {
                            //无需提示
                        } else {
                            ToastUtils.showToast(jsonObject.getJSONObject("metadata").getString("error_data"));
                        }
                    }
                } catch (JSONException e) {
                }
                // Reached on any non-200 status or JSON error. A JSONException, e.g. a missing
                // errorCode, skips the toast but still ends here, dropping the activity reference
                // and closing the SDK page.
                oneLoginActivity = null;
                OneLoginHelper.with().dismissAuthActivity();
            }

        });
    }

    /***
     * 初始化控件事件
     */
    private void initClick() {
        // Checks run in order and stop at the first failure: an empty phone (after stripping) in
        // phone mode, an empty email in email mode, then an unchecked agreement box. Only then is
        // a code requested for the current mode's account.
        RxView.click(btnLogin, view -> {
            //发送验证码
            String phone = mEtPhone.getText().toString();
            if (!isEmail) {
                phone = reductionPhoneNum(phone);
            }
            String email = mEtEmail.getText().toString();
            if (!isEmail && TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(com.torsavel.commonlib.R.string.id_1574496698310178);
                return;
            }
            if (isEmail && TextUtils.isEmpty(email)) {
                ToastUtils.showToast(com.torsavel.commonlib.R.string.id_1574496698312423);
                return;
            }
            if (!mCbAgreementTips.isChecked()) {
                ToastUtils.showToast(com.torsavel.commonlib.R.string.id_5eb90b12e4b0ebc95bd7b9f1);
                return;
            }
            String account = isEmail ? email : phone;
            mViewModel.getVerificationData(areaCode, account, isEmail);
        });

        RxView.click(mTvAreaCode, view -> {
            // Opens the area-code picker; its answer comes back through onActivityResult.
            ARouter.getInstance().build("/Start/AreaCode").navigation(LoginActivity.this.getActivity(), new FragmentNavigationCallback(true));
        });
        RxView.click(ivClearPhone, view -> mEtPhone.setText(""));
        RxView.click(ivClearEmail, view -> mEtEmail.setText(""));
        // Toggles the mode. Switching to phone reapplies the input filter and key listener for the
        // current areaCode, while switching to email leaves the phone field alone.
        // setBtnLoginEnable then fixes the button and the icons.
        RxView.click(mTvLoginMode, view -> {
            if (isEmail) {
                mTvLoginMode.setText(com.torsavel.commonlib.R.string.id_1574496698303330);
                llPhone.setVisibility(View.VISIBLE);
                mEtEmail.setVisibility(View.GONE);
                isEmail = false;
                setPhoneInputFliter();
                setPhoneInputKeyListener();
            } else {
                mTvLoginMode.setText(com.torsavel.commonlib.R.string.id_1574496698312252);
                llPhone.setVisibility(View.GONE);
                mEtEmail.setVisibility(View.VISIBLE);
                isEmail = true;
            }
            setBtnLoginEnable();
        });
        // One watcher serves both fields and checks isEmail to decide which field it acts on.
        mEtEmail.addTextChangedListener(textWatcher);
        mEtPhone.addTextChangedListener(textWatcher);
        // Installs the delete-key tracker for code "1" at startup. It is installed again after a
        // switch to phone mode or after a new area code is picked.
        setPhoneInputKeyListener();
    }

    private void setPhoneInputFliter() {
        // Code "1" accepts digits and the three formatting characters, up to 13 characters, which
        // is exactly the length of "(415)555-0123". Other codes accept digits only.
        if (!TextUtils.isEmpty(areaCode) && areaCode.equals("1")) {
            mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            DigitsKeyListener instance = DigitsKeyListener.getInstance("1234567890-()");
            mEtPhone.setKeyListener(instance);
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {
            mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            mEtPhone.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        }
    }

    private void setPhoneInputKeyListener() {
        // Records whether the last key down was delete, so afterTextChanged does not add a bracket
        // or dash back while the user erases. Returning false lets the field still handle the key.
        if (!TextUtils.isEmpty(areaCode) && areaCode.equals("1")) {
            mEtPhone.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        isSoftInputDel = true;
                    } else {
                        isSoftInputDel = false;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * True while afterTextChanged is rewriting the text, so the nested callbacks raised by
     * s.replace skip their work.
     */
    boolean isReplaced = false;
    /**
     * Set by the key listener on delete; cleared when a digit is typed.
     */
    boolean isSoftInputDel = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only in phone mode with code "1" and outside a watcher rewrite. If the last inserted
            // character is a dash or bracket, the inserted range is deleted, so formatting cannot
            // be typed by hand. Typing a digit resets isSoftInputDel.
            if (!isEmail && !TextUtils.isEmpty(areaCode) && areaCode.equals("1")) {
                if (isReplaced) {
                    return;
                }
                if (count > 0) {
                    char c = s.charAt(start + count - 1);
                    if (Character.isDigit(c)) {
                        isSoftInputDel = false;
                    }
                    if (c == '-') {
                        mEtPhone.getText().delete(start, start + count);
                    } else if (c == '(') {
                        mEtPhone.getText().delete(start, start + count);
                    } else if (c == ')') {
                        mEtPhone.getText().delete(start, start + count);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button and clear icon follow whichever field is active.
            if (isEmail) {
                btnLogin.setEnabled(!TextUtils.isEmpty(mEtEmail.getText().toString()));
                ivClearEmail.setVisibility(TextUtils.isEmpty(mEtEmail.getText().toString()) ? View.GONE : View.VISIBLE);
            } else {
                btnLogin.setEnabled(!TextUtils.isEmpty(mEtPhone.getText().toString()));
                ivClearPhone.setVisibility(TextUtils.isEmpty(mEtPhone.getText().toString()) ? View.GONE : View.VISIBLE);
                // Formatting for code "1" is keyed to the raw length. At 4 characters "4155"
                // becomes "(415)5", and at 9 characters "(415)5551" becomes "(415)555-1". Neither
                // step runs after a delete, so erasing "(415)555-1" to "(415)555-" does not turn
                // it into "(415)555--".
                if (!TextUtils.isEmpty(areaCode) && areaCode.equals("1")) {
                    String tempStr = s.toString();
                    if (!TextUtils.isEmpty(tempStr)) {
                        if (isReplaced) {
                            return;
                        }
                        // Set before s.replace because replace re-enters this watcher, which then
                        // returns early above. It is cleared once both checks are done.
                        isReplaced = true;
                        if (tempStr.length() == 4 && !isSoftInputDel) {
                            String builderPhone = "(" + tempStr.substring(0, 3) + ")" + tempStr.substring(3);
                            s.replace(0, tempStr.length(), builderPhone);
                        }
                        if (tempStr.length() == 9 && !isSoftInputDel) {
                            String builderPhone = tempStr.substring(0, 8) + "-" + tempStr.substring(8);
                            s.replace(0, tempStr.length(), builderPhone);
                        }
                        isReplaced = false;
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // A first back press, or one more than 2000 ms after the last, only shows a toast and
        // records the time. A second press within 2000 ms exits the app through AppManager.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToast(com.torsavel.commonlib.R.string.id_5de0812ee4b0c0c4f5a388c8);
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 4096 and a non-null AreaCodeEntity under
        // "KEY_PARAMS" is handled. Anything else leaves the area code unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 4096) {
            if (data != null) {
                //国家地区代码选择
                AreaCodeEntity areaCodeVo = (AreaCodeEntity) data.getSerializableExtra("KEY_PARAMS");
                if (areaCodeVo != null) {
                    areaCode = areaCodeVo.getRegionCode();
                    areaText = areaCodeVo.getRegion() + "(+" + areaCode + ")";
                    areaRegion = areaCodeVo.getRegion();
                    mTvAreaCode.setText(areaText);
                    // The phone field is cleared because text formatted for the old code may not
                    // fit the new filter. The filter and key listener are then reapplied for the
                    // new code.
                    mEtPhone.setText("");
                    setPhoneInputFliter();
                    setPhoneInputKeyListener();
                }
            }
        }
    }


    /**
     * Makes a span clickable by delegating to the wrapped listener, and draws it in the paint's
     * link colour without an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    //设置版本信息
    private void setLoginVersionInfo() {
        // Example: versionName "3.2.1" shows "V3" on the release line and "V3.2.1" on the current
        // line. A one-character name sets only the current line, and a null or empty name sets
        // neither.
        String versionName = getVersionName(this);
        getVersionCode(this);
        if (!TextUtils.isEmpty(versionName)) {
            if (versionName.length() > 1) {
                String vName = versionName.substring(0, 1);
                tvLoginReleaseVersion.setText(getString(com.torsavel.commonlib.R.string.id_6238277ce4b0ebc9e802926d) + "V" + vName);
            }
            tvLoginCurrentVersion.setText(getString(com.torsavel.commonlib.R.string.id_1574496698374429) + "V" + versionName);
        }
    }

    //获取版本信息
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // On any exception, a fixed fallback name is returned instead.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.0.0.5";
        }
        return versionName;
    }

    //获取版本code
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // The same package lookup for the integer version code, with a fixed fallback on any
            // exception.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 374;
        }
        return versionCode;
    }
}
