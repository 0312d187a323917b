package com.example.mylibrary.remote.base;

import com.example.mylibrary.network.api.ApiService;
import com.example.mylibrary.network.api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base for remote data sources: provides the ApiService and JSON request bodies.
 */
public class BaseRemoteDataSource {
    public static final String TAG = BaseRemoteDataSource.class.getSimpleName();

    /**
     * Not stored; every request asks RetrofitClient for the service anew.
     */
    protected ApiService getService() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }


    /**
     * create RequestBody
     */
    protected RequestBody createRequestBody(String content) {
        // No charset is given, so OkHttp sends UTF-8; content is not checked as JSON.
        return RequestBody.create(MediaType.parse("application/json"), content);
    }


}
