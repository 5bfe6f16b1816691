/*
 * Implements the SDK's server API by turning each operation into a DfthServiceCall, which a caller
 * runs either blocking or through a callback. Most methods build a request body and pass the
 * matching Retrofit call from mRequest to DfthServiceUtils.createServiceCall. The others wrap a
 * blocking execute in SimpleDfthServiceCall and convert the server's response objects into ECG,
 * blood-pressure, glucose or Bo model objects before returning them. The two OAuth methods write
 * to OauthManager, and several registration and login methods read the stored org id back from it.
 * File uploads and downloads build their own request clients through NetworkUtils with multipart
 * or streamed bodies, and downloaded ECG data is written to disk through ECGFiles on an RxJava io
 * scheduler.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.DeviceInfo;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthServiceCall;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.listener.InnerECGDownloadListener;
import com.elrinex.sdk.listener.InnerECGFileUploadListener;
import com.elrinex.sdk.listener.InnerECGRawFileUploadListener;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.requestBody.AlterPdfRequestBody;
import com.elrinex.sdk.network.requestBody.BoDataRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGPieceRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGRequestBody;
import com.elrinex.sdk.network.requestBody.DeviceBindUserRequestBody;
import com.elrinex.sdk.network.requestBody.ECGFileSizeRequestBody;
import com.elrinex.sdk.network.requestBody.ECGPicecFileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.FileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.GetPushMessageRequestBody;
import com.elrinex.sdk.network.requestBody.NewECGuUploadRequestBody;
import com.elrinex.sdk.network.requestBody.RawFileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.SmsCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateBedStatusRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateECGResultRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpDataRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpPlanRequestBody;
import com.elrinex.sdk.network.requestBody.UploadECGFileCompleteRequestBody;
import com.elrinex.sdk.network.requestBody.UploadGluDataRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginOneKeyRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginSnCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginWxRequestBody;
import com.elrinex.sdk.network.requestBody.UserRegisterNoVericodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserRegisterRequestBody;
import com.elrinex.sdk.network.requestBody.UserResetOldPasswordRequestBody;
import com.elrinex.sdk.network.requestBody.UserResetPasswordRequestBody;
import com.elrinex.sdk.network.response.BoDataResponse;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DeviceUseResponse;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthDeviceInfoResponse;
import com.elrinex.sdk.network.response.DfthDeviceUseInfoResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanAndAmbpsDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.GetECGGroupResponse;
import com.elrinex.sdk.network.response.GluDataResponse;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.MemberListResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.PushMessageResponse;
import com.elrinex.sdk.network.response.TranslateResponse;
import com.elrinex.sdk.network.response.UploadBpPlanResponse;
import com.elrinex.sdk.network.response.UploadBpResultResponse;
import com.elrinex.sdk.network.response.UploadGluDataResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.upload.ECGSegmentFileUpload;
import com.elrinex.sdk.user.DfthUser;
import com.elrinex.sdk.user.FileUser;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result codes made in this class follow one pattern. A transport failure becomes result 20000,
 * with either the exception text or a fixed message. An unsuccessful HTTP response becomes its
 * status code. Otherwise the server's own result field is passed through unchanged.
 */
public class RealDfthService implements DfthService {

    /**
     * Supplies the client id, client secret, base URL and the shared Retrofit instance. Upload,
     * download and piece requests also pass it to NetworkUtils to build their own request clients
     * instead of using mRequest.
     */
    private DfthNetwork mDfthNetwork;
    /**
     * Retrofit proxy for DfthNetworkRequest, created once in the constructor. Every request that
     * needs no special client goes through it.
     */
    private DfthNetworkRequest mRequest;

    /**
     * mRequest is bound here to the Retrofit instance the network holds at construction time. If
     * DfthNetwork later hands out a different Retrofit, this service keeps using the old one.
     */
    public RealDfthService(DfthNetwork dfthNetwork) {
        this.mDfthNetwork = dfthNetwork;
        mRequest = dfthNetwork.getRetrofit().create(DfthNetworkRequest.class);
    }

    /**
     * Fetches the app configuration list for this client id and passes the server response through
     * unchanged.
     */
    @Override
    public DfthServiceCall<List<DfthConfigResponse>> getConfig() {
        return DfthServiceUtils.createServiceCall(mRequest.getAPPConfig(mDfthNetwork.getClientId()));
    }

    /**
     * Requests an authorization code with fixed parameters. When the server reports result 0, it
     * saves the returned code, user id, expiry time and org id as the current OauthInfo for this
     * client. Both execution paths map the outcome the same way: the body's result on HTTP
     * success, the HTTP status otherwise, and 20000 with the exception text on a transport
     * failure.
     */
    @Override
    public DfthServiceCall<OauthResponse> oauth() {

        return new DfthServiceCall<OauthResponse>() {
            @Override
            public DfthServiceResult<OauthResponse> syncExecute() {
                try {
                    // execute() blocks the calling thread until the response arrives, so
                    // syncExecute belongs on a worker thread.
                    Response<OauthResponse> response = mRequest.oAuth(mDfthNetwork.getClientId(),
                            "code", "none").execute();
                    int retCode;
                    if (response.isSuccessful()) {
                        OauthResponse serviceResponse = response.body();
                        // Only result 0 replaces the stored credentials. Any other server result
                        // leaves the previous OauthInfo in place, but that result is still
                        // reported to the caller.
                        if (serviceResponse.getResult() == 0) {
                            OauthManager.updateOauthInfo(new OauthInfo(mDfthNetwork.getClientId(),
                                    serviceResponse.getCode(), serviceResponse.getUserId(),
                                    serviceResponse.getExprieTime(), serviceResponse.getOrgId()));
                        }
                        retCode = serviceResponse.getResult();
                    } else {
                        // For a non-2xx response, the HTTP status (for example 401) becomes the
                        // result code. Retrofit gives no body for unsuccessful responses, so mData
                        // ends up null in that case.
                        retCode = response.code();
                    }

                    // The parsed body is attached whatever the result is, so callers can inspect
                    // server fields even when the server reports a logical failure.
                    DfthServiceResult<OauthResponse> serviceResult = new DfthServiceResult<>(retCode);
                    serviceResult.mData = response.body();
                    return serviceResult;
                } catch (IOException e) {
                    // Network and conversion errors are not rethrown. They come back as result
                    // 20000 carrying the exception message.
                    return DfthServiceUtils.createErrorMessage(OauthResponse.class, 20000, e.getMessage());
                }
            }

            @Override
            public void asyncExecute(final DfthServiceCallBack<OauthResponse> callBack) {
                // Same logic as syncExecute, but enqueued. The OauthInfo update happens inside
                // onResponse, on whatever thread Retrofit uses to deliver callbacks.
                mRequest.oAuth(mDfthNetwork.getClientId(),
                        "code", "none").enqueue(new Callback<OauthResponse>() {
                    @Override
                    public void onResponse(Call<OauthResponse> call, Response<OauthResponse> response) {
                        int retCode;
                        if (response.isSuccessful()) {
                            OauthResponse serviceResponse = response.body();
                            if (serviceResponse.getResult() == 0) {
                                OauthManager.updateOauthInfo(new OauthInfo(mDfthNetwork.getClientId(),
                                        serviceResponse.getCode(), serviceResponse.getUserId(),
                                        serviceResponse.getExprieTime(), serviceResponse.getOrgId()));
                            }
                            retCode = serviceResponse.getResult();
                        } else {
                            retCode = response.code();
                        }

                        DfthServiceResult<OauthResponse> serviceResult = new DfthServiceResult<>(retCode);
                        serviceResult.mData = response.body();
                        callBack.onResponse(serviceResult);
                    }

                    @Override
                    public void onFailure(Call<OauthResponse> call, Throwable t) {
                        // Any Throwable from the call, not only an IOException, is reported as
                        // result 20000 with its message.
                        callBack.onResponse(DfthServiceUtils.createErrorMessage(OauthResponse.class, 20000, t.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * Exchanges an authorization code for an access token, using the client id and secret with the
     * authorization_code grant. On result 0 it reads the stored OauthInfo back from OauthManager
     * and replaces only its access token. The client, user and org values therefore stay as a
     * previous oauth call saved them.
     */
    @Override
    public DfthServiceCall<GetAccessTokenResponse> getAccessToken(String code) {
        // Captured by the anonymous call object, so every execution of the returned call sends
        // this same code.
        final String serviceCode = code;
        return new DfthServiceCall<GetAccessTokenResponse>() {
            @Override
            public DfthServiceResult<GetAccessTokenResponse> syncExecute() {

                try {
                    Response<GetAccessTokenResponse> response = mRequest.getAccessToken(mDfthNetwork.getClientId(), mDfthNetwork.getClientSecret(),
                            serviceCode, "authorization_code", "none").execute();
                    int retCode;
                    if (response.isSuccessful()) {
                        GetAccessTokenResponse accessTokenResponse = response.body();
                        if (accessTokenResponse.getResult() == 0) {
                            //成功对数据库进行更新数据
                            OauthInfo oauthInfo = OauthManager.getOauthInfo();
                            oauthInfo.setAccessToken(accessTokenResponse.getAccessToken());
                            OauthManager.updateOauthInfo(oauthInfo);
                        }
                        // As in oauth, a non-zero server result becomes the result code, and the
                        // body is still attached so the caller can read the server's response.
                        retCode = accessTokenResponse.getResult();
                    } else {
                        retCode = response.code();
                    }

                    DfthServiceResult<GetAccessTokenResponse> serviceResult = new DfthServiceResult<>(retCode);
                    serviceResult.mData = response.body();
                    return serviceResult;
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(GetAccessTokenResponse.class, 20000, e.getMessage());
                }

            }

            @Override
            public void asyncExecute(final DfthServiceCallBack<GetAccessTokenResponse> callBack) {
                // Asynchronous twin of syncExecute. The token-update logic is duplicated rather
                // than shared, so any change to how the token is stored must be made in both
                // branches.
                mRequest.getAccessToken(mDfthNetwork.getClientId(), mDfthNetwork.getClientSecret(),
                        serviceCode, "authorization_code", "none").enqueue(new Callback<GetAccessTokenResponse>() {
                    @Override
                    public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                        int retCode;
                        if (response.isSuccessful()) {
                            GetAccessTokenResponse accessTokenResponse = response.body();
                            if (accessTokenResponse.getResult() == 0) {
                                //成功对数据库进行更新数据
                                OauthInfo oauthInfo = OauthManager.getOauthInfo();
                                oauthInfo.setAccessToken(accessTokenResponse.getAccessToken());
                                OauthManager.updateOauthInfo(oauthInfo);
                            }
                            retCode = accessTokenResponse.getResult();
                        } else {
                            retCode = response.code();
                        }

                        DfthServiceResult<GetAccessTokenResponse> serviceResult = new DfthServiceResult<>(retCode);
                        serviceResult.mData = response.body();
                        callBack.onResponse(serviceResult);
                    }

                    @Override
                    public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {
                        // Failures map to 20000 with the throwable's message, matching the
                        // synchronous IOException path.
                        callBack.onResponse(DfthServiceUtils.createErrorMessage(GetAccessTokenResponse.class, 20000, t.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * Shortest overload in the chain. It supplies an empty smsType; the next overloads add empty
     * byName and byDomain values and then false for verifyCode.
     */
    @Override
    public DfthServiceCall<Void> registerSmsCode(String phoneNumber) {
        return registerSmsCode(phoneNumber, "");
    }

    @Override
    public DfthServiceCall<Void> registerSmsCode(String phoneNumber, String smsType) {
        return registerSmsCode(phoneNumber, smsType, "", "");
    }

    @Override
    public DfthServiceCall<Void> registerSmsCode(String phoneNumber, String smsType, String byName, String byDomain) {
        return registerSmsCode(phoneNumber, smsType, byName, byDomain, false);
    }

    /**
     * The three shorter registerSmsCode overloads all end here. verifyCode only chooses between
     * the smsCodeByVerify and smsCode endpoints; both receive the same five-field request body
     * built from the client id.
     */
    @Override
    public DfthServiceCall<Void> registerSmsCode(String phoneNumber, String smsType, String byName, String byDomain, boolean verifyCode) {

        SmsCodeRequestBody requestBody = new SmsCodeRequestBody(mDfthNetwork.getClientId(), phoneNumber
                , smsType, byName, byDomain);

        if (verifyCode) {
            return DfthServiceUtils.createServiceCall(mRequest.smsCodeByVerify(requestBody));
        } else {
            return DfthServiceUtils.createServiceCall(mRequest.smsCode(requestBody));
        }
    }

    /**
     * Delegates with an empty invite code.
     */
    @Override
    public DfthServiceCall<UserResponse> registerUser(String userName, String userPassword, String verifyCode) {
        return registerUser(userName, userPassword, verifyCode, "");
    }

    /**
     * Registers with an SMS verification code. The org id comes from the stored OauthInfo, read
     * when this method is called rather than when the returned call executes.
     */
    @Override
    public DfthServiceCall<UserResponse> registerUser(String userName, String userPassword, String verifyCode, String inviteCode) {

        UserRegisterRequestBody requestBody = new UserRegisterRequestBody(mDfthNetwork.getClientId(), verifyCode,
                userName, userPassword, inviteCode);

        return DfthServiceUtils.createServiceCall(mRequest.register(OauthManager.getOauthInfo().getOrgId(), requestBody));
    }

    /**
     * Password login. The client id is attached through setAppid rather than through the
     * two-argument constructor.
     */
    @Override
    public DfthServiceCall<LoginResponse> login(String userName, String userPassword) {

        UserLoginRequestBody requestBody = new UserLoginRequestBody(userName, userPassword);
        requestBody.setAppid(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.login(requestBody));
    }

    /**
     * Delegates with an empty invite code.
     */
    @Override
    public DfthServiceCall<LoginResponse> loginCode(String phoneNumber, String verifyCode, String orgId) {
        return loginCode(phoneNumber, verifyCode, orgId, "");
    }

    /**
     * Sends both the caller's orgId and the org id from the stored OauthInfo, together with the
     * optional invite code. The stored org id is read as soon as this method runs.
     */
    @Override
    public DfthServiceCall<LoginResponse> loginCode(String phoneNumber, String verifyCode, String orgId, String inviteCode) {

        UserLoginCodeRequestBody requestBody = new UserLoginCodeRequestBody(phoneNumber, verifyCode, orgId,
                OauthManager.getOauthInfo().getOrgId(), inviteCode);

        return DfthServiceUtils.createServiceCall(mRequest.loginCode(requestBody));
    }

    /**
     * The code goes through the constructor, and the other values are set as public fields. The
     * accessToken parameter lands in accessToken2, and orgId is taken from the stored OauthInfo
     * rather than from a parameter.
     */
    @Override
    public DfthServiceCall<LoginResponse> loginWx(String code, String openId, String unionId, String accessToken) {
        UserLoginWxRequestBody requestBody = new UserLoginWxRequestBody(code);
        requestBody.accessToken2 = accessToken;
        requestBody.openId = openId;
        requestBody.unionId = unionId;
        requestBody.orgId = OauthManager.getOauthInfo().getOrgId();

        return DfthServiceUtils.createServiceCall(mRequest.loginWx(requestBody));
    }

    /**
     * Calls mRequest.login with a UserLoginOneKeyRequestBody, so Java resolves the
     * DfthNetworkRequest overload matching that body type. accessToken goes into accessToken2,
     * token2 into token2, and the stored org id into orgid.
     */
    @Override
    public DfthServiceCall<LoginResponse> loginOneKey(String token, String accessToken, String token2) {
        UserLoginOneKeyRequestBody requestBody = new UserLoginOneKeyRequestBody(token);
        requestBody.accessToken2 = accessToken;
        requestBody.token2 = token2;
        requestBody.orgid = OauthManager.getOauthInfo().getOrgId();

        return DfthServiceUtils.createServiceCall(mRequest.login(requestBody));
    }

    /**
     * Logs in by serial code. Like password login, it sets the client id through setAppid after
     * construction.
     */
    @Override
    public DfthServiceCall<LoginResponse> login(String snCode) {

        UserLoginSnCodeRequestBody requestBody = new UserLoginSnCodeRequestBody(snCode);
        requestBody.setAppid(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.login(requestBody));
    }

    /**
     * Delegates with an empty smsType.
     */
    @Override
    public DfthServiceCall<Void> resetPasswordSmsCode(String phoneNumber) {
        return resetPasswordSmsCode(phoneNumber, "");
    }

    /**
     * Uses the three-argument SmsCodeRequestBody constructor and always posts to retakeSmsCode.
     * Unlike registerSmsCode, there is no verified variant.
     */
    @Override
    public DfthServiceCall<Void> resetPasswordSmsCode(String phoneNumber, String smsType) {
        SmsCodeRequestBody requestBody = new SmsCodeRequestBody(mDfthNetwork.getClientId(), phoneNumber, smsType);

        return DfthServiceUtils.createServiceCall(mRequest.retakeSmsCode(requestBody));
    }

    /**
     * Same retakeSmsCode endpoint as the two-argument form, but it also sends byName and byDomain
     * through the five-argument body constructor.
     */
    @Override
    public DfthServiceCall<Void> resetPasswordSmsCode(String phoneNumber, String smsType, String byName, String byDomain) {
        SmsCodeRequestBody requestBody = new SmsCodeRequestBody(mDfthNetwork.getClientId(), phoneNumber
                , smsType, byName, byDomain);

        return DfthServiceUtils.createServiceCall(mRequest.retakeSmsCode(requestBody));
    }

    /**
     * Resets a forgotten password with an SMS verification code. The body carries the phone
     * number, code and new password, and the call returns no data.
     */
    @Override
    public DfthServiceCall<Void> resetPassword(String phoneNumber, String verifyCode, String newPassword) {

        UserResetPasswordRequestBody requestBody = new UserResetPasswordRequestBody(phoneNumber,
                verifyCode, newPassword);

        return DfthServiceUtils.createServiceCall(mRequest.resetPassword(requestBody));
    }

    /**
     * Changes a password given the old one. The body constructor receives new password, old
     * password and user id, in the same order as the parameters.
     */
    @Override
    public DfthServiceCall<Void> resetOldPassword(String newPassword, String oldPassword, String userId) {

        UserResetOldPasswordRequestBody requestBody = new UserResetOldPasswordRequestBody(newPassword,
                oldPassword, userId);

        return DfthServiceUtils.createServiceCall(mRequest.resetOldPassword(requestBody));
    }

    /**
     * Sends the DfthUser object itself as the request body, without building a separate request
     * type.
     */
    @Override
    public DfthServiceCall<Void> updateMember(DfthUser user) {
        return DfthServiceUtils.createServiceCall(mRequest.updateUser(user));
    }

    /**
     * Builds the payload with DeviceInfo.create from the serial number before uploading it.
     */
    @Override
    public DfthServiceCall<Void> uploadDeviceInfo(String sn) {
        DeviceInfo deviceInfo = DeviceInfo.create(sn);
        return DfthServiceUtils.createServiceCall(mRequest.uploadDeviceInfo(deviceInfo));
    }

    /**
     * Plain lookup by user id; the response object is passed through unchanged.
     */
    @Override
    public DfthServiceCall<UserInfoResponse> getUserInfo(String userId) {
        return DfthServiceUtils.createServiceCall(mRequest.getUserInfo(userId));
    }

    /**
     * Plain lookup by device serial; the response object is passed through unchanged.
     */
    @Override
    public DfthServiceCall<DfthDeviceInfoResponse> getDeviceInfo(String deviceSn) {
        return DfthServiceUtils.createServiceCall(mRequest.getDeviceInfo(deviceSn));
    }

    /**
     * Lookup of device usage by serial, passed through unchanged.
     */
    @Override
    public DfthServiceCall<DfthDeviceUseInfoResponse> getDeviceUseInfo(String deviceSn) {
        return DfthServiceUtils.createServiceCall(mRequest.getDeviceUseInfo(deviceSn));
    }

    /**
     * The serial is passed to deviceBindUser as its own argument, so the body's first constructor
     * argument is null. The user id and buildTime are forwarded unchanged.
     */
    @Override
    public DfthServiceCall<Void> deviceBindUser(String deviceSn, String userId, long buildTime) {
        DeviceBindUserRequestBody requestBody = new DeviceBindUserRequestBody(null, userId, buildTime);
        return DfthServiceUtils.createServiceCall(mRequest.deviceBindUser(deviceSn, requestBody));
    }

    /**
     * Unbinding sends only the serial and the user id, with no request body object.
     */
    @Override
    public DfthServiceCall<Void> deviceUnBindUser(String deviceSn, String userId) {
        return DfthServiceUtils.createServiceCall(mRequest.deviceUnBindUser(deviceSn, userId));
    }

    /**
     * Registers a user without a verification code under the given org. On result 0 with data, it
     * also saves a local FileUser built from the body's profile fields and the server-assigned id.
     * Only syncExecute is overridden here, so asynchronous execution relies on
     * SimpleDfthServiceCall.
     */
    @Override
    public DfthServiceCall<UserResponse> registerUser(final UserRegisterNoVericodeRequestBody body, final String orgId) {
        return new SimpleDfthServiceCall<UserResponse>() {
            @Override
            public DfthServiceResult<UserResponse> syncExecute() {
                // The inner call is created and run inside syncExecute, so the request happens
                // only when this wrapper is executed.
                DfthServiceCall<UserResponse> serviceCall = DfthServiceUtils.createServiceCall(mRequest.registerUser(orgId, body));
                DfthServiceResult<UserResponse> serviceResult = serviceCall.syncExecute();
                // Both checks guard the local save: a failed registration or an empty body writes
                // nothing locally. The server result is returned in every case.
                if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                    FileUser user = FileUser.createUser(body.getName(), body.getGender(),
                            body.getBirthday(), body.getHeight(), body.getWeight(), body.getTelNumber());
                    // The server id is set before save, so the stored local user carries the same
                    // id the server assigned.
                    user.setUserId(serviceResult.mData.id);
                    user.save();
                }
                return serviceResult;
            }
        };
    }

    /**
     * Single-string registration posted to the registerYHJKUser endpoint; ylymdata is forwarded
     * unchanged.
     */
    @Override
    public DfthServiceCall<UserResponse> registerUser(String ylymdata) {
        return DfthServiceUtils.createServiceCall(mRequest.registerYHJKUser(ylymdata));
    }

    /**
     * Creates an ECG record on the server for the user. This overload also puts ylymdata into the
     * body next to the type, record time, serial and access token.
     */
    @Override
    public DfthServiceCall<CreateECGResponse> createECG(String userId, int ecgType, long recordTime,
                                                        String deviceSn, String accessToken, String ylymdata) {

        CreateECGRequestBody requestBody = new CreateECGRequestBody(ecgType, recordTime, deviceSn, accessToken, ylymdata);
        return DfthServiceUtils.createServiceCall(mRequest.createECG(userId, requestBody));
    }

    /**
     * Variant without ylymdata, using the five-argument body constructor; otherwise it is the same
     * request.
     */
    public DfthServiceCall<CreateECGResponse> createECG(String userId, int ecgType, long recordTime,
                                                        String deviceSn, String accessToken) {

        CreateECGRequestBody requestBody = new CreateECGRequestBody(ecgType, recordTime, deviceSn, accessToken);
        return DfthServiceUtils.createServiceCall(mRequest.createECG(userId, requestBody));
    }

    /**
     * Queries the server's stored size for an ECG file. The body always carries the literal "101"
     * next to the requested type.
     */
    public DfthServiceCall<ECGFileSizeResponse> getECGFileSize(String eid, String userId, String type) {
        ECGFileSizeRequestBody requestBody = new ECGFileSizeRequestBody("101", type);
        return DfthServiceUtils.createServiceCall(mRequest.getECGFileSize(eid, userId, requestBody));
    }

    /**
     * Passes null for both warnInfo and uploadInfo. For any startPos other than -1, the null
     * warnInfo makes uploadNewFile take its plain file-range branch.
     */
    public DfthServiceCall<Void> uploadFile(ECGResult ecgResult, String userId, String fileType, String filePath, long startPos, long len, final ECGFileUploadListener fileUploadListener) {
        return uploadFile(ecgResult, userId, fileType, filePath, startPos, len, null, null, fileUploadListener);
    }

    /**
     * Forwards every argument to uploadNewFile unchanged.
     */
    public DfthServiceCall<Void> uploadFile(ECGResult ecgResult, String userId, String fileType, String filePath, long startPos, long len, DeviceWarnInfo warnInfo, final ECGSegmentFileUpload.UploadInfo uploadInfo, final ECGFileUploadListener fileUploadListener) {

        return uploadNewFile(ecgResult, userId, fileType, filePath, startPos, len, warnInfo, uploadInfo, fileUploadListener);
    }

    /**
     * Uploads a byte range of a raw ECG file under the raw result's eid. A request client is
     * generated for each call with the range length, and the listener is handed to
     * RawFileUploadRequestBody together with the file, start and length.
     */
    public DfthServiceCall<Void> uploadRawFile(ECGRawResult ecgResult, String fileType, String filePath, long startPos, long len, final ECGRawFileUploadListener fileUploadListener) {
        File uploadFile = new File(filePath);
        RawFileUploadRequestBody requestBody = new RawFileUploadRequestBody(ecgResult, uploadFile, startPos, len, fileUploadListener);

        DfthNetworkRequest request = NetworkUtils.generateUploadRequest(mDfthNetwork.getBaseUrl(), mDfthNetwork, len);

        return DfthServiceUtils.createServiceCall(request.uploadFile(ecgResult.getEid(), fileType, requestBody));
    }

    /**
     * Reports a finished file upload by sending the total file size and the md5 string for the
     * given eid and user.
     */
    public DfthServiceCall<Void> uploadFileComplete(String eid, String userId, long fileSize, String md5) {
        UploadECGFileCompleteRequestBody requestBody = new UploadECGFileCompleteRequestBody(fileSize, md5);

        return DfthServiceUtils.createServiceCall(mRequest.uploadCompleteECGFile(eid, userId, requestBody));
    }

    /**
     * Pushes an updated ECGResult together with the client id; the eid and user id select the
     * record on the server.
     */
    public DfthServiceCall<Void> updateECGResult(String eid, String userId, ECGResult ecgResult) {
        UpdateECGResultRequestBody requestBody = new UpdateECGResultRequestBody(ecgResult, mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.updateECGResult(eid, userId, requestBody));
    }

    /**
     * Creates a server task for an ECG and returns the server's answer as is, without touching
     * local data. createECGServiceTask adds a follow-up fetch and a local update.
     */
    @Override
    public DfthServiceCall<Void> createServiceTask(String userId, String eid, int serviceType) {
        CreateTaskRequestBody body = new CreateTaskRequestBody(eid, serviceType);
        return DfthServiceUtils.createServiceCall(mRequest.createTask(userId, body));
    }

    /**
     * Creates a task, then on a task result between 0 and 10000 inclusive fetches the server's
     * ECGResult for the eid. Success is reported only when that fetch returns 0 with data. Every
     * other path, including a task that succeeded but whose fetch failed, ends with result 20000
     * and a fixed failure message.
     */
    public DfthServiceCall<Void> createECGServiceTask(final String userId, final String eid, final int serviceType) {
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                CreateTaskRequestBody body = new CreateTaskRequestBody(eid, serviceType);
                DfthServiceCall<Void> serviceCall = DfthServiceUtils.createServiceCall(mRequest.createTask(userId, body));
                DfthServiceResult<Void> result = serviceCall.syncExecute();

                // Example: a task result of 0 or 10000 goes on to the fetch, while 10001 or any
                // negative code goes straight to the failure path.
                if (result.mResult >= 0 && result.mResult <= 10000) {
                    DfthServiceCall<ECGResult> getECGDataServiceCall = getECGData(userId, eid);
                    DfthServiceResult<ECGResult> getECGResponse = getECGDataServiceCall.syncExecute();
                    if (getECGResponse.mResult == 0 && getECGResponse.mData != null) {

                        // Replaces the task's result with the fetch result, which is always 0 at
                        // this point, so the caller sees 0.
                        result.mResult = getECGResponse.mResult;
                        ECGResult serverECGResult = getECGResponse.mData;
                        // The processing flag and file path are copied from this local row onto
                        // the server copy before the server copy replaces the row. Those two local
                        // values therefore survive the update.
                        ECGResult localECGResult = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
                        // With this config flag off, the fetched data is discarded and only the
                        // success code is returned, leaving the database untouched.
                        if (DfthConfig.getConfig().ecgConfig.ecgDownloadConfig.updateServerAnalysisData) {
                            serverECGResult.setProcessDone(localECGResult.getProcessDone());
                            serverECGResult.setPost(3);
                            serverECGResult.setPath(localECGResult.getPath());
                            DfthSDKManager.getManager().getDatabase().updateECGResult(serverECGResult);
                        }
                        return result;
                    }
                }

                // Reached on any task result outside 0..10000 or on any unsuccessful fetch.
                // mResult and mMessage are overwritten on the task's own result object.
                result.mResult = 20000;
                result.mMessage = "生成任务失败";
                return result;
            }
        };
    }

    /**
     * Chooses among three upload forms. A startPos of -1 sends a metadata-only multipart with
     * heart-rate peaks, heart-rate values and alarms. A null warnInfo, a long range, raalECG off,
     * or a non-ECG file type sends only the file range as a FileUploadRequestBody. Otherwise the
     * multipart carries both the metadata and the file range.
     */
    public DfthServiceCall<Void> uploadNewFile(ECGResult ecgResult, String userId, String fileType, String filePath, long startPos, long len, DeviceWarnInfo warnInfo, final ECGSegmentFileUpload.UploadInfo uploadInfo, final ECGFileUploadListener fileUploadListener) {
        // Lower bound for peak positions: subtract 100 from the byte offset and halve the result.
        // Example: startPos 1100 gives 500, so with len 2000 only peaks strictly between 500 and
        // 1500 are kept. For startPos -1, Java's truncating division gives -101 / 2 = -50.
        int minFEP = (int) ((startPos - 100) / 2);
        // Metadata-only branch: no file part is added. This branch reads uploadInfo.mRates and
        // every warnInfo getter, so both objects are needed here.
        if (startPos == -1) {
            List<NewECGuUploadRequestBody.ECGParm> ecgParms = new ArrayList<>();
            Gson gson = new Gson();
            // Keeps only peaks inside the open window (minFEP, minFEP + len / 2), carrying each
            // kept peak's heart rate with it.
            for (ECGSegmentFileUpload.HeartRate heartRate : uploadInfo.mRates) {
                NewECGuUploadRequestBody.ECGParm ecgParm = new NewECGuUploadRequestBody.ECGParm();
                if (heartRate.peak > minFEP && heartRate.peak < minFEP + len / 2) {
                    ecgParm.hr = heartRate.heartRate;
                    ecgParm.peak = heartRate.peak;
                    ecgParms.add(ecgParm);
                }
            }

            List<NewECGuUploadRequestBody.ECGAlarm> alarms = new ArrayList<>();
            // The device battery alarm uses code 4. When isBluetoothStatus is false, its status is
            // forced to -1 before serialization.
            NewECGuUploadRequestBody.Battery battery = new NewECGuUploadRequestBody.Battery(warnInfo.getDeviceBattery());
            if (!warnInfo.isBluetoothStatus()) {
                battery.status = -1;
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(4, battery.getString()));

            // Code 3 carries the getMpblieBattery value. Code 1 carries the Bluetooth status as 0
            // when isBluetoothStatus is true and 1 when it is false.
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(3, new NewECGuUploadRequestBody.Battery(warnInfo.getMpblieBattery()).getString()));
            NewECGuUploadRequestBody.BluetoothStatus status = new NewECGuUploadRequestBody.BluetoothStatus(warnInfo.isBluetoothStatus() ? 0 : 1);
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(1, status.getString()));

            NewECGuUploadRequestBody.ECGLeader ecgLeader = new NewECGuUploadRequestBody.ECGLeader();
            ecgLeader.status = new ArrayList<>();
            // Each flag from getLeaderInfo becomes 1 for true and 0 for false, in the order
            // returned, and the whole list goes out under alarm code 2.
            for (boolean b : warnInfo.getLeaderInfo()) {
                int s = b ? 1 : 0;
                ecgLeader.status.add(s);
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(2, ecgLeader.getString()));
            // Scalar values go out as separate form parts. Each is given a JSON media type, even
            // when the content is a plain id or number string.
            RequestBody midRequestBody = RequestBody.create(MediaType.parse("application/json"), ecgResult.getUserId());
            RequestBody heartRequestBody = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResult.getIntervalHeartRate()));
            RequestBody heartTimeRequestBody = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResult.getIntervalHeartRateTime()));
            RequestBody dtoRequestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgParms));
            RequestBody alarmsRequestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(alarms));

            // A new request client is built for each upload from the base URL, the result and the
            // length, instead of reusing mRequest.
            DfthNetworkRequest request = NetworkUtils.generateNewUploadRequest(mDfthNetwork.getBaseUrl(), mDfthNetwork, ecgResult, len);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // These part names are the field names the server receives, so renaming any of them
            // changes the request format.
            builder.addFormDataPart("hrDTOList", null, dtoRequestBody);
            builder.addFormDataPart("mid", null, midRequestBody);
            builder.addFormDataPart("heartRate", null, heartRequestBody);
            builder.addFormDataPart("heartRateTime", null, heartTimeRequestBody);
            builder.addFormDataPart("alarmList", null, alarmsRequestBody);
            // Set explicitly because OkHttp's MultipartBody.Builder otherwise uses
            // multipart/mixed.
            builder.setType(MediaType.parse("multipart/form-data"));
            return DfthServiceUtils.createServiceCall(request.uploadNewFile(userId, fileType, builder.build()));
        } else if (warnInfo == null || len >= ecgResult.getLeaders() * 120 * 2 * 250 || !DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG || !fileType.equals(ECGFileUploadManager.FileType.ECG.toString())) {
            File uploadFile = new File(filePath);
            // The body covers len bytes from startPos of the file and is given fileUploadListener.
            // It is sent as the whole request body rather than as a multipart part.
            FileUploadRequestBody requestBody = new FileUploadRequestBody(ecgResult, uploadFile, startPos, len, fileUploadListener);

            DfthNetworkRequest request = NetworkUtils.generateUploadRequest(mDfthNetwork.getBaseUrl(), mDfthNetwork, ecgResult, len);
            return DfthServiceUtils.createServiceCall(request.uploadFile(userId, fileType, requestBody));
        } else {

            List<NewECGuUploadRequestBody.ECGParm> ecgParms = new ArrayList<>();
            Gson gson = new Gson();
            ECGUtils.getECGResults(ecgResult, startPos, len);
            // Same peak window as the metadata-only branch: a peak is kept only when minFEP < peak
            // < minFEP + len / 2.
            for (ECGSegmentFileUpload.HeartRate heartRate : uploadInfo.mRates) {
                NewECGuUploadRequestBody.ECGParm ecgParm = new NewECGuUploadRequestBody.ECGParm();
                if (heartRate.peak > minFEP && heartRate.peak < minFEP + len / 2) {
                    ecgParm.hr = heartRate.heartRate;
                    ecgParm.peak = heartRate.peak;
                    ecgParms.add(ecgParm);
                }
            }

            List<NewECGuUploadRequestBody.ECGAlarm> alarms = new ArrayList<>();
            // The alarm list is built exactly as in the startPos -1 branch, with codes 4, 3, 1 and
            // 2 in that order.
            NewECGuUploadRequestBody.Battery battery = new NewECGuUploadRequestBody.Battery(warnInfo.getDeviceBattery());
            if (!warnInfo.isBluetoothStatus()) {
                battery.status = -1;
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(4, battery.getString()));

            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(3, new NewECGuUploadRequestBody.Battery(warnInfo.getMpblieBattery()).getString()));
            NewECGuUploadRequestBody.BluetoothStatus status = new NewECGuUploadRequestBody.BluetoothStatus(warnInfo.isBluetoothStatus() ? 0 : 1);
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(1, status.getString()));

            NewECGuUploadRequestBody.ECGLeader ecgLeader = new NewECGuUploadRequestBody.ECGLeader();
            ecgLeader.status = new ArrayList<>();
            for (boolean b : warnInfo.getLeaderInfo()) {
                int s = b ? 1 : 0;
                ecgLeader.status.add(s);
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(2, ecgLeader.getString()));
            File uploadFile = new File(filePath);
            RequestBody midRequestBody = RequestBody.create(MediaType.parse("application/json"), ecgResult.getUserId());
            RequestBody heartRequestBody = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResult.getIntervalHeartRate()));
            RequestBody heartTimeRequestBody = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResult.getIntervalHeartRateTime()));
            RequestBody dtoRequestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgParms));
            RequestBody alarmsRequestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(alarms));
            // Unlike the metadata-only branch, this one also wraps the file range so it can be
            // added as a part.
            FileUploadRequestBody requestBody = new FileUploadRequestBody(ecgResult, uploadFile, startPos, len, fileUploadListener);
            DfthNetworkRequest request = NetworkUtils.generateNewUploadRequest(mDfthNetwork.getBaseUrl(), mDfthNetwork, ecgResult, len);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("hrDTOList", null, dtoRequestBody);
            builder.addFormDataPart("mid", null, midRequestBody);
            builder.addFormDataPart("heartRate", null, heartRequestBody);
            builder.addFormDataPart("heartRateTime", null, heartTimeRequestBody);
            builder.addFormDataPart("alarmList", null, alarmsRequestBody);
            // The file part is added last, after all the metadata parts, with the fixed file name
            // "file".
            builder.addFormDataPart("file", "file", requestBody);
            builder.setType(MediaType.parse("multipart/form-data"));
            return DfthServiceUtils.createServiceCall(request.uploadNewFile(userId, fileType, builder.build()));
        }

    }

    /**
     * @param userId 用户ID
     * @param slice  心电分片
     */
    public DfthServiceCall<CreateECGResponse> uploadECGPiece(final String userId, ECGSlice slice) {
        // Uploads one ECG slice as a three-part multipart. The piece metadata and the file
        // metadata are sent as JSON, followed by the slice's section of the file, which goes to
        // ECGPicecFileUploadRequestBody together with the 12-byte header built below.
        CreateECGPieceRequestBody.ECGPiece piece = CreateECGPieceRequestBody.ECGPiece.create(slice, mDfthNetwork.getClientId());
        CreateECGPieceRequestBody.ECGFile ecgFile = CreateECGPieceRequestBody.ECGFile.create(slice);

        Gson gson = new Gson();

        RequestBody pieceRequest = RequestBody.create(MediaType.parse("application/json"), gson.toJson(piece));
        RequestBody fileDataRequest = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgFile));

        File uploadFile = new File(slice.getPath());
        // Header layout: byte 0 is 1; bytes 1–4 hold the slice time divided by 1000; bytes 5–8
        // hold the adunit float; byte 9 holds the leader count; bytes 10–11 hold the size divided
        // by the leader count and by 2.
        byte[] ecgTemplate = new byte[12];
        ecgTemplate[0] = 1;
        MathUtils.int2bytes((int) (slice.getSliceTime() / 1000), ecgTemplate, 1, false);
        MathUtils.float2bytes(slice.getAdunit(), ecgTemplate, 5, false);
        // The cast keeps only the low 8 bits, so only leader counts 0–255 survive as an unsigned
        // value.
        ecgTemplate[9] = (byte) slice.getLeaderCount();
        // Example: a 6000-byte slice with 3 leaders writes 6000 / 3 / 2 = 1000. A quotient above
        // 32767 wraps when cast to short.
        MathUtils.short2bytes((short) (slice.getSize() / slice.getLeaderCount() / 2), ecgTemplate, 10, false);

        DfthNetworkRequest request = NetworkUtils.generatePiece(mDfthNetwork.getBaseUrl(), mDfthNetwork);
        // The body receives the file, the header, and the slice's offset and size, which describe
        // the section of the file to send.
        ECGPicecFileUploadRequestBody requestBody = new ECGPicecFileUploadRequestBody(uploadFile, ecgTemplate, slice.getOffset(), slice.getSize());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("ecgPiece", null, pieceRequest);
        builder.addFormDataPart("fileMetadata", null, fileDataRequest);
        // Only the file part carries a file name, taken from the same ECGFile metadata sent in
        // fileMetadata so the two agree.
        builder.addFormDataPart("file", ecgFile.getFileName(), requestBody);

        builder.setType(MediaType.parse("multipart/form-data"));

        return DfthServiceUtils.createServiceCall(request.uploadFilePiece(userId, builder.build()));
    }

    /**
     * Runs the whole ECG upload workflow of ECGFileUploadManager inside syncExecute. The caller's
     * listener is wrapped once, when this method is called, and that same wrapper is reused if the
     * returned call is executed again.
     */
    @Override
    public DfthServiceCall<Void> uploadECGData(final ECGResult ecgResult, ECGFileUploadListener listener) {

        final InnerECGFileUploadListener fileUploadListener = new InnerECGFileUploadListener(listener);

        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {

                return ECGFileUploadManager.getManager().processECGResult(ecgResult, fileUploadListener);
            }
        };
    }

    /**
     * Raw-data counterpart: processRawResult does the work, and an InnerECGRawFileUploadListener
     * wraps the caller's listener.
     */
    @Override
    public DfthServiceCall<Void> uploadECGRawData(final ECGRawResult ecgResult, ECGRawFileUploadListener listener) {
        final InnerECGRawFileUploadListener fileUploadListener = new InnerECGRawFileUploadListener(listener);

        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                return ECGFileUploadManager.getManager().processRawResult(ecgResult, fileUploadListener);
            }
        };
    }

    /**
     * Fetches the ECG records for the given eids and converts each response item into a new
     * ECGResult. The data is null unless the result is 0 with a body. An IOException becomes 20000
     * with a fixed message rather than the exception text.
     */
    @Override
    public DfthServiceCall<List<ECGResult>> getECGList(final String userId, final List<String> eidList) {
        return new SimpleDfthServiceCall<List<ECGResult>>() {
            @Override
            public DfthServiceResult<List<ECGResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<GetECGGroupResponse>>> response = mRequest.getECGList(userId, eidList).execute();

                    DfthServiceResult<List<GetECGGroupResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    List<ECGResult> ecgResults = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        ecgResults = new ArrayList<>();
                        for (GetECGGroupResponse serviceResponse : serviceResult.mData) {
                            // The value returned by transform is what goes into the list, and the
                            // server's order is kept.
                            ecgResults.add(new ECGResult().transform(serviceResponse));
                        }
                    }

                    // The server's result code and message are kept while the payload type changes
                    // from response objects to ECGResult.
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, ecgResults);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Deletes ECG records by eid and returns the server's map data, result and message repackaged
     * in a new result object.
     */
    @Override
    public DfthServiceCall<Map<String, String>> deleteECGList(final String userId, final List<String> eidList) {

        return new SimpleDfthServiceCall<Map<String, String>>() {
            @Override
            public DfthServiceResult<Map<String, String>> syncExecute() {
                try {
                    Response<DfthServiceResult<Map<String, String>>> response = mRequest.deleteECGList(userId, eidList).execute();

                    DfthServiceResult<Map<String, String>> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, serviceResult.mData);

                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Paged ECG query with a sortType. Apart from that extra parameter it matches the overload
     * below, including converting each item through ECGResult.transform.
     */
    @Override
    public DfthServiceCall<List<ECGResult>> getECGGroupData(final String userId, final Long beginTime, final Long endTime,
                                                            final int page, final int pageSize, final int sortType, final String desc) {
        return new SimpleDfthServiceCall<List<ECGResult>>() {
            @Override
            public DfthServiceResult<List<ECGResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<GetECGGroupResponse>>> response = mRequest.getECGGroupData(userId,
                            beginTime, endTime, page, pageSize, sortType, desc).execute();

                    DfthServiceResult<List<GetECGGroupResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    List<ECGResult> ecgResults = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        ecgResults = new ArrayList<>();
                        for (GetECGGroupResponse serviceResponse : serviceResult.mData) {
                            ecgResults.add(new ECGResult().transform(serviceResponse));
                        }
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, ecgResults);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Same query without sortType. beginTime and endTime are boxed Long, so null can be passed
     * through to the request method.
     */
    @Override
    public DfthServiceCall<List<ECGResult>> getECGGroupData(final String userId, final Long beginTime, final Long endTime,
                                                            final int page, final int pageSize, final String desc) {
        return new SimpleDfthServiceCall<List<ECGResult>>() {
            @Override
            public DfthServiceResult<List<ECGResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<GetECGGroupResponse>>> response = mRequest.getECGGroupData(userId,
                            beginTime, endTime, page, pageSize, desc).execute();

                    DfthServiceResult<List<GetECGGroupResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    List<ECGResult> ecgResults = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        ecgResults = new ArrayList<>();
                        for (GetECGGroupResponse serviceResponse : serviceResult.mData) {
                            ecgResults.add(new ECGResult().transform(serviceResponse));
                        }
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, ecgResults);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Fetches one ECG record. On result 0 with data, the response is copied into a new ECGResult;
     * otherwise the data is null. createECGServiceTask runs this synchronously after creating a
     * task.
     */
    @Override
    public DfthServiceCall<ECGResult> getECGData(final String userId, final String eid) {
        return new SimpleDfthServiceCall<ECGResult>() {
            @Override
            public DfthServiceResult<ECGResult> syncExecute() {
                try {
                    Response<DfthServiceResult<GetECGGroupResponse>> response = mRequest.getECGData(userId, eid).execute();

                    DfthServiceResult<GetECGGroupResponse> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    ECGResult ecgResults = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        ecgResults = new ECGResult();
                        ecgResults.transform(serviceResult.mData);
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, ecgResults);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Brings an ECG's files onto local storage and reports through an InnerECGDownloadListener
     * wrapper. It reports success at once when ECGFiles finds the file or no format is missing. A
     * DOWNLOAD_ZIP format fetches one archive; any other format fetches that single file type and
     * then repeats until getFormat returns null. The network callbacks hand off, and the file
     * writing runs on Schedulers.io().
     */
    @Override
    public void downloadECGFile(final String userId, final ECGResult ecgResult, final ECGFileDownloadListener downloadListener) {
        final InnerECGDownloadListener listener = new InnerECGDownloadListener(downloadListener);
        // Checked before any request client is built, so an ECG already on disk costs no network
        // call.
        if (ECGFiles.isExistFile(ecgResult)) {
            listener.onComplete(true, ecgResult);
            return;
        }
        // A download client is built for each call around the listener, separate from mRequest.
        DfthNetworkRequest request = NetworkUtils.generateDownloadRequest(mDfthNetwork.getBaseUrl(), listener);

        final ECGFileUploadManager.FileType fileType = ECGFiles.getFormat(ecgResult);
        // A null format means nothing remains to fetch; this also ends the repeated per-type
        // downloads.
        if (fileType == null) {
            listener.onComplete(true, ecgResult);
            return;
        }
        if (fileType.equals(ECGFileUploadManager.FileType.DOWNLOAD_ZIP)) {
            request.downloadECGZip(userId, ecgResult.getEid()).enqueue(new Callback<ResponseBody>() {

                // Shared failure path: deletes the file for this format and reports false with the
                // same ecgResult.
                private void failed() {
                    ECGFiles.deleteFile(ecgResult, fileType);
                    listener.onComplete(false, ecgResult);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The body stream is read and written inside an io-scheduler action rather
                        // than directly in onResponse.
                        DispatchUtils.performAsnycAction(new Action(0) {
                            @Override
                            protected void perform() {
                                try {
                                    if (fileType.equals(ECGFileUploadManager.FileType.DOWNLOAD_ZIP)) {
                                        ECGFiles.generateECGFile(ecgResult, response.body().byteStream());
                                    }

                                    // Success is reported only after generateECGFile returns; an
                                    // IOException while writing goes to failed() instead.
                                    listener.onComplete(true, ecgResult);
                                } catch (IOException e1) {
                                    failed();
                                }
                            }
                        }, Schedulers.io());
                    } else {
                        failed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failed();
                }
            });
        } else {
            // Per-type download: the format's toString value names the file type in the request,
            // next to the eid.
            request.downloadECGFile(ecgResult.getEid(), fileType.toString()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {

                        DispatchUtils.performAsnycAction(new Action(0) {
                            @Override
                            protected void perform() {
                                try {
                                    // Writes this one format. The next round calls getFormat again
                                    // to find what is still missing.
                                    ECGFiles.generateECGFile(ecgResult, fileType, response.body().byteStream());
                                } catch (IOException e1) {
                                    failed();
                                    return;
                                }

                                // Download the next missing file type until none is left
                                if (ECGFiles.getFormat(ecgResult) == null) {
                                    listener.onComplete(true, ecgResult);
                                } else {
                                    // The repeat passes the caller's original listener, so each
                                    // step wraps it in a fresh InnerECGDownloadListener and
                                    // rebuilds the request client. A failure at any step stops the
                                    // chain, and only that step's format file is deleted.
                                    downloadECGFile(userId, ecgResult, downloadListener);
                                }
                            }
                        }, Schedulers.io());
                    } else {
                        failed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failed();
                }

                // Same behaviour as the ZIP branch's helper: delete this format's file and report
                // false.
                private void failed() {
                    ECGFiles.deleteFile(ecgResult, fileType);
                    listener.onComplete(false, ecgResult);
                }
            });
        }
    }

    /**
     * Uploads one blood-pressure result with the client id and returns only the server-assigned id
     * string. The id is null unless the result is 0 with data.
     */
    @Override
    public DfthServiceCall<String> uploadBpData(final String userId, final BpResult bpResult) {
        return new SimpleDfthServiceCall<String>() {
            @Override
            public DfthServiceResult<String> syncExecute() {

                try {
                    UploadBpDataRequestBody requestBody = new UploadBpDataRequestBody(bpResult, mDfthNetwork.getClientId());
                    Response<DfthServiceResult<UploadBpResultResponse>> response = mRequest.uploadBpData(userId, requestBody).execute();
                    DfthServiceResult<UploadBpResultResponse> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    String id = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        id = serviceResult.mData.id;
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, id);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Sends all results in one request, each converted with the same client id, and returns the
     * ids in the order the server lists them. An empty input list still sends a request, with an
     * empty list.
     */
    @Override
    public DfthServiceCall<List<String>> batchUploadBpData(final String userId, final List<BpResult> bpResultList) {
        return new SimpleDfthServiceCall<List<String>>() {
            @Override
            public DfthServiceResult<List<String>> syncExecute() {
                try {
                    List<UploadBpDataRequestBody> bodyList = new ArrayList<>();
                    for (int i = 0; i < bpResultList.size(); i++) {
                        UploadBpDataRequestBody requestBody = new UploadBpDataRequestBody(bpResultList.get(i), mDfthNetwork.getClientId());
                        bodyList.add(requestBody);
                    }
                    Response<DfthServiceResult<List<UploadBpResultResponse>>> response = mRequest.batchUploadBpData(userId, bodyList).execute();
                    DfthServiceResult<List<UploadBpResultResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    List<String> eidList = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        eidList = new ArrayList<>();
                        for (int i = 0; i < serviceResult.mData.size(); i++) {
                            eidList.add(serviceResult.mData.get(i).id);
                        }
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, eidList);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Uploads a blood-pressure plan and returns its server id, or null when the result is not 0 or
     * the body is empty.
     */
    @Override
    public DfthServiceCall<String> uploadBpPlan(final String userId, final BpPlan bpPlan) {
        return new SimpleDfthServiceCall<String>() {
            @Override
            public DfthServiceResult<String> syncExecute() {

                try {
                    UploadBpPlanRequestBody requestBody = new UploadBpPlanRequestBody(bpPlan);
                    Response<DfthServiceResult<UploadBpPlanResponse>> response = mRequest.uploadBpPlan(userId, requestBody).execute();
                    DfthServiceResult<UploadBpPlanResponse> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    String id = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        id = serviceResult.mData.id;
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, id);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Downloads one blood-pressure record by eid and converts it through BpResult.transform; the
     * data stays null on any non-zero result.
     */
    @Override
    public DfthServiceCall<BpResult> downloadBpData(final String userId, final String bpEid) {
        return new SimpleDfthServiceCall<BpResult>() {
            @Override
            public DfthServiceResult<BpResult> syncExecute() {
                try {
                    Response<DfthServiceResult<DownloadBpDataResponse>> response = mRequest.downloadBpData(userId, bpEid).execute();

                    DfthServiceResult<DownloadBpDataResponse> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    BpResult bpResult = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        DownloadBpDataResponse downloadBpDataResponse = serviceResult.mData;
                        bpResult = new BpResult();
                        bpResult.transform(downloadBpDataResponse);
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, bpResult);

                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Plan counterpart of downloadBpData, converting through BpPlan.transform.
     */
    @Override
    public DfthServiceCall<BpPlan> downloadBpPlan(final String userId, final String bpPlanEid) {
        return new SimpleDfthServiceCall<BpPlan>() {
            @Override
            public DfthServiceResult<BpPlan> syncExecute() {
                try {
                    Response<DfthServiceResult<DownloadBpPlanResponse>> response = mRequest.downloadBpPlan(userId, bpPlanEid).execute();

                    DfthServiceResult<DownloadBpPlanResponse> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    BpPlan bpPlan = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        DownloadBpPlanResponse downloadBpPlanResponse = serviceResult.mData;
                        bpPlan = new BpPlan();
                        bpPlan.transform(downloadBpPlanResponse);
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, bpPlan);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Paged blood-pressure list for the time window from beginTime to endTime. Every item becomes
     * a BpResult, in server order.
     */
    @Override
    public DfthServiceCall<List<BpResult>> getBpDataList(final String userId, final long beginTime,
                                                         final long endTime, final int pageNum, final int page_size, final String desc) {

        return new SimpleDfthServiceCall<List<BpResult>>() {
            @Override
            public DfthServiceResult<List<BpResult>> syncExecute() {
                try {

                    Response<DfthServiceResult<List<DownloadBpDataResponse>>> response = mRequest.getBpDataList(userId,
                            beginTime, endTime, pageNum, page_size).execute();

                    DfthServiceResult<List<DownloadBpDataResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    List<BpResult> bpResultList = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        bpResultList = new ArrayList<>();
                        List<DownloadBpDataResponse> downloadBpDataResponseList = serviceResult.mData;
                        for (int i = 0; i < downloadBpDataResponseList.size(); i++) {
                            BpResult bpResult = new BpResult();
                            bpResult.transform(downloadBpDataResponseList.get(i));
                            bpResultList.add(bpResult);
                        }
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, bpResultList);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Paged plan list: each DownloadBpPlanResponse becomes a BpPlan, in server order.
     */
    @Override
    public DfthServiceCall<List<BpPlan>> getBpPlanList(final String userId, final long beginTime,
                                                       final long endTime, final int pageNum, final int page_size, final String desc) {
        return new SimpleDfthServiceCall<List<BpPlan>>() {
            @Override
            public DfthServiceResult<List<BpPlan>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadBpPlanResponse>>> response = mRequest.getBpPlanList(userId,
                            beginTime, endTime, pageNum, page_size).execute();
                    DfthServiceResult<List<DownloadBpPlanResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    List<BpPlan> bpPlanList = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        bpPlanList = new ArrayList<>();
                        List<DownloadBpPlanResponse> downloadBpPlanResponseList = serviceResult.mData;
                        for (int i = 0; i < downloadBpPlanResponseList.size(); i++) {
                            BpPlan bpPlan = new BpPlan();
                            bpPlan.transform(downloadBpPlanResponseList.get(i));
                            bpPlanList.add(bpPlan);
                        }
                    }
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, bpPlanList);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Copies each glucose field from the GluResult into a new body built with the client id. The
     * user id comes from the result itself, measureTime is filled from getMeasureStartTime, and
     * warnLevel is filled from getLevel.
     */
    @Override
    public DfthServiceCall<UploadGluDataResponse> uploadGluData(final GluResult body) {
        UploadGluDataRequestBody requestBody = new UploadGluDataRequestBody(mDfthNetwork.getClientId());
        requestBody.gluData = body.getGluData();
        requestBody.location = body.getLocation();
        requestBody.macAddress = body.getMacAddress();
        requestBody.measureTime = body.getMeasureStartTime();
        requestBody.sensorStatus = body.getSensorStatus();
        requestBody.seqNumber = body.getSeqNumber();
        requestBody.timeZone = body.getTimeZone();
        requestBody.type = body.getType();
        requestBody.unit = body.getUnit();
        requestBody.warnLevel = body.getLevel();
        requestBody.preStatus = body.getPreStatus();
        return DfthServiceUtils.createServiceCall(mRequest.uploadGluData(body.getUserId(), requestBody));
    }

    /**
     * Defaults type to 0, which selects the DESC sort key.
     */
    @Override
    public DfthServiceCall<List<GluResult>> getGluDatas(String userId, long measureStartTime, long measureEndTime, int page, int page_size) {
        return getGluDatas(userId, measureStartTime, measureEndTime, page, page_size, 0);
    }

    /**
     * A type of 0 chooses DESC and any other value chooses ASC. On result 0, each item becomes a
     * GluResult stamped with the requesting userId. Exception is caught rather than IOException,
     * so runtime errors during conversion are also reported as 20000.
     */
    @Override
    public DfthServiceCall<List<GluResult>> getGluDatas(final String userId, final long measureStartTime,
                                                        final long measureEndTime, final int page,
                                                        final int page_size, int type) {
        final String desc = type == 0 ? DESC : ASC;
        return new SimpleDfthServiceCall<List<GluResult>>() {
            @Override
            public DfthServiceResult<List<GluResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<GluDataResponse>>> response = mRequest.getGluDatas(userId, measureStartTime, measureEndTime, page, page_size, desc).execute();

                    DfthServiceResult<List<GluDataResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    List<GluResult> list = null;
                    if (serviceResult.mResult == 0) {
                        list = new ArrayList<>();
                        for (GluDataResponse resultResponse : serviceResult.mData) {
                            GluResult serviceResponse = resultResponse.toResult();
                            serviceResponse.setUserId(userId);
                            list.add(serviceResponse);
                        }
                    }
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, list);
                } catch (Exception e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Same pattern as getGluDatas, using the BO_DESC or BO_ASC sort keys and
     * BoDataResponse.toResult. It likewise catches every Exception and reports it as 20000.
     */
    @Override
    public DfthServiceCall<List<BoResult>> getBoDatas(final String userId, final long measureStartTime,
                                                      final long measureEndTime, final int page, final int page_size, int type) {
        final String desc = type == 0 ? BO_DESC : BO_ASC;
        return new SimpleDfthServiceCall<List<BoResult>>() {
            @Override
            public DfthServiceResult<List<BoResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<BoDataResponse>>> response = mRequest.getBoDatas(userId, measureStartTime, measureEndTime, page, page_size, desc).execute();

                    DfthServiceResult<List<BoDataResponse>> serviceResult = DfthServiceUtils.generateResultByResponse(response);

                    List<BoResult> list = null;
                    if (serviceResult.mResult == 0) {
                        list = new ArrayList<>();
                        for (BoDataResponse resultResponse : serviceResult.mData) {
                            BoResult serviceResponse = resultResponse.toResult();
                            serviceResponse.setUserId(userId);
                            list.add(serviceResponse);
                        }
                    }
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, list);
                } catch (Exception e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Copies a BoResult field by field into BoDataRequestBody along with the client id. The user
     * id again comes from the result object, and the response type used here is
     * UploadGluDataResponse.
     */
    @Override
    public DfthServiceCall<UploadGluDataResponse> uploadBoData(final BoResult body) {

        BoDataRequestBody requestBody = new BoDataRequestBody(mDfthNetwork.getClientId());
        requestBody.maxBoValue = body.getMaxBoValue();
        requestBody.minBoValue = body.getMinBoValue();
        requestBody.maxBoValueTime = body.getMaxBoValueTime();
        requestBody.minBoValueTime = body.getMinBoValueTime();
        requestBody.averBoValue = body.getAverBoValue();
        requestBody.boValue = body.getBoValue();
        requestBody.maxPrValue = body.getMaxPrValue();
        requestBody.minPrValue = body.getMinPrValue();
        requestBody.maxPrValueTime = body.getMaxPrValueTime();
        requestBody.minPrValueTime = body.getMinPrValueTime();
        requestBody.averPrValue = body.getAverPrValue();
        requestBody.prValue = body.getPrValue();
        requestBody.measureStartTime = body.getMeasureStartTime();
        requestBody.measureEndTime = body.getMeasureEndTime();
        requestBody.macAddress = body.getMacAddress();
        requestBody.timeZone = body.getTimeZone();
        return DfthServiceUtils.createServiceCall(mRequest.uploadBoData(body.getUserId(), requestBody));
    }

    /**
     * Defaults type to 0, which selects the BO_DESC sort key.
     */
    @Override
    public DfthServiceCall<List<BoResult>> getBoDatas(String userId, long measureStartTime, long measureEndTime, int page, int page_size) {
        return getBoDatas(userId, measureStartTime, measureEndTime, page, page_size, 0);
    }

    /**
     * Fetches a plan's bundle and returns only its bloodPressures list, converted to BpResult
     * objects in server order.
     */
    @Override
    public DfthServiceCall<List<BpResult>> downloadBpPlanAndAmbpsDataList(final String userId, final String bpPlanEid) {
        return new SimpleDfthServiceCall<List<BpResult>>() {
            @Override
            public DfthServiceResult<List<BpResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> response = mRequest.downloadBpPlanAndAmbpsDataList(userId, bpPlanEid).execute();

                    DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse> serviceResult
                            = DfthServiceUtils.generateResultByResponse(response);

                    List<BpResult> bpDataResultList = null;
                    if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                        DownloadBpPlanAndAmbpsDataResponse downloadBpPlanAndAmbpsDataResponse
                                = serviceResult.mData;
                        bpDataResultList = new ArrayList<>();
                        List<DownloadBpDataResponse> downloadBpDataResponseList = downloadBpPlanAndAmbpsDataResponse.bloodPressures;
                        for (int i = 0; i < downloadBpDataResponseList.size(); i++) {
                            BpResult bpResult = new BpResult();
                            bpResult.transform(downloadBpDataResponseList.get(i));
                            bpDataResultList.add(bpResult);
                        }
                    }

                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, bpDataResultList);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(20000, "未知错误");
                }
            }
        };
    }

    /**
     * Maps conbind into bedPhoneNumber and aid into id, then sends the body under the user id.
     */
    @Override
    public DfthServiceCall<Void> updateBedStatus(String userId, String aid, String conbind) {
        UpdateBedStatusRequestBody body = new UpdateBedStatusRequestBody();
        body.bedPhoneNumber = conbind;
        body.id = aid;
        return DfthServiceUtils.createServiceCall(mRequest.updateBedStatus(userId, body));
    }

    /**
     * The doubles are sent as strings through String.valueOf, so 30.5 becomes "30.5": river goes
     * into dimension and sea into longitude. macAddress is sent as sn.
     */
    @Override
    public DfthServiceCall<List<PushMessageResponse>> getPushMessage(String mId, String macAddress, double river, double sea) {
        GetPushMessageRequestBody body = new GetPushMessageRequestBody();
        body.mid = mId;
        body.sn = macAddress;
        body.dimension = String.valueOf(river);
        body.longitude = String.valueOf(sea);
        return DfthServiceUtils.createServiceCall(mRequest.getPushMessage(body));
    }

    /**
     * Plain pass-through of the code to the translate endpoint.
     */
    @Override
    public DfthServiceCall<TranslateResponse> translate(String code) {
        return DfthServiceUtils.createServiceCall(mRequest.translate(code));
    }

    /**
     * Plain pass-through of the code to the device-use endpoint.
     */
    @Override
    public DfthServiceCall<DeviceUseResponse> getDeviceUse(String code) {
        return DfthServiceUtils.createServiceCall(mRequest.getDeviceUse(code));
    }

    /**
     * Sends mid and code to the clearFile endpoint; the call returns no data.
     */
    @Override
    public DfthServiceCall<Void> clearFile(String mid, String code) {
        return DfthServiceUtils.createServiceCall(mRequest.clearFile(mid, code));
    }

    /**
     * Copies the PDF settings into the body field by field; pdfTaskTime is sent in the field named
     * seconds.
     */
    @Override
    public DfthServiceCall<Void> alterPdfConfig(String mId, String macAddr, int pdfTask, long pdfTaskTime, int pdfShow, String account, String password) {
        AlterPdfRequestBody body = new AlterPdfRequestBody();
        body.mId = mId;
        body.macAddr = macAddr;
        body.pdfTask = pdfTask;
        body.seconds = pdfTaskTime;
        body.pdfShow = pdfShow;
        body.account = account;
        body.password = password;
        return DfthServiceUtils.createServiceCall(mRequest.alterPdfConfig(body));
    }

    /**
     * Returns the HTTP status for an unsuccessful response and the given code otherwise. Example:
     * a 500 response yields 500 whatever retCode was, while a 200 response returns retCode
     * unchanged.
     */
    public int getReturnCode(Response response, int retCode) {
        if (!response.isSuccessful()) {
            retCode = response.code();
        }
        return retCode;
    }

    /**
     * Exposes the DfthNetwork this service was constructed with.
     */
    public DfthNetwork getDfthNetwork() {
        return mDfthNetwork;
    }

    /**
     * Sort keys for getGluDatas: type 0 picks the minus-prefixed key, and any other type picks the
     * plain one.
     */
    public static final String DESC = "-measureTime";
    public static final String ASC = "measureTime";
    /**
     * Sort keys for getBoDatas, chosen by type in the same way.
     */
    public static final String BO_DESC = "-measureStartTime";
    public static final String BO_ASC = "measureStartTime";

    @Override
    public DfthServiceCall<MemberListResponse> getMemberList(String userId) {
        return null;
    }
}
