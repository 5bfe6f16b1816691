/*
 * Wraps Retrofit calls that return DfthServiceResult in DfthServiceCall objects, so failures reach
 * callers as DfthServiceResult values rather than as thrown exceptions. createServiceCall offers a
 * blocking path and a queued path, and both pass each response through generateResultByResponse.
 * That method keeps a successful body or builds an error result from the HTTP code and error text.
 * Failures with no response become code 20000 with the exception's message.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * DfthServiceUtils 服务处理类
 * 该类用于根据调用的API接口响应处理后返回操作结果
 */

public class DfthServiceUtils {

    /**
     * 错误接口封装
     * @param errorMessagesType     请求实体类型
     * @param code                  返回结果状态码
     * @param message               返回消息
     * @param <T>
     * @return                      返回处理后的结果
     */
    public static <T> DfthServiceResult<T> createErrorMessage(Class<T> errorMessagesType,
                                                              int code,
                                                              String message) {
        // The class argument is ignored; it only fixes T for the caller, and the result holds just
        // the code and message.
        return createErrorMessage(code, message);
    }

    public static <T> DfthServiceResult<T> createErrorMessage( int code,
                                                               String message) {
        return new DfthServiceResult<>(code, message);
    }

    public static <T> DfthServiceResult<T> createErrorMessage( Call<DfthServiceResult<T>> call,
                                                               int code,
                                                               String message) {
        // The call argument is likewise ignored; it lets onFailure infer T from its own call.
        return createErrorMessage(code, message);
    }

    /**
     * 创建请求回调接口
     * @param call      请求接口定义
     * @param <T>
     * @return          回调成功与否结果
     */
    public static <T> DfthServiceCall<T> createServiceCall(final Call<DfthServiceResult<T>> call) {
        return new DfthServiceCall<T>() {
            @Override
            public DfthServiceResult<T> syncExecute() {
                try {
                    // Blocks until the response arrives. A Retrofit Call runs only once, so a
                    // second syncExecute on the same wrapper throws inside the try and comes back
                    // as a 20000 result.
                    Response<DfthServiceResult<T>> response = call.execute();
                    return generateResultByResponse(response);
                } catch (Exception e) {
                    return createErrorMessage( 20000, e.getMessage());
                }
            }

            @Override
            public void asyncExecute(final DfthServiceCallBack<T> callback) {
                call.enqueue(new Callback<DfthServiceResult<T>>() {
                    @Override
                    public void onResponse(Call<DfthServiceResult<T>> call, Response<DfthServiceResult<T>> response) {
                        DfthServiceResult<T> result = generateResultByResponse(response);
                        callback.onResponse(result);
                    }

                    @Override
                    public void onFailure(Call<DfthServiceResult<T>> call, Throwable t) {
                        // Network errors, cancellation and body-conversion errors arrive here and
                        // reach the same callback method as real responses, marked only by code
                        // 20000.
                        DfthServiceResult<T> result = createErrorMessage( call, 20000, t.getMessage());
                        callback.onResponse(result);
                    }
                });
            }
        };
    }

    /**
     * 相应结果处理
     * @param response      请求后服务器的响应
     * @param <T>           实体类型
     * @return              返回操作响应处理结果
     */
    public static <T> DfthServiceResult<T> generateResultByResponse(Response<DfthServiceResult<T>> response) {
        if (response == null) {
            return createErrorMessage( 20000, "未知错误");
        }

        DfthServiceResult<T> result = response.body();
        //网络连接处理
        try {
            // Example: a 404 whose error body reads "not found" yields code 404 with that text,
            // while 10001 and 10000 get fixed messages in place of the body.
            if (!response.isSuccessful()) {
                if (response.code() == 10001) {
                    return createErrorMessage(response.code(), "网络未连接");
                }
                if (response.code() == 10000) {
                    return createErrorMessage(response.code(), "网络错误");
                }

                // Reading the error body can throw IOException; the catch below keeps the HTTP
                // code and uses the unknown-error message.
                String errorStream = response.errorBody() != null ? response.errorBody().string() : "未知错误";
                return createErrorMessage(response.code(), errorStream);
            }
        } catch (IOException e) {
            return createErrorMessage(response.code(), "未知错误");
        }

        // A successful response with no body, such as a 204, also becomes an error result carrying
        // its HTTP code.
        return result != null ? result : createErrorMessage(response.code(), "未知错误");
    }
}
