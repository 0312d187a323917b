/*
 * Turns any object into a JSON request body for okhttp.
 */
package com.example.mylibrary.component.utils;

import com.example.mylibrary.component.json.GsonManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestBodyUtils {

    /**
     * The bean as a JSON body, the same media type as BaseRemoteDataSource.createRequestBody.
     */
    public static RequestBody toRequestBody(Object bean) {
        // Serializes with the shared GsonManager instance, so its Gson settings apply here, unlike
        // the data sources that build a fresh Gson.
        return RequestBody.create(MediaType.parse("application/json"), GsonManager.getInstance().toJson(bean));
    }
}
