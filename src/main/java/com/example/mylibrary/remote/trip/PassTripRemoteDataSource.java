/*
 * Fetches a passenger's trips by passing a string parameter map to the service's trip query and
 * returning the Observable it produces.
 */
package com.example.mylibrary.remote.trip;

import com.example.mylibrary.domain.model.response.trip.PassTripResultEntity;
import com.example.mylibrary.domain.repository.trip.PassTripRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class PassTripRemoteDataSource extends BaseRemoteDataSource implements PassTripRepository {
    @Override
    public Observable<PassTripResultEntity> fetchPassTrips(Map<String, String> params) {
        // No paging or filtering happens here; any such values must already be in the map.
        return getService().getPassengerTrips(params);
    }
}
