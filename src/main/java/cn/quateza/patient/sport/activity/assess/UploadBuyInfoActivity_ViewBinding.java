/*
 * Connects UploadBuyInfoActivity's fourteen view fields to views under a layout root and attaches
 * click listeners to the submit button, back icon, country row and insurance row. Each of the four
 * listeners calls the activity's onViewClicked with the clicked view, and that method branches on
 * the view id. The constructor does all lookups and wiring, and unbind nulls the fields and
 * detaches the listeners, after which the instance cannot be reused.
 */
package cn.quateza.patient.sport.activity.assess;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class UploadBuyInfoActivity_ViewBinding implements Unbinder {
  private UploadBuyInfoActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners. Three of them have
   * no field in the activity.
   */
  private View btnSubmitView;

  private View ivBackView;

  private View rlCountryView;

  private View rlInsuranceView;

  public UploadBuyInfoActivity_ViewBinding(UploadBuyInfoActivity target) {
    // The decor view is the search root, so setContentView must already have run on the activity,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UploadBuyInfoActivity_ViewBinding(final UploadBuyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view is the wrong type, so a layout
    // change that drops any of these ids breaks binding.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.rlSecondaryCode = Utils.findRequiredViewAsType(source, R.id.rlSecondaryCode, "field 'rlSecondaryCode'", RelativeLayout.class);
    target.rlPrimaryCode = Utils.findRequiredViewAsType(source, R.id.rlPrimaryCode, "field 'rlPrimaryCode'", RelativeLayout.class);
    target.rlSecondaryName = Utils.findRequiredViewAsType(source, R.id.rlSecondaryName, "field 'rlSecondaryName'", RelativeLayout.class);
    target.rlPrimaryName = Utils.findRequiredViewAsType(source, R.id.rlPrimaryName, "field 'rlPrimaryName'", RelativeLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tvInsurance, "field 'tvInsurance'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPrimaryName = Utils.findRequiredViewAsType(source, R.id.etPrimaryName, "field 'etPrimaryName'", EditText.class);
    target.etSecondaryName = Utils.findRequiredViewAsType(source, R.id.etSecondaryName, "field 'etSecondaryName'", EditText.class);
    target.etPrimaryCode = Utils.findRequiredViewAsType(source, R.id.etPrimaryCode, "field 'etPrimaryCode'", EditText.class);
    target.etSecondaryCode = Utils.findRequiredViewAsType(source, R.id.etSecondaryCode, "field 'etSecondaryCode'", EditText.class);
    // The submit button is both a field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the four sources apart by id. The listeners differ
        // only in the view they are attached to, and each drops rapid repeat clicks.
        target.onViewClicked(p0);
      }
    });
    // The back icon, country row and insurance row are click targets only, with no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCountry, "method 'onViewClicked'");
    rlCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInsurance, "method 'onViewClicked'");
    rlInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadBuyInfoActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than touch already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.rlSecondaryCode = null;
    target.rlPrimaryCode = null;
    target.rlSecondaryName = null;
    target.rlPrimaryName = null;
    target.tvCountry = null;
    target.etContact = null;
    target.tvInsurance = null;
    target.etAddress = null;
    target.etPrimaryName = null;
    target.etSecondaryName = null;
    target.etPrimaryCode = null;
    target.etSecondaryCode = null;
    target.btnSubmit = null;

    // Each listener captures target, so detaching them stops the views from keeping the activity
    // reachable after unbind.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCountryView.setOnClickListener(null);
    rlCountryView = null;
    rlInsuranceView.setOnClickListener(null);
    rlInsuranceView = null;
  }
}
