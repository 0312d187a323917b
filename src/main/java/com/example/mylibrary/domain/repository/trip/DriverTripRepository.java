/*
 * Contract for fetching a driver's trip list from a string parameter map, as an Observable of
 * DriverTripResultEntity.
 */
package com.example.mylibrary.domain.repository.trip;

import com.example.mylibrary.domain.model.response.trip.DriverTripResultEntity;

import java.util.Map;

import rx.Observable;

public interface DriverTripRepository   {
    Observable<DriverTripResultEntity> fetchDriverTrips(Map<String, String> map);
}
