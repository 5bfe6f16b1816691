/*
 * Edits the user's contact number. It shows the number passed in the launching intent's KEY_PARAMS
 * bundle and sends a non-empty edit to the view model as the contact field. When the view model
 * reports the update, it returns the entered text to the caller with RESULT_OK and closes. The
 * back control closes the screen without setting a result.
 */
package com.renbedex.patient.family.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.viewmodel.profile.UpdateProfileViewModel;

/**
 * 更新手机号
 */

@Route(path = "/Profile/UpdateMobile")
public class UpdateMobileFragment extends BaseLiveDataFragment<UpdateProfileViewModel> {

    @BindView(com.torvania.app.patient.R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    public static final String EXTRA_CONTACT = "contact";

    @Override
    protected int initContentView() {
        return com.torvania.app.patient.R.layout.profile_activity_update_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());

        // The number arrives under EXTRA_CONTACT inside a nested bundle; with no bundle or empty
        // text, the field starts blank.
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if(bundle != null){
            String content = bundle.getString(EXTRA_CONTACT);

            if(!TextUtils.isEmpty(content)){
                etMobile.setText(content);
                // Places the cursor after the last character, e.g. at position 11 for an 11-digit
                // number.
                etMobile.setSelection(content.length());
            }
        }
        // The value emitted by the update is ignored; the result carries the field's text as it
        // reads when the update arrives.
        mViewModel.getUpdateMutable().observe(this, entity -> {
                Intent data = new Intent();
                data.putExtra(EXTRA_CONTACT,etMobile.getText().toString());
                getActivity().setResult(Activity.RESULT_OK,data);
                finish();
        });
    }

    @OnClick({com.torvania.app.patient.R.id.ivBack,R.id.btnConfirm})
    public void viewBack(View view){
        // One handler serves both bound ids and dispatches on which view was clicked.
        switch (view.getId()){
            case R.id.btnConfirm:
                updateMobile();
                break;
            case com.torvania.app.patient.R.id.ivBack:
                finish();
                break;
        }
    }

    private void updateMobile() {
        // An empty field sends nothing and gives no feedback.
        if (!TextUtils.isEmpty(etMobile.getText())) {
            mViewModel.updateProfile("contact", etMobile.getText().toString());
        }
    }
}
