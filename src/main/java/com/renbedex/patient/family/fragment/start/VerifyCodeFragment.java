/*
 * Collects a login verification code for a phone number or email handed in by the hosting
 * activity, and runs the resend countdown. initView reads the account, region code, region and
 * email flag from the intent, shows them in the tip line and passes each completed code to the
 * view model's login. Two LiveData streams steer the rest. The route result either clears the
 * input on failure or saves the login mode and navigates. The verification result either starts
 * the resend timer or resets it. The timer starts once on entry and is cancelled when the view is
 * destroyed.
 */
package com.renbedex.patient.family.fragment.start;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.quateza.patient.sport.utils.LoginJumpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.widget.CustomCountDownTimer;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.VerifyCodeView;
import com.renbedex.patient.family.viewmodel.start.LoginViewModel;

@Route(path = "/Start/VerifyCode")
public class VerifyCodeFragment extends BaseLiveDataFragment<LoginViewModel> {

  /**
   * These are the bundle keys for the region code and the email-login flag; the account itself
   * arrives under KEY_PARAMS.
   */
  public static final String REGION_CODE  = "region_code";
  public static final String LOGIN_MODE_EMAIL = "login_mode_email";
  @BindView(R.id.tvPhoneTips)
  TextView tvAccountTips;
  @BindView(R.id.verifyCodeView)
  VerifyCodeView verifyCodeView;
  @BindView(R.id.tvResend)
  TextView tvResend;

  private CustomCountDownTimer mDownTimer;
  private String regionCode ;
  private String region;
  private String account;
  /**
   * Stays false when the intent carries no bundle, so the tip line and requests then treat the
   * account as a phone number.
   */
  private boolean isEmail;

  @Override
  protected int initContentView() {
    return R.layout.start_verfy_code_activity;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    StatusBarUtils.setWhiteColor(getActivity());

    // Keeps the soft keyboard visible for this window so the code can be typed straight away.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    Intent intent = getActivity().getIntent();
    Bundle bundle = intent.getBundleExtra("KEY_PARAMS");
    if (bundle != null) {
      account = bundle.getString("KEY_PARAMS");
      regionCode = bundle.getString(REGION_CODE);
      region = bundle.getString("key_area_region");
      isEmail = bundle.getBoolean(LOGIN_MODE_EMAIL);
    }
    if (isEmail) {
      tvAccountTips.setText(getResources().getText(com.torsavel.commonlib.R.string.id_6004edbae4b05aca9b60f94b) + " " + account);
    } else {
      // Phone accounts show the region code with a plus sign, so region code 44 and account
      // 7700900000 give the label followed by ' +44 7700900000'.
      tvAccountTips.setText(getResources().getText(com.torsavel.commonlib.R.string.id_6004edbae4b05aca9b60f94b) + " +" + regionCode + " " + account);
    }
    verifyCodeView.setOnFinishEditCode(new VerifyCodeView.OnFinishEditCode() {
      @Override
      public void afterEditFinish(String code) {
        // VerifyCodeView calls this once the code is fully entered, and every attempt sends the
        // same four values read from the intent.
        mViewModel.login(regionCode, region, account, code , isEmail);
      }

      @Override
      public void typeIllegal() {

      }
    });

    // The countdown runs 60 * 1000 ms in 1 * 1000 ms steps, which is about 60 ticks on tvResend.
    mDownTimer = new CustomCountDownTimer(getActivity(), tvResend, com.torsavel.commonlib.R.string.id_5de0ebe0e4b0c0c4f5a38944,com.torsavel.commonlib.R.string.id_649d2cbfe4b0b1562b4448f0, 60 * 1000, 1 * 1000, false, com.torsavel.commonlib.R.color.common_color_bg_unserviceable, com.torsavel.commonlib.R.color.common_color_bg_unserviceable);
    // When the countdown ends, tvResend is enabled again with the primary colour and its resend
    // label.
    mDownTimer.setOnFinishListener(() -> {
      tvResend.setEnabled(true);
      tvResend.setTextColor(getResources().getColor(R.color.common_color_primary));
      tvResend.setText(getResources().getText(com.torsavel.commonlib.R.string.id_5de0ebe0e4b0c0c4f5a38944));
    });

    mViewModel.getRouteMutable().observe(this, entity -> {
      // A null entity marks a failed login, and clearing the input lets the user type a fresh
      // code.
      if (entity == null) {
        //验证失败
        verifyCodeView.cleanInput();
      } else {
        // The login mode is saved before any navigation, including the case where
        // LoginJumpUtils.isToHome returns true and this method returns with no further routing.
        SPUtils.put("loginModeIsEmail", isEmail);
        if (LoginJumpUtils.isToHome(getBaseActivity())) return;
        if (entity != null) {
          Uri uri = Uri.parse(entity.getRoute());
          // A route with path /Start/ActivateService leads nowhere from here. A questionnaire
          // route is rebuilt as a web URL carrying id, scope and redo; for example, ?id=7&scope=a
          // becomes getQuestionnaire?id=7&scope=a&redo=false, because redo defaults to false. Any
          // other route is opened through ARouter and this page finishes.
          if (!"/Start/ActivateService".equals(uri.getPath())) {
            if ("/Assess/Questionnaire".equals(uri.getPath())) {
              String id = uri.getQueryParameter("id");
              String scope = uri.getQueryParameter("scope");
              boolean redo = uri.getBooleanQueryParameter("redo", false);
              ARouter.getInstance().build("/Common/Web")
                  .withString("url", "/patient-web/site/#/getQuestionnaire?id=" + id + "&scope=" + scope + "&redo=" + String.valueOf(redo))
                  .navigation();
            } else {
              ARouter.getInstance().build(uri).navigation(getActivity(), new FragmentNavigationCallback(true));
              finish();
            }
          }
        }
      }
    });

    mViewModel.getVerificationDataMutable().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean bool) {
        // A null or false value counts as failure: the timer is cancelled and tvResend is restored
        // at once so the user can ask again.
        if (bool != null && bool) {
          mDownTimer.start();
        } else {
          mDownTimer.cancel();
          tvResend.setEnabled(true);
          tvResend.setTextColor(getResources().getColor(R.color.common_color_primary));
          tvResend.setText(getResources().getText(com.torsavel.commonlib.R.string.id_5de0ebe0e4b0c0c4f5a38944));
        }
      }
    });

    initClick();
    // The first countdown begins on entry without a request from this fragment. Later countdowns
    // start only after the view model reports a successful resend.
    mDownTimer.start();
    verifyCodeView.showSoftInput();
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  private void initClick() {
    RxView.click(tvResend, v -> getVerifyCode());
  }

  private void getVerifyCode() {
    // tvResend is disabled before the request so repeat taps are blocked until the verification
    // result either starts the timer or restores the text.
    tvResend.setTextColor(getResources().getColor(com.torsavel.commonlib.R.color.common_color_bg_unserviceable));
    tvResend.setEnabled(false);
    mViewModel.getVerificationData(regionCode, account, isEmail);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The timer is cancelled and dropped here so it stops updating tvResend after the views are
    // gone.
    if (mDownTimer != null) {
      mDownTimer.cancel();
      mDownTimer = null;
    }

  }
}
