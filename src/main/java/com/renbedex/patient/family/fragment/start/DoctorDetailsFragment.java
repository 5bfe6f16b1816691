/*
 * Shows one doctor handed in by the hosting activity and lets the patient link to that doctor.
 * initView reads a MyDoctorEntity from the activity intent, fills the profile views through initUI
 * and observes the view model's correlation result. The next button asks the view model to
 * correlate the doctor's code. When the result arrives, the page either continues a pending page
 * operation or goes to the home route and closes.
 */
package com.renbedex.patient.family.fragment.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;
import com.renbedex.patient.family.entity.profile.MyDoctorEntity;
import com.renbedex.patient.family.viewmodel.start.CorrelationDoctorViewModel;

@Route(path = "/Start/DoctorDetails")
public class DoctorDetailsFragment extends BaseLiveDataFragment<CorrelationDoctorViewModel> {

  @BindView(R.id.cbConfirm)
  CheckBox mCbConfirm;
  @BindView(R.id.btnNext)
  Button mBtnNext;
  @BindView(R.id.ivAvater)
  ImageView mIvAvater;
  @BindView(R.id.tvDoctorName)
  TextView mTvDoctorName;
  @BindView(R.id.tvHospital)
  TextView mTvHospital;
  @BindView(cn.quateza.patient.sport.R.id.tvContact)
  TextView mTvContact;

  @Override
  protected int initContentView() {
    return R.layout.start_fragment_doctor_details;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    StatusBarUtils.setWhiteColor(getBaseActivity());

    Intent intent = getBaseActivity().getIntent();
    // The bundle extra and the entity inside it share the key KEY_PARAMS. Without the bundle the
    // page finishes at once. A bundle that lacks an entity or a code leaves the views unfilled and
    // the button without a click handler.
    Bundle bundle = intent.getBundleExtra("KEY_PARAMS");
    if (bundle != null) {
      MyDoctorEntity doctorEntity = (MyDoctorEntity) bundle.getSerializable("KEY_PARAMS");
      if (doctorEntity != null && !TextUtils.isEmpty(doctorEntity.code)) {
        initUI(doctorEntity);
      }
    } else {
      finish();
    }
    // The fragment is the lifecycle owner here. The value that arrives is not read; only its
    // arrival moves the flow on. PageOperationUtil decides whether a queued follow-up page exists,
    // and otherwise the user lands on /Main/Home and this page finishes.
    mViewModel.getCorrelationDoctorMutable().observe(this, data -> {
      if (PageOperationUtil.hasOperaction()){
        PageOperationUtil.nextOperaction(this);
      } else {
        ARouter.getInstance().build("/Main/Home").navigation();
        finish();
      }
    });
  }

  private void initUI(MyDoctorEntity doctorEntity) {
    //设置头像
    if (!TextUtils.isEmpty(doctorEntity.photo)) {
      GlideImageUtils.displayCircleImage(getActivity(), doctorEntity.photo, mIvAvater, R.mipmap.res_head_photo);
    }
    //设置名称
    if (!TextUtils.isEmpty(doctorEntity.name)) {
      mTvDoctorName.setText(doctorEntity.name);
    }
    //设置医院
    if (!TextUtils.isEmpty(doctorEntity.org)) {
      mTvHospital.setText(doctorEntity.org);
    } else {
      mTvHospital.setVisibility(View.GONE);
    }
    //设置联系电话，医护没有联系电话，不显示
    if (!TextUtils.isEmpty(doctorEntity.contact)) {
      // The number is prefixed with a shared label string and a colon, so a contact of 555-0100
      // shows as the label followed by ': 555-0100'.
      mTvContact.setText(getString(com.torsavel.commonlib.R.string.id_1574496698345901) + ": " + doctorEntity.contact);
    }

    // Each checkbox click copies the box's checked state onto the next button, so the button's
    // enabled state changes only when the box is clicked.
    mCbConfirm.setOnClickListener(v -> mBtnNext.setEnabled(mCbConfirm.isChecked()));
    RxView.click(mBtnNext, v -> {
      // The code sent is the one initView already checked to be non-empty before calling initUI.
      mViewModel.correlationDoctor(doctorEntity.code);
    });
  }


}
