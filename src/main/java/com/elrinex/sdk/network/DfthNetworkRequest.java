/*
 * Declares the SDK's REST endpoints as a Retrofit interface. Each method maps to one HTTP call,
 * and invoking it only creates a Call, which sends nothing until it is executed or enqueued. Every
 * endpoint except the two OAuth calls and the two streaming downloads wraps its payload in
 * DfthServiceResult, whose mResult code of 0 DfthNetwork.getConfig treats as success. Path
 * segments are filled from @Path arguments matched by name, query strings from @Query, and JSON
 * bodies from @Body through the converters installed by DfthNetwork. Paths without a leading "/"
 * resolve under the base URL, while those starting with "/" resolve from the host root.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.Others.Utils.DeviceInfo;
import com.elrinex.sdk.network.requestBody.AlterPdfRequestBody;
import com.elrinex.sdk.network.requestBody.BoDataRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGRequestBody;
import com.elrinex.sdk.network.requestBody.DeviceBindUserRequestBody;
import com.elrinex.sdk.network.requestBody.ECGFileSizeRequestBody;
import com.elrinex.sdk.network.requestBody.GetPushMessageRequestBody;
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
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.PushMessageResponse;
import com.elrinex.sdk.network.response.TranslateResponse;
import com.elrinex.sdk.network.response.UploadBpPlanResponse;
import com.elrinex.sdk.network.response.UploadBpResultResponse;
import com.elrinex.sdk.network.response.UploadGluDataResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Description : 请求网络接口
 * <br/>
 * PackageName : com.elrinex.sdk.network
 */
public interface DfthNetworkRequest {
    /**
     * Sent as application/x-www-form-urlencoded, so the five values travel as form fields rather
     * than JSON. Retrofit leaves out any field whose value is null, so a null code omits that
     * field entirely.
     */
    @FormUrlEncoded
    @POST("oauth/accessToken")
    Call<GetAccessTokenResponse> getAccessToken(@Field("client_id") String clientId,
                                                @Field("client_secret") String clientSecret,
                                                @Field("code") String code,
                                                @Field("grant_type") String grantType,
                                                @Field("redirect_uri") String redirectUri);

    /**
     * A GET with the three values appended as query parameters; a null argument is dropped from
     * the query string rather than sent empty.
     */
    @GET("oauth/authorize")
    Call<OauthResponse> oAuth(@Query("client_id") String cliendId,
                              @Query("response_type") String type,
                              @Query("redirect_uri") String redirect_uri);
    /**
     * 用户登陆
     */
    @POST("oauth/member/login")
    Call<DfthServiceResult<LoginResponse>> login(@Body UserLoginRequestBody bo);
    /**
     * 手表登陆
     */
    @POST("oauth/watch/login")
    Call<DfthServiceResult<LoginResponse>> login(@Body UserLoginSnCodeRequestBody bo);
    @POST("oauth/wx/login")
    Call<DfthServiceResult<LoginResponse>> loginWx(@Body UserLoginWxRequestBody para);
    /**
     * 验证码登录
     */
    @POST("oauth/vericode/login")
    Call<DfthServiceResult<LoginResponse>> loginCode(@Body UserLoginCodeRequestBody bo);
    /**
     * The member ID fills {mid} in the path, while the binding details travel separately as the
     * JSON body.
     */
    @POST("open/1.0/device/member/{mid}/binding")
    Call<DfthServiceResult<Void>> deviceBindUser(@Path("mid") String mid,@Body DeviceBindUserRequestBody body);
    /**
     * Placeholders are bound by annotation name, not by parameter order, so the first argument
     * lands in {mid} even though {mac} comes first in the path. For example,
     * deviceUnBindUser("m1", "AA") requests open/1.0/device/AA/member/m1/unbinding.
     */
    @POST("open/1.0/device/{mac}/member/{mid}/unbinding")
    Call<DfthServiceResult<Void>> deviceUnBindUser(@Path("mid") String mid,@Path("mac") String deviceId);

    /**
     * The three login overloads differ only in body type, so the compiler picks the endpoint from
     * the argument's static type. A UserLoginOneKeyRequestBody goes here, while a
     * UserLoginSnCodeRequestBody goes to oauth/watch/login.
     */
    @POST("oauth/one_key/phone/login")
    Call<DfthServiceResult<LoginResponse>> login(@Body UserLoginOneKeyRequestBody bo);
    /**
     * Retrofit throws IllegalArgumentException when the call is created if the path ID is null;
     * the body is serialized independently of it.
     */
    @POST("open/1.0/org/{cooperatorId}/member/register")
    Call<DfthServiceResult<UserResponse>> register(@Path("cooperatorId") String cooperatorId,@Body UserRegisterRequestBody bo);

    @POST("open/1.0/org/{orgid}/member/create")
    Call<DfthServiceResult<UserResponse>> registerUser(@Path("orgid")String orgid,@Body UserRegisterNoVericodeRequestBody bo);

    /**
     * A plain GET keyed only by the card ID in the path; it returns the same UserResponse wrapper
     * as the two registration calls above.
     */
    @GET("open/1.0/member/nfccard/{cardId}/get")
    Call<DfthServiceResult<UserResponse>>  registerYHJKUser(@Path("cardId")String cardId);

    @POST("open/1.0/org/{orgid}/member/updateBedStatus")
    Call<DfthServiceResult<Void>> updateBedStatus(@Path("orgid")String orgid,@Body UpdateBedStatusRequestBody bo);

    /**
     * Gson serializes the whole DeviceInfo object, so every non-null, non-transient field it holds
     * is sent; updateUser below does the same with DfthUser.
     */
    @POST("open/1.0/member/ext/update")
    Call<DfthServiceResult<Void>> uploadDeviceInfo(@Body DeviceInfo info);

    @POST("open/1.0/member/update")
    Call<DfthServiceResult<Void>> updateUser(@Body DfthUser user);
    @POST("open/1.0/sms/member/register/vericode")
    Call<DfthServiceResult<Void>> smsCode(@Body SmsCodeRequestBody bo);
    @POST("open/1.0/sms/member/retake/vericode")
    Call<DfthServiceResult<Void>> retakeSmsCode(@Body SmsCodeRequestBody bo);
    @POST("/open/1.0/sms/get/verification_code")
    Call<DfthServiceResult<Void>> smsCodeByVerify(@Body SmsCodeRequestBody bo);
    @POST("open/1.0/member/update/accountpass")
    Call<DfthServiceResult<Void>> resetOldPassword(@Body UserResetOldPasswordRequestBody bo);
    @POST("open/1.0/member/retake")
    Call<DfthServiceResult<Void>> resetPassword(@Body UserResetPasswordRequestBody bo);
    /**
     * The leading "/" resolves this from the host root, unlike getDeviceUseInfo just below, which
     * stays under the base URL's path.
     */
    @GET("/open/1.0/device/{mac}/get")
    Call<DfthServiceResult<DfthDeviceInfoResponse>> getDeviceInfo(@Path("mac")String mac);
    @GET("open/1.0/device/{mac}/members/list")
    Call<DfthServiceResult<DfthDeviceUseInfoResponse>> getDeviceUseInfo(@Path("mac")String mac);
    @GET("open/1.0/pcenter/member/{mid}/personal_info/get")
    Call<DfthServiceResult<UserInfoResponse>> getUserInfo(@Path("mid")String mid);
    /**
     * The content is URL-encoded into a single path segment, so a "/" inside it becomes %2F
     * instead of splitting the path.
     */
    @GET("/store/1.0/third_party/chinese/translation/{content}")
    Call<DfthServiceResult<TranslateResponse>> translate(@Path("content")String content);
    /**
     * 查询配置数据
     */
    @GET("open/1.0/appconfigure/{appId}/0/findListByClient")
    Call<DfthServiceResult<List<DfthConfigResponse>>> getAPPConfig(@Path("appId")String appId);

    @POST("store/2.0/members/{mid}/ecgs/create")
    Call<DfthServiceResult<CreateECGResponse>> createECG(@Path("mid")String mid, @Body CreateECGRequestBody body);
    /**
     * 上传ecg文件
     */
    @POST("store/2.0/members/{mid}/ecgpieces/create")
    Call<DfthServiceResult<CreateECGResponse>> uploadFilePiece(@Path("mid")String mid,@Body MultipartBody body);
    /**
     * 上传完成消息
     */
    @POST("store/2.0/biz_id/{bizId}/file_type/{fileType}/files/upload_complete")
    Call<DfthServiceResult<Void>> uploadCompleteECGFile(@Path("bizId")String bizId,
                                                        @Path("fileType")String fileType,
                                                        @Body UploadECGFileCompleteRequestBody uploadFileRequestBody);
    /**
     * Overloaded with the next method; this one also sends the line parameter. The boxed Long
     * bounds may be null, and Retrofit then drops that parameter. For example,
     * getECGGroupData(mid, null, null, 1, 20, 0, sort) sends pageNum=1, pageSize=20 and line=0
     * with no measureBeginTime or measureEndTime.
     */
    @GET("store/1.0/members/{mid}/ecgs/list")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@Path("mid") String mid,
                                                                       @Query("measureBeginTime") Long measureBeginTime,
                                                                       @Query("measureEndTime") Long measureEndTime,
                                                                       @Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("line") int line,
                                                                       @Query("sort") String sort);

    /**
     * Same endpoint without line. The int paging arguments are always sent because primitives
     * cannot be null, while the Long bounds can still be omitted by passing null.
     */
    @GET("store/1.0/members/{mid}/ecgs/list")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@Path("mid") String mid,
                                                                       @Query("measureBeginTime") Long measureBeginTime,
                                                                       @Query("measureEndTime") Long measureEndTime,
                                                                       @Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("sort") String sort);


    @GET("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/download")
    @Streaming
    Call<ResponseBody> downloadECGFile(@Path("biz_id") String bizId, @Path("fileType") String fileType);


    /**
     * Addresses one record by both member ID and ECG ID; the wrapper carries only the result code,
     * with no data.
     */
    @POST("store/2.0/members/{mid}/ecgs/{eid}/update")
    Call<DfthServiceResult<Void>> updateECGResult(@Path("mid") String mid,
                                                  @Path("eid") String eid,
                                                  @Body UpdateECGResultRequestBody body);
    /**
     * Unlike the other store/2.0 file endpoints, this path starts with "/", so any path part of
     * the base URL is not applied.
     */
    @GET("/store/2.0/biz_id/{eid}/file_type/{file_type}/files/clear_file")
    Call<DfthServiceResult<Void>> clearFile(@Path("eid") String eid,@Path("file_type") String type);

    @GET("store/1.0/members/{mid}/ecgs/get/{eid}")
    Call<DfthServiceResult<GetECGGroupResponse>> getECGData(@Path("mid") String mid,
                                                            @Path("eid") String eid);
    @GET("store/2.0/members/{mid}/ecgs/{eid}/zip/download")
    @Streaming
    Call<ResponseBody> downloadECGZip(@Path("mid") String mid,
                                             @Path("eid") String eid);
    /**
     * Gson sends the whole list as one JSON array in a single request, and the reply is a list of
     * results rather than one.
     */
    @POST("store/1.0/members/{mid}/nibps/batch_create")
    Call<DfthServiceResult<List<UploadBpResultResponse>>> batchUploadBpData(@Path("mid") String mid,
                                                                            @Body List<UploadBpDataRequestBody> body);


    @GET("/open/1.0/device/use/duration/mac/{mac}/info")
    Call<DfthServiceResult<DeviceUseResponse>> getDeviceUse(@Path("mac") String mac);

    /**
     * 获取推送消息
     */
    @POST("/im/1.0/tx/list")
    Call<DfthServiceResult<List<PushMessageResponse>>> getPushMessage(@Body GetPushMessageRequestBody body);

    @POST("store/1.0/members/{mid}/tasks/create")
    Call<DfthServiceResult<Void>> createTask(@Path("mid") String mid, @Body CreateTaskRequestBody body);

    /**
     * ECG文件服务接口
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/get_size")
    Call<DfthServiceResult<ECGFileSizeResponse>> getECGFileSize(@Path("biz_id") String bizId,
                                                                @Path("fileType") String fileType,
                                                                @Body ECGFileSizeRequestBody body);

    /**
     * The IDs go out as a JSON array of strings, and the reply's data is a string-to-string map.
     */
    @POST("store/1.0/members/{mid}/ecgs/delete_ids")
    Call<DfthServiceResult<Map<String, String>>> deleteECGList(@Path("mid") String mid, @Body List<String> body);

    /**
     * Same POST-with-ID-array shape as the delete call, but the reply is a list of ECG records.
     */
    @POST("store/1.0/members/{mid}/ecgs/list_ids")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGList(@Path("mid") String mid, @Body List<String> body);

    /**
     * A raw RequestBody bypasses the Gson converter, so the caller fixes the content type and
     * bytes directly.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/upload")
    Call<DfthServiceResult<Void>> uploadFile(@Path("biz_id") String bizId,
                                             @Path("fileType") String fileType,
                                             @Body RequestBody body);

    @POST("store/2.0/biz_id/{bizId}/file_type/{fileType}/files/uploadSecond")
    Call<DfthServiceResult<Void>> uploadNewFile(@Path("bizId") String bizId,
                                                @Path("fileType") String fileType,
                                                @Body MultipartBody body);

    /**
     * Resolved from the host root because of the leading "/".
     */
    @POST("/open/1.0/member/pdf/filter/update")
    Call<DfthServiceResult<Void>> alterPdfConfig(@Body AlterPdfRequestBody body);

    /**
     * 血压接口
     */
    @POST("store/1.0/members/{mid}/ambps/create")
    Call<DfthServiceResult<UploadBpPlanResponse>> uploadBpPlan(@Path("mid") String mid, @Body UploadBpPlanRequestBody body);

    /**
     * Single-record counterpart of batchUploadBpData, posting one JSON object instead of an array.
     */
    @POST("store/1.0/members/{mid}/nibps/create")
    Call<DfthServiceResult<UploadBpResultResponse>> uploadBpData(@Path("mid") String mid, @Body UploadBpDataRequestBody body);

    /**
     * Unlike the ECG list, the time bounds here are primitive long, so both are always sent and
     * cannot be omitted. A call with pageNum 2 and pageSize 10 asks for the second page of ten.
     */
    @GET("store/1.0/members/{mid}/ambps/list")
    Call<DfthServiceResult<List<DownloadBpPlanResponse>>> getBpPlanList(@Path("mid") String mid,
                                                                        @Query("measureBeginTime") long measureBeginTime,
                                                                        @Query("measureEndTime") long measureEndTime,
                                                                        @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);

    @GET("store/1.0/members/{mid}/nibps/list")
    Call<DfthServiceResult<List<DownloadBpDataResponse>>> getBpDataList(@Path("mid") String mid,
                                                                        @Query("measureBeginTime") long measureBeginTime,
                                                                        @Query("measureEndTime") long measureEndTime,
                                                                        @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);

    /**
     * Both path IDs are required; a null in either makes Retrofit throw when the call is created.
     */
    @GET("store/1.0/members/{mid}/nibps/get/{nid}")
    Call<DfthServiceResult<DownloadBpDataResponse>> downloadBpData(@Path("mid") String mid,
                                                                   @Path("nid") String nid);

    /**
     * {aid} is filled from the parameter named nid, because binding uses only the annotation name.
     */
    @GET("store/1.0/members/{mid}/ambps/get/{aid}")
    Call<DfthServiceResult<DownloadBpPlanResponse>> downloadBpPlan(@Path("mid") String mid,
                                                                   @Path("aid") String nid);

    /**
     * 通过开始结束时间获取血压测量次数
     */
    @GET("store/1.0/members/{mid}/nibps/list_dayMesureCount")
    Call<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> queryBpDates(@Path("mid") String mid,
                                                                             @Query("measureBeginTime") long measureBeginTime,
                                                                             @Query("measureEndTime") long measureEndTime);

    /**
     * 通过aid获取血压计划及该计划下的血压数据
     */
    @GET("store/1.0/members/{mid}/ambps_nibps/get/{aid}")
    Call<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> downloadBpPlanAndAmbpsDataList(@Path("mid") String mid,
                                                                                                @Path("aid") String aid);


    /**
     * 血糖接口
     */
    @POST("/store/1.0/members/{mid}/bg/create")
    Call<DfthServiceResult<UploadGluDataResponse>> uploadGluData(@Path("mid") String mid, @Body UploadGluDataRequestBody body);

    /**
     * Same paging and time-range shape as the blood-pressure lists, plus a sort value that is
     * passed through unchanged and omitted when null.
     */
    @GET("/store/1.0/members/{mid}/bg/list")
    Call<DfthServiceResult<List<GluDataResponse>>> getGluDatas(@Path("mid") String mid,
                                                               @Query("measureBeginTime") long measureBeginTime,
                                                               @Query("measureEndTime") long measureEndTime,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("sort") String sort);

    /**
     * Returns the same UploadGluDataResponse wrapper type as uploadGluData above, and is also
     * resolved from the host root.
     */
    @POST("/store/1.0/members/{mid}/bo/create")
    Call<DfthServiceResult<UploadGluDataResponse>> uploadBoData(@Path("mid") String mid, @Body BoDataRequestBody body);

    /**
     * Mirrors getGluDatas: the primitive time bounds and page arguments are always sent, and a
     * null sort is dropped.
     */
    @GET("/store/1.0/members/{mid}/bo/list")
    Call<DfthServiceResult<List<BoDataResponse>>> getBoDatas(@Path("mid") String mid,
                                                               @Query("measureBeginTime") long measureBeginTime,
                                                               @Query("measureEndTime") long measureEndTime,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize,
                                                             @Query("sort") String sort);
}
