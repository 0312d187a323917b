/*
 * Fetches one driver trip's detail by forwarding a string parameter map to the shared API service
 * and returning its Observable unchanged.
 */
package com.example.mylibrary.remote.trip;

import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;
import com.example.mylibrary.domain.repository.trip.DriverTripDetailRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class DriverTripDetailRemoteDataSource extends BaseRemoteDataSource implements DriverTripDetailRepository {
    @Override
    public Observable<DriverTripDetailResultEntity> fetchDriverTripDetail(Map<String, String> params) {
        // The map goes to the endpoint as given, so callers choose which trip is requested.
        return getService().getDriverTripDetail(params);
    }
}
