/*
 * Receives an ApiRequester call's outcome: onSuccess for code 0, otherwise onFailure.
 */
package com.example.mylibrary.network.api;

import com.example.mylibrary.network.client.ApiResult;

public interface ResponseCallback {
    void onSuccess(ApiResult result);

    void onFailure(ApiResult result);
}
