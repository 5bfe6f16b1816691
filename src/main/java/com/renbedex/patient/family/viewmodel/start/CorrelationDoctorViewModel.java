/*
 * Links the user to a doctor by code and looks up a doctor's details. correlationDoctor sends the
 * link request and posts the raw response data to the "correlationDoctor" LiveData. queryDoctor
 * instead fetches a MyDoctorEntity and navigates straight to the doctor-details route with it,
 * without touching LiveData. Both show progress before the request, clear it in onHideLoad, and
 * retry by calling themselves with the captured code.
 */
package com.renbedex.patient.family.viewmodel.start;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.renbedex.patient.family.entity.profile.MyDoctorEntity;
import com.renbedex.patient.family.model.UserModel;

public class CorrelationDoctorViewModel extends BaseViewModel<UserModel> {

    public CorrelationDoctorViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Object> getCorrelationDoctorMutable() {
        return subscribe("correlationDoctor");
    }


    /**
     * @description 关联医生
     */
    public void correlationDoctor(final String doctorCode) {
        // A blank code shows a toast and also closes the screen, whereas queryDoctor below only
        // shows the toast. In both cases no request is sent and no progress is shown.
        if (TextUtils.isEmpty(doctorCode)) {
            ToastUtils.showToast(R.string.id_1574496698315141);
            finish();
            return;
        }
        showProgressVisible(true);
        mModel.requestCorrelationDoctor(doctorCode, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> bean) {
                // Posts bean.data unchanged, null included, so observers are notified on every
                // success.
                getCorrelationDoctorMutable().postValue(bean.data);
            }

            @Override
            public void onReload() {
                correlationDoctor(doctorCode);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {

            }
        });
    }

    /**
     * @description 获取医生信息
     */
    public void queryDoctor(final String doctorCode) {
        if (TextUtils.isEmpty(doctorCode)) {
            ToastUtils.showToast(R.string.id_1574496698315141);
            return;
        }
        showProgressVisible(true);
        mModel.requestDoctorDetails(doctorCode, new CommonHttpCallBack<ResponseJson<MyDoctorEntity>>() {

            @Override
            public void isSuccess(ResponseJson<MyDoctorEntity> bean) {
                if (bean.data != null) {
                    // The requested code is written into the returned entity before the entity is
                    // passed as a Serializable under KEY_PARAMS, so the details screen receives it
                    // along with the server's fields. A null data field means no navigation.
                    bean.data.code = doctorCode;
                    ARouter.getInstance().build("/Start/DoctorDetails")
                            .withSerializable("KEY_PARAMS", bean.data)
                            .navigation(getActivity(), new FragmentNavigationCallback(true));
                }
            }

            @Override
            public void onReload() {
                queryDoctor(doctorCode);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isError(String message) {

            }
        });
    }
}
