/*
 * Connects LoginActivity's view fields to the views of its layout and later releases them, through
 * Butter Knife's Unbinder contract. The constructor looks up each view by id under a source view
 * and stores it on the target. unbind sets every one of those fields back to null. The binding
 * must be built after the activity's layout is set, and unbound at most once.
 */
package com.renbedex.patient.family.activity.start;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If the id is not found, or the view is not of the given class, Butter
   * Knife throws and puts the quoted field name in its error message. Lookups run in order, so a
   * failure leaves earlier fields set and later ones untouched.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvLogoText = Utils.findRequiredViewAsType(source, R.id.tvLogoText, "field 'tvLogoText'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    target.mTvLoginMode = Utils.findRequiredViewAsType(source, R.id.tvLoginMode, "field 'mTvLoginMode'", TextView.class);
    target.mTvOneLogin = Utils.findRequiredViewAsType(source, R.id.tvOneLogin, "field 'mTvOneLogin'", TextView.class);
    target.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'mTvAreaCode'", TextView.class);
    target.mTvEnviroment = Utils.findRequiredViewAsType(source, R.id.tvEnviroment, "field 'mTvEnviroment'", TextView.class);
    target.tvLoginReleaseVersion = Utils.findRequiredViewAsType(source, R.id.tvLoginReleaseVersion, "field 'tvLoginReleaseVersion'", TextView.class);
    target.tvLoginCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tvLoginCurrentVersion, "field 'tvLoginCurrentVersion'", TextView.class);
    target.ivClearPhone = Utils.findRequiredViewAsType(source, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
    target.ivClearEmail = Utils.findRequiredViewAsType(source, R.id.ivClearEmail, "field 'ivClearEmail'", ImageView.class);
    target.mWvCache = Utils.findRequiredViewAsType(source, R.id.wvCache, "field 'mWvCache'", WebView.class);
    target.mCbAgreementTips = Utils.findRequiredViewAsType(source, R.id.cbAgreementTips, "field 'mCbAgreementTips'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tvLoginTips, "field 'tvLoginTips'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object itself may
    // still be referenced.
    target.tvLogoText = null;
    target.llPhone = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mTvLoginMode = null;
    target.mTvOneLogin = null;
    target.mTvAreaCode = null;
    target.mTvEnviroment = null;
    target.tvLoginReleaseVersion = null;
    target.tvLoginCurrentVersion = null;
    target.ivClearPhone = null;
    target.ivClearEmail = null;
    target.mWvCache = null;
    target.mCbAgreementTips = null;
    target.btnLogin = null;
    target.tvLoginTips = null;
  }
}
