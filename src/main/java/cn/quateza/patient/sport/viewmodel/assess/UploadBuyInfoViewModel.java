/*
 * Sends a purchase record (country, hospital, attending and specialist names and contacts) and
 * loads a country list, each through UploadBuyInfoModel with a CommonHttpCallBack. Replies are
 * posted to LiveData obtained from subscribe under the keys "postBuyInfo" and "getCountry". The
 * two requests are independent. The post shows a progress indicator and hides it when loading
 * ends. The country request shows no progress here and reports completion through requestComplete,
 * switching to ErrorPage on failure.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.model.UploadBuyInfoModel;

import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.page.ErrorPage;

import java.util.ArrayList;

public class UploadBuyInfoViewModel extends BaseViewModel<UploadBuyInfoModel> {
    
    
    public UploadBuyInfoViewModel(Application application) {
        super(application);
    }
    
    public MutableLiveData<Object> getPostBuyInfoMutable() {
        // Typed as Object because the whole ResponseJson, not just its data field, is posted on
        // this channel.
        return subscribe("postBuyInfo");
    }
    
    
    public void requestPostUploadBuyInfo(String countryName, String hospitalName,
                                         String hospitalAddress, String attendingName,
                                         String attendingContacts, String specialistName,
                                         String specialistContacts) {
        showProgressVisible(true);
        mModel.requestPostBuyInfo(countryName, hospitalName, hospitalAddress, attendingName, attendingContacts, specialistName, specialistContacts, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            protected void onHideLoad() {
                showProgressVisible(false);
            }

            @Override
            public void isSuccess(ResponseJson<Object> data) {
                // The full response is posted, so observers must unwrap data themselves, unlike
                // the country list, which posts data.data.
                getPostBuyInfoMutable().postValue(data);
            }

            @Override
            public void onReload() {
                // Retries with the captured arguments, so the same seven fields are re-sent
                // unchanged.
                requestPostUploadBuyInfo(countryName, hospitalName,
                        hospitalAddress, attendingName,
                        attendingContacts, specialistName,
                        specialistContacts);
            }

            @Override
            public void isError(String message) {
            }
        });
    }
    
    
    public MutableLiveData<ArrayList<String>> getCountryMutable() {
        return subscribe("getCountry");
    }
    
    
    public void requestGetCountry() {
        mModel.requestGetCountry(new CommonHttpCallBack<ResponseJson<ArrayList<String>>>() {
                                     @Override
                                     public void isSuccess(ResponseJson<ArrayList<String>> data) {
                                         // Whatever the server sent is posted as is, including a
                                         // null list; no check is made first.
                                         getCountryMutable().postValue(data.data);
                                         
                                     }

                                     @Override
                                     public void isError(String message) {
                                         
                                         // A failure replaces the page with ErrorPage rather than
                                         // showing a message.
                                         requestComplete(true, ErrorPage.class);
                                     }

                                     @Override
                                     public void onReload() {
                                         requestGetCountry();
                                     }

                                     @Override
                                     public String setTag() {
                                         return mModel.getTag();
                                     }


                                     @Override
                                     public void onHideLoad() {
                                         // Called when loading ends; it reports completion through
                                         // requestComplete without naming an error page.
                                         requestComplete(true);
                                     }
                                 }
        
        );
        
        
    }
    
    
}
