/*
 * Drives the sport home screen. getSportDate loads the home data from MainModel, then uses the
 * user type and prescription state to choose between two outcomes: publish the data to the
 * "MainSport" LiveData, or open an assessment or disclaimer page once and finish. The class also
 * stores the server feature list in preferences and loads doctor tasks, expiry status and exercise
 * detail, each into its own keyed LiveData. needShowContinueDialog makes no request; it reads the
 * cached sensor data of an interrupted exercise to decide whether that session ended within the
 * last 30 minutes.
 */
package com.renbedex.patient.family.viewmodel.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.utils.OperationTransformUtils;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.util.UserUtils;
import com.renbedex.patient.family.entity.healthy.DoctorTaskEntity;
import com.renbedex.patient.family.entity.main.MainSportEntity;
import com.renbedex.patient.family.model.MainModel;

import java.lang.reflect.Type;
import java.util.List;

public class SportViewModel extends BaseViewModel<MainModel> {
    public SportViewModel(Application app) {
        super(app);
    }
    /**
     * Prescription states as returned by getPrescriptionState(). getSportDate compares only
     * CONTACT and CONTINUE by name; its other checks use the raw values -1, 2 and 4.
     */
    private static final int PRESCRIPTION_STATE_DISEASE = -1;
    public static final int PRESCRIPTION_STATE_CONFIRMED = 1;
    private static final int PRESCRIPTION_STATE_REFUSE = 2;
    private static final int PRESCRIPTION_STATE_CONTINUE = 3;
    public static final int PRESCRIPTION_STATE_SHOP = 4;

    public static final int PRESCRIPTION_STATE_CONTACT = 5;

    /**
     * One-shot guard for opening the assessment or disclaimer page. It is never set back to true,
     * so after one navigation this instance skips further navigations, even after a reload.
     */
    private boolean isAccouter = true;

    /**
     * Looked up by the "MainSport" key on every call; getSportDate posts here whenever the home
     * data is shown rather than routed away from.
     */
    public MutableLiveData<MainSportEntity> getHomeMutable() {
        return subscribe("MainSport");
    }


    /**
     * Caches the server feature list as a JSON string under "startAppFeatures". A null or empty
     * list stores an empty string, so earlier features are cleared, while an error leaves the
     * stored value as it was.
     */
    public void getFeaturest() {
        mModel.requestFeatures(new HttpCallBack<ResponseJson<List<String>>>() {
            @Override
            public void onHideLoad() {

            }

            @Override
            public void onSuccess(ResponseJson<List<String>> data) {

                if (data.data != null) {
                    List<String> list = data.data;
                    if (ListUtils.isNotEmpty(list)) {
                        SPUtils.put("startAppFeatures", GsonUtils.toJson(list));
                    } else {
                        SPUtils.put("startAppFeatures", "");
                    }
                } else {
                    SPUtils.put("startAppFeatures", "");
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }
        });
    }
    //1：确认 2：拒绝 3：继续修改 4：外购 5：联系康复师


    public void getSportDate() {
        mModel.requestMainSportDate(new CommonHttpCallBack<ResponseJson<MainSportEntity>>() {
            @Override
            public void isSuccess(ResponseJson<MainSportEntity> data) {
                // A response without data goes through onError with the server status and message,
                // so it is handled like a failed request instead of posting null.
                if (data.data == null) {
                    onError(data.status, data.message);
                    return;
                }

                // isShowAssess starts false only for user type "2". Every other user, including
                // when no user entity is loaded, skips prescription routing and gets the data
                // posted directly.
                boolean isShowAssess;
                UserEntity userInfo = UserUtils.getInstance().getUserEntity();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserType()) && userInfo.getUserType().equals("2")) {
                    isShowAssess = false;
                } else {
                    isShowAssess = true;
                }
                //只有用户类型为2时才按处方状态跳转
                if (!isShowAssess) {
                    //没有处方或处方被拒绝时需要进行测评
                    if (data.data.getPrescriptionState() == -1 || data.data.getPrescriptionState() == 4 || (data.data.isHaveRecipe() && data.data.getPrescriptionState() != 2)) {
                        // Example: state -1, state 4, or a recipe with state 1 keeps this false;
                        // state 2, or no recipe with state 1 or 3, makes it true.
                        isShowAssess = false;
                    } else {
                        isShowAssess = true;
                    }

                    //联系康复师，直接显示
                    if (data.data.getPrescriptionState() == PRESCRIPTION_STATE_CONTACT) {
                        // State 5 is checked before the assessment flag, so the home data is shown
                        // even when isShowAssess is true.
                        getHomeMutable().postValue(data.data);
                    } else if (data.data.getPrescriptionState() == PRESCRIPTION_STATE_CONTINUE) {//可继续修改，跳转到免责声明页
                        // State 3 opens the disclaimer page with "/Main/Home" as the route
                        // parameter and finishes this screen. If the guard has already fired,
                        // nothing is opened and nothing is posted, so the screen gets no data.
                        if (isAccouter) {//防止打开两次
                            isAccouter = false;
                            ARouter.getInstance()
                                    .build("/Assess/Disclaimer")
                                    .withString("KeyParamsRoutePath", "/Main/Home")
                                    .navigation(getActivity(), new FragmentNavigationCallback(true));
                            finish();
                        }

                    } else if (isShowAssess) {
                        // Same one-shot guard as the disclaimer branch; when it has already fired,
                        // no page opens and the home data is not posted.
                        if (isAccouter) {//防止打开两次
                            isAccouter = false;
                            ARouter.getInstance()
                                    .build("/Assess/BeginAssess")
                                    .withInt("KEY_PARAMS", 1)
                                    .navigation(getActivity(), new FragmentNavigationCallback(true));
                            finish();
                        }
                    } else {
                        // A type-2 user who needs no assessment gets the home data shown like any
                        // other user.
                        getHomeMutable().postValue(data.data);
                    }
                } else {
                    getHomeMutable().postValue(data.data);
                }

            }

            @Override
            public void isError(String msg) {
                // Failures replace the content with ErrorPage; onReload repeats the whole request,
                // and the routing rules apply again.
                requestComplete(false, ErrorPage.class);
            }

            @Override
            public void onReload() {
                getSportDate();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                // Hiding the loader calls requestComplete(false), the same call the error path
                // makes with ErrorPage added.
                requestComplete(false);
            }

        });
    }

    /**
     * Acknowledges the service notice, then reloads the home data so the new state drives routing
     * again. Failures are silent.
     */
    public void confirmServiceNotice() {
        mModel.requestConfirmNotice(new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> data) {
                getSportDate();
            }

            @Override
            public void isError(String msg) {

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

    /**
     * Sends the accept or decline for the given id. Both outcomes are ignored, and onReload
     * resubmits with the same arguments.
     */
    public void submitGroupConfirm(String id, boolean isAgree) {
        mModel.requestGroupConfirm(id, isAgree, new CommonHttpCallBack<ResponseJson<Object>>() {
            @Override
            public void isSuccess(ResponseJson<Object> data) {

            }

            @Override
            public void isError(String msg) {

            }

            @Override
            public void onReload() {
                submitGroupConfirm(id, isAgree);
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

    /**
     * Returns true when an abnormally exited exercise ended no more than 30 minutes ago. It takes
     * the first recorded exercise id and loads that exercise's cached "operation_info" and
     * "heartRate" JSON for the current user. It then asks OperationTransformUtils for the end time
     * from both lists; either list stays null when its JSON is empty.
     */
    public boolean needShowContinueDialog() {
        boolean result = false;

        if (ExerciseDataHolder.hasExceptionExit()) {
            List<String> exerciseIds = ExerciseDataHolder.getExerciseIds();
            if (exerciseIds.size() > 0) {
                String exerciseId = exerciseIds.get(0);
                String userId = UserUtils.getInstance().getUserEntity().getId();
                if (!TextUtils.isEmpty(exerciseId) && !TextUtils.isEmpty(userId)) {
                    //运动参数
                    String info_json = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(
                            userId, exerciseId, "operation_info");
                    List<OperationInfoDomain> operationList = null;
                    if (!TextUtils.isEmpty(info_json)) {
                        Type typePosture = new TypeToken<List<OperationInfoDomain>>() {
                        }.getType();
                        operationList = GsonUtils.toList(info_json, typePosture);
                        // The parsed operations pass through getTransformList before the end time
                        // is computed from them.
                        operationList = OperationTransformUtils.getTransformList(operationList);
                    }

                    //心率
                    String heartRateJson = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(
                            userId, exerciseId, "heartRate");
                    List<HeartRatePointDomain> heartRateList = null;
                    if (!TextUtils.isEmpty(heartRateJson)) {
                        heartRateList = GsonUtils.toList(heartRateJson, new TypeToken<List<HeartRatePointDomain>>() {
                        }.getType());
                    }
                    long endTime = OperationTransformUtils.getEndTimeByOHs(operationList, heartRateList);
                    long now = System.currentTimeMillis();
                    long time = now - endTime;
                    // 1000 * 60 * 30 is 1,800,000 ms. An end time 20 minutes ago gives 1,200,000
                    // and returns true; 31 minutes ago gives 1,860,000 and returns false.
                    if (time <= 1000 * 60 * 30) {
                        result = true;
                    }
                }

            }
        }
        return result;
    }

    public MutableLiveData<List<DoctorTaskEntity>> getDoctorTaskMutable() {
        return subscribe("DoctorTask");
    }

    /**
     * Requests doctor tasks with 0 as the first argument and posts the list as received, which may
     * be null. Errors are shown as a toast.
     */
    public void getDoctorTaskList() {
        mModel.requestDoctorTaskList(0, new CommonHttpCallBack<ResponseJson<List<DoctorTaskEntity>>>() {
            @Override
            public void isSuccess(ResponseJson<List<DoctorTaskEntity>> data) {
                getDoctorTaskMutable().postValue(data.data);
            }

            @Override
            public void isError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onReload() {
                getDoctorTaskList();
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

    public MutableLiveData<MainSportEntity> getUserExpiredMutable() {
        return subscribe("CheckUserExpired");
    }

    /**
     * Posts the expiry check result to "CheckUserExpired". On error it posts null, so observers
     * receive null for a failed check.
     */
    public void checkExpierd() {
        mModel.requestExpieredCheck(new CommonHttpCallBack<ResponseJson<MainSportEntity>>() {
            @Override
            public void isSuccess(ResponseJson<MainSportEntity> data) {
                getUserExpiredMutable().postValue(data.data);
            }

            @Override
            public void isError(String msg) {
                getUserExpiredMutable().postValue(null);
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

    public MutableLiveData<ResultExerciseDomain> getSportDetailMutable() {
        return subscribe("getSportDetailMutable");
    }

    /**
     * Shows the progress indicator itself and hides it on both outcomes before posting; a failed
     * request posts null to the detail LiveData.
     */
    public void getSportData() {
        showProgressVisible(true);
        mModel.requestExerciseData(new CommonHttpCallBack<ResponseJson<ResultExerciseDomain>>() {
            @Override
            public void isSuccess(ResponseJson<ResultExerciseDomain> data) {
                showProgressVisible(false);
                getSportDetailMutable().postValue(data.data);
            }

            @Override
            public void isError(String msg) {
                showProgressVisible(false);
                getSportDetailMutable().postValue(null);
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
