/*
 * Reports a driver's position by converting the request object to JSON with Gson, wrapping it as
 * an application/json body and handing it to the service's position submission call.
 */
package com.example.mylibrary.remote.driversubmitposition;

import com.example.mylibrary.domain.model.request.driverSubmitPosition.DriverSubmitPositionRequest;
import com.example.mylibrary.domain.model.response.driverSubmitPosition.DriverSubmitPositionEntity;
import com.example.mylibrary.domain.repository.driversubmitposition.DriverSubmitPositionRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class DriverSubmitPositionRemoteDataSource extends BaseRemoteDataSource implements DriverSubmitPositionRepository {
    @Override
    public Observable<DriverSubmitPositionEntity> submitDriverPosition(DriverSubmitPositionRequest request) {
        // Serialization and body creation happen synchronously inside this method; only the
        // network result is deferred to the returned Observable, which is passed back unchanged.
        return getService().submitDriverPosition(createRequestBody(new Gson().toJson(request)));
    }
}
