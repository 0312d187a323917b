/*
 * Submits a driver pull-in request by serializing it with Gson into an application/json request
 * body and passing that body to the service's pull-in call.
 */
package com.example.mylibrary.remote.driverpullin;

import com.example.mylibrary.domain.model.request.driverPullIn.DriverPullInRequest;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.domain.repository.driverpullin.DriverPullInRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class DriverPullInRemoteDataSource extends BaseRemoteDataSource implements DriverPullInRepository {
    @Override
    public Observable<DriverPullInEntity> submitDriverPullIn(DriverPullInRequest request) {
        // The JSON is built eagerly at call time, so the request object's field values at this
        // moment are what the body carries.
        return getService().pullInDriver(createRequestBody(new Gson().toJson(request)));
    }
}
