/*
 * Fetches a list of driver trips by passing a string parameter map to the service and returning
 * the Observable it produces.
 */
package com.example.mylibrary.remote.trip;

import com.example.mylibrary.domain.model.response.trip.DriverTripResultEntity;
import com.example.mylibrary.domain.repository.trip.DriverTripRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class DriverTripRemoteDataSource extends BaseRemoteDataSource implements DriverTripRepository {
    @Override
    public Observable<DriverTripResultEntity> fetchDriverTrips(Map<String, String> params) {
        // No paging or filtering happens here; any such values must already be in the map.
        return getService().getDriverTrips(params);
    }
}
