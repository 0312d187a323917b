/*
 * Publishes a passenger trip by serializing the request to JSON with Gson, wrapping it as an
 * application/json body and passing it to the service's publish call.
 */
package com.example.mylibrary.remote.passpublish;

import com.example.mylibrary.domain.model.request.passPublishTrip.PassPublishRequest;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.domain.repository.passpublish.PassPublishRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class PassPublishRemoteDataSource extends BaseRemoteDataSource implements PassPublishRepository {
    @Override
    public Observable<PassPublishEntity> submitPassPublishTrip(PassPublishRequest request) {
        // The JSON reflects the request's fields at this moment, because toJson runs before the
        // Observable is returned.
        return getService().publishPassTrip(createRequestBody(new Gson().toJson(request)));
    }
}
