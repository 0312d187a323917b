/*
 * Sends the driver's ready-to-publish trip request: the request object is serialized to JSON by
 * Gson, wrapped as an application/json body by the base class, then posted through the service.
 */
package com.example.mylibrary.remote.driverpublish;

import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverReadyPublishTripRequest;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverReadyPublishTripEntity;
import com.example.mylibrary.domain.repository.driverpublish.DriverReadyPublishTripRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class DriverReadyPublishTripRemoteDataSource extends BaseRemoteDataSource implements DriverReadyPublishTripRepository {
    @Override
    public Observable<DriverReadyPublishTripEntity> submitDriverReadyPublishTrip(DriverReadyPublishTripRequest request) {
        // Because toJson runs before the service call, a request that Gson cannot serialize throws
        // here synchronously instead of being delivered as an Observable error.
        return getService().readyPublishDriverTrip(createRequestBody(new Gson().toJson(request)));
    }
}
