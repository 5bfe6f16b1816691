/*
 * Fetches the user profile and uploads step counts, each result published through its own LiveData
 * ("profile" and "upload"). getProfile stores the returned UserEntity in the UserUtils singleton
 * before posting it, so code reading the cached user and observers of the LiveData get the same
 * object. updateStep forwards a patient id, a map of step counts and a table flag to the model.
 * Neither method shows a progress indicator up front; both end with requestComplete(false).
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.model.ProfileModel;

import java.util.Map;

public class ProfileViewModel extends BaseViewModel<ProfileModel> {

    public ProfileViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<UserEntity> getProfileMutable() {
        return subscribe("profile");
    }

    public MutableLiveData<Object> getUploadMutable() {
        return subscribe("upload");
    }

    public void getProfile() {
        mModel.requestProfile(new CommonHttpCallBack<ResponseJson<UserEntity>>() {
            @Override
            public void isSuccess(ResponseJson<UserEntity> response) {
                // The cache is written first, so by the time LiveData observers run on the main
                // thread UserUtils already holds the new entity.
                UserUtils.getInstance().setUserEntity(response.data);
                getProfileMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getProfile();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }
        });
    }

    /**
     * This method does not modify stepsMap; onReload resends the same map reference, so any
     * changes made to it since the first attempt go out with the retry.
     */
    public void updateStep(String patientId, Map<String, Integer> stepsMap, boolean updateTable){
        mModel.uploadSteps(patientId, stepsMap, updateTable, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> response) {
                getUploadMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                // A failed upload only shows a toast and requests no error page, unlike
                // getProfile.
                ToastUtils.showToast(message);
            }

            @Override
            public void onReload() {
                updateStep(patientId, stepsMap, updateTable);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(false);
            }
        });
    }
}
