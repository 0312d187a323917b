/*
 * Retrofit interface with a single generic POST that takes its full URL on each call and returns
 * the body without conversion.
 */
package com.example.mylibrary.network.client;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * POST to an absolute URL; the raw body is parsed by ApiResult.
 */
public interface RemoteApi {

    @POST
    Observable<ResponseBody> postRequest(@Url String url, @Body RequestBody body);
}
