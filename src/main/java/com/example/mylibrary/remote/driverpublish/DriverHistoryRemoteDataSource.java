/*
 * Fetches a driver's history by forwarding a string parameter map to the shared API service and
 * returning the resulting Observable unchanged.
 */
package com.example.mylibrary.remote.driverpublish;

import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverHistoryResultEntity;
import com.example.mylibrary.domain.repository.driverpublish.DriverHistoryRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class DriverHistoryRemoteDataSource extends BaseRemoteDataSource implements DriverHistoryRepository {
    @Override
    public Observable<DriverHistoryResultEntity> fetchDriverHistory(Map<String, String> params) {
        // Results and errors come straight from the service's Observable; nothing here filters,
        // retries or converts them.
        return getService().getDriverHistory(params);
    }
}
