/*
 * Pages through system notices and marks them as read, using MainModel for all three requests.
 * getSystemNotice posts each page's list to "systemNotice"; noticeRead and noticeReadAll both post
 * to the shared "noticeRead" LiveData and then broadcast the same UpdateViewDataEvent for
 * "/Main/Home" on the default EventBus. Neither read call shows progress, and their callbacks act
 * only on success.
 */
package com.renbedex.patient.family.viewmodel.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.renbedex.patient.family.entity.profile.NoticeItemEntity;
import com.renbedex.patient.family.model.MainModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SystemNoticeViewModel extends BaseViewModel<MainModel> {
    public SystemNoticeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<NoticeItemEntity>> getSystemNoticeMutable() {
        return subscribe("systemNotice");
    }

    public MutableLiveData<Object> getNoticeReadMutable() {
        return subscribe("noticeRead");
    }

    /**
     * pageNumber is sent to the model as given; each page replaces the LiveData value, so joining
     * pages to earlier ones is left to the observer.
     */
    public void getSystemNotice(int pageNumber) {
        mModel.requestSystemNotice(pageNumber, new CommonHttpCallBack<ResponseJson<ArrayList<NoticeItemEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<ArrayList<NoticeItemEntity>> response) {
                getSystemNoticeMutable().postValue(response.data);
            }

            @Override
            public void isError(String message) {
                // A failure completes with true and ErrorPage, but onHideLoad completes with
                // false, so the two paths pass different flags to the base class.
                requestComplete(true, ErrorPage.class);
            }

            @Override
            public void onReload() {
                // Retry requests the same page number again.
                getSystemNotice(pageNumber);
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

    public void noticeRead(String id) {
        mModel.requestNoticeRead(id, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> response) {
                // Since noticeRead and noticeReadAll share one LiveData, an observer cannot tell
                // from it alone which call succeeded.
                getNoticeReadMutable().postValue(response.data);
                // The event is built identically here and in noticeReadAll, with target
                // "/Main/Home", false and 3.
                UpdateViewDataEvent event = new UpdateViewDataEvent("/Main/Home", false, 3);
                EventBus.getDefault().post(event);
            }

            @Override
            public void isError(String message) {

            }

            @Override
            public void onReload() {

            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {

            }
        });
    }

    public void noticeReadAll() {
        mModel.requestNoticeReadAll(new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> response) {
                getNoticeReadMutable().postValue(response.data);
                UpdateViewDataEvent event = new UpdateViewDataEvent("/Main/Home", false, 3);
                EventBus.getDefault().post(event);

            }

            @Override
            public void isError(String message) {

            }

            @Override
            public void onReload() {

            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {

            }
        });
    }
}
