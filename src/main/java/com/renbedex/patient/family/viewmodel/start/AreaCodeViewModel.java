/*
 * Loads the area-code list through UserModel and posts it to the LiveData subscribed under
 * "getAreaCodeData". A failed request completes with ErrorPage, and onReload repeats the load.
 */
package com.renbedex.patient.family.viewmodel.start;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.start.AreaCodeEntity;
import com.renbedex.patient.family.model.UserModel;

import java.util.List;

public class AreaCodeViewModel extends BaseViewModel<UserModel> {

    public AreaCodeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<AreaCodeEntity>> getAreaCodeMutable() {
        return subscribe("getAreaCodeData");
    }

    /**
     * @description 获取区域编码列表
     */
    public void getAreaCodeData() {
        mModel.requestAreaCodeList(new CommonHttpCallBack<ResponseJson<List<AreaCodeEntity>>>() {

            @Override
            public void isSuccess(ResponseJson<List<AreaCodeEntity>> bean) {
                List<AreaCodeEntity> result = bean.data;
                // Null or empty data is replaced by a fresh empty list, so observers always
                // receive a non-null list.
                result = ListUtils.isEmpty(result) ? ListUtils.newArrayList() : result;
                getAreaCodeMutable().postValue(result);
            }

            @Override
            public void onReload() {
                // A retry issues the same request again; there are no arguments to capture.
                getAreaCodeData();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                // Completes without an error page; isError below passes ErrorPage.class instead.
                requestComplete(false);
            }

            @Override
            public void isError(String message) {
                requestComplete(false, ErrorPage.class);
            }
        });
    }
}
