/*
 * Edits the user profile one field at a time and uploads an image, publishing results through
 * "update" and "upload" LiveData. updateProfile sends a tag and value to the model, stores the
 * returned UserEntity in the UserUtils singleton, posts it and broadcasts an UpdateViewDataEvent
 * for "/Main/Home" on the default EventBus. uploadImage sends a file path and posts the
 * UploadImageResultEntity only when the response carries one. Both show the progress indicator at
 * the start and hide it in onHideLoad.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.entity.UploadImageResultEntity;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.model.UpdateProfileModel;

import org.greenrobot.eventbus.EventBus;

public class UpdateProfileViewModel extends BaseViewModel<UpdateProfileModel> {
    public UpdateProfileViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<UserEntity> getUpdateMutable() {
        return subscribe("update");
    }

    public MutableLiveData<UploadImageResultEntity> getUploadResultMutable() {
        return subscribe("upload");
    }

    /**
     * tag and value are handed to the model unchanged and reused as is by onReload.
     */
    public void updateProfile(final String tag, final String value) {
        showProgressVisible(true);
        mModel.requestUpdateProfile(tag, value, new CommonHttpCallBack<ResponseJson<UserEntity>>() {
            @Override
            public void isSuccess(ResponseJson<UserEntity> response) {
                // The cache is updated before the LiveData post and the event, so listeners
                // reacting to either already read the new user from UserUtils.
                UserUtils.getInstance().setUserEntity(response.data);
                getUpdateMutable().postValue(response.data);
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", true,4));
            }

            @Override
            public void isError(String message) {
            }

            @Override
            public void onReload() {
                updateProfile(tag, value);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }
        });
    }

    public void uploadImage(String path) {
        showProgressVisible(true);
        mModel.requestUploadImage(path, new CommonHttpCallBack<ResponseJson<UploadImageResultEntity>>() {
            @Override
            public void isSuccess(ResponseJson<UploadImageResultEntity> response) {
                // A response without data is not posted; its status and message go to onError
                // instead, so observers only ever receive non-null upload results.
                if (response.data != null) {
                    getUploadResultMutable().postValue(response.data);
                } else {
                    onError(response.status, response.message);
                }
            }

            @Override
            public void isError(String message) {
            }

            @Override
            public void onReload() {
                uploadImage(path);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }
        });
    }
}
