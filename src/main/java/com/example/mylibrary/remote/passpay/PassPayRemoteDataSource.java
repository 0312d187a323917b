/*
 * Sends a passenger pay request by serializing it to JSON with Gson, wrapping it in an
 * application/json body and passing it to the service's apply call.
 */
package com.example.mylibrary.remote.passpay;

import com.example.mylibrary.domain.model.request.passApplyPay.PassPayRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.repository.passpay.PassPayRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class PassPayRemoteDataSource extends BaseRemoteDataSource implements PassPayRepository {
    @Override
    public Observable<PassPayEntity> submitPassPay(PassPayRequest request) {
        // The body is created synchronously here, and the service's Observable is returned as is.
        return getService().applyPassTrip(createRequestBody(new Gson().toJson(request)));
    }
}
