/*
 * Cancels a passenger trip by serializing the cancel request to JSON with Gson, wrapping it as an
 * application/json body and sending it through the service's cancel call.
 */
package com.example.mylibrary.remote.passcancel;

import com.example.mylibrary.domain.model.request.passCancel.PassCancelRequest;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;
import com.example.mylibrary.domain.repository.passcancel.PassCancelRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class PassCancelRemoteDataSource extends BaseRemoteDataSource implements PassCancelRepository {
    @Override
    public Observable<PassCancelEntity> submitPassCancel(PassCancelRequest request) {
        // Gson output is fixed when this method runs; the returned Observable is the service's
        // own, unmodified.
        return getService().cancelPassTrip(createRequestBody(new Gson().toJson(request)));
    }
}
