/*
 * Submits a user's profile (name, birthday, sex, height, weight and a reappraise flag) through
 * AssessModel and stores the returned user in UserUtils. It then either fetches the last exit
 * route or signals the under-18 case. Results reach the view through two LiveData channels
 * obtained from subscribe: "submit" carries the route entity and "under18" carries the user
 * entity. perfectData drives the flow, and getRouter and checkoutBirthday are its follow-up steps,
 * which can also be called on their own.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.model.AssessModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.entity.RouteEntity;
import com.torsavel.commonlib.util.TimestampUtils;
import com.torsavel.commonlib.util.UserUtils;

public class PerfectDataViewModel extends BaseViewModel<AssessModel> {


    public PerfectDataViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Object> getPerfectDataMutable(){
        return subscribe("submit");
    }

    public void perfectData(final String name, final long birthday, final int sex, final double height, final double weight, boolean needReappraise){
        showProgressVisible(true);
        mModel.requestPerfectData(name, birthday, sex, height, weight, needReappraise, new CommonHttpCallBack<ResponseJson<UserEntity>>() {
            @Override
            public void isSuccess(ResponseJson<UserEntity> data) {
                // The user must be stored before checkoutBirthday runs, because that check reads
                // the user type back from UserUtils rather than from data.data.
                UserUtils.getInstance().setUserEntity(data.data);
                if(checkoutBirthday(data.data.getBirthday())) {
                    //跳转
                    getRouter();
                } else {
                    //提示
                    getUnder18PerfectDataMutable().postValue(data.data);
                }
            }

            @Override
            public void onReload() {
                // A reload re-sends the captured arguments, so a retry submits exactly the
                // original profile.
                perfectData(name,birthday,sex,height,weight,needReappraise);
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
     * 获取上次退出页面的路径
     */
    public void getRouter(){
        mModel.requestRoute(new CommonHttpCallBack<ResponseJson<RouteEntity>>() {
            @Override
            public void isSuccess(ResponseJson<RouteEntity> data) {
                // Only the route payload is posted, not the response wrapper, so observers of the
                // "submit" channel receive a RouteEntity.
                getPerfectDataMutable().postValue(data.data);
            }

            @Override
            public void onReload() {
                getRouter();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(true);
            }

            @Override
            public void isError(String message) {
            }
        });
    }

    public MutableLiveData<Object> getUnder18PerfectDataMutable(){
        return subscribe("under18");
    }

    /**
     * Returns false only when the stored user type is "2" and the computed age is under 18. For
     * example, age 17 gives false and the caller posts to "under18", while age 18 or any other
     * user type gives true.
     */
    public boolean checkoutBirthday(long birthday){
        //如果是家属
        if("2".equals(UserUtils.getInstance().getUserEntity().getUserType())) {
            //是否小于18岁
            return TimestampUtils.calculateAge(getActivity(), birthday) >= 18;
        }
        return true;
    }



}
