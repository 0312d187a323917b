/*
 * Holds one lazily built Retrofit, configured with RxJava call adapting, the shared Gson converter
 * and the shared OkHttp client. setBaseUrl swaps in a new instance, and services created
 * afterwards use it.
 */
package com.example.mylibrary.network.api;

import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.network.client.HttpClientFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private Retrofit retrofit;
    private RetrofitClient() {
        com.socks.library.KLog.e("https://restapi.shuttle.example/");
        retrofit = getNewRetrofit("https://restapi.shuttle.example/");
    }
    private Retrofit getNewRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonManager.getInstance().getGson()))
                .client(HttpClientFactory.getInstance().getClient())
                .build();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the client is built once,
     * lazily, with thread safety given by class initialization.
     */
    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }
    /**
     * Returns the base URL last given to setBaseUrl, or the default one.
     */
    public static String getBaseUrl() {
        return getInstance().retrofit.baseUrl().toString();
    }
    /**
     * Each service stays bound to the Retrofit that was current when it was made. ApiRequester
     * creates one per request, so its requests follow setBaseUrl.
     */
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public void setBaseUrl(String baseUrl) {
        retrofit = getNewRetrofit(baseUrl);
    }
}
