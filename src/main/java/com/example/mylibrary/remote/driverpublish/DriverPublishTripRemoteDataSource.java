/*
 * Publishes a driver trip by turning the request object into JSON with Gson, wrapping it in an
 * application/json request body and handing that to the service's publish-trip call.
 */
package com.example.mylibrary.remote.driverpublish;

import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverPublishTripRequest;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.repository.driverpublish.DriverPublishTripRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class DriverPublishTripRemoteDataSource extends BaseRemoteDataSource implements DriverPublishTripRepository {
    @Override
    public Observable<DriverPublishTripEntity> submitDriverPublishTrip(DriverPublishTripRequest request) {
        // A new Gson instance is built on every call, and the JSON string is fixed at this point
        // rather than when the Observable is subscribed.
        return getService().publishDriverTrip(createRequestBody(new Gson().toJson(request)));
    }
}
