package com.elrinex.sdk.network;

import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.requestBody.UserRegisterNoVericodeRequestBody;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DeviceUseResponse;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthDeviceInfoResponse;
import com.elrinex.sdk.network.response.DfthDeviceUseInfoResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.MemberListResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.PushMessageResponse;
import com.elrinex.sdk.network.response.TranslateResponse;
import com.elrinex.sdk.network.response.UploadGluDataResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;
import java.util.Map;

/**
 * DfthService
 * 调用的API接口请求声明类
 */

public interface DfthService {

    /**
     * 重置密码接口
     * @param phoneNumber   手机号
     * @param vericode      验证码
     * @param newPassword   新密码
     * @return              操作结果
     */
    DfthServiceCall<Void> resetPassword(String phoneNumber, String vericode, String newPassword);

    /**
     * 重置密码验证码请求接口
     * @param phoneNumber   手机号
     * @return              操作结果
     */
    DfthServiceCall<Void> resetPasswordSmsCode(String phoneNumber);

    /**
     * 重置密码验证码请求接口
     * @param phoneNumber   手机号
     * @param countryCode   国际电话区号
     * @return              操作结果
     */
    DfthServiceCall<Void> resetPasswordSmsCode(String phoneNumber, String countryCode);

    /**
     * Variant that also passes a verify type and ticket alongside the country code; the other
     * overloads take fewer of these values.
     */
    DfthServiceCall<Void> resetPasswordSmsCode(String phoneNumber, String countryCode, String verifyType,String ticket);

    /**
     * 重置部分密码接口
     * @param token         用户后台生成的token
     * @param password      原始密码
     * @param newPassword   新密码
     * @return              操作结果
     */
    DfthServiceCall<Void> resetOldPassword(String token, String password, String newPassword);

    /**
     * 登录接口返回token
     * @param phoneNumber   手机号
     * @param vericode      验证码
     * @param deviceId      设备号
     * @return              LoginResponse 用户信息
     */
    DfthServiceCall<LoginResponse> loginCode(String phoneNumber, String vericode, String deviceId);

    /**
     * Same as the three-argument loginCode, with the international dialling code added.
     */
    DfthServiceCall<LoginResponse> loginCode(String phoneNumber, String vericode, String deviceId,String countryCode);

    /**
     * Login with a third-party authorisation code; thirdPartType selects the provider and
     * phoneNumber is passed along with it.
     */
    DfthServiceCall<LoginResponse> loginWx(String code, String deviceId, String thirdPartType, String phoneNumber);

    /**
     * 登录接口返回token
     * @param username      用户实体
     * @param password      密钥
     * @return              LoginResponse 用户信息
     */
    DfthServiceCall<LoginResponse> login(String username, String password);

    /**
     * 登录接口返回token
     * @param username      用户实体
     * @return              LoginResponse 用户信息
     */
    DfthServiceCall<LoginResponse> login(String username);

    /**
     * 注册用户接口返回token
     * @param phoneNumber   手机号
     * @param vericode      验证码
     * @param newPassword   设置密码
     * @param deviceId      设备号
     * @return              UserResponse
     */
    DfthServiceCall<UserResponse> registerUser(String phoneNumber, String vericode, String newPassword, String deviceId);


    /**
     * Registration overload without a password, unlike the four-argument form.
     */
    DfthServiceCall<UserResponse> registerUser(String phoneNumber, String vericode, String deviceId);

    /**
     * 注册用户接口返回token
     * @param phoneNumber   手机号
     * @return              UserResponse
     */
    DfthServiceCall<UserResponse> registerUser(String phoneNumber);

    /**
     * Registration without a verification code: user details travel in the request body, with
     * notificationStatus passed separately.
     */
    DfthServiceCall<UserResponse> registerUser(UserRegisterNoVericodeRequestBody dfthUser,String notificationStatus);

    /**
     * Each of these three queries is authorised only by the token returned from login or
     * registration.
     */
    DfthServiceCall<UserInfoResponse> getUserInfo(String token);

    DfthServiceCall<DfthDeviceInfoResponse> getDeviceInfo(String token);

    DfthServiceCall<DfthDeviceUseInfoResponse> getDeviceUseInfo(String token);

    /**
     * 获取配置api
     * @return
     */
    DfthServiceCall<List<DfthConfigResponse>> getConfig();

    /**
     * 上传血压数据
     * @param token
     * @param result
     * @return
     */
    DfthServiceCall<String> uploadBpData(String token, BpResult result);

    /**
     * 批量上传血压数据
     * @param token
     * @param result
     * @return
     */
    DfthServiceCall<List<String>> batchUploadBpData(String token, List<BpResult> result);

    /**
     * 获取成员列表
     * @param token
     * @return
     */
    DfthServiceCall<MemberListResponse> getMemberList(String token);

    /**
     * Takes the device id rather than the ssc, with the token last.
     */
    DfthServiceCall<Void> updateBedStatus(String deviceId,String status, String token);

    /**
     * 创建服务任务
     * @param ssc ssc
     * @param type 服务任务类型
     * @return 操作结果
     */
    DfthServiceCall<Void> createServiceTask(String ssc, String serviceName, int type);

    /**
     * createdAt is a long, like the other time arguments in this interface; enabled is an int
     * flag, not a boolean.
     */
    DfthServiceCall<Void> alterPdfConfig(String deviceId,
                                         String serviceName,
                                         int version,
                                         long createdAt,
                                         int enabled,
                                         String url,
                                         String token);

    /**
     * The only call here that takes neither a token nor a device code.
     */
    DfthServiceCall<TranslateResponse> translate(String text);

    /**
     * 上传ssc和host谐波数据
     * @param ssc
     * @param mac
     * @return
     */
    DfthServiceCall<Void> deviceBindUser(String ssc, String token, long mac);

    /**
     * 删除ssc和host谐波数据绑定
     * @param ssc
     * @return
     */
    DfthServiceCall<Void> deviceUnBindUser(String ssc, String token);

    /**
     * 查询血压计划数据
     * @param token
     * @param beganAt
     * @param finishAt
     * @param offSet
     * @param limit
     * @param sscs
     * @return
     */
    DfthServiceCall<List<BpPlan>> getBpPlanList(String token, long beganAt, long finishAt, int offSet, int limit, String sscs);

    /**
     * 上传血压计划数据
     * @param ssc
     * @param bpPlan
     * @return
     */
    DfthServiceCall<String> uploadBpPlan(String ssc, BpPlan bpPlan);

    /**
     * @param token
     * @return
     */
    DfthServiceCall<DeviceUseResponse> getDeviceUse(String token);

    /**
     * 下载血压数据
     * @param token
     * @param id
     * @return
     */
    DfthServiceCall<BpResult> downloadBpData(String token, String id);

    /**
     * 下载计划
     * @param token
     * @param id
     * @return
     */
    DfthServiceCall<BpPlan> downloadBpPlan(String token, String id);

    /**
     * 下载计划配置产生的血压数据
     * @param token
     * @param id
     * @return
     */
    DfthServiceCall<List<BpResult>> downloadBpPlanAndAmbpsDataList(String token, String id);

    /**
     * 查询血压数据
     * @param token
     * @param beganAt
     * @param finishAt
     * @param offSet
     * @param limit
     * @param sscs
     * @return
     */
    DfthServiceCall<List<BpResult>> getBpDataList(String token, long beganAt, long finishAt, int offSet, int limit, String sscs);

    /**
     * 设备信息
     * @param hostId
     * @return
     */
    DfthServiceCall<Void> uploadDeviceInfo(String hostId);

    /**
     * 用户反馈消息
     * @param token
     * @param hostId
     * @param longitude
     * @param latitude
     * @return
     */
    DfthServiceCall<List<PushMessageResponse>> getPushMessage(String token, String hostId, double longitude, double latitude);

    /**
     * did is passed as it stands alongside the token.
     */
    DfthServiceCall<Void> clearFile(String token, String did);

    /**
     * size is an int and time a long; isUploadedFile is a String, not a boolean, so the caller
     * supplies its text form.
     */
    DfthServiceCall<CreateECGResponse> createECG(String SSC, int size, long time, String token, String remarks, String isUploadedFile);

    /**
     * Progress and completion of the file transfer go to the listener; the returned call carries
     * no payload.
     */
    DfthServiceCall<Void> uploadECGData(final ECGResult result, ECGFileUploadListener listener);

    /**
     * Fetches one record by id; getECGList below takes many ids in a single call.
     */
    DfthServiceCall<ECGResult> getECGData(String token, String ECGId);

    /**
     * Fetches several records by id in a single call.
     */
    DfthServiceCall<List<ECGResult>> getECGList(String token, List<String> ecgIds);

    /**
     * Returns nothing: the file is fetched from the given host and every result reaches the
     * callback only.
     */
    void downloadECGFile(String host, ECGResult result, ECGFileDownloadListener callback);

    /**
     * Overload without groupField; beganAt and finishAt are boxed Longs here, unlike the long used
     * by the blood pressure queries.
     */
    DfthServiceCall<List<ECGResult>> getECGGroupData(String token, Long beganAt, Long finishAt, int offset, int limit, String sscs);

    /**
     * 心电分组获取接口
     * @param token          认证信息
     * @param beganAt        查询开始时间
     * @param finishAt       查询结束时间
     * @param offSet         查询数据偏移
     * @param limit          查询数据数量
     * @param sscs           查询设备号
     * @param groupField     分组字段 1:deviceId,2:size,3:group,4:createdAt,5:type,6:remark
     * @return               返回列表
     */
    DfthServiceCall<List<ECGResult>> getECGGroupData(String token, Long beganAt, Long finishAt, int offSet, int limit, int groupField, String sscs);

    /**
     * 获取推送消息接口
     * @param ssc           电子足环设备码
     * @param beganAt       推送开始时间戳
     * @param finishAt      推送结束时间戳
     * @param offSet        查询偏移量
     * @param limit         查询数量上限
     * @return              返回推送
     */
    DfthServiceCall<List<BoResult>> getBoDatas(String ssc, long beganAt, long finishAt, int offSet, int limit);

    /**
     * 上传电子足环推送
     * @param result        电子足环请求实体
     * @return              返回操作情况
     */
    DfthServiceCall<UploadGluDataResponse> uploadBoData(BoResult result);

    /**
     * 上传血糖数据
     * @param result        血糖请求实体
     * @return              返回操作情况
     */
    DfthServiceCall<UploadGluDataResponse> uploadGluData(GluResult result);

    /**
     * 血糖请求接口
     * @param token         认证信息
     * @param beganAt       数据请求开始时间戳
     * @param finishAt      数据请求结束时间戳
     * @param offSet        查询偏移量
     * @param limit         查询数量上限
     * @param glu_time      测量时间
     * @return              返回血糖数据列表
     */
    DfthServiceCall<List<GluResult>> getGluDatas(String token, long beganAt, long finishAt, int offSet, int limit, int glu_time);

    /**
     * 血糖请求接口
     * @param token         认证信息
     * @param beganAt       数据请求开始时间戳
     * @param finishAt      数据请求结束时间戳
     * @param offSet        查询偏移量
     * @param limit         查询数量上限
     * @return              返回血糖数据列表
     */
    DfthServiceCall<List<GluResult>> getGluDatas(String token, long beganAt, long finishAt, int offSet, int limit);

    /**
     * oauth, getAccessToken and loginOneKey form one sequence: the access code feeds
     * getAccessToken, and its token feeds loginOneKey.
     */
    DfthServiceCall<OauthResponse> oauth();

    DfthServiceCall<GetAccessTokenResponse> getAccessToken(String accessCode);

    DfthServiceCall<LoginResponse> loginOneKey(String phoneNumber, String accessToken, String deviceId);

    /**
     * The result is a string map rather than Void, so outcomes can be reported per id.
     */
    DfthServiceCall<Map<String, String>> deleteECGList(String token, List<String> ecgIds);

    DfthServiceCall<Void> updateMember(DfthUser user);

    /**
     * Registration SMS overloads mirror resetPasswordSmsCode; the five-argument form adds
     * isAutoResend.
     */
    DfthServiceCall<Void> registerSmsCode(String phoneNumber, String countryCode);

    DfthServiceCall<Void> registerSmsCode(String phoneNumber);

    DfthServiceCall<Void> registerSmsCode(String phoneNumber, String countryCode, String verifyType,String ticket);

    DfthServiceCall<Void> registerSmsCode(String phoneNumber, String countryCode, String verifType, String ticket, boolean isAutoResend);

    /**
     * Raw data upload, reporting through its own listener type separate from uploadECGData.
     */
    DfthServiceCall<Void> uploadECGRawData(ECGRawResult result, final ECGRawFileUploadListener listener);

    /**
     * Same as the five-argument getBoDatas with a bedStatus filter added.
     */
    DfthServiceCall<List<BoResult>> getBoDatas(String ssc, long beganAt, long finishAt, int offSet, int limit, int bedStatus);

    /**
     * Type codes numbered 0 to 6 in order; they are interface constants, so they are implicitly
     * public static final.
     */
    int SSC = 0;
    int BP = 1;
    int ALLBP = 2;
    int ALLECG = 3;
    int ECGPIECE = 4;
    int QUESTION = 5;
    int PDF = 6;
}
