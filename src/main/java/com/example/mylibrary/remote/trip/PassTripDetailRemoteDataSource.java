/*
 * Fetches one passenger trip's detail by forwarding a string parameter map to the shared API
 * service and returning its Observable unchanged.
 */
package com.example.mylibrary.remote.trip;

import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;
import com.example.mylibrary.domain.repository.trip.PassTripDetailRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class PassTripDetailRemoteDataSource extends BaseRemoteDataSource implements PassTripDetailRepository {
    @Override
    public Observable<PassTripDetailResultEntity> fetchPassTripDetail(Map<String, String> params) {
        // The map goes to the endpoint as given, so callers choose which trip is requested.
        return getService().getPassTripDetail(params);
    }
}
