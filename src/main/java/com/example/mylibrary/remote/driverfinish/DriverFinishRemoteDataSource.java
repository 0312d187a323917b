/*
 * Sends a driver finish request by serializing it to JSON with Gson, wrapping it as an
 * application/json body and passing it to the service's finish-trip call.
 */
package com.example.mylibrary.remote.driverfinish;

import com.example.mylibrary.domain.model.request.driverFinish.DriverFinishRequest;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.repository.driverfinish.DriverFinishRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class DriverFinishRemoteDataSource extends BaseRemoteDataSource implements DriverFinishRepository {
    @Override
    public Observable<DriverFinishEntity> submitDriverFinish(DriverFinishRequest request) {
        // Serialization runs immediately when this method is called, before the Observable is
        // returned, so later edits to the request object do not affect the sent body.
        return getService().finishDriverTrip(createRequestBody(new Gson().toJson(request)));
    }
}
