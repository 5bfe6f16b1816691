/*
 * Collects purchase details for upload: a region picked from a country list the view model loads,
 * a contact, an address, and insurance names and codes that appear only when the insurance picker
 * says yes. onCreate registers two observers and then calls onNetReload, which shows a loading
 * page and requests the country list. The country observer fills countryList for the region
 * picker. Submit validates the form and hands the values to requestPostUploadBuyInfo, and when the
 * post result arrives the screen sets RESULT_OK and finishes. It is reachable through the route
 * path "/Assess/Buyinfo".
 */
package cn.quateza.patient.sport.activity.assess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.viewmodel.assess.UploadBuyInfoViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Assess/Buyinfo")
public class UploadBuyInfoActivity extends BaseLiveDataActivity<UploadBuyInfoViewModel> {


  /**
   * Request codes exposed as public constants for other classes, and RESULT_OK from a successful
   * submit is what a caller using them receives.
   */
  public final static int BUY_INFO_REQUEST_CODE = 299;
  public final static int AREA_SELECT_REQUEST_CODE = 300;
  /**
   * Controls both the visibility of the four insurance rows and whether their text is sent or
   * blanked on submit. It starts false, so the rows start hidden.
   */
  private boolean hasInsurance = false;
  /**
   * Replaced as a whole by each country emission, and stays empty until the first one, so opening
   * the picker earlier passes it an empty list.
   */
  private List<String> countryList = new ArrayList<>();
  /**
   * Stays null until the user picks from the country picker, and submit stops while it is empty.
   */
  private String areaRegion;
  @BindView(R2.id.rlTitle)
  RelativeLayout rlTitle;
  @BindView(R2.id.rlSecondaryCode)
  RelativeLayout rlSecondaryCode;
  @BindView(R2.id.rlPrimaryCode)
  RelativeLayout rlPrimaryCode;
  @BindView(R2.id.rlSecondaryName)
  RelativeLayout rlSecondaryName;
  @BindView(R2.id.rlPrimaryName)
  RelativeLayout rlPrimaryName;
  @BindView(R2.id.tvCountry)
  TextView tvCountry;
  @BindView(R2.id.etContact)
  EditText etContact;
  @BindView(R2.id.tvInsurance)
  TextView tvInsurance;
  @BindView(R2.id.etAddress)
  EditText etAddress;
  @BindView(R2.id.etPrimaryName)
  EditText etPrimaryName;
  @BindView(R2.id.etSecondaryName)
  EditText etSecondaryName;
  @BindView(R2.id.etPrimaryCode)
  EditText etPrimaryCode;
  @BindView(R2.id.etSecondaryCode)
  EditText etSecondaryCode;
  @BindView(R2.id.btnSubmit)
  Button btnSubmit;


  /**
   * Picker labels that onCreate fills in the order no then yes, so position 0 is no and position 1
   * is yes.
   */
  private List<String> yseNoArray = new ArrayList<>();
  /**
   * Maps a picker position to a flag: position 0 gives 0 (no) and position 1 gives 1 (yes). The
   * order must stay in step with yseNoArray.
   */
  private int[] yseNoIntArray = {0, 1};


  @Override
  protected int initContentView() {
    return R.layout.assess_activity_upload_buy_info;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setWhiteColor(this);
    yseNoArray.add(getResources().getString(R.string.id_no));
    yseNoArray.add(getResources().getString(R.string.id_yes));
    // On a fresh instance hasInsurance is false, so this hides the insurance rows and shows no.
    if (hasInsurance) {
      rlPrimaryCode.setVisibility(View.VISIBLE);
      rlSecondaryCode.setVisibility(View.VISIBLE);
      rlPrimaryName.setVisibility(View.VISIBLE);
      rlSecondaryName.setVisibility(View.VISIBLE);

    } else {
      rlPrimaryCode.setVisibility(View.GONE);
      rlSecondaryCode.setVisibility(View.GONE);
      rlPrimaryName.setVisibility(View.GONE);
      rlSecondaryName.setVisibility(View.GONE);
    }
    tvInsurance.setText(hasInsurance ? R.string.id_yes : R.string.id_no);
    // Any emission counts as success, and its value is ignored.
    mViewModel.getPostBuyInfoMutable().observe(this, t -> {
      setResult(Activity.RESULT_OK);
      finish();
    });

    mViewModel.getCountryMutable().observe(this, t -> {
      countryList = t;
    });
    // Runs after both observers are registered, starting the first country load with no clicked
    // view.
    onNetReload(null);

  }

  @OnClick({R2.id.ivBack, R2.id.btnSubmit,R2.id.rlCountry,R2.id.rlInsurance})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.ivBack) {
      finish();

    } else if (view.getId() == R.id.btnSubmit) {
      String primaryCode = etPrimaryCode.getText().toString();
      String secondaryCode = etSecondaryCode.getText().toString();
      String primaryName = etPrimaryName.getText().toString();
      String secondaryName = etSecondaryName.getText().toString();
      String address = etAddress.getText().toString();
      String contact = etContact.getText().toString();
      // Checks run in order (region, contact, then insurance), and the first failure shows a toast
      // and aborts. The region message is the same string as the country picker's title.
      if (TextUtils.isEmpty(areaRegion)) {
        ToastUtils.showToast(R.string.id_5fd96953e4b05aca394d999c);
        return;
      }

      if (TextUtils.isEmpty(contact)) {
        ToastUtils.showToast(R.string.id_5fd96999e4b05aca394d999d);
        return;
      }

      // With insurance, at least one name and at least one code are needed, in either slot. For
      // example, primaryName "A" with secondaryCode "1" passes, while two empty names fail. Both
      // failures show the same message.
      if (hasInsurance) {
        //都为空
        if (TextUtils.isEmpty(primaryName) && TextUtils.isEmpty(secondaryName)) {
          ToastUtils.showToast(R.string.id_warn_input_insurance_code);
          return;
        }
        if (TextUtils.isEmpty(primaryCode) && TextUtils.isEmpty(secondaryCode)) {
          ToastUtils.showToast(R.string.id_warn_input_insurance_code);
          return;

        }
      } else {
        // Text typed before insurance was switched to no is still in the hidden fields, so it is
        // blanked here rather than sent.
        primaryName = "";
        primaryCode = "";
        secondaryName = "";
        secondaryCode = "";
      }
      // The address is not checked and may be sent empty.
      mViewModel.requestPostUploadBuyInfo(areaRegion, contact, address, primaryName
          , primaryCode, secondaryName, secondaryCode);

    }else if (view.getId()==R.id.rlCountry){
        // The picker opens at index 0, and the chosen string becomes areaRegion and is shown in
        // tvCountry.
        DialogUtils.createWheelPicker(this, getResources().getString(R.string.id_5fd96953e4b05aca394d999c), countryList, 0, (Consumer<String>) str -> {
          this.areaRegion = str;
          tvCountry.setText(str);
        });
    } else if (view.getId()==R.id.rlInsurance){


        // The callback receives a position, and yseNoIntArray turns it into a flag. Position 1
        // gives 1, so hasInsurance becomes true and the four rows appear. Hiding the rows keeps
        // their text, which submit then blanks.
        DialogUtils.createWheelPickerReturnPosition(this, getResources().getString(R.string.id_5fd87edce4b05aca675ac4af), yseNoArray, 0, (integer) -> {
          if (yseNoIntArray[integer]==0) {
            hasInsurance = false;
            tvInsurance.setText(R.string.id_no);
            rlPrimaryCode.setVisibility(View.GONE);
            rlSecondaryCode.setVisibility(View.GONE);
            rlPrimaryName.setVisibility(View.GONE);
            rlSecondaryName.setVisibility(View.GONE);

          } else {
            hasInsurance = true;
            tvInsurance.setText(R.string.id_yes);
            rlPrimaryCode.setVisibility(View.VISIBLE);
            rlSecondaryCode.setVisibility(View.VISIBLE);
            rlPrimaryName.setVisibility(View.VISIBLE);
            rlSecondaryName.setVisibility(View.VISIBLE);
          }
        });

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only delegates to the superclass, and this class handles no request code itself.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onNetReload(View v) {
    super.onNetReload(v);
    // Called from onCreate with a null view as well. Each call shows the loading page again and
    // requests the country list again.
    showLoadingServicePage(LoadingPage.class);
    mViewModel.requestGetCountry();
  }
}
