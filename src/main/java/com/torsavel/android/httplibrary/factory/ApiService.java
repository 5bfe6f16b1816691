/*
 * Declares the Retrofit endpoints with the full URL passed on each call, so the service's base URL
 * only serves to resolve them. Wrapping replies in Response keeps non-2xx statuses as values
 * rather than errors.
 */
package com.torsavel.android.httplibrary.factory;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The one service HttpHelper sends its requests through; the answer is read raw, whatever its
 * status.
 */
public interface ApiService {

    @GET
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> query);

    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @QueryMap Map<String, String> query, @Body RequestBody body);

    @PUT
    Observable<Response<ResponseBody>> put(@Url String url, @QueryMap Map<String, String> query, @Body RequestBody body);

    /**
     * Streaming leaves the body unread in memory, so the download can copy it to disk in chunks.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Url String url);
}
