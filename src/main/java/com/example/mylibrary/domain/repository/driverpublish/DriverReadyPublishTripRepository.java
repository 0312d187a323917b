/*
 * Contract for the step before a driver publishes a trip: takes a DriverReadyPublishTripRequest
 * and returns an Observable of DriverReadyPublishTripEntity with the response.
 */
package com.example.mylibrary.domain.repository.driverpublish;

import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverReadyPublishTripRequest;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverReadyPublishTripEntity;

import rx.Observable;

public interface DriverReadyPublishTripRepository {
    Observable<DriverReadyPublishTripEntity> submitDriverReadyPublishTrip (DriverReadyPublishTripRequest driverReadyPublishTripRequest);


}
