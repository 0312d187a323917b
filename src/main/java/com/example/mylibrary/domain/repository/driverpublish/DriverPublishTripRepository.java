/*
 * Contract for submitting a driver's published trip from a typed DriverPublishTripRequest rather
 * than a map, answered by an Observable of DriverPublishTripEntity.
 */
package com.example.mylibrary.domain.repository.driverpublish;

import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverPublishTripRequest;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;

import rx.Observable;

public interface DriverPublishTripRepository {

    Observable<DriverPublishTripEntity> submitDriverPublishTrip(DriverPublishTripRequest driverPublishTripRequest);
}
