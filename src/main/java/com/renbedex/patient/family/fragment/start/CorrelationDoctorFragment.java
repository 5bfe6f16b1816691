/*
 * Screen where the user enters a doctor number to link with. The next button is enabled once six
 * or more characters are typed, and pressing it sends the number to the view model's queryDoctor.
 * A contact text is shown from an HTML string resource. The screen closes when a ProgressEvent for
 * the /Assess/Progress route arrives.
 */
package com.renbedex.patient.family.fragment.start;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.viewmodel.start.CorrelationDoctorViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关联医生
 */

@Route(path = "/Start/CorrelationDoctor")
public class CorrelationDoctorFragment extends BaseLiveDataFragment<CorrelationDoctorViewModel> {
    @BindView(cn.quateza.patient.sport.R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.etDoctorNum)
    EditText mEtDoctorNum;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    protected int initContentView() {
        return R.layout.start_fragment_correlation_doctor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());

        //设置联系方式
        tvContact.setText(Html.fromHtml(getResources().getString(com.torsavel.commonlib.R.string.id_welfare_contact)));

        // Replaces the toolbar's back icon with the shared red selector and makes it close the
        // screen; this is skipped when there is no toolbar.
        if(mToolbar != null){
            mToolbar.setNavigationIcon(com.torsavel.commonlib.R.drawable.common_return_red_ic_selector);
            mToolbar.setNavigationOnClickListener(v -> finish());
        }

        // Sends the text exactly as typed; the watcher below keeps the button disabled under six
        // characters.
        RxView.click(btnNext, view -> mViewModel.queryDoctor(mEtDoctorNum.getText().toString()));
        mEtDoctorNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtDoctorNum.getText().toString())) {
                    // E.g. 5 characters keep the button disabled and 6 enable it; empty text also
                    // disables it.
                    if (mEtDoctorNum.getText().toString().length() >= 6) {
                        btnNext.setEnabled(true);
                    } else {
                        btnNext.setEnabled(false);
                    }
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ProgressEvent event) {
        // Delivered on the main thread; a null event or an event for any other route leaves the
        // screen open.
        if (event != null && "/Assess/Progress".equals(event.route)) {
            finish();
        }
    }

}
