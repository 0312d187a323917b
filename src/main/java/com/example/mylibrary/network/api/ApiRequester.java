/*
 * Sends one JSON POST per call to the endpoint's path under RetrofitClient's base URL and reports
 * the single response to a ResponseCallback. A body code of 0 counts as success; any other code,
 * an error or a timeout counts as failure. Each Subscriber is kept in a list so cancelAll can
 * unsubscribe it, and a completed one removes itself.
 */
package com.example.mylibrary.network.api;

import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.RequestBodyUtils;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.network.client.RemoteApi;
import com.example.mylibrary.station.api.ApiEndpoint;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;

public class ApiRequester {

    /**
     * 请求超时，单位为秒
     */
    public static int timeoutSeconds = 60;

    private ArrayList<Subscriber<ResponseBody>> subscriptions;

    public ApiRequester() {
        subscriptions = new ArrayList<>();
    }

    protected RequestBody createJsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }


    /**
     * After unsubscribing, a cancelled request delivers nothing further to its callback.
     */
    public void cancelAll() {
        for (Subscriber<ResponseBody> subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    public void request(ApiEndpoint endpoint, Object jsonBean, final ResponseCallback callback) {
        RemoteApi api = RetrofitClient.getInstance().createService(RemoteApi.class);
        Subscriber<ResponseBody> subscription = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                subscriptions.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                // Errors include network failures and the TimeoutException raised when no response
                // arrives within timeoutSeconds. That value is read when the request is sent.
                if (callback != null) {
                    ApiResult result = new ApiResult(e);
                    callback.onFailure(result);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                handleResponse(response);
            }

            private void handleResponse(ResponseBody response) {
                if (callback != null) {
                    ApiResult result = new ApiResult(response);

                    if (result.code == 0) {
                        callback.onSuccess(result);

                    } else {

                        // Code 10001 also deletes the saved user_token preference, and failure is
                        // still reported afterwards.
                        if (10001 == result.code) {
                            //Token失效
                            Prefs.remove("user_token");

                        }
                        callback.onFailure(result);
                    }
                }
            }
        };


        // Auth-required endpoints send the bean serialized by the shared Gson; the others use
        // RequestBodyUtils. If building that body throws, the exception is only printed, nothing
        // is subscribed and the callback is never called.
        if (endpoint.isAuthRequired()) {
            api.postRequest(RetrofitClient.getBaseUrl()+endpoint.getPath(), createJsonBody(GsonManager.getInstance().getGson().toJson(jsonBean))).timeout(timeoutSeconds, TimeUnit.SECONDS).onBackpressureBuffer().take(1).compose(SchedulerTransformers.ioToMain()).subscribe(subscription);
        } else {
            try {
                api.postRequest(RetrofitClient.getBaseUrl()+endpoint.getPath(), RequestBodyUtils.toRequestBody(jsonBean)).timeout(timeoutSeconds, TimeUnit.SECONDS).onBackpressureBuffer().take(1).compose(SchedulerTransformers.ioToMain()).subscribe(subscription);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        subscriptions.add(subscription);
    }




}
